/*
 * Runs a landscape screen where the user moves the words of one category between a valid list and
 * a trash list. onCreate binds the views into static fields, builds four MyClassDialogWindow
 * pickers, then calls init_fenetre, which saves the menu language and calls refresh_affichage.
 * refresh_affichage resizes the selection and index arrays from the current counts, rebuilds the
 * tables that map list positions to word indexes, and redraws the buttons, icons and status bar.
 * OK moves every ticked valid word to the trash and every ticked trashed word back, then
 * refreshes. Exit restores the saved menu language and finishes, while a background thread redraws
 * the shared list adapter once per second until onDestroy interrupts it.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PoubelleViewController extends Activity implements View.OnClickListener
{
	/**
	 * The views are static so that the static refresh methods below can reach them without an
	 * instance; they point at the most recently created screen.
	 */
	static ImageView icone_poubelle,icone_valide,icone_fleche_poubelle,icone_fleche_valide;
	public static ImageView imagelangueSource;
	public static Context mContext;
    private static ImageView image_categorie; 
	/**
	 * Menu language captured by init_fenetre before any change, so Exit can put it back.
	 */
	static int langue_save;
	/**
	 * Slot 0 holds the source language and slot 1 the destination, the same 0/1 values that
	 * traitement_choixlangue takes.
	 */
	static int [] index_langue=new int[2];
	/**
	 * Only meaningful while the menu language equals the destination language; refresh_affichage
	 * forces it back to false otherwise.
	 */
	public static boolean son_local=false;
	private static ImageView BoutonSon;
	private ImageView BoutonOK,BoutonExit;
	public Activity activity=this;
	public static TextView ButtonCategorie;
	private static TextView ButtonMotsPoubelle;
	private static TextView ButtonMotsValides;
	private static TextView ButtonlangueSource;
	private static TextView Status_poubele;
	private static TextView Status_valide;
	private static TextView Status_categorie;
	public static MyClassDialogWindow dialiog_liste_categorie,dialiog_liste_langue,dialiog_liste_valide,dialiog_liste_poubelle;
	/**
	 * Maps a row position in the valid picker to an index in the global word list; it is sized by
	 * Creer_list_mots and filled by rafraichir_list_mots.
	 */
	static int [] index_dans_list_mot_valide;
	/**
	 * Same mapping as index_dans_list_mot_valide, but for the trash picker.
	 */
	static int [] index_dans_list_mot_poubelle;
	static TextToSpeech tts;
	private static ImageView Status_imageUser;
	private static TextView Status_score;
	//HANDLER MY TIMER//HANDLER MY TIMER
	private Thread myThread=null;
	
	
	
	
	
	  @Override
	    public void onCreate(Bundle savedInstanceState) 
	  {
	    
	   super.onCreate(savedInstanceState);
	   MyClassLib.ctx_pour_traces=getApplicationContext();
	   MyClassLib.google_analytic_tracer_windows("PoubelleView_");

	   // The layout must be set before any findViewById below, or every lookup would return null.
	   setContentView( R.layout.ecran_gestion_poubelle);
	   
	   
	   mContext=this.getBaseContext();

	   
	   image_categorie=(ImageView)findViewById(R.id.Icone_categorie);
	   imagelangueSource=(ImageView)findViewById(R.id.Icone_langue1);
	   BoutonSon=(ImageView)findViewById(R.id.Icone_Option);
	   BoutonOK =(ImageView)findViewById(R.id.Icone_OK);
	   BoutonExit=(ImageView)findViewById(R.id.Icone_EXIT);
	   
	   

		icone_poubelle=(ImageView)findViewById(R.id.poubelle);
		icone_valide=(ImageView)findViewById(R.id.valide);
		icone_fleche_poubelle=(ImageView)findViewById(R.id.fleche_poubelle);
		icone_fleche_valide=(ImageView)findViewById(R.id.fleche_valide);

		Status_poubele=(TextView)findViewById(R.id.label_mots_poubelle);
		Status_valide=(TextView)findViewById(R.id.label_mots_valide);
		Status_categorie=(TextView)findViewById(R.id.label_categorie);
    	Status_imageUser=(ImageView)findViewById(R.id.Icone_user);
    	Status_score=(TextView)findViewById(R.id.label_score);
		
		
		
		 ButtonMotsValides=(TextView)findViewById(R.id.spinner_liste_mots);
		 ButtonMotsPoubelle=(TextView)findViewById(R.id.spinner_liste_poubelle);
		 ButtonCategorie=(TextView)findViewById(R.id.spinner_categorie);
		ButtonlangueSource=(TextView)findViewById(R.id.spinner_langue1);
		
		
		//rescale
		image_rescale_categorie(image_categorie);
		
		TextSpinner_rescale(ButtonMotsValides);
		TextSpinner_rescale(ButtonMotsPoubelle);
		TextSpinner_rescale(ButtonCategorie);
		TextSpinner_rescale(ButtonlangueSource);
		
		ImageView CF_Icone_categorie=(ImageView) findViewById(R.id.CF_Icone_categorie);
		image_rescale(CF_Icone_categorie);
		
		ImageView CF_Icone_poubelle_fermee=(ImageView)findViewById(R.id.CF_Icone_poubelle_fermee);
		image_rescale(CF_Icone_poubelle_fermee);
		
		ImageView SP_Icone_langue2=(ImageView)findViewById(R.id.SP_Icone_langue2);
		image_rescale(SP_Icone_langue2);
		
		
		
		    
		
		image_rescale(imagelangueSource);
		
		image_rescale_categorie(icone_fleche_poubelle);
		image_rescale_categorie(icone_fleche_valide);
		image_rescale_categorie(icone_poubelle);
		image_rescale_categorie(icone_valide);
		
		ImageView icone_armoire_free=(ImageView)findViewById(R.id.icone_armoire_free);
		ImageView icone_valider_free=(ImageView)findViewById(R.id.icone_valider_free);
		ImageView icone_poubelle=(ImageView)findViewById(R.id.icone_poubelle);
		ImageView icone_score=(ImageView)findViewById(R.id.icone_score);
		image_rescale(icone_armoire_free,0.5f);
		image_rescale(icone_valider_free,0.5f);
		image_rescale(icone_poubelle,0.5f);
		image_rescale(icone_score,0.5f);
		image_rescale(Status_imageUser,0.75f);
		
		text_rescale(Status_poubele);
		text_rescale(Status_valide);
		text_rescale(Status_categorie);
		text_rescale(Status_score);
		
		
		
		 image_rescale(BoutonSon);
		 image_rescale(BoutonOK );
		image_rescale(BoutonExit );
		
		
		
		//ONCLICK
		BoutonOK.setOnClickListener(this);
		BoutonSon.setOnClickListener(this);
		BoutonExit.setOnClickListener(this);
		ButtonMotsValides.setOnClickListener(this);
		ButtonMotsPoubelle.setOnClickListener(this);
		ButtonCategorie.setOnClickListener(this);
		ButtonlangueSource.setOnClickListener(this);
		
	
		

		

	

		
		//creer les fenetres de liste
		dialiog_liste_langue=new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_langue,4);
		dialiog_liste_categorie = new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_categorie,0);
		dialiog_liste_valide = new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_mot,2);
		dialiog_liste_poubelle = new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_mot,3);
		
		//def max elts fenetre
		dialiog_liste_langue.nbr_elt_fenetre=2;
		dialiog_liste_categorie.nbr_elt_fenetre=nbr_categorie();
		// Orientation is locked to landscape; a rotation would otherwise recreate the activity and
		// start a second refresh thread.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		//def des types
		dialiog_liste_categorie.type=1;
		dialiog_liste_langue.type=2;
		dialiog_liste_valide.type=7;
		dialiog_liste_poubelle.type=9;
		

		// The word buttons are not enabled here; griser_boutton_mot enables or greys them from the
		// counts during the first refresh.
		activer_barre_text(ButtonCategorie);
		activer_barre_text(ButtonlangueSource);
		

		
		
		 //init fenetre
		init_fenetre();
		
		
		
		 //HANDLER MY TIMER//HANDLER MY TIMER
		start_timer();
		
		
	
	}

	
	//HANDLER MY TIMER//HANDLER MY TIMER
	  public void start_timer()
	  {
		   
		  //lancement timer pour rafraichir la liste en permanence
			Runnable myRunnableThread = new CountDownRunner();
			// The thread holds a reference to this activity and runs until onDestroy interrupts
			// it.
			myThread= new Thread(myRunnableThread);
			myThread.start();
	  }
	  
	  @Override
	  protected void onDestroy()
	  {
		  // The refresh thread runs until it is interrupted: Exit, the back key or the system.
		  myThread.interrupt();
		  super.onDestroy();
	  }
	  
		    class CountDownRunner implements Runnable{
		        @Override
		        public void run(){
		            // The loop's only exit is the interrupt flag; Thread.sleep clears that flag
		            // when it throws, so the catch below sets it again to let the loop end.
		            while(!Thread.currentThread().isInterrupted()){
		                try {
		                	doWork();
		                    Thread.sleep(1000);//refresh du compteur ttes les sec
		                }catch(InterruptedException e){
		                    Thread.currentThread().interrupt();
		                }catch(Exception e){
		                }
		            }
		        }

		  }
		  
		  public void doWork() {
		       // Adapter notifications touch views, so they are posted to the UI thread instead of
		       // running on the timer thread.
		       runOnUiThread(new Runnable() {
		           @Override
		           public void run() {
		               try{

		               	
		               	// The adapter is a static member shared by every MyClassDialogWindow, so
		               	// one call refreshes whichever picker is showing.
		               	MyClassDialogWindow.adapterlist.notifyDataSetChanged();
		               }catch (Exception e) {}
		           }
		       });
		   }
				
				//END HANDLER MY TIMER//END HANDLER MY TIMER

				
				

	


		private static void set_text(TextView tv,String text)
		{
			MyClassLib.set_text(tv, text);
		}
		
		private static void set_text_bouton(TextView tv,String text)
		{
			MyClassLib.set_text_bouton(tv, text);
		}
		
		private static void set_image(ImageView image_button,int new_image)
		{
			MyClassLib.set_image(image_button, new_image);
		}

	


		private static void desactiver_barre_text(TextView bt)
		{
			MyClassLib.desactiver_barre_text(bt);		
		}

		private static void activer_barre_text(TextView bt)
		{
			MyClassLib.activer_barre_text(bt);	
		}

		private static void afficher_image(ImageView image_button)
		{
			MyClassLib.afficher_image(image_button);
		}


		private static void cacher_image(ImageView image_button)
		{
			MyClassLib.cacher_image(image_button);
		}

		private static void activer_bouton(TextView bouton_on_off)
		{
			MyClassLib.activer_bouton(bouton_on_off);			
		}

		private static void deactiver_bouton(TextView bouton_on_off)
		{
			MyClassLib.deactiver_bouton(bouton_on_off);			
		}

		/**
		 * The rescale helpers only forward to MyClassLib; onCreate calls each of them once per
		 * view.
		 */
		private void image_rescale(ImageView image)
		{
			MyClassLib.image_rescale(image);
		}
		
		private void image_rescale(ImageView image,float echele)
		{
			MyClassLib.image_rescale(image,echele);
		}
		

		private void text_rescale(TextView textview)
		{
			MyClassLib.text_rescale(textview);
		}
		
		private void TextSpinner_rescale(TextView textview)
		{
			MyClassLib.TextSpinner_rescale(textview);
		}
		
		private void image_rescale_categorie(ImageView image)
		{
			MyClassLib.image_rescale_categorie(image);
		}
	


	


		private static void cacher_image_bouton(ImageView image_button)
		{
			MyClassLib.cacher_image_bouton(image_button);
		}

		private static void afficher_image_bouton(ImageView image_button)
		{
			MyClassLib.afficher_image_bouton(image_button);
		}
		
		private static void set_image_bouton(ImageView image_button,int new_image)
		{
			MyClassLib.set_image_bouton(image_button, new_image);
		}
	
	  
	  
		private static int nbr_categorie()
		{
			return MaClassListMots.nbr_categorie();
		}
		

		private static int ImageIcone_LangueMenu()
		{
			return MaClassListMots.ImageIcone_LangueMenu();
		}
		
		private static int langue_menu()
		{
			return MyClassLib.langue_menu();
		}
		
	

		private static int langue_source() {
			
			return MyClassLib.langue_source();
		}

		private static int langue_destination() {
			
			return MyClassLib.langue_destination();
		}

		private static void set_langue_menu(int index)
		{
			MyClassLib.set_langue_menu(index);
		}
		
		
	

		private static String comptage_score() {
			
			return MaClassListMots.comptage_score();
		}
		
		private static String comptage_categories_valide()
		{
			return MaClassListMots.comptage_categories_valide();
		}

		private static int ImageIcone_user()
		{
			return MyClassLib.ImageIcone_user();
		}

		private static String Integer_toString(int index)
		{
			return MyClassLib.Integer_toString(index);
		}

		private static int compteur_ListMots() 
		{		
			return MaClassListMots.compteur_ListMots();
		}

		private static MaClassMot ListMots(int index) {
			
			return MaClassListMots.ListMots(index);
		}

		private static String chaine_langues(int index)
		{		
			return MyClassLib.chaine_langues(index);
		}
		
		private static int TabImageIconCategorie(int index)
		{
			return MyClassLib.TabImageIconCategorie(index);
		}

		private static boolean son_OS() {
			
			return MyClassLib.son_OS();
		}

		private static boolean son_user() {
			
			return MyClassLib.son_user();
		}
		

	
		
		private static int compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2()
		{		
			return MaClassListMots.compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2();		
		}

		
		private static int compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif(int categorie)
		{
			return MaClassListMots.compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif(categorie);
		}
		
		private  static boolean Mot_utilisable_pour_interrogation(MaClassMot mot,int categorie)
		{		
			return MaClassListMots.Mot_utilisable_pour_interrogation(mot, categorie);
		}	



		
			private static String Traduire_Categorie_table_langue_menu(int selection)
			{		
				return MaClassListMots.Traduire_Categorie_table_langue_menu(selection);
			}
			
			
			  public static void rafraichir_list_mots()
			    {
					
		         	// The index tables are rebuilt only when this check passes; otherwise they
		         	// keep the zeros they got from Creer_list_mots.
		         	if(MaClassListMots.verif_qizz_VerbeIrr_ok_avec_langue_destination(dialiog_liste_categorie.selection))//ouf verbe + langue destination ok
		         	{
			    		MaClassMot element_temp;
		         		int i,j=0,k=0;
			    		// The words are walked in list order, so position j in the valid table (or
			    		// k in the trash table) matches row j (or k) in the picker. The arrays
			    		// were sized by Creer_list_mots from the count for the same category, so
			    		// it must run first, as refresh_affichage does.
			    		for (i=0;i<compteur_ListMots();i++)//construction table pr mot valide et poubelle
			    		{
			    			element_temp=ListMots(i);
			    			if(Mot_utilisable_pour_interrogation(element_temp,dialiog_liste_categorie.selection))
			    			{
								if(element_temp.mot_pas_en_poubelle())
								{
									index_dans_list_mot_valide[j++]=i;
								}
								else // mots_en_poubelle
								{
									index_dans_list_mot_poubelle[k++]=i;
								}
			    			}
			    		}
			    		
		         	}
				}
	

	public static void rafraichir_icones_langues()
		{
			 set_image(imagelangueSource,ImageIcone_LangueMenu());
		     set_text_bouton(ButtonlangueSource,chaine_langues(langue_menu()));
			
		}

	        
	
			public static void rafraichir_menu_categorie(int selection)
			{
	
			        set_text_bouton(ButtonCategorie,"       "+Traduire_Categorie_table_langue_menu(selection));//espace devant pr l'icone
				    set_image(image_categorie,TabImageIconCategorie(selection));
	
			}
	
			public static void griser_boutton_mot(int selection)
			{
	
					// The count packs two numbers: valid words times 10000 plus trashed words. For
					// example, 30012 decodes to 3 valid and 12 trashed. The decoding holds only
					// while the trash count stays below 10000.
					int nbr= compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif(selection);
					int nbr_mot_user_poubelle=nbr%10000;
					int nbr_mot_user_valide=nbr/10000;
	
					if(nbr_mot_user_valide==0)
					{
						desactiver_barre_text(ButtonMotsValides);
						deactiver_bouton(ButtonMotsValides);
					}
					else
						{
						activer_barre_text(ButtonMotsValides);
						activer_bouton(ButtonMotsValides);
						}
	
					if(nbr_mot_user_poubelle==0)
					{
						desactiver_barre_text(ButtonMotsPoubelle);
						deactiver_bouton(ButtonMotsPoubelle);
					}
					else
					{
						activer_barre_text(ButtonMotsPoubelle);
						activer_bouton(ButtonMotsPoubelle);
					}
						
	
	
					// Selections were just reset by Creer_list_mots, so the selection counts are
					// cleared and the move arrows and icons are hidden until the user ticks words
					// again.
					set_text_bouton(ButtonMotsValides,"");
	
					set_text_bouton(ButtonMotsPoubelle,"");
	
					cacher_image(icone_fleche_poubelle);
					cacher_image(icone_poubelle);
					cacher_image(icone_valide);
					cacher_image(icone_fleche_valide);
					
				
			}
			
			public static void rafraichir_menu_mot_valide()
			{		
				int i,cpt=0;
				// Counts the ticked rows of the valid picker. Any tick shows the arrow toward the
				// trash; for example, 2 ticked rows out of 5 set the label to "2".
				for (i=0;i<dialiog_liste_valide.nbr_elt_fenetre;i++)//je regarde mon sachet de boolean
				{
					if(dialiog_liste_valide.selection_list_mot[i])
					{
						cpt++;
					}	
				}
					
					if(cpt!=0)
					{
						set_text_bouton(ButtonMotsValides,Integer_toString(cpt));
						afficher_image(icone_fleche_poubelle);
						afficher_image(icone_poubelle);
					}
					else
					{
					
						set_text_bouton(ButtonMotsValides,"");
					
						cacher_image(icone_fleche_poubelle);
						cacher_image(icone_poubelle);
					}

	
			}
			
			public static void rafraichir_menu_mot_poubelle()
			{
				
				int i,cpt=0;
				// Mirror of rafraichir_menu_mot_valide: ticked trash rows light the arrow back
				// toward the valid list.
				for (i=0;i<dialiog_liste_poubelle.nbr_elt_fenetre;i++)//je regarde mon sachet de boolean et je compte les true
				{
					if(dialiog_liste_poubelle.selection_list_mot[i])
					{
						cpt++;
					}	
				}
					
					if(cpt!=0)
					{
						set_text_bouton(ButtonMotsPoubelle,Integer_toString(cpt));
						afficher_image(icone_valide);
						afficher_image(icone_fleche_valide);
					}
					else
					{
						set_text_bouton(ButtonMotsPoubelle,"");
						cacher_image(icone_valide);
						cacher_image(icone_fleche_valide);
					}
	
	
			}
			
			public static void afficher_barre_statut()
			{
				// Uses the same valid*10000 + trash packing, but from the counter that takes no
				// category argument; the result feeds the status labels.
				int nbr= compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2();
				int nbr_mots_poubelle=nbr%10000;
				int nbr_mot_valide=nbr/10000;
				
				set_text(Status_poubele,Integer_toString(nbr_mots_poubelle));
				set_text(Status_valide,Integer_toString(nbr_mot_valide));
				set_text(Status_categorie,comptage_categories_valide());
				set_image(Status_imageUser,ImageIcone_user());
				set_text(Status_score,comptage_score());
				
			}
			
			public void traitement_boutonSon()
			{
				// When the toggle turns on, the menu switches to the destination language. Without
				// that, refresh_affichage would find the two languages different and turn the
				// toggle straight back off.
				son_local=!son_local;
				

				if(son_local)//je recharge l'affichage de la destination
				{
					traitement_choixlangue(1);
				}
				
					
				// When the toggle turned on, traitement_choixlangue has already refreshed; this
				// second call also covers the turn-off case.
				refresh_affichage();
			}
			
			public void traitement_boutonEXIT()
			{
				
				//retour à la langue d'origine du menu
				set_langue_menu(langue_save);
			}
			
			public void traitement_boutonOK()
			{
				int i,index_tab;
				 //on lit la liste des mots valides
				MaClassMot element_temp;
				 // Row i of the picker is translated through index_dans_list_mot_valide to the
				 // real word, so these tables must still match the picker contents from the last
				 // refresh.
				 for (i=0;i<dialiog_liste_valide.nbr_elt_fenetre;i++)//je regarde mon sachet de boolean
				 { 
					 if(dialiog_liste_valide.selection_list_mot[i])
					 {
						 index_tab=PoubelleViewController.index_dans_list_mot_valide[i];
						 element_temp=ListMots(index_tab);
						 element_temp.mise_en_poubelle();
					 }
				 }
				 
				 //on lit la liste des mots de la poubelle
				 for (i=0;i<dialiog_liste_poubelle.nbr_elt_fenetre;i++)//je regarde mon sachet de boolean
				 { 
					 if(dialiog_liste_poubelle.selection_list_mot[i])
					 {
						 index_tab=PoubelleViewController.index_dans_list_mot_poubelle[i];
						 element_temp=ListMots(index_tab);
						 element_temp.sortir_de_la_poubelle();
					 }
				 }
				 
				
				// Moving words changes both counts, so the arrays are resized and the selections
				// cleared before the pickers are used again.
				refresh_affichage();
			}
			
		

			
			/**
			 * The order matters: Creer_list_mots resizes the arrays and resets the selections
			 * before griser_boutton_mot hides the arrows and before rafraichir_list_mots fills the
			 * new index tables.
			 */
			public static void refresh_affichage()
			{

				Creer_list_mots();
				creer_list_categorie();
			
				griser_boutton_mot(dialiog_liste_categorie.selection);
				afficher_barre_statut();
				rafraichir_menu_categorie(dialiog_liste_categorie.selection);
				rafraichir_icones_langues();
				rafraichir_list_mots();
			
			
				// Sound stays on only while the menu shows the destination language.
				if(langue_menu()!=langue_destination())
				{
					son_local=false;
				}
			
				//gestion icone son
				if(son_user()&&son_OS())
				{
					if(son_local==false)
						set_image_bouton(BoutonSon,R.drawable.boutton_son_fred_off);
					else
						set_image_bouton(BoutonSon,R.drawable.boutton_son_fred);
					afficher_image_bouton(BoutonSon);
				}
				else
					cacher_image_bouton(BoutonSon);
			
				
			}
			
			/**
			 * Values other than 0 or 1 leave the menu language unchanged but still refresh.
			 */
			public static void traitement_choixlangue(int value)//value=0 ou 1
			{
				if(value==0)
				{
					set_langue_menu(langue_source());//langue source
				}
				if(value==1)
				{
					set_langue_menu(langue_destination());//langue_destination
				}
				
				
				refresh_affichage();
				}
			
			
			 public void init_fenetre()
	    		{
				
					// Must be saved before the first refresh or language switch, since Exit
					// restores exactly this value.
					langue_save=langue_menu();					
					dialiog_liste_categorie.selection=MyClassLib.NUM_CATEGORIE___LES_FRUITS;
					index_langue[0]=langue_source();
					index_langue[1]=langue_destination();
					son_local=false;
					refresh_affichage();
					
				}
			 
			 public static void creer_list_categorie()
		     {
		     }
			 
			 
			 
			 public static void Creer_list_mots()
		     {
			    		
			    		
			    	// Both pickers are sized from the packed count for the selected category: the
			    	// upper part (nbr/10000) gives the valid rows and the remainder (nbr%10000)
			    	// gives the trash rows.
			    	int nbr= compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif(dialiog_liste_categorie.selection);
			    	int nbr_mots_poubelle=nbr%10000;
			    	int nbr_mot_valide=nbr/10000;
			    	
			    	//je redefinis le nbre max d'elt utilisé par la liste
			    	dialiog_liste_valide.nbr_elt_fenetre=nbr_mot_valide;
			    	dialiog_liste_poubelle.nbr_elt_fenetre=nbr_mots_poubelle;
			    	//je re dimmensionne les elements de la liste
			    	dialiog_liste_valide.selection_list_mot = new Boolean[nbr_mot_valide];
			    	dialiog_liste_poubelle.selection_list_mot = new Boolean[nbr_mots_poubelle];

			    	index_dans_list_mot_poubelle = new int[nbr_mots_poubelle];
			    	index_dans_list_mot_valide = new int[nbr_mot_valide];
			    		


			    	dialiog_liste_valide.reset_selection();
					dialiog_liste_poubelle.reset_selection();
					
		     }
			
			
			
			public void onInit(int status) {
			}
			
			
		

			@Override
			public void onClick(View v) 
			{
				
				// The ids are tested one after another rather than with else; each click matches
				// one id, so only one branch runs.
				if (v.getId()==R.id.Icone_Option)
				{ 
					traitement_boutonSon();
				}
				
				if (v.getId()==R.id.Icone_OK)
				{ 
					traitement_boutonOK();
				}
				
				if (v.getId()==R.id.Icone_EXIT)
				{ 
					// The text-to-speech engine, if one was set, is stopped and shut down before
					// the screen closes.
					if(tts!=null)
					{
						tts.stop();
						tts.shutdown();
					}

					//pour annuler (reset)
					traitement_boutonEXIT();
				    finish();
				}
				
				if (v.getId()==R.id.spinner_langue1)
				{ 
					// Opens the two-entry language picker; the other pickers open with true
					// instead.
					dialiog_liste_langue.afficher_fenetre(false);
				}
				
				if (v.getId()==R.id.spinner_categorie)
				{ 
					dialiog_liste_categorie.afficher_fenetre(true);
				}
				
				if (v.getId()==R.id.spinner_liste_mots)
				{ 
					dialiog_liste_valide.afficher_fenetre(true);
				}
				
				if (v.getId()==R.id.spinner_liste_poubelle)
				{ 
					dialiog_liste_poubelle.afficher_fenetre(true);
				}

			}

}
