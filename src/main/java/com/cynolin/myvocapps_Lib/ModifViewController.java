package com.cynolin.myvocapps_Lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * All state here is static, so only one modification dialog exists at a time. Each call to
 * afficher_fenetre rebinds every field to the newly inflated views and the new word, and the
 * earlier dialog's handlers then act on the new fields.
 */
public class ModifViewController {
	
	//####################################### ATTRIBUTS STATIQUES GLOBAUX DU PROGRAMME #############################################
	
	//UTILISATION EVENTUELLE D'UN RADIO BOUTON
	private static RadioGroup radiobouton;
	private static ToggleableRadioButton radiobouton_f;
	private static ToggleableRadioButton radiobouton_m;
	private static ToggleableRadioButton radiobouton_n;
	
	//LE MOT QUE L'ON MODIFIE
	private static MaClassMot mot_en_cours_modification;
	
	//LE CONTEXT 
	private static Context MyContext2; 
		
	//TEXTE MOTS VALORISATION
	private static EditText Text_modification_source;
	private static EditText Text_modification_destination;
	
	//IMAGES DRAPEAUX
	private static ImageView Image_langue_source;
	private static ImageView Image_langue_destination;
	private static ImageView Image_langue_destination2;
	
	//FENETRE DIALOGUE DE CHOIX DE LA CATEGORIE DES MOTS
	public static MyClassDialogWindow dialiog_liste_categorie;
	
	//IMAGE DU CHOIX DE CATEGORIE
	private static ImageView Icone_categorie;
	
	//BOUTON CHOIX CATEGORIE
	private static ImageView image_categorie;
	private static TextView Text_categorie;
	
	//INDIQUE SI ON EST DANS LA FENETRE DE LISTE DES MOTS UTILISATEUR OU PAS
	static boolean fenetre_list_mot_user2;
	
	//INDIQUE SI LE GENRE DES MOTS EST GERE
	private static boolean verif_genre2 = false;
	
	//#################################################################################################################
	//####################################### FONCTIONS UTILITAIRES #############################

	
	private static void set_text_bouton(TextView bouton, String nom){MyClassLib.set_text_bouton(bouton,nom);}
	private static void set_image(ImageView bouton, int icon_id){MyClassLib.set_image(bouton,icon_id);}
	private static void image_rescale(ImageView bouton){MyClassLib.image_rescale(bouton);}
	private static void TextSpinner_rescale(TextView bouton){MyClassLib.TextSpinner_rescale(bouton);}
	private static void image_rescale_categorie(ImageView bouton){MyClassLib.image_rescale_categorie(bouton);}
	private static void EditText_rescale(EditText bouton){MyClassLib.EditText_rescale(bouton);}
	private static void RadioGroup_rescale(RadioGroup bouton){MyClassLib.RadioGroup_rescale(bouton);}
	private static void RadioButton_rescale(ToggleableRadioButton bouton){MyClassLib.RadioButton_rescale(bouton);}
	private static void supprimer_RadioButton(RadioGroup bouton){MyClassLib.supprimer_RadioButton(bouton);}
	private static int TabImageIconCategorie(int num_de_categorie){return MyClassLib.TabImageIconCategorie(num_de_categorie);}
	private static boolean Strings_equals (String String1, String String2){return MyClassLib.Strings_equals(String1,String2);}
	private static String Traduire_Categorie_table_langue_menu(int numcategorie){return MaClassListMots.Traduire_Categorie_table_langue_menu(numcategorie);};
	private static boolean version_lite(){return MyClassLib.version_lite();};
	public static boolean categorie_active(int categorie_active){return MaClassListMots.categorie_active(categorie_active);};
	private static int ImageIcone_LangueSource(){return MyClassLib.ImageIcone_LangueSource();}
	private static int ImageIcone_LangueDestination(){return MyClassLib.ImageIcone_LangueDestination();}
	private static void cacher_image(final ImageView bouton){MyClassLib.cacher_image(bouton);}
	private static void cacher_text(final TextView bouton){MyClassLib.afficher_text(bouton);}
	private static void supprimer_image(final ImageView bouton){MyClassLib.supprimer_image(bouton);}
	private static void supprimer_text(final TextView bouton){MyClassLib.supprimer_text(bouton);}
	public static void set_edit_text (TextView bouton, String texte){MyClassLib.set_edit_text(bouton, texte);}
	public static void afficher_message (Context MyContext, String texte){MyClassLib.afficher_message(MyContext,texte);}
	
	//#################################################################################################################
	
	static void creer_list_categorie(){
	}
	
	
	//######################################## FONCTIONS DU MENU MODIF_VIEW ##################################################
	
//TRAITEMENT APPUI SUR BOUTTON RESET	
		public static void traitement_boutonRESET() {
			// Reset refreshes the list adapter that was shown last through MyClassDialogWindow. It
			// never refreshes the user word list, even when fenetre_list_mot_user2 is set.
			mot_en_cours_modification.supprimer_mot_de_la_flash_mot_complet();
			MyClassDialogWindow.refresh_view();
		}
		
//TRAITEMENT APPUIS SUR BOUTTON EXIT 
			public static void traitement_boutonEXIT() {

				
			}
	
//TRAITEMENT APPUI SUR BOUTTON OK
			private static void traitement_boutonOK() {

				//RECUPERATION DU GENRE
				String genre_selectionne = mot_en_cours_modification.genre_langue_destination();
				// Without radio buttons (a destination without genders, or the second forms) the
				// word keeps its gender. With them it is "#" unless one is checked; if several
				// report checked, the last test wins, in the order f, m, n.
				if(verif_genre2) {
					genre_selectionne = "#";
					if(radiobouton_f.isChecked()) {genre_selectionne = "f";}
					if(radiobouton_m.isChecked()) {genre_selectionne = "m";}
					if(radiobouton_n.isChecked()) {genre_selectionne = "n";}
				}
				
				//si categorie utilisateur (en miroir categorie Application)
				if(mot_en_cours_modification.mot_categorie_user()){Text_modification_destination.setText(Text_modification_source.getText().toString());}
				
				//SI L'ON EST EN VERSION LITE ON NE PEUT ENVOYER QU'UN SEUL MOT DE VALORISATION
					if(version_lite() && mot_en_cours_modification.mot_Appli() && !mot_en_cours_modification.mot_nom_user() && !mot_en_cours_modification.mot_categorie() && !Strings_equals(mot_en_cours_modification.mot_langue_destination(), Text_modification_destination.getText().toString()) && !Strings_equals(mot_en_cours_modification.mot_langue_source(), Text_modification_source.getText().toString())){
						// This is reached only in the lite version, for an application word that
						// is neither a user name nor a category, when both the source and the
						// destination text differ from the stored values. Nothing is saved.
						// Changing just one side passes to the branch below.
						afficher_message(MyContext2,"LITE version: only 1 word can be updated");
					}
				//SI LES MOTS SAISIES SONT TOUS REMPLI
					else if(!Strings_equals(Text_modification_destination.getText().toString(),"") && !Strings_equals(Text_modification_source.getText().toString(),"")){
							// For user categories and user names the destination field was removed
							// in initialisation, so the destination is rewritten to mirror the
							// source before the comparison.
							if(mot_en_cours_modification.mot_categorie_user() || mot_en_cours_modification.mot_nom_user()) 
												{set_edit_text(Text_modification_destination,Text_modification_source.getText().toString());}
							//si les valeurs ont ete modifiees
								if ( !Strings_equals(mot_en_cours_modification.mot_langue_destination(), Text_modification_destination.getText().toString()) ||
									 !Strings_equals(mot_en_cours_modification.mot_langue_source(),Text_modification_source.getText().toString()) ||
									 !Strings_equals(mot_en_cours_modification.genre_langue_destination(), genre_selectionne) ||
									 (mot_en_cours_modification.categorie() != dialiog_liste_categorie.selection  )) 
										{
										// The word is saved only when a text, the gender or the
										// category differs, and only when both fields are
										// non-empty. selection is the category number, because
										// type 14 clicks remap the row index through
										// tab_list_categorie.
										mot_en_cours_modification.set_mot_modif(Text_modification_source.getText().toString(), Text_modification_destination.getText().toString(),genre_selectionne, dialiog_liste_categorie.selection, MyContext2 );
										appliquer_modifs();
								}
						}
	}		
	
	/**
	 * This runs after every dialog button, so the keyboard closes whichever field had focus.
	 */
	static void cacher_clavier(){
		InputMethodManager im = (InputMethodManager)MyContext2.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(Text_modification_destination.getWindowToken(), 0);
        im.hideSoftInputFromWindow(Text_modification_source.getWindowToken(), 0);

	}
	
	
	/**
	 * mot_vocabulaire true edits the stored words with gender and category controls. False edits
	 * the second forms only and removes those controls. fenetre_list_mot_user picks which view
	 * appliquer_modifs refreshes.
	 */
	public static void afficher_fenetre(Context MyContext , MaClassMot mot_en_cours_modification1, boolean mot_vocabulaire, boolean fenetre_list_mot_user){
			
			MyContext2 = MyContext;
			fenetre_list_mot_user2 = fenetre_list_mot_user;
			
			
			mot_en_cours_modification = mot_en_cours_modification1;
			MyClassLib.ctx_pour_traces = MyContext;
			MyClassLib.google_analytic_tracer_windows("ModifView_");
			
			//afin d'appliquer le bon layout xml
			LayoutInflater factory = LayoutInflater.from(MyContext);
		    // The parent is null because the AlertDialog supplies its own container through
		    // setView.
		    final View v = factory.inflate(R.layout.ecran_modif, null); 
		    
				//controle du texte
				Text_modification_source = (EditText)v.findViewById(R.id.entry_mot1);
		  	    Text_modification_destination = (EditText)v.findViewById(R.id.entry_mot2);
		  	    
		  	    EditText_rescale(Text_modification_destination);
				EditText_rescale(Text_modification_source);
		  	    
		  	    //controle de l'image
		  	    Image_langue_source = (ImageView)v.findViewById(R.id.Icone_mot1);
		  	    Image_langue_destination = (ImageView)v.findViewById(R.id.Icone_mot2);
		  	    Image_langue_destination2 = (ImageView)v.findViewById(R.id.Icone_langue_radio);
		  	    image_rescale(Image_langue_source);
				image_rescale(Image_langue_destination);
				// The flag next to the radio buttons is drawn at 0.60 of the scale used for the
				// other flags.
				MyClassLib.image_rescale(Image_langue_destination2,0.60f); 
				MyClassLib.afficher_image(Image_langue_destination2);
				
				radiobouton = (RadioGroup)v.findViewById(R.id.radioGroup_genre);
					radiobouton_m = (ToggleableRadioButton)v.findViewById(R.id.radio_masculin);
					radiobouton_f = (ToggleableRadioButton)v.findViewById(R.id.radio_feminin);
					radiobouton_n = (ToggleableRadioButton)v.findViewById(R.id.radio_neutre);
					RadioGroup_rescale(radiobouton);
					RadioButton_rescale(radiobouton_m);
					RadioButton_rescale(radiobouton_f);
					RadioButton_rescale(radiobouton_n);
				
			//BOUTON CHOIX DE CATEGORIE
					Icone_categorie = (ImageView)v.findViewById(R.id.CF_Icone_categorie);
					image_rescale(Icone_categorie);
					image_categorie = (ImageView)v.findViewById(R.id.Icone_categorie);
					image_rescale_categorie(image_categorie);
					
					Text_categorie = (TextView)v.findViewById(R.id.spinner_categorie);
					TextSpinner_rescale(Text_categorie);
					Text_categorie.setOnClickListener(new View.OnClickListener() {
		               	@Override
						public void onClick(View v) {creer_list_categorie();dialiog_liste_categorie.afficher_fenetre(false);	}
		            })  ;
					
					//CREATION DE LA FENETRE DE CHOIX DES CATEGORIES
					dialiog_liste_categorie = new MyClassDialogWindow(MyContext,R.layout.lib_colonne_spinner_categorie,13);
					
					// This must run before initialisation, which overwrites selection with the
					// word's category.
					dialiog_liste_categorie.selection = 0 ;
					// Type 14 makes a pick close the list, map the row to a category number and
					// call afficher_boutton_categorie here. It also refreshes the category counts
					// and gives the list a 475 dp width.
					dialiog_liste_categorie.type = 14;
					// When the category count is 0, afficher_fenetre shows nothing, so the
					// category button opens no list.
					dialiog_liste_categorie.nbr_elt_fenetre = MaClassListMots.nbr_categorie();
	    
		    
		  //INITIALISATION DE L'ECRAN
		    initialisation(mot_vocabulaire);
	    
		    
	    //MENU DE SORTIE
		    AlertDialog.Builder dialog = new AlertDialog.Builder(MyContext);
	    	dialog.setTitle(""); 
	    	dialog.setView(v); 
	    	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
	    	public void onClick(DialogInterface dialog, int id) {traitement_boutonOK();cacher_clavier();}});
	    	dialog.setNegativeButton("Exit",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {traitement_boutonEXIT();cacher_clavier();}});
	    	
	    	//LORSQUE L'ON EST DANS LES MOTS DE L'APPLICATION ON AFFICHE LE BOUTON RESET
	    	if(mot_en_cours_modification.mot_Appli() ) 
	    	{dialog.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {traitement_boutonRESET();cacher_clavier();}});
	    	}
	    	
	    	
	    	 AlertDialog dlg = dialog.create();
	    	 dlg.show();
	    	 
	    	 // This runs after show(), once the dialog's buttons exist.
	    	 MyClassLib.AlertDialog_Button_et_text_rescale(dlg);
		    	 
			
			    // Here we can modify the window Layout Parameters.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				
				lp.copyFrom(dlg.getWindow().getAttributes());
			    
				dlg.getWindow().setAttributes(lp);
				// The dp value is truncated to int before conversion. With scale 0.9 and
				// correction 1, 475 * 0.9 = 427.5 becomes 427 dp, which is 854 px at density 2.0.
				lp.width = (int) TypedValue.applyDimension(
					    TypedValue.COMPLEX_UNIT_DIP , 
					    (int)( 475.0f * MyClassLib.scale * MyClassLib.DENSITY_CORRECTION), 
					    MyContext.getResources().getDisplayMetrics());
				
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dlg.show();
				// The size is applied after show(), so it replaces the size the dialog computed
				// when it was displayed.
				dlg.getWindow().setAttributes(lp);
				
	    	
		    
	
		}
		
		//######################### INITIALISATION DE L'ECRAN DE MODIFICATION DU VOCABULAIRE ###################
		static void initialisation(boolean mot_vocabulaire) {
						set_image(Image_langue_source,ImageIcone_LangueSource());
						set_image(Image_langue_destination,ImageIcone_LangueDestination());
						set_image(Image_langue_destination2,ImageIcone_LangueDestination());
				//AFFICHAGE DE SI JAMAIS C UNE CATEGORIE UTILISATEUR
							if(mot_en_cours_modification.mot_categorie_user() || mot_en_cours_modification.mot_nom_user()){
								// A user category or user name has only one visible text. The
								// destination flag is hidden, the field is removed, and the field
								// is filled from the source on OK.
								cacher_image(Image_langue_destination);			
								supprimer_text(Text_modification_destination);
							}
							
						if(mot_vocabulaire){
				
						set_edit_text(Text_modification_source,mot_en_cours_modification.mot_langue_source() );
						set_edit_text(Text_modification_destination,mot_en_cours_modification.mot_langue_destination());
						
						//GESTION DU RADIOGROUP
						afficher_radio_button();
				
						//AFFICHAGE DE LA CATEGORIE
							
							dialiog_liste_categorie.selection = mot_en_cours_modification.categorie();
							
							creer_list_categorie();
							afficher_boutton_categorie();
						}
						else{
				
						// In this mode the second forms are edited. Gender and category controls
						// are removed, and the word keeps its category and gender on OK.
						dialiog_liste_categorie.selection = mot_en_cours_modification.categorie();
						verif_genre2 = false;
						set_edit_text(Text_modification_source,mot_en_cours_modification.mot_langue_source2());
						set_edit_text(Text_modification_destination,mot_en_cours_modification.mot_langue_destination2());
						supprimer_RadioButton(radiobouton);
						
						supprimer_image(image_categorie);
						supprimer_image(Image_langue_destination2);
						supprimer_text(Text_categorie);
						supprimer_image(Icone_categorie);
						
						}
						
		}

	//######################################## FONCTION DE TRAITEMENT AFFICHAGE BOUTTON RADIO BOUTON ##################################################
	
	//FONCTION D'AFFICHAGE BOUTTON RADIO BUTTON
		static void afficher_radio_button(){
			
			// verif_genre2 decides whether traitement_boutonOK reads the radio buttons. When it is
			// false, the radio flag is removed and "#" is stored as the gender.
			verif_genre2 = MyClassLib.configurer_radio_button(MyClassLib.langue_destination(), radiobouton, radiobouton_m, radiobouton_f, radiobouton_n, mot_en_cours_modification.genre_langue_destination());
			
			if(verif_genre2 == false){
								supprimer_image(Image_langue_destination2);}
		}
		
	//FONCTION D'AFFICHAGE BOUTON CHOIX CATEGORIE
		public static void afficher_boutton_categorie(){
			set_image(image_categorie,TabImageIconCategorie(dialiog_liste_categorie.selection) );
			set_text_bouton(Text_categorie,"       " + Traduire_Categorie_table_langue_menu(dialiog_liste_categorie.selection)  );
		}
	
	//###################### FONCTION D'ACTUALISATION DE L'AFFICHAGE APRES MODIFICATION
		static void appliquer_modifs() {
			// The user word window refreshes its own buttons. Every other caller refreshes the
			// shared list adapter.
			if(fenetre_list_mot_user2 == false){
				MyClassDialogWindow.refresh_view();
			}
			else{
				UsersViewController.refresh_bouttons_fenetre();
			}
		}

}
