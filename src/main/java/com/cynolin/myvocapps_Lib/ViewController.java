/*
 * Runs the home screen: a status bar with language icons and word, category and score counts, a
 * buy and an exit icon, and an eight-cell grid menu that opens the other screens. onCreate locks
 * the screen to landscape, starts the text-to-speech data check, works out the display scale
 * factor and looks up views into static fields. On the first execution in the process it also
 * loads the saved configuration and the vocabulary, and may open the tutorial. Each onResume
 * refreshes the icons, counts and grid through afficher_ecran and rebuilds the category dialog.
 * The static status views and nbr_mot_valide let the static methods rafraichir_barre_statut and
 * traitement_bouton_categorie update the screen without an instance; they point at the views of
 * the latest onCreate.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.File;

/**
 * Also acts as the TextToSpeech init listener, because the engine is built with this activity as
 * listener, and as the click listener for the buy and exit icons.
 */
public class ViewController extends Activity implements TextToSpeech.OnInitListener,OnClickListener 
{

    //===================    
	//  MENU DU HAUT
    //===================

	public static Context mContext;            
	/**
	 * Serves a fixed set of eight cells. Position is the only key: it indexes TabImageIconMenu,
	 * the label switch and the click dispatch, so getItem and getItemId return placeholders.
	 */
	public class ImageAdapter extends BaseAdapter 
	{
	     /**
	      * This field shadows the outer static mContext; getView does not use it and inflates
	      * through the enclosing activity instead.
	      */
	     Context mContext;

	     public ImageAdapter(Context c) 
	     {
	         mContext=c;
	     }
		    /**
		     * Must equal the length of TabImageIconMenu (8). A larger count would index past the
		     * array in getView.
		     */
		    public int getCount() 	{    return 8;     }
		    public Object getItem(int position) {  return null;    }
		    public long getItemId(int position)  {    return 0;    }

		   //Retourne l'id des icones
		   public View getView(int position, View convertView, ViewGroup parent)  
		   {
			    View v;
	    	   // Text, icon and scaling are set when a cell is inflated. A recycled convertView is
	    	   // already scaled (scaling compounds) and gets this position's label and icon.
	    	   if(convertView==null)
	    	   {
			    	// getLayoutInflater comes from the enclosing Activity, which an inner
			    	// non-static adapter class can call.
			    	LayoutInflater li= getLayoutInflater();
			    	// With a null parent, the layout parameters of the cell's root are not
			    	// resolved against the grid.
			    	v=li.inflate(R.layout.lib_cellule_grille_intro, null);
			    	
			    	
			    	
			        //Texte
			    	TextView tv=(TextView)v.findViewById(R.id.icon_text);
			       	// tv2 only gets scaled below; no text is set on it here.
			       	TextView tv2=(TextView)v.findViewById(R.id.icon_text2);
			       	TextView tv3=(TextView)v.findViewById(R.id.icon_text3);

			       	
			       	afficher_text_grille(position,tv);
			       	// tv3 is the cell's status line, which starts empty; a start click writes
			       	// "Algorithm execution..." into it.
			       	set_text(tv3,"");

			    	// Hidden until a start click makes it visible for the three-second delay.
			    	ProgressBar progbar=(ProgressBar)v.findViewById(R.id.icon_progbar);
			    	progbar.setVisibility(View.INVISIBLE);         //mettre par defaut a invisible
			       	
			       	
			        //Images
			        ImageView iv=(ImageView)v.findViewById(R.id.icon_image); 		 
			        // The icon is picked by position, so the array order must match the label
			        // switch.
			        iv.setImageResource(TabImageIconMenu[position]);		  

		    	  	//Mise a l'echelle des images et texte grille
		        	image_rescale(iv,1);
		       		text_rescale(tv);
		       		text_rescale(tv2);
		       		text_rescale(tv3);
		       		
		       		
		       		
			    	//Position 7 reservee : on n'affiche pas l'icone
			    	if (position ==7)
			    	{
			    		// Cell 7 also gets an empty label from afficher_text_grille, so it shows
			    		// as a blank slot.
			    		cacher_image(iv);
			    	}
			       	
	    	   }
	    	   else
	    	   {
	    		   v=convertView;
	    		   afficher_text_grille(position,(TextView)v.findViewById(R.id.icon_text));
	    		   ImageView iv=(ImageView)v.findViewById(R.id.icon_image);
	    		   iv.setImageResource(TabImageIconMenu[position]);
	    		   // Visibility is reset both ways because a recycled view that last showed cell 7
	    		   // has its icon hidden; without the VISIBLE branch another position could appear
	    		   // blank.
	    		   iv.setVisibility(position==7 ? View.INVISIBLE : View.VISIBLE);
	    	   }
	         	               	
	            return v;
		  }
  	}	
	/**
	 * Writes the translated label for a grid position. Position 2 gets "+/- " prepended to the
	 * same word as position 3, position 7 is cleared, and any position outside 0-7 leaves the text
	 * as it was.
	 */
	public void afficher_text_grille(int position, TextView tv)
	{
		switch (position)
		{
			case 0: set_text(tv, Traduire_Mot_table(MyClassLib.NUM_MOT___START));	break;
			case 1: set_text(tv, Traduire_Mot_table(MyClassLib.NUM_MOT___THEME));	break;
			case 2: set_text(tv, Strings_concat("+/- ",Traduire_Mot_table(MyClassLib.NUM_MOT___MOTS))); break;	    						
			case 3: set_text(tv, Traduire_Mot_table(MyClassLib.NUM_MOT___MOTS));  break;
			case 4: set_text(tv, Traduire_Mot_table(MyClassLib.NUM_MOT___CONFIGURATION));  break;
			case 5: set_text(tv, Traduire_Mot_table(MyClassLib.NUM_MOT___AIDE));  break;
			case 6: set_text(tv, Traduire_Mot_table(MyClassLib.NUM_MOT___INFORMATION));  break;
			case 7: set_text(tv,""); break;
			default: break;
		}	
	}
	/**
	 * Rebuilds the grid on each call, with a new adapter and a new click listener. afficher_ecran
	 * calls it on every resume. With eight cells, 4 columns give two full rows in landscape, and 3
	 * columns give rows of 3, 3 and 2 in portrait.
	 */
	public            void afficher_text_grille()
	{
	    grid_main =(GridView)findViewById(R.id.GridView);
	    
	    
	    //Position d'affichage differente si portrait ou paysage
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 						
		{
			grid_main.setNumColumns(4);
		}
		else
		{
			grid_main.setNumColumns(3);
		}	    
		
		
		//initialisation de la grille
		grid_main.setAdapter(new ImageAdapter(this));
		
		

		// Dispatches on position only. Positions 0 and 1 act in place, 2 to 6 open an activity,
		// and 7 does nothing.
		grid_main.setOnItemClickListener(new OnItemClickListener() 
		{
			//Gestion du click sur les icones
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				Intent intent=null;
				
			    				
	  			// noter_appli returns true when it has just shown the rating dialog, so that click
	  			// does not start the quiz. The next click goes through if no rating is due.
	  			if (position == 0)                     																//start
	  			{
	  				//Message d'algo en cours
	  				if (!noter_appli())
	  				{
		  				//si pas de mot valide
		  				if ( nbr_mot_valide == 0)	return;
		  				

		  				//on cache les icones et on ecrit calcul !
						TextView tv=(TextView)v.findViewById(R.id.icon_text3);
						// v is the clicked cell, so the message and progress bar appear only in
						// the start cell.
						set_text(tv,"Algorithm execution...");
			                       	
						// This is the bar that getView hid when it inflated the cell.
						ProgressBar progbar=(ProgressBar)v.findViewById(R.id.icon_progbar);
						progbar.setVisibility(View.VISIBLE);
			
						//Timer pour la progressbar
						Handler handler = new Handler();
			            // Runs on the main thread after the delay and opens the quiz screen.
			            Runnable Task = new Runnable() 
			            {
			               public void run() 
			               {
			                   // This local intent shadows the outer one, so the outer intent
			                   // stays null for position 0 and the final startActivity does
			                   // nothing for this cell.
			                   Intent intent = new Intent (getApplicationContext(),InterroViewController.class );
			                   startActivity(intent);
			               }
			            };
		            	// The Handler is created on the UI thread, so the Runnable is posted to
		            	// the main looper and runs 3000 ms later.
		            	handler.postDelayed(Task,3000); //delai avant transition vers ecran flash - 3s
	  				}
	  			}	  			
	  			if (position == 1)             																		//categorie
	  			{
	  				// Opens the category dialog that onResume built, instead of starting an
	  				// activity.
	  				dialiog_liste_categorie.afficher_fenetre(true);
	  			}									
				
	  			// Each branch only picks the target screen; the single startActivity at the end
	  			// launches it.
	  			if (position == 2)                               												//Users
					intent = new Intent(getApplicationContext(), UsersViewController.class);
				if (position == 3)																				//poubelle
					intent = new Intent(getApplicationContext(), PoubelleViewController.class);
				if (position == 4)                               												//options
					intent = new Intent(getApplicationContext(), ConfigViewController.class);	
				if (position == 6)                               												//About
					intent = new Intent(getApplicationContext(), InfoViewController.class);

				if (position==5)                                												//help tutorial
				{
					// Help opens the same tutorial screen that demarrage_tutoriel_premiere_fois
					// starts on first run.
					intent = new Intent(getApplicationContext(), tutorialController.class);
				}	
							

				// Positions 0, 1 and 7 reach here with a null intent, so nothing is launched for
				// them.
				if (intent!=null)	startActivity(intent);
			}
		});	
	}
	
	
	/**
	 * The index order is shared with afficher_text_grille and the click dispatch: 0 start, 1
	 * categories, 2 users, 3 trash, 4 options, 5 help, 6 about, 7 reserved. The icon at index 7 is
	 * set but then hidden.
	 */
	private static final Integer[] TabImageIconMenu = 
			 {
			 R.drawable.start_icon,				 //start 
			 R.drawable.armoire_free,            // categorie 
			 R.drawable.information_info_user_about,                       //users
			 R.drawable.poubelle_intro,       // poubelle
			 R.drawable.settings_free,                     //options 
			 R.drawable.folder_help,   			 //aide, tutoriel
			 R.drawable.information, 						 //A propos.
			 R.drawable.icone_noir, 						 //Reservé.
			};
	//===================    
	

    //Properties
    private static boolean premiere_execution=true;
	/**
	 * When true, afficher_ecran dispatches pending analytics hits and clears the flag.
	 */
	public  static boolean data_to_trace=false;

	private GridView grid_main;

	/**
	 * Static so the static refresh methods can reach it. It is reassigned on every onCreate.
	 */
	private static ImageView imagelangueSource_sens;              //image source
	private static ImageView imagelangueDestination_sens;        //image destination
	private static ImageView Status_imageUser;
	private ImageView icone_exit;
	private ImageView buy;
	private TextView text_LITE;
	/**
	 * Set in onCreate and swapped there if needed, so width_phone holds the landscape width, the
	 * longer side.
	 */
	public static int width_phone;
	public static int height_phone;
	public static int marge_ecran_width;
	public static int marge_ecran_height;

	/**
	 * Filled from the package manager on every onCreate.
	 */
	public static String build_version_name;
	public static int build_version;

	private static TextView Status_poubele;
	private static TextView Status_valide;
	/**
	 * Decoded from the combined count in rafraichir_barre_statut. A start click returns early
	 * while it is 0.
	 */
	private static int nbr_mot_valide;
	private static TextView Status_categorie;
	private static TextView Status_score;

	/**
	 * Rebuilt on every onResume so its element count follows the current number of categories.
	 */
	private MyClassDialogWindow dialiog_liste_categorie;

	/**
	 * Static and built only once, after the data check passes. onCreate skips the check while it
	 * is non-null.
	 */
	public static TextToSpeech tts=null;
	public static boolean user_pars_logged=false;

    
    
    

	
	@Override
	public void onCreate(Bundle savedInstanceState)                      
	{
		super.onCreate(savedInstanceState);
		
		// Gives the library class a context before any of its helpers run below.
		MyClassLib.ctx_pour_traces = getApplicationContext();
		ViewController.mContext = getBaseContext();
		
	    setContentView(R.layout.ecran_intro2);                              //Titre
	    // Requests landscape. The configuration read further down can still report portrait during
	    // this first onCreate, which is why the size swap exists.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    

	    //TTS : instantier le TTS
	    if(tts==null)
	    {
		    Intent checkIntent = new Intent();
		    checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		    // Request code 1 is the one onActivityResult waits for before creating the engine.
		    startActivityForResult(checkIntent, 1);
	    }
	    
	    
	    //============================
		// Mise a l'echelle de l'affichage
		//=============================
		width_phone=getWindowManager().getDefaultDisplay().getWidth();
		// These are the raw display sizes in the current orientation, before the swap below.
		height_phone=getWindowManager().getDefaultDisplay().getHeight();
		// Makes width the longer side. For example, a portrait 480x800 display becomes width 800
		// and height 480.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {int inter=width_phone; width_phone=height_phone; height_phone=inter; }//echange x et y

        // The reference screen is 854x480.
        float width_scaling = width_phone / (float) 854;
        // The smaller of the two ratios is passed on, so content fits both directions. For
        // example, 1280x720 gives 1.499 for width and 1.5 for height, so 1.499 is used.
        float height_scaling =height_phone/ (float) 480 ;

	    // Inverted against a density of 1.5. For example, a density of 2.0 gives 0.75, and 1.5
	    // gives 1.0.
	    float pixel_density = getResources().getDisplayMetrics().density;
	    		pixel_density = (float) 1.5 / pixel_density;
		

		//Calcul le facteur d'echelle des objets a afficher par rapport a un ecran standard.
		if (width_scaling < height_scaling)
			MyClassLib.intialiser_scaling(width_scaling,pixel_density);
		else MyClassLib.intialiser_scaling(height_scaling,pixel_density);


// fin mise a l'echelle ecran
	    
    	// Creer les bouttons
        //Icones
		imagelangueSource_sens =  (ImageView)findViewById(R.id.Icone_Petite_source);
		// These views are kept in static fields because the static refresh methods set their
		// images and text.
		imagelangueDestination_sens = (ImageView)findViewById(R.id.Icone_Petite_destination);
        Status_imageUser         = (ImageView)findViewById(R.id.Icone_user);
        buy = (ImageView)findViewById(R.id.Icone_achat);
        icone_exit = (ImageView)findViewById(R.id.icone_exit);
        // Both icons share onClick, which tells them apart by view id.
        buy.setOnClickListener(this);
        icone_exit.setOnClickListener(this);
        
        
        //Labels
        ImageView Icone_fleche              =(ImageView)findViewById(R.id.Icone_fleche);
        ImageView icone_armoire_free        =(ImageView)findViewById(R.id.icone_armoire_free);
        ImageView icone_valider_free        =(ImageView)findViewById(R.id.icone_valider_free);
        ImageView icone_poubelle            =(ImageView)findViewById(R.id.icone_poubelle);
        ImageView icone_score               =(ImageView)findViewById(R.id.icone_score);
        ImageView icone_Appli               =(ImageView)findViewById(R.id.icone_Appli);
        TextView label_MyVocApps            =(TextView) findViewById(R.id.label_MyVocApps);
        text_LITE      						=(TextView) findViewById(R.id.Text_Lite);

        Status_poubele                     =(TextView) findViewById(R.id.label_mots_poubelle);
        Status_valide                      =(TextView) findViewById(R.id.label_mots_valide);
        Status_categorie                   =(TextView) findViewById(R.id.label_categorie);
        Status_score= (TextView)findViewById(R.id.label_score);


        //rescale des images principales
		image_rescale(imagelangueSource_sens);
		// The float argument is an extra factor on top of the global scale. For example, the arrow
		// is drawn at 0.6 of the scaled size.
		image_rescale(Icone_fleche,(float) 0.6);
		image_rescale(imagelangueDestination_sens);
		image_rescale(icone_Appli,(float) 0.5);
		image_rescale(icone_exit);
		image_rescale(buy);
		image_rescale(Status_imageUser,(float) 0.75);
		image_rescale(icone_armoire_free,(float) 0.5);
		image_rescale(icone_valider_free,(float) 0.5);
		image_rescale(icone_poubelle,(float) 0.5);
		image_rescale(icone_score,(float) 0.5);


		//rescale des labels principaux
		text_rescale(text_LITE);
		text_rescale(label_MyVocApps);
		text_rescale(Status_poubele);
		text_rescale(Status_valide);
		text_rescale(Status_categorie);
		text_rescale(Status_score);

		
		//empecher l'apparition du clavier au lancement de l'application.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
	    //detection du nom de la version de l'apli.
		build_version_name=Name_Build_Appli();
		// Yields 0 when the package lookup fails.
		build_version=version_Build_Appli();
     
		
     
     // creation du repertoire de l'application sur la carte SD
	    File myFilesDir = new File  (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + "MyVocApps" );

	    // The result is only printed; a failed mkdirs does not stop startup.
	    if (myFilesDir.exists()) 
	      System.out.println(myFilesDir + " ealready exist");
	    else 
		    if (myFilesDir.mkdirs()) 
		    	System.out.println(myFilesDir + " creation succeeded");
		    else 
		      System.out.println(myFilesDir + " creation failed");

	    
	    
	    
	    //Lecture de la database uniquement la premiere fois,
	    demarrage_appli_premiere_fois();
	    // This runs after demarrage_appli_premiere_fois, so the score is read from the loaded
	    // vocabulary; it clears premiere_execution.
	    demarrage_tutoriel_premiere_fois();
	}
	 
	 /**
	  * Left empty so the back key does nothing on this screen; the exit icon is the way out.
	  */
	 @Override 
	 public void onBackPressed() 
	 {
		   //empeche le bouton retour du smartphone de faire quelquechose.
	 }


	@Override
	public void onStart() 
	{
		super.onStart();
	}

	@Override
	public void onStop() 
	{
		super.onStop();
	}
	
	/**
	 * Refreshing here, not only in onCreate, means changes made in other screens (languages,
	 * categories, user) show when the user comes back.
	 */
	public void onResume()
	{
		super.onResume();
				
		// Records a screen view under the "IntroView_" name on each resume.
		MyClassLib.google_analytic_tracer_windows("IntroView_");

		afficher_ecran();
		
		// A new dialog replaces the previous one each time, and its element count is read from
		// nbr_categorie at that moment.
		dialiog_liste_categorie = new MyClassDialogWindow (ViewController.this,R.layout.lib_colonne_spinner_categorie,6);
		dialiog_liste_categorie.type=3;
		dialiog_liste_categorie.nbr_elt_fenetre= MaClassListMots.nbr_categorie();

	}
 
   /**
    * Returns the package versionCode, or 0 if the package manager cannot find this package.
    */
   public int version_Build_Appli()
   {
    	int vers=0;
		try 
		{
			// Looks up this app's own package with flags 0.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			vers =packageInfo.versionCode;
		} 
		catch (NameNotFoundException e) {}
    	return vers;
    }

  public String Name_Build_Appli()
  {
	    PackageInfo pInfo = null;
		try
		{
			// Looks up this app's own package to read its versionName.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
	    return pInfo.versionName;
  }



    //############### TEXT TO SPEECH ############################
	@Override
	
	public void onInit(int status) 
	{	
        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
        if (status == TextToSpeech.SUCCESS) 
        {
			// Called once the engine built in onActivityResult has initialised. The status here
			// confirms or overrides the support flag set after the data check.
			MyClassLib.set_TTS_supported_by_OS(true);
        } 
        else 
        {
			MyClassLib.set_TTS_supported_by_OS(false);
            Log.e("TTS", "Echec, création variale TTS");
        }
		
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // Only the TTS data check started in onCreate uses request code 1.
	    if (requestCode == 1 )
	    {
	        // Any other result, including a cancelled check, marks TTS as unsupported and leaves
	        // tts null.
	        if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS )
	        {
				MyClassLib.set_TTS_supported_by_OS(true);
				// The activity is both the context and the OnInitListener, so onInit later gets
				// the engine status.
				tts = new TextToSpeech(this, this);
	        }
	        else
	        {
				MyClassLib.set_TTS_supported_by_OS(false);
	            Log.e("TTS", "Echec, aucun moteur n'a été trouvé");
	        }
      }
	}	


	//#####################################################
	//            RACCOURCIS VERS LES LIBRAIRIES
	//#####################################################
	private static void set_text(TextView tv, String text)
	{
		// This helper and the ones that follow only forward to the static library classes
		// MyClassLib, MaClassListMots and Serveur_Parse, so the calls in this class stay short.
		MyClassLib.set_text(tv, text);
	}

	private static void set_image(ImageView image, int image_id)
	{
		MyClassLib.set_image(image, image_id);
	}

	private static void cacher_image_bouton(ImageView image)
	{
		MyClassLib.cacher_image_bouton(image);
	}

	private static void cacher_image(ImageView image)
	{
		MyClassLib.cacher_image(image);
	}

	private String Strings_concat(String chaine, String chaine2)
	{
		return MyClassLib.Strings_concat(chaine, chaine2);
	}

	private static int ImageIcone_LangueSource()
	{
		return MyClassLib.ImageIcone_LangueSource();
	}

	private static int ImageIcone_LangueDestination()
	{
		return MyClassLib.ImageIcone_LangueDestination();
	}

	private static String comptage_categories_valide()
	{
		return MaClassListMots.comptage_categories_valide();
	}

	private static void clignotement_text(TextView mon_label)
	{
		MyClassLib.clignotement_text(mon_label);
	}

	private boolean version_lite()
	{
		return MyClassLib.version_lite();
	}

	private void restore_la_config_de_l_appli()
	{
		MyClassLib.restore_la_config_de_l_appli();
	}

	private void Lire_Fichier_RAW(Resources Res, int Fichier)
	{
		MaClassListMots.Lire_Fichier_RAW(Res, Fichier);
	}

	private static String comptage_score()
	{
		return MaClassListMots.comptage_score();
	}

	private static String Integer_toString(int nbr)
	{
		return MyClassLib.Integer_toString(nbr);
	}

	private String Traduire_Mot_table(int index)
	{
		return MaClassListMots.Traduire_Mot_table(index);
	}

	private static int ImageIcone_user()
	{
		return MyClassLib.ImageIcone_user();
	}

	private void image_rescale(ImageView image)
	{
		MyClassLib.image_rescale(image);
	}

	private void image_rescale(ImageView image, float scale)
	{
		MyClassLib.image_rescale(image, scale);
	}

	private void text_rescale(TextView tv)
	{
		MyClassLib.text_rescale(tv);
	}

	private int String_toInt(String nbr)
	{
		return MyClassLib.String_toInt(nbr);
	}

	private static boolean verifier_si_demande_rating()
	{
		return MyClassLib.verifier_si_demande_rating();
	}

	private void sauve_int_Config_Fichier_Voca_Flash(String key, int value)
	{
		MyClassLib.sauve_int_Config_Fichier_Voca_Flash(key, value);
	}

	private void google_analytic_tracer_rating_KO()
	{
		MyClassLib.google_analytic_tracer_rating_KO();
	}

	private void google_analytic_tracer_rating_OK()
	{
		MyClassLib.google_analytic_tracer_rating_OK();
	}

	private static void desactiver_categories_que_anglais()
	{
		MaClassListMots.desactiver_categories_que_anglais();
	}

	public static void parse_init(Context mContext)
	{
		// Called once per process from demarrage_appli_premiere_fois, with the activity as
		// context.
		Serveur_Parse.parse_init(mContext);
	}
	

	// Lancer le premier tuto
	public void  demarrage_tutoriel_premiere_fois()
	{
	    // The tutorial opens only in the lite version, on first execution, and when the score
	    // string parses to 0.
	    if (version_lite() && premiere_execution==true) 
	    {
	    	   if (String_toInt(comptage_score())==0) 
	    	   {
		 	        Intent intent = new Intent(getApplicationContext(), tutorialController.class);
		            startActivity(intent);
	    	   }
	    }
	    // Cleared on every path. The field is static, so later onCreate calls in the same process
	    // skip both first-time steps.
	    premiere_execution=false;
	}
	

    //==================================================
    //Lecture de la database uniquement la premiere fois
    //==================================================
    public void demarrage_appli_premiere_fois()
    {
	    // premiere_execution is a static field, so this runs once per process and runs again after
	    // the process restarts.
	    if (premiere_execution) 
	    {	 
	    	 // The preferences object (mode 0, private) must be stored before
	    	 // restore_la_config_de_l_appli runs, since the restore reads from it.
	    	 MyClassLib.Config_Fichier_Voca_Flash = getSharedPreferences("Config_Fichier_voca_Flash",0);          //on ouvre la config sharedpreferences qui permet egalement le sauvegarde de la derniere orientation

	    	 restore_la_config_de_l_appli(); //on restaure la config
	    	 
	      // The vocabulary is read from the raw resource voca after the configuration is restored.
	      Lire_Fichier_RAW(getResources(),R.raw.voca);
	      

	      // Called after the vocabulary is loaded.
	      parse_init(this);
	    }    	
    }
	//#####################################################
	//            GESTION AFFICHAGE BARRE DE STATUT 
	//#####################################################
    //Rafraichir les icones langues de reference et de destination + score
    public static void rafraichir_icones_langues()
    {
        //Les icones langues source et destination (on utilise le label qui normalement ne doit pas changer)
        set_image(imagelangueSource_sens,ImageIcone_LangueSource());
        // Works only after an onCreate has assigned these static views.
        set_image(imagelangueDestination_sens,ImageIcone_LangueDestination());
        // The score text shares this method with the language icons, so a language change also
        // refreshes the score.
        set_text( Status_score,comptage_score());
        

    }
    //Mise a jour du nombre de mot affichee
    public static void rafraichir_barre_statut()
    {
        // The result packs two counts: valid words times 10000 plus trash words. For example,
        // 30042 decodes to 42 trash and 3 valid. The split assumes the trash count stays below
        // 10000.
        int  nbr=MaClassListMots.compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2();
        int nbr_mots_poubelle=nbr%10000;
        nbr_mot_valide=nbr/10000;
   	 
        //Mise a jour du texeview "mot poubelle"
        set_text(Status_poubele, Integer_toString(nbr_mots_poubelle));
        //Mise a jour du textview "mot valide"
        set_text(Status_valide, Integer_toString(nbr_mot_valide));
        //Mise a jour du textview "categorie"
        set_text(Status_categorie, comptage_categories_valide());
        //Mise a l'image user
        set_image(Status_imageUser,ImageIcone_user());

        // The valid-word label blinks while the count is 0. clearAnimation stops the blinking as
        // soon as a word becomes valid.
        if (nbr_mot_valide==0)
			clignotement_text(Status_valide);
        else
        	Status_valide.clearAnimation();



    }
    //******************************
    //  MISE A JOUR AFFICHAGE FLASH
    //******************************
    public void afficher_ecran()
    {
    	//gestion affichage des icones et des text
    	rafraichir_icones_langues(); 		//langues
    	// Runs before the grid is rebuilt, so nbr_mot_valide is current when start is clicked.
    	rafraichir_barre_statut();	   		//Barre de status

    	
        // The full version hides the LITE label and the buy button; the lite version leaves both
        // as laid out.
        if (! version_lite())
        {
        	set_text(text_LITE, "");	//icone LITE
        	cacher_image_bouton(buy);       //Bouton achat
        }
    	
        
        //Affichage bouton categorie
        desactiver_categories_que_anglais();
        
        
		//===================    
    	//  MENU DU HAUT
		//===================	    
        afficher_text_grille(); //grille du haut
        
        
        //============== GA =======
      	 if (data_to_trace==true)
      	 {
      	        // Sends queued analytics hits now; the flag is then cleared so the next resume
      	        // does not dispatch again.
      	        EasyTracker.getInstance().dispatch(); 
      	        data_to_trace=false;
      	 }

         	
        
        
    }
	 
    
    //AFFICHE  LISTE CATEGORIE 

    public  static void creer_list_categorie()
    {

    
    }

    
	/**
	 * Toggles one category's active state, reapplies desactiver_categories_que_anglais, then
	 * refreshes the counts. It is static and touches only the static status views.
	 */
	public static void traitement_bouton_categorie(int index)
	{
        //Traitement du click                            	
        //si non valide, alors on valide
        if (MaClassListMots.categorie_active(index)==false)    
            MaClassListMots.activer_categorie(index);
        else                                                              //si valide, alors on inverse la validation
        {
        	// The active-to-inactive branch. The other branch activates a category that is
        	// inactive.
        	MaClassListMots.desactiver_categorie(index);
        }

 	    // Reapplied after every toggle so the English-only rule holds whatever was just changed.
 	    desactiver_categories_que_anglais();
        
       	// Recounts words, so enabling a category with words can stop the valid-count blinking.
       	rafraichir_barre_statut();
        
	}

	//#########################################
	//Proposer la notation de l'appli
	//##################:#######################
	public boolean noter_appli()
	{
		// Returns false without any UI when no rating prompt is due. Otherwise it shows the dialog
		// and returns true, which makes the start click stop.
		if (verifier_si_demande_rating()==false)	return false;
		
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("If you enjoy using this application, would you mind taking a moment to rate it?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
		{
			     public void onClick(DialogInterface dialog, int id) 
			     {
			          // Closes the dialog before leaving for the store.
			          dialog.cancel();
			     	
			          //on ne redemande plus ce rating
			          sauve_int_Config_Fichier_Voca_Flash("nbr_rating_deja_demande",99); 

			            google_analytic_tracer_rating_OK();
			        	//ouvre directement le market pour rater
			        	 Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
			        	 Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			        	 try
			        	 {
			        		 startActivity(goToMarket);
			        	 } 
			        	 catch (ActivityNotFoundException e) 
			        	 {
			        		 // The fallback opens the store web page when no installed app handles
			        		 // the market scheme.
			        		 startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
			        	 }
	        }	 
	     });
	     builder1.setNegativeButton("No", new DialogInterface.OnClickListener() 
	     {
	          public void onClick(DialogInterface dialog,	int id) 
	          {
	               dialog.cancel();
		            // Only records the refusal. Nothing is saved, so the prompt may come back when
		            // the rating check allows it.
		            google_analytic_tracer_rating_KO();	          
	          }
	     });
	     
		AlertDialog alert = builder1.create();
		alert.show();
		
		return true;
	}

	
	


	//ouvre le market pour l'achat de la version complete
	public void  achat()
	{
		//================= GA ==============
		  Tracker easyTracker = EasyTracker.getTracker();
		  // Logs the purchase screen and forces dispatch before the store is opened, so the hit is
		  // sent even if the user leaves the app.
		  easyTracker.sendView(MyClassLib.google_analytic_tracer_ecran("Achat_"));
        EasyTracker.getInstance().dispatch(); 
        // The current score, parsed to an int, is attached to the purchase event.
        MyClassLib.google_analytic_tracer_achat(String_toInt(comptage_score()));
          
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    // Points at a fixed package id instead of getPackageName().
	    intent.setData(Uri.parse("market://details?id=com.cynolin.MyVocapps"));
	    startActivity(intent);
	}
	//==================
	// BOUTONS

	@Override
	public void onClick(View v) 
	{

        // Both checks run on each click; only the one whose id matches acts.
        if(v.getId()==R.id.Icone_achat)	achat();

        if(v.getId()==R.id.icone_exit)
     	  {
     	    Tracker easyTracker = EasyTracker.getTracker();
     	    easyTracker.sendView(MyClassLib.google_analytic_tracer_ecran("Exit_"));
            EasyTracker.getInstance().dispatch(); 

    		// Sends the whole task to the background without finishing this activity, so returning
    		// to the app resumes this screen.
    		moveTaskToBack(true);
     	  }
    
	}

}
