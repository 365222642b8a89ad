/*
 * Connects the vocabulary app to a Parse backend. parse_init sets up the SDK once, along with an
 * automatic anonymous user and a default ACL that lets everyone read but not write. The other
 * methods save objects, run Parse queries or call named Cloud Code functions in the background.
 * Their callbacks write into static arrays held by import_data and this class, then call the
 * import_data and dialog methods that rebuild the screens. listes_serveur_de_ce_users must run
 * before importer_mots_serveur_list_user, because the latter reads word-id arrays by the row index
 * the former laid out.
 */
package com.cynolin.myvocapps_Lib;

import android.content.Context;

import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Serveur_Parse {
	/**
	 * Set to true only by parse_init, after a successful setup; it is never reset.
	 * creation_parse_mot checks it, and it stops parse_init from running its setup twice.
	 */
	static boolean init_parse_ok = false; 
	/**
	 * Starts false and is only ever set to true, asynchronously, by initSWVersionOKForParse.
	 * Reading it before that query returns gives false.
	 */
	static boolean SWCompatibleParseDatabase = false;
	
	private static int NUM_MOT___MOTS(){return MyClassLib.NUM_MOT___MOTS;}
	private static String Traduire_Mot_table(int num_mot){return MaClassListMots.Traduire_Mot_table(num_mot);}
	
	/**
	 * Runs the setup only while init_parse_ok is false, and only when a Parse user was created on
	 * an earlier run or the network is up. Otherwise it returns silently, so a later call can
	 * retry. Each successful setup also bumps the user's RunCount and saves it in the background.
	 */
	static public void parse_init(Context mContext) {
		if(init_parse_ok==false){
			if(MyClassLib.is_user_parse_cree() || UsersViewController.isNetworkAvailable(mContext)){
			    // The Parse SDK requires the local datastore to be enabled before initialize, so
			    // these two calls must keep this order.
			    Parse.enableLocalDatastore(mContext);
			    Parse.initialize(mContext, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
			    // Automatic users make getCurrentUser non-null right away, which the next lines
			    // depend on. Its objectId stays null until the save below reaches the server.
			    ParseUser.enableAutomaticUser();
			    ParseUser.getCurrentUser().increment("RunCount");
			    ParseUser.getCurrentUser().put("payant", !MyClassLib.version_lite());
			    ParseUser.getCurrentUser().put("OS", "Android");
			    ParseUser.getCurrentUser().saveInBackground();
			    
			    ParseACL ACL_Public = new ParseACL();
			    ACL_Public.setPublicReadAccess(true);
			    ACL_Public.setPublicWriteAccess(false);
				// Every new object gets public read access and no public write access. Passing
				// true also grants the current user read and write access, which the user needs to
				// edit their own objects later.
				ParseACL.setDefaultACL(ACL_Public, true);
				
				MyClassLib.parse_user_cree();
				init_parse_ok=true;
			}
		}
	}

	/**
	 * Asks the SW_Version class for the row matching this build flavour: Android_P for the paid
	 * build, Android_L for the lite build. Only the first returned row counts. For example, a
	 * Version of 12 with a build_version of 14 sets SWCompatibleParseDatabase to true. An error,
	 * an empty result or a higher Version leaves the flag unchanged.
	 */
	static public void initSWVersionOKForParse() {
		String OSName = "Android_P";
		if(MyClassLib.version_lite()) OSName = "Android_L";
		

		ParseQuery<ParseObject> query = ParseQuery.getQuery("SW_Version");
		query.whereEqualTo("OS", OSName);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> scoreList, ParseException e) {
				if (e == null && scoreList.size()!=0) {
					int MinVersionCompatible = scoreList.get(0).getInt("Version");
					if(MinVersionCompatible<=ViewController.build_version){
						SWCompatibleParseDatabase = true;
					}
				}
			}
		});
		
		
	}
	
	

	/**
	 * Does nothing unless parse_init has finished its setup. Each call creates a new Vocabulaire
	 * object, so sending the same word twice stores two copies.
	 */
	static public void creation_parse_mot(MaClassMot mot, Context mContext) {
		if(init_parse_ok){
			ParseObject params = new ParseObject("Vocabulaire");

			// Words that come with the app store their language codes with a "#" prefix, so they
			// can be told apart from words the user typed.
			if (mot.mot_Appli()) {
				params.put("LangueSource", "#"+MyClassLib.tab_langue_source());
				params.put("LangueDestination", "#"+MyClassLib.tab_langue_destination());
			} else {
				params.put("LangueSource", MyClassLib.tab_langue_source());
				params.put("LangueDestination", MyClassLib.tab_langue_destination());
			}

			params.put("source", mot.mot_langue_source());
			params.put("destination", mot.mot_langue_destination());
			params.put("GenreDestination", mot.genre_langue_destination());
			// New words start with one upload and no downloads or bad marks. The cloud functions
			// called below update these counters.
			params.put("upload", 1);
			params.put("download", 0);
			params.put("bad", 0);
			// The anonymous user has no id until its first save reaches the server, and put
			// refuses a null value.
			if (ParseUser.getCurrentUser().getObjectId() != null)
				params.put("LastUserId", ParseUser.getCurrentUser().getObjectId());

			/* On sauve le mot sur le serveur */
			params.saveEventually();

		}

	}
	
	
	



	/* maj mots cloud lorsque mis en bad */
	static public void maj_mots_cloud_bad_par_user(final int nbr_mots) {
		
		// nbr_mots must equal the number of true entries in mots_imports_bad. If it is smaller,
		// the loop overruns the array. If it is larger, the trailing slots stay null and are sent
		// as nulls.
		String array_mots[] = new String[nbr_mots];
			
		/* on crée un tableau des mots selectionnés*/ 
		int cpt = 0;
		for (int i = 0; i < import_data.mots_imports_Parse_Id.length; i++) {
			if (import_data.mots_imports_bad[i]) {
				array_mots[cpt] = import_data.mots_imports_Parse_Id[i];
				cpt++;
			}
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		// Sends the objectIds of the imported words flagged bad, in import order. For example,
		// with the flags false, true, true, the second and third ids go out. The callback ignores
		// the result.
		params.put("listmot",Arrays.asList(array_mots));
		params.put("UserId", ParseUser.getCurrentUser().getObjectId());
		params.put("isLITE", MyClassLib.version_lite());
		
		ParseCloud.callFunctionInBackground("maj_Voca_bad_by_user", params, new FunctionCallback<String>() {
			public void done(String returnpara, ParseException e) {
			}
		});

	}
	
	
	/**
	 * Parallel to import_data.list_Categorie_import, with one entry per list row. It holds that
	 * list's arrayMots of Vocabulaire objectIds. The five header rows, and lists without
	 * arrayMots, hold null.
	 */
	static JSONArray[] list_Categorie_import_array_list_mots;
	
	/**
	 * Same scheme as the bad-word update, but it picks the words ticked in the import dialog's
	 * selection_list_mot. nbr_mots must equal the number of ticked words.
	 */
	static public void maj_mots_cloud_download_par_user(final int nbr_mots) {
		
		String array_mots[] = new String[nbr_mots];
			
		/* on crée un tableau des mots selectionnés*/ 
		int cpt = 0;
		for (int i = 0; i < import_data.mots_imports_Parse_Id.length; i++) {
			if (import_data.dialiog_liste_mots_import.selection_list_mot[i]) {
				array_mots[cpt] = import_data.mots_imports_Parse_Id[i];
				cpt++;
			}
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("listmot",Arrays.asList(array_mots));
		params.put("UserId", ParseUser.getCurrentUser().getObjectId());
		params.put("isLITE", MyClassLib.version_lite());
		
		ParseCloud.callFunctionInBackground("maj_Voca_download_by_user", params, new FunctionCallback<String>() {
			public void done(String returnpara, ParseException e) {
			}
		});

	}
	
	
	
	/**
	 * Only the first cpt words of array_mots are exported, and cpt must not exceed its length.
	 * With no objectId yet, the method only calls parse_init and exports nothing. The caller must
	 * try again, and parse_init does nothing once its setup has succeeded.
	 */
	static public void Creer_liste_et_exporter_Mots(final Context mContext, MaClassMot[] array_mots,final String listname, final int cpt) {
		if(ParseUser.getCurrentUser().getObjectId()!=null){
			UsersViewController.start_progressBar_activity();
			
			String array_mots_source[] = new String[cpt];
			String array_mots_destination[] = new String[cpt];
			String array_mots_genre_destination[] = new String[cpt];
			
			// Splits the words into three parallel lists, so the cloud function receives source,
			// destination and gender at the same index. For example, cpt = 3 gives three lists of
			// three strings each.
			for (int i = 0; i < cpt; i++) {
				array_mots_source[i]=array_mots[i].mot_langue_source();
				array_mots_destination[i]=array_mots[i].mot_langue_destination();
				array_mots_genre_destination[i]=array_mots[i].genre_langue_destination();
			}
	
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("LangueSource", MyClassLib.tab_langue_source());
			params.put("LangueDestination", MyClassLib.tab_langue_destination());
			params.put("source",Arrays.asList(array_mots_source));
			params.put("destination",Arrays.asList(array_mots_destination));
			params.put("GenreDestination",Arrays.asList(array_mots_genre_destination));
			params.put("listname", listname);
			params.put("userId", ParseUser.getCurrentUser().getObjectId());
			params.put("payant", !MyClassLib.version_lite());
			
			
				
			// The callback ignores e. Success is judged instead by querying for the list. That
			// query also stops the progress bar started above.
			ParseCloud.callFunctionInBackground("AddListOfVoca_and_CreateList", params, new FunctionCallback<String>() {
				public void done(String returnpara, ParseException e) {
					// pour test reussite
					verif_liste_serveur_existe(listname, cpt, mContext);
				}
			});
			
			
		} else {
			parse_init(mContext);
		}
		
	}

	
	
	/**
	 * Asks the publiclist cloud function to open the named list of the current user. The view is
	 * refreshed whether or not the call failed.
	 */
	static public void rendre_public_liste_serveur(final Context mContext, final String listname) {

		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("NomList", listname);
		params.put("userId", ParseUser.getCurrentUser().getObjectId());
		params.put("isLITE", MyClassLib.version_lite());
		
		
		ParseCloud.callFunctionInBackground("publiclist", params, new FunctionCallback<String>() {
			public void done(String returnpara, ParseException e) {
				MyClassDialogWindow.refresh_view();
			}
		});
	}
	
	/**
	 * Same as rendre_public_liste_serveur, using the privatelist function.
	 */
	static public void rendre_prive_liste_serveur(final Context mContext, final String listname) {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("NomList", listname);
		params.put("userId", ParseUser.getCurrentUser().getObjectId());
		params.put("isLITE", MyClassLib.version_lite());
		
		
		ParseCloud.callFunctionInBackground("privatelist", params, new FunctionCallback<String>() {
			public void done(String returnpara, ParseException e) {
				MyClassDialogWindow.refresh_view();
			}
		});
	}
	

	/**
	 * etat chooses a visibility change that is sent after a successful rename. Only PRIVATE and
	 * PUBLIC_PERSO trigger one, and any other value leaves visibility as it is.
	 */
	static public void rename_liste_serveur(final Context mContext, final String oldlistname, final String newlistname, final int etat) {
		import_data.start_progressBar_activity();
		
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("NomList", oldlistname);
		params.put("NewNomList", newlistname);
		params.put("userId", ParseUser.getCurrentUser().getObjectId());
		
		
		
		
		ParseCloud.callFunctionInBackground("Renamelist", params, new FunctionCallback<String>() {
			public void done(String returnpara, ParseException e) {
				import_data.End_progressBar_activity();
				MyClassDialogWindow.refresh_view();
				// changement public/prive demande avec le renommage : envoye apres celui-ci, sous le nouveau nom
				if (e == null && etat == import_data.PRIVATE) rendre_prive_liste_serveur(mContext, newlistname);
				if (e == null && etat == import_data.PUBLIC_PERSO) rendre_public_liste_serveur(mContext, newlistname);
			}
		});
		
		
	}
	
	
	
	
	

	/**
	 * Checks that a list named listname now exists for this user, and reports the result. cpt is
	 * only forwarded to analytics as the number of exported words. If the query itself fails, only
	 * the progress bar is stopped and no message is shown.
	 */
	static public void verif_liste_serveur_existe(final String listname,final int cpt, final Context mContext) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("list");
		query.setLimit(1000); 
		query.whereEqualTo("NomList", listname);
		query.whereEqualTo("userId", ParseUser.getCurrentUser().getObjectId());
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> scoreList, ParseException e) {
				UsersViewController.End_progressBar_activity();
				if (e == null) {
					
					if(scoreList.size()!=0){ 
						MyClassLib.google_analytic_tracer_export_voca(cpt);
						MyClassLib.afficher_message(mContext, "List saved on the Cloud");
					} else {
						MyClassLib.afficher_message(mContext, "SERVER ERROR: List not saved, try again");
						MyClassLib.google_analytic_tracer_erreur("List not saved on the Cloud");
					}
					
				}
				
			}
		});
	}
	
	/**
	 * Always re-initialises import_data after the call, even on error. Only an error shows a
	 * message.
	 */
	static public void delete_liste_serveur(final Context mContext, final String listname) {
		import_data.start_progressBar_activity();
		
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("NomList", listname);
		params.put("userId", ParseUser.getCurrentUser().getObjectId());
		
		ParseCloud.callFunctionInBackground("Deletelist", params, new FunctionCallback<String>() {
			public void done(String returnpara, ParseException e) {
				import_data.End_progressBar_activity();
				if (e != null) MyClassLib.afficher_message(mContext, "SERVER ERROR: List not deleted, try again");
				import_data.initialisation();
			}
		});
		
	}
	
	/**
	 * Runs the Updatelist cloud function by list name alone, with no user id. The result is
	 * ignored.
	 */
	static public void maj_liste_serveur(Context mContext, final String listname) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("NomList", listname);
		params.put("isLITE", MyClassLib.version_lite());
		
		ParseCloud.callFunctionInBackground("Updatelist", params, new FunctionCallback<String>() {
			public void done(String returnpara, ParseException e) {
			}
		});
		
	}
	
	
	
	
	
	
	

	/**
	 * Fetches up to 1000 lists for the current language pair, most downloaded first. It then lays
	 * them out as five header rows, the user's own lists, and then everyone else's. Each list
	 * lands in exactly one of the two loops, so cpt ends at size + 5 and every row is filled. For
	 * example, with 3 lists of which 1 is the user's: rows 0-4 are headers, row 5 is the user's
	 * list, and rows 6-7 hold the others.
	 */
	static public void listes_serveur_de_ce_users(final Context mContext) {

		import_data.start_progressBar_activity();

		final String userId = ParseUser.getCurrentUser().getObjectId();

		ParseQuery<ParseObject> query = ParseQuery.getQuery("list");
		query.setLimit(1000);
		query.whereEqualTo("LangueSource", MyClassLib.tab_langue_source());
		query.whereEqualTo("LangueDestination", MyClassLib.tab_langue_destination());
		
		query.orderByDescending("download");

		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> scoreList, ParseException e) {
				import_data.End_progressBar_activity();

				if (e == null) {

					// Four arrays are rebuilt with the same length, so a single row index
					// addresses a list's name, its word count, its visibility and its word ids.
					import_data.list_Categorie_import = new String[scoreList.size() + 5];
					
					import_data.list_Categorie_import_cpt_mots = new int[scoreList.size() + 5];

					list_Categorie_import_array_list_mots = new JSONArray[scoreList.size() + 5];
					
					// The header rows keep Java's default value of 0 in this array.
					import_data.list_Categorie_import_private = new int[scoreList.size() + 5];
					int cpt = 0;
					String categorie = "Cloud: "+Traduire_Mot_table(NUM_MOT___MOTS());

					
					
					/* 5 premieres entrees : en-tetes Cloud */ 
					
					import_data.list_Categorie_import[cpt] = categorie; 
					import_data.list_Categorie_import[cpt + 1] = categorie;
					import_data.list_Categorie_import[cpt + 2] = categorie;
					import_data.list_Categorie_import[cpt + 3] = categorie;
					import_data.list_Categorie_import[cpt + 4] = categorie;
					import_data.list_Categorie_import_cpt_mots[cpt] = 0;
					import_data.list_Categorie_import_cpt_mots[cpt + 1] = 0;
					import_data.list_Categorie_import_cpt_mots[cpt + 2] = 0;
					import_data.list_Categorie_import_cpt_mots[cpt + 3] = 0;
					import_data.list_Categorie_import_cpt_mots[cpt + 4] = 0;
					cpt=cpt+5;
					
					
					
					

					/* listes de cet utilisateur : 0 = publique, 2 = privee */
					for (int i = 0; i < scoreList.size(); i++) {
						if (MyClassLib.Strings_equals(scoreList.get(i).getString("userId"), userId)) {
							// For the user's own lists, the visibility code comes from the list's
							// ACL: 0 when publicly readable, 2 otherwise.
							if (scoreList.get(i).getACL().getPublicReadAccess()){
								import_data.list_Categorie_import_private[cpt] = 0;
							} else import_data.list_Categorie_import_private[cpt] = 2;
							
							ParseObject categorie_data = scoreList.get(i);
							import_data.list_Categorie_import[cpt] = categorie_data.getString("NomList");
							if(categorie_data.getJSONArray("arrayMots")!=null){
								import_data.list_Categorie_import_cpt_mots[cpt] = categorie_data.getJSONArray("arrayMots").length();
								list_Categorie_import_array_list_mots[cpt] = categorie_data.getJSONArray("arrayMots"); 
							} else {
								import_data.list_Categorie_import_cpt_mots[cpt] = 0;
								list_Categorie_import_array_list_mots[cpt] = null;
							}
							
							cpt++;
						}

					}
					
					/* listes des autres utilisateurs : 1 */
					for (int i = 0; i < scoreList.size(); i++) {
						if (!MyClassLib.Strings_equals(scoreList.get(i).getString("userId"), userId)) {
							import_data.list_Categorie_import_private[cpt] = 1;
							ParseObject categorie_data = scoreList.get(i);
							import_data.list_Categorie_import[cpt] = categorie_data.getString("NomList");
							if(categorie_data.getJSONArray("arrayMots")!=null){
								import_data.list_Categorie_import_cpt_mots[cpt] = categorie_data.getJSONArray("arrayMots").length();
								list_Categorie_import_array_list_mots[cpt] = categorie_data.getJSONArray("arrayMots"); 
							} else {
								import_data.list_Categorie_import_cpt_mots[cpt] = 0;
								list_Categorie_import_array_list_mots[cpt] = null;
							}
							
							cpt++;
						}
							
					}
					
					

				} else {
					// On failure the old arrays are kept, yet the category list below is still
					// rebuilt from them.
					MyClassLib.afficher_message(mContext, "Cloud connexion error");
					MyClassLib.google_analytic_tracer_erreur("Cloud connexion error 1");
				}

				import_data.creer_list_categorie_import();
				import_data.afficher_boutton_categorie_import();
			}

		});
	}

	/**
	 * The MotsVocaStars cloud function returns Vocabulaire objects for the current language pair
	 * and the given star level. They replace all seven import arrays, which stay parallel by
	 * index. Unlike the user-list import, this method does not call afficher_boutton_mots_import.
	 */
	static public void importer_mots_serveur_list_star(final Context mContext, final int stars) {

		import_data.start_progressBar_activity();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("LangueSource", MyClassLib.tab_langue_source());
        params.put("LangueDestination", MyClassLib.tab_langue_destination());
        params.put("stars", stars);
        
        ParseCloud.callFunctionInBackground("MotsVocaStars", params, new FunctionCallback<List<ParseObject>>() {
          public void done(List<ParseObject> scoreList, ParseException e) {
      		import_data.End_progressBar_activity();
  			if (e == null) {

  					import_data.mots_imports_Parse_Id = new String[scoreList.size()];
  					import_data.mots_imports_mot_source = new String[scoreList.size()];
  					import_data.mots_imports_mot_destination = new String[scoreList.size()];
  					import_data.mots_imports_genre_destination = new String[scoreList.size()];
  					import_data.mots_imports_langue_source = new int[scoreList.size()];
  					import_data.mots_imports_langue_destination = new int[scoreList.size()];
  					import_data.mots_imports_bad = new Boolean[scoreList.size()];
  					

  				for (int i = 0; i < scoreList.size(); i++) {
                    import_data.mots_imports_Parse_Id[i] = scoreList.get(i).getObjectId();

                    import_data.mots_imports_mot_source[i] = scoreList.get(i).getString("source");
                    import_data.mots_imports_mot_destination[i] = scoreList.get(i).getString("destination");
                    import_data.mots_imports_genre_destination[i] = scoreList.get(i).getString("GenreDestination");
                    
										
                    import_data.mots_imports_langue_source[i] = MyClassLib.convertir_tab_langue(scoreList.get(i).getString("LangueSource"));
                    import_data.mots_imports_langue_destination[i] = MyClassLib.convertir_tab_langue(scoreList.get(i).getString("LangueDestination"));
                    	
                    // Every imported word starts unflagged. maj_mots_cloud_bad_par_user later
                    // sends only the words flagged after import.
                    import_data.mots_imports_bad[i] = false;
                    
  						
  					}
  				

  			} else {
  				MyClassLib.afficher_message(mContext, "Cloud connexion error");
                MyClassLib.google_analytic_tracer_erreur("Cloud connexion error 2");
  			}

  			import_data.creer_list_mots_import();

          }
        });										
	}

	/**
	 * selection is a row index from listes_serveur_de_ce_users. A header row, or a list without
	 * arrayMots, leaves listarray empty. A JSON element that cannot be read is skipped after its
	 * stack trace is printed.
	 */
	static public void importer_mots_serveur_list_user(final Context mContext, final int selection,final String listname) {

		import_data.start_progressBar_activity();

		
			
			ArrayList<String> listarray = new ArrayList<String>();
        
        
        	/* on crée un tableau des mots selectionnés*/ 
        	final JSONArray arrayKeyMots = list_Categorie_import_array_list_mots[selection];
        	if(arrayKeyMots!=null){
        				for (int i = 0; i < arrayKeyMots.length(); i++) {
        		        try {
        		            listarray.add(arrayKeyMots.get(i).toString());
        		            
        		            
        		        } catch (JSONException e1) {
        		            e1.printStackTrace();
        		        }
        		    }
        	}
        								
	        // Fetches at most 1000 of the listed words, sorted by destination, so their order need
	        // not match the arrayMots order.
	        ParseQuery<ParseObject> query = ParseQuery.getQuery("Vocabulaire");
	        query.setLimit(1000);
	        
	        /* En fonction de la liste*/
	        query.whereContainedIn("objectId", listarray);

	        query.orderByAscending("destination");

	        query.findInBackground(new FindCallback<ParseObject>() {
	          public void done(List<ParseObject> scoreList, ParseException e) {
        		
	      		import_data.End_progressBar_activity();
    			
	        	if (e == null) {
	

	        			// cpt stays 0, so the loop fills every index from 0 to limit_size - 1. All
	        			// seven arrays share that length.
	        			int limit_size = scoreList.size();
        				int cpt=0;

    					import_data.mots_imports_Parse_Id = new String[limit_size];
    					import_data.mots_imports_mot_source = new String[limit_size];
    					import_data.mots_imports_mot_destination = new String[limit_size];
    					import_data.mots_imports_genre_destination = new String[limit_size];
    					import_data.mots_imports_langue_source = new int[limit_size];
    					import_data.mots_imports_langue_destination = new int[limit_size];
    					
    					import_data.mots_imports_bad = new Boolean[scoreList.size()];
		
		
		        		for (int i = cpt; i < limit_size; i++) {
	        				import_data.mots_imports_Parse_Id[i] = scoreList.get(i).getObjectId();
	
	        				import_data.mots_imports_mot_source[i] = scoreList.get(i).getString("source");
	        				import_data.mots_imports_mot_destination[i] = scoreList.get(i).getString("destination");
	        				import_data.mots_imports_genre_destination[i] = scoreList.get(i).getString("GenreDestination");
				
	        							
	        				import_data.mots_imports_langue_source[i] = MyClassLib.convertir_tab_langue(scoreList.get(i).getString("LangueSource"));
	        				import_data.mots_imports_langue_destination[i] = MyClassLib.convertir_tab_langue(scoreList.get(i).getString("LangueDestination"));
	        		        	
	        				import_data.mots_imports_bad[i] = false;
		        		        	
				
		        		}
	        	
	        	} else {
					MyClassLib.afficher_message(mContext, "Cloud connexion error");
	        		MyClassLib.google_analytic_tracer_erreur("Cloud connexion error 3");
	        	}
	        		
					// The list and its button are rebuilt even after an error, using whatever
					// arrays were there before.
					import_data.creer_list_mots_import();
	            	import_data.afficher_boutton_mots_import();
	            
	          }
	        });
		
		
									
	}
	
}
