// Local stand-in for the app's cloud (Parse) server.
// Runs parse-server 9 on PostgreSQL (with PostGIS) at http://localhost:1337/parse/ with the keys that
// Serveur_Parse.java passes to Parse.initialize, makes sure the schema of the app's classes exists
// and seeds the SW_Version rows. The cloud functions are in cloud/main.js. Started by start.sh.
// (package.json pins `router` to 2.2.0: parse-server 9.10.0's batch route breaks with router 2.3.0.)
'use strict';

const path = require('path');
// No ./logs folder: log to stdout/stderr only (start.sh sends them to /tmp). Read when parse-server loads.
process.env.PARSE_SERVER_LOGS_FOLDER = process.env.PARSE_SERVER_LOGS_FOLDER || 'null';
const { ParseServer } = require('parse-server');

const PORT = 1337;
const MOUNT = '/parse';
const SERVER_URL = `http://localhost:${PORT}${MOUNT}`; // what the app uses
const LOCAL_URL = `http://127.0.0.1:${PORT}${MOUNT}`; // what cloud code calls (directAccess: false)

// Who may do what without the master key. The cloud functions write `list` rows with the master key;
// clients read them, and create Vocabulaire words themselves (Serveur_Parse.creation_parse_mot).
const everyone = { '*': true };
const nobody = {};
const readOnly = { find: everyone, count: everyone, get: everyone, create: nobody, update: nobody, delete: nobody };

const definitions = [
  {
    className: 'Vocabulaire',
    fields: {
      LangueSource: { type: 'String' },
      LangueDestination: { type: 'String' },
      source: { type: 'String' },
      destination: { type: 'String' },
      GenreDestination: { type: 'String' },
      upload: { type: 'Number' },
      download: { type: 'Number' },
      bad: { type: 'Number' },
      LastUserId: { type: 'String' },
    },
    indexes: { pair: { LangueSource: 1, LangueDestination: 1 } },
    classLevelPermissions: { ...readOnly, create: everyone, update: everyone },
  },
  {
    className: 'list',
    fields: {
      NomList: { type: 'String' },
      userId: { type: 'String' },
      LangueSource: { type: 'String' },
      LangueDestination: { type: 'String' },
      arrayMots: { type: 'Array' }, // objectIds (strings) of the list's Vocabulaire words
      download: { type: 'Number' },
    },
    indexes: { pair: { LangueSource: 1, LangueDestination: 1 } },
    classLevelPermissions: readOnly,
  },
  {
    className: 'SW_Version',
    fields: { OS: { type: 'String' }, Version: { type: 'Number' } },
    classLevelPermissions: readOnly,
  },
  {
    className: '_User',
    fields: { RunCount: { type: 'Number' }, payant: { type: 'Boolean' }, OS: { type: 'String' } },
    // Users sign up (anonymously) and save themselves; nobody but the master key lists them.
    classLevelPermissions: { find: nobody, count: nobody, get: everyone, create: everyone, update: everyone, delete: everyone },
  },
];

// The minimum app versionCode admitted per OS (Serveur_Parse.initSWVersionOKForParse: Version <= versionCode).
const SW_VERSIONS = [
  { OS: 'Android_L', Version: 1 },
  { OS: 'Android_P', Version: 1 },
];

async function seedSWVersion() {
  for (const row of SW_VERSIONS) {
    const found = await new Parse.Query('SW_Version').equalTo('OS', row.OS).first({ useMasterKey: true });
    if (!found) {
      const obj = new Parse.Object('SW_Version', row);
      obj.setACL(new Parse.ACL({ '*': { read: true } })); // anyone reads, only the master key writes
      await obj.save(null, { useMasterKey: true });
      console.log(`seeded SW_Version ${row.OS} = ${row.Version}`);
    }
  }
}

async function main() {
  await ParseServer.startApp({
    appId: 'YOUR_PARSE_APPLICATION_ID',
    clientKey: 'YOUR_PARSE_CLIENT_KEY',
    masterKey: process.env.PARSE_MASTER_KEY || 'local-master-key-myvocapps',
    masterKeyIps: ['127.0.0.1', '::1'],
    databaseURI: process.env.DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/myvocapps',
    cloud: path.join(__dirname, 'cloud', 'main.js'),
    serverURL: LOCAL_URL,
    publicServerURL: SERVER_URL,
    host: '127.0.0.1',
    port: PORT,
    mountPath: MOUNT,
    directAccess: false, // cloud code queries go through HTTP to this server
    allowClientClassCreation: false, // the classes are made from `definitions` at start
    enableAnonymousUsers: true, // ParseUser.enableAutomaticUser() signs up anonymously
    schema: { definitions, lockSchemas: false, strict: true },
  });
  await seedSWVersion();
  console.log(`parse-server stand-in ready at ${SERVER_URL}/`);
}

main().catch((err) => {
  console.error('parse-server stand-in failed to start:', err);
  process.exit(1);
});
