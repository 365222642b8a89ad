// Local stand-in for the app's cloud (Parse) server: the cloud functions that the app calls through
// ParseCloud.callFunctionInBackground in Serveur_Parse.java (reached from import_data.java), doing the
// work on the stored `Vocabulaire` and `list` rows.
//
// What the callers expect back: every function except MotsVocaStars is read through a
// FunctionCallback<String>, so each returns a String (anything else would fail the cast in the app).
// MotsVocaStars is read as List<ParseObject>, so it returns Vocabulaire Parse.Objects. Errors are
// thrown as Parse.Error (code + message), which the SDK hands to the callback as a ParseException.
//
// Rules of this stand-in:
// - A `list` row is public (public read, owner read/write) or private (owner read/write only);
//   import_data tells them apart by getACL().getPublicReadAccess().
// - List names are scoped to a language pair (LangueSource, LangueDestination), as in the import window.
//   A public name must be free among the other public lists of the pair, and an owner's list names
//   are kept distinct within a pair (so the name-only calls below find one list per pair).
//   A Renamelist or publiclist that breaks this is refused with Parse.Error.DUPLICATE_VALUE (137)
//   and changes nothing.
// - Renamelist, publiclist, privatelist and Deletelist get no language pair from the app, so they
//   apply to all of the caller's lists with that name.
// - Star level of a word, from its counters: score = download - bad;
//   score <= 0 -> 1 star, 1..2 -> 2, 3..5 -> 3, 6..9 -> 4, >= 10 -> 5. (upload is not used.)
// - The isLITE, payant and UserId parameters are accepted but not used.
'use strict';

const MASTER = { useMasterKey: true };
const MAX_RESULTS = 1000; // the app's own queries use setLimit(1000)

function starsOf(word) {
  const score = (word.get('download') || 0) - (word.get('bad') || 0);
  if (score <= 0) return 1;
  if (score <= 2) return 2;
  if (score <= 5) return 3;
  if (score <= 9) return 4;
  return 5;
}

function listACL(userId, isPublic) {
  const acl = new Parse.ACL();
  acl.setReadAccess(userId, true);
  acl.setWriteAccess(userId, true);
  if (isPublic) acl.setPublicReadAccess(true);
  return acl;
}

const isPublic = (list) => !!(list.getACL() && list.getACL().getPublicReadAccess());

// The functions that change a user's lists take `userId` from the app; it must be the caller's own
// (the SDK sends the current user's session token), unless the master key is used.
function checkOwner(request) {
  const userId = request.params.userId;
  if (request.master) return userId;
  if (!request.user || request.user.id !== userId) {
    throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'userId is not the logged-in user');
  }
  return userId;
}

function ownLists(userId, name) {
  return new Parse.Query('list').equalTo('userId', userId).equalTo('NomList', name).limit(MAX_RESULTS).find(MASTER);
}

// Is `name` taken in list's language pair by a list other than `list`: by any of the owner's lists,
// or (when `asPublic`) by anyone's public list?
async function nameTaken(list, name, asPublic) {
  const others = await new Parse.Query('list')
    .equalTo('NomList', name)
    .equalTo('LangueSource', list.get('LangueSource'))
    .equalTo('LangueDestination', list.get('LangueDestination'))
    .limit(MAX_RESULTS)
    .find(MASTER);
  return others.some((o) => o.id !== list.id && (o.get('userId') === list.get('userId') || (asPublic && isPublic(o))));
}

function duplicate(name) {
  return new Parse.Error(Parse.Error.DUPLICATE_VALUE, `List name already used on the Cloud: ${name}`);
}

// The ids sent in `listmot`: the app sizes its array by a count, so skip empty slots.
function wordIds(listmot) {
  return [...new Set(listmot.filter((id) => typeof id === 'string' && id !== ''))];
}

async function bumpWords(listmot, field) {
  const ids = wordIds(listmot);
  if (ids.length === 0) return '0';
  const words = await new Parse.Query('Vocabulaire').containedIn('objectId', ids).limit(ids.length).find(MASTER);
  words.forEach((w) => w.increment(field));
  await Parse.Object.saveAll(words, MASTER);
  return String(words.length);
}

const text = (v) => (v === null || v === undefined ? '' : String(v));
const req = (type) => ({ type, required: true });

// Serveur_Parse.Creer_liste_et_exporter_Mots. Creates the words and the list `listname` of `userId`
// for the pair; if the user already has a list of that name in the pair, its words are replaced.
// A new list is public unless another public list of the pair has that name (then it is private).
// Returns the list's objectId. The app then checks with a query on `list` (NomList, userId).
Parse.Cloud.define('AddListOfVoca_and_CreateList', async (request) => {
  const p = request.params;
  const userId = checkOwner(request);
  const n = p.source.length;
  if (n === 0 || p.destination.length !== n || p.GenreDestination.length !== n) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'source, destination and GenreDestination must be non-empty arrays of one length');
  }
  const wordACL = new Parse.ACL();
  wordACL.setPublicReadAccess(true);
  wordACL.setReadAccess(userId, true);
  wordACL.setWriteAccess(userId, true);
  const words = p.source.map((source, i) => {
    const w = new Parse.Object('Vocabulaire', {
      LangueSource: p.LangueSource,
      LangueDestination: p.LangueDestination,
      source: text(source),
      destination: text(p.destination[i]),
      GenreDestination: text(p.GenreDestination[i]),
      upload: 1,
      download: 0,
      bad: 0,
      LastUserId: userId,
    });
    w.setACL(wordACL);
    return w;
  });
  await Parse.Object.saveAll(words, MASTER);

  let list = (await ownLists(userId, p.listname)).find(
    (l) => l.get('LangueSource') === p.LangueSource && l.get('LangueDestination') === p.LangueDestination
  );
  if (!list) {
    list = new Parse.Object('list', {
      NomList: p.listname,
      userId,
      LangueSource: p.LangueSource,
      LangueDestination: p.LangueDestination,
      download: 0,
    });
    list.setACL(listACL(userId, !(await nameTaken(list, p.listname, true))));
  }
  list.set('arrayMots', words.map((w) => w.id));
  await list.save(null, MASTER);
  return list.id;
}, {
  fields: {
    LangueSource: req(String), LangueDestination: req(String), source: req(Array), destination: req(Array),
    GenreDestination: req(Array), listname: req(String), userId: req(String), payant: { type: Boolean },
  },
});

async function setVisibility(request, makePublic) {
  const userId = checkOwner(request);
  const lists = await ownLists(userId, request.params.NomList);
  if (lists.length === 0) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `No list ${request.params.NomList}`);
  if (makePublic) {
    for (const l of lists) if (await nameTaken(l, l.get('NomList'), true)) throw duplicate(l.get('NomList'));
  }
  lists.forEach((l) => l.setACL(listACL(userId, makePublic)));
  await Parse.Object.saveAll(lists, MASTER);
  return makePublic ? 'public' : 'private';
}

const visibilityFields = { fields: { NomList: req(String), userId: req(String), isLITE: { type: Boolean } } };
// Serveur_Parse.rendre_public_liste_serveur / rendre_prive_liste_serveur.
Parse.Cloud.define('publiclist', (request) => setVisibility(request, true), visibilityFields);
Parse.Cloud.define('privatelist', (request) => setVisibility(request, false), visibilityFields);

// Serveur_Parse.rename_liste_serveur (from import_data.modif_list_user).
Parse.Cloud.define('Renamelist', async (request) => {
  const { NomList, NewNomList } = request.params;
  const userId = checkOwner(request);
  if (NewNomList === '') throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'NewNomList is empty');
  const lists = await ownLists(userId, NomList);
  if (lists.length === 0) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `No list ${NomList}`);
  if (NewNomList === NomList) return NewNomList;
  for (const l of lists) if (await nameTaken(l, NewNomList, isPublic(l))) throw duplicate(NewNomList);
  lists.forEach((l) => l.set('NomList', NewNomList));
  await Parse.Object.saveAll(lists, MASTER);
  return NewNomList;
}, { fields: { NomList: req(String), NewNomList: req(String), userId: req(String) } });

// Serveur_Parse.delete_liste_serveur. The words stay (they are shared through the star lists).
Parse.Cloud.define('Deletelist', async (request) => {
  const userId = checkOwner(request);
  const lists = await ownLists(userId, request.params.NomList);
  await Parse.Object.destroyAll(lists, MASTER);
  return String(lists.length);
}, { fields: { NomList: req(String), userId: req(String) } });

// Serveur_Parse.maj_liste_serveur, after words were imported from a user list. The app sends only
// the name, so the list is looked up among those the caller can read: a public one first, else the
// caller's own. Its use counter `download` goes up by one.
Parse.Cloud.define('Updatelist', async (request) => {
  const lists = await new Parse.Query('list').equalTo('NomList', request.params.NomList).limit(MAX_RESULTS).find(MASTER);
  const list = lists.find(isPublic) || lists.find((l) => request.user && l.get('userId') === request.user.id);
  if (!list) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `No list ${request.params.NomList}`);
  list.increment('download');
  await list.save(null, MASTER);
  return String(list.get('download'));
}, { fields: { NomList: req(String), isLITE: { type: Boolean } } });

// Serveur_Parse.importer_mots_serveur_list_star (stars 1..5). Returns the pair's Vocabulaire objects
// of that star level (see starsOf at the top), best score first, at most 1000.
Parse.Cloud.define('MotsVocaStars', async (request) => {
  const { LangueSource, LangueDestination, stars } = request.params;
  const found = [];
  await new Parse.Query('Vocabulaire')
    .equalTo('LangueSource', LangueSource)
    .equalTo('LangueDestination', LangueDestination)
    .each((w) => { if (starsOf(w) === stars) found.push(w); }, MASTER);
  const score = (w) => (w.get('download') || 0) - (w.get('bad') || 0);
  found.sort((a, b) => score(b) - score(a));
  return found.slice(0, MAX_RESULTS);
}, { fields: { LangueSource: req(String), LangueDestination: req(String), stars: req(Number) } });

const counterFields = { fields: { listmot: req(Array) } };
// Serveur_Parse.maj_mots_cloud_download_par_user: the imported words' download counter up by one.
Parse.Cloud.define('maj_Voca_download_by_user', (request) => bumpWords(request.params.listmot, 'download'), counterFields);
// Serveur_Parse.maj_mots_cloud_bad_par_user: the words marked bad get their bad counter up by one.
Parse.Cloud.define('maj_Voca_bad_by_user', (request) => bumpWords(request.params.listmot, 'bad'), counterFields);
