/*
 * Screen where the user types a word and its translation, picks a category and optionally a
 * gender, then adds the pair to the word list and sends it to the Parse server. onCreate finds and
 * rescales every view, wires the click listeners and the keyboard Done action, and builds the
 * category dialog before calling init_fenetre, which reads all of them. init_fenetre resets the
 * category to index 0, the flag icons, the gender buttons, the word count and the sound button. OK
 * runs action_boutton_ok. The sound button and the Done key speak the translation through the
 * shared ViewController.tts. The category dialog, its label and its icon are static, so
 * afficher_boutton_categorie can be called without an instance.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class AddViewController extends Activity implements View.OnClickListener {
	/**
	 * Shared category picker; its selection index is the category used for the label, the icon and
	 * every new word.
	 */
	public static MyClassDialogWindow dialiog_liste_categorie;
	
	private TextView       Text_nbr_mots_users ;
	private ImageView      imagelangueSource;
	private ImageView      imagelangueDestination;
	private EditText TextlangueSource;
	private EditText TextlangueDestination;
	static ImageView image_categorie;
	public static TextView ButtonCategorie;
	private static ImageView BoutonSon;
	private RadioGroup       radiobouton;
	private ToggleableRadioButton 	radiobouton_f;
	private ToggleableRadioButton 	radiobouton_m;
	private ToggleableRadioButton 	radiobouton_n;
	private String genre_selectionne;
	/**
	 * Result of configurer_radio_button, refreshed by afficher_radio_button; while false, a new
	 * word keeps the gender "#" whatever is checked.
	 */
	private boolean verif_genre2 = false;
    MaClassMot mot;
    
	static int []  index_dans_list_mot_categorie = new int[MaClassListMots.nbr_categorie()];
	static int nbr_mot_max=15;

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        MyClassLib.ctx_pour_traces=getApplicationContext();

        MyClassLib.google_analytic_tracer_windows("AddView_");
        setContentView(R.layout.ecran_ajout_mot);//on affiche la fenetre ajout
		
        // CF_Icone_categorie View elements
        final ImageView CF_Icone_categorie = (ImageView) findViewById(R.id.CF_Icone_categorie);
		image_rescale(CF_Icone_categorie);

		//Texte_nbr_mot_user View elements
		final ImageView image_nbr_mots_user = (ImageView) findViewById(R.id.image_nbr_mots_user);
   	    // Half-size rescale for this icon, while most other images use the one-argument default or
   	    // 1.0f.
   	    image_rescale(image_nbr_mots_user,0.5f);
   		Text_nbr_mots_users = (TextView) findViewById(R.id.texte_nbr_mots_user);
   		text_rescale(Text_nbr_mots_users);

	
   		// Spinner/Categorie View elements
   	    ButtonCategorie = (TextView) findViewById(R.id.spinner_categorie);
   	    image_categorie= (ImageView) findViewById(R.id.Icone_categorie);
		image_rescale_categorie(image_categorie);
		TextSpinner_rescale(ButtonCategorie);
		
		// Icone langue source
		imagelangueSource = (ImageView) findViewById(R.id.Icone_mot1);
		image_rescale(imagelangueSource);

		// Icone langue destination
		imagelangueDestination = (ImageView) findViewById(R.id.Icone_mot2);
		image_rescale(imagelangueDestination);
		
		//Text View
		TextlangueSource = (EditText) findViewById(R.id.entry_mot1);
		TextlangueDestination = (EditText) findViewById(R.id.entry_mot2);
		EditText_rescale(TextlangueSource);
		EditText_rescale(TextlangueDestination);
		// Both entry fields start empty on each creation of the screen.
		TextlangueSource.setText("");
		TextlangueDestination.setText("");
		
		//BoutonView elements
		final ImageView BouttonOK = (ImageView) findViewById(R.id.Icone_OK);
		image_rescale(BouttonOK,1.0f);
		
		final ImageView BouttonCancel = (ImageView) findViewById(R.id.Icone_EXIT);
		image_rescale(BouttonCancel,1.0f);

		BoutonSon  = (ImageView) findViewById(R.id.Icone_Option);
		image_rescale(BoutonSon,1.0f);

	    //evenet listener
		BouttonOK.setOnClickListener(this);
		BouttonCancel.setOnClickListener(this);
		ButtonCategorie.setOnClickListener(this);
		BoutonSon.setOnClickListener(this);
		radiobouton =(RadioGroup) findViewById(R.id.radioGroup_genre);
		radiobouton_m =(ToggleableRadioButton) findViewById(R.id.radio_masculin);
		radiobouton_f=(ToggleableRadioButton) findViewById(R.id.radio_feminin);
		radiobouton_n=(ToggleableRadioButton) findViewById(R.id.radio_neutre);
		RadioGroup_rescale(radiobouton);
		RadioButton_rescale(radiobouton_m);
		RadioButton_rescale(radiobouton_f);
		RadioButton_rescale(radiobouton_n);
	    
	    //dialogue
		dialiog_liste_categorie= new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_categorie,8);
		dialiog_liste_categorie.selection=0;
		dialiog_liste_categorie.type=8;
		dialiog_liste_categorie.nbr_elt_fenetre= MaClassListMots.nbr_categorie();

	    //init
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	    
	    set_image_bouton(BoutonSon,R.drawable.boutton_son_fred);
	    
		// Done on the translation field hides the keyboard and may speak the word; returning false
		// for other actions leaves them to the default handling.
		TextlangueDestination.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event) {
            	boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(TextlangueDestination.getWindowToken(), 0);
					traitement_enter_text_destination();
					handled = true;
                }
                return handled;
            }
        });
        
	    
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );//on force le mode paysage
		
		// Must come last, because init_fenetre reads the views and the dialog created above.
		init_fenetre();
		
	};//end OnCreate
	
	//wrappers 
	private static void set_text(TextView id_bouton, String text) { MyClassLib.set_text(id_bouton, text);};
	private static void set_text_bouton(TextView id_bouton, String text) {	MyClassLib.set_text_bouton(id_bouton, text);};
	private static void set_image(ImageView id_image, int id_ressource) { MyClassLib.set_image(id_image, id_ressource);}; 
	private int ImageIcone_LangueSource() { return MyClassLib.ImageIcone_LangueSource();};
	private int ImageIcone_LangueDestination() { return MyClassLib.ImageIcone_LangueDestination();};

	private int compte_mots_users_dans_appli() {  return MaClassListMots.compte_mots_users_dans_appli();}; 
	private String Strings_toLowerCase_Trim(String chaine){ return MyClassLib.Strings_toLowerCase_Trim(chaine);};
	private void ajout_mot_dans_liste(MaClassMot mot) {			MaClassListMots.ajout_mot_dans_liste(mot);};
	private static int TabImageIconCategorie(int ind){return MyClassLib.TabImageIconCategorie(ind);};
	private void image_rescale(ImageView image,float ratio) {MyClassLib.image_rescale(image, ratio);};
	private void image_rescale(ImageView image) {MyClassLib.image_rescale(image);};
	private void text_rescale(TextView text){ MyClassLib.text_rescale(text);}; 
	private void EditText_rescale(EditText text){ MyClassLib.EditText_rescale(text);}; 
	private void TextSpinner_rescale(TextView text){ MyClassLib.TextSpinner_rescale(text);};
	private void image_rescale_categorie(ImageView image) {MyClassLib.image_rescale_categorie(image);};
	private void RadioGroup_rescale(RadioGroup radio){MyClassLib.RadioGroup_rescale(radio);};
	private void RadioButton_rescale(ToggleableRadioButton radiobutton){MyClassLib.RadioButton_rescale(radiobutton);};
	private void RadioButton_clear_selection(RadioGroup radio){	MyClassLib.RadioButton_clear_selection(radio);};
	private static boolean son_OS() { return MyClassLib.son_OS();};
	private static boolean son_user() { return MyClassLib.son_user();};
	private static void cacher_image_bouton(ImageView image_bouton){ MyClassLib.cacher_image_bouton(image_bouton);};
	private static void afficher_image_bouton(ImageView image_bouton){ MyClassLib.afficher_image_bouton(image_bouton);};
	private static void set_image_bouton(ImageView image_bouton, int rdrawable){ MyClassLib.set_image_bouton(image_bouton,rdrawable);};
	private String Strings_trim(String chaine){ return MyClassLib.Strings_trim(chaine);};
	private boolean configurer_radio_button(RadioGroup mon_radio, RadioButton radiobouton_m,RadioButton radiobouton_f, RadioButton radiobouton_n) {
		return MyClassLib.configurer_radio_button( mon_radio, radiobouton_m, radiobouton_f, radiobouton_n ) ;
	};
	private String afficher_text_nbr_mots_user() { return MaClassListMots.afficher_text_nbr_mots_user();  };
	private boolean version_lite() { return MyClassLib.version_lite();};
	private static String Traduire_Categorie_table_langue_menu(int Id_categorie) { return MaClassListMots.Traduire_Categorie_table_langue_menu(Id_categorie);};
	private boolean Verif_mot_pas_dans_list(String chaine1, String chaine2, int num_categorie) { return  MaClassListMots.Verif_mot_pas_dans_list(chaine1, chaine2, num_categorie); }
	private static void afficher_message(Context ctx, String message) { MyClassLib.afficher_message(ctx, message);
	};
	public static void creation_parse_mot(MaClassMot mot,Context ctx) {
		Serveur_Parse.creation_parse_mot(mot,ctx);
	};
	public static void parse_init(Context ctx) {
		Serveur_Parse.parse_init(ctx);
	};

	/**
	 * parse_init runs first, before any word can be sent by action_boutton_ok. The sound button is
	 * shown only when both the user setting and the OS check return true, otherwise it is hidden.
	 */
	public void init_fenetre(){
		parse_init(this);
		dialiog_liste_categorie.selection=0;
		init_flags();
		afficher_radio_button();
		set_text(Text_nbr_mots_users,afficher_text_nbr_mots_user());
		afficher_boutton_categorie();
		creer_list_categorie();
		if (son_user()&&son_OS()) {
			afficher_image_bouton(BoutonSon);
		}
		else {
			cacher_image_bouton(BoutonSon);
		}
	};
	
	public static void creer_list_categorie(){};

	public void init_flags(){
		set_image(imagelangueSource,ImageIcone_LangueSource());
		set_image(imagelangueDestination,ImageIcone_LangueDestination());
	};
	
	/**
	 * Redraws the icon and label from dialiog_liste_categorie.selection; the label is the
	 * translated category name after seven leading spaces.
	 */
	public static void afficher_boutton_categorie(){
		//categorie
		set_image(image_categorie,TabImageIconCategorie(dialiog_liste_categorie.selection));
		set_text_bouton(ButtonCategorie,"       "+Traduire_Categorie_table_langue_menu(dialiog_liste_categorie.selection));
	};
	
	/////action quand on clique sur le bouton OK
	public void action_boutton_ok(){
		  String genre="#";
		 
		  if (MyClassLib.version_lite()&&(compte_mots_users_dans_appli()>=15)){
			  afficher_message(getBaseContext(),"Lite: 15 max");
		  } //FIN gestion version lite
		  
		  
		  else{
			  String langueSource = Strings_trim(TextlangueSource.getText().toString());
			  String langueDestination= Strings_trim(TextlangueDestination.getText().toString());
			  
			  if((langueSource.length()!=0)&&(langueDestination.length()!=0)){

				  // Returns true when the pair is absent from the selected category; false skips
				  // the add, the upload and the analytics call.
				  if(Verif_mot_pas_dans_list(langueSource, langueDestination, dialiog_liste_categorie.selection)){
		        		if(verif_genre2){
		        			genre=get_radio_button_genre_selection();
		        		}
	
		        		// The third field is always "#" here, and the category is the dialog's
		        		// current selection.
		        		mot= new MaClassMot(langueSource,langueDestination,"#", genre,dialiog_liste_categorie.selection);
		        	    ajout_mot_dans_liste(mot);
		  		 
		    			// The word is appended to the local list first, then sent to the server,
		    			// then logged for analytics, in that order.
		    			creation_parse_mot(mot, this);
		  		        
		  		        MyClassLib.google_analytic_tracer_mots_user_ajoute(mot);
		        	}
			  }
		        	
				// Reached after every click that passes the lite check, whether or not a word was
				// added, so the count is refreshed and the inputs reset.
				set_text(TextlangueSource,"");
				set_text(TextlangueDestination,"");
				set_text(Text_nbr_mots_users,afficher_text_nbr_mots_user());
				// Reconfigures the gender buttons and refreshes verif_genre2 for the next word.
				afficher_radio_button();
	    }  
	};
		
	public void afficher_radio_button(){
	    verif_genre2 =configurer_radio_button(radiobouton,radiobouton_m,radiobouton_f,radiobouton_n );
	};

	/**
	 * Speaks the lowercased, trimmed translation. Empty or whitespace-only text is skipped.
	 * QUEUE_FLUSH cuts off any speech already playing, so repeated taps restart the word.
	 */
	public void traitement_boutonSon(){
		if (!Strings_toLowerCase_Trim(TextlangueDestination.getText().toString()).isEmpty()) {
 			ViewController.tts.speak(Strings_toLowerCase_Trim(TextlangueDestination.getText().toString ()), TextToSpeech.QUEUE_FLUSH, null);
		}
	};
	
	/**
	 * Done on the keyboard speaks only when both sound checks pass, the same ones that decide
	 * whether the sound button is shown.
	 */
	public void traitement_enter_text_destination(){
		if (son_user()&&son_OS()) {
			traitement_boutonSon();
		}
	}
	
public String get_radio_button_genre_selection(){
		// Checked in the order f, m, n and returns the first letter that is checked; "#" when none
		// is checked.
		return (radiobouton_f.isChecked()?"f" : radiobouton_m.isChecked()?"m":radiobouton_n.isChecked()?"n":"#");
	}

@Override
public void onClick(View view) {
	// Separate tests on distinct ids, so at most one action runs per click.
	if (view.getId()==R.id.Icone_OK){action_boutton_ok();}
	if (view.getId()==R.id.Icone_EXIT){finish();}
	// Opens the category picker; the index it stores in selection is the category that
	// action_boutton_ok files the next word under.
	if (view.getId()==R.id.spinner_categorie){dialiog_liste_categorie.afficher_fenetre(true);}
	if (view.getId()==R.id.Icone_Option){
		traitement_boutonSon();
		};
	}


	
	
};
