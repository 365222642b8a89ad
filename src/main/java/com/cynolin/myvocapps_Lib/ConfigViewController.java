/*
 * Activity for the learning settings screen: language pair, menu language, user, sound, target
 * level, review period and trash weight. onCreate binds the views and the four choice dialogs,
 * then init_fenetre snapshots the stored settings with sauve_config and copies level, period,
 * weight and sound into static working fields. Sliders, the sound button and the
 * traitement_bouton_* callbacks change only those fields or the library's language and user
 * values, then redraw through refresh_fenetre. OK writes the working fields into MyClassLib and
 * takes a new snapshot; Exit writes the snapshot back. Views and working values are static, so the
 * static methods act on whichever instance last ran onCreate.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Acts as its own click and seek bar listener; onClick and onProgressChanged pick the action by
 * view id.
 */
public class ConfigViewController extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {	  

	/**
	 * Status bar labels, filled only by rafraichir_barre_statut.
	 */
	private static TextView Status_poubele;
	private static TextView Status_valide;
	private static TextView Status_categorie;
	private static TextView Status_score;	
	private static ImageView Status_imageUser;

	/**
	 * Working copies of the settings: they reach MyClassLib only through action_boutton_ok, and
	 * the grids read them directly.
	 */
	private static int level=0;  // niveau d'apprentissage ciblé
	private static int temps=3;  //par défaut =3 jours
	/**
	 * Also the number of cells in the weight grid; terreSlider shows this value minus 20.
	 */
	private static int POIDS_MAX1=30;  //par défaut =POINDS_MAX d'encombrement
	private ImageView BoutonOK,BoutonCancel,BoutonReset;	
	private static ImageView BoutonSon,Image_langue_source,Image_langue_destination;
	private static ImageView Image_langue_menu;
	private static TextView Buttonuser;
	private static TextView configuration_session,configuration_cpt_mot,text_menu,texte_poids_poubelle;
	private static SeekBar  LevelSlider,tempsSlider,terreSlider;
	/**
	 * Working sound choice; it is set back to son_OS() whenever the destination language or the
	 * user changes, and on reset.
	 */
	private static boolean son_local;
	
	
	/**
	 * Built in onCreate; each gets a layout, a number and a type value that tells the four lists
	 * apart.
	 */
	public static MyClassDialogWindow dialiog_liste_user,dialiog_liste_langue1,dialiog_liste_langue2,dialiog_liste_languemenu;
	private static GridView grille,grille_poids;
	private static ConfigViewController.ImageAdapter2 Gridadapter;
	private static ConfigViewController.ImageAdapter_poids Gridadapter_poids;
	/**
	 * Cached by rafraichir_icones_langues and shown by rafraichir_barre_statut, so the status bar
	 * shows the score from the last icon refresh.
	 */
	private static String score;
	/**
	 * Snapshot written by sauve_config and read back only by action_boutton_exit.
	 */
	private int save_langue_source,save_langue_destination,save_langue_menu;
	private int save_user,save_level,save_temps,save_POIDS_MAX;
	private boolean save_son;

	
	/**
	 * The methods from here to seekbar_rescale only forward to MyClassLib or MaClassListMots; the
	 * static ones exist so the static refresh methods can use them.
	 */
	private static  void set_text(TextView text,String new_text){
		MyClassLib.set_text(text, new_text);
	}
	
	private static  void set_text_bouton(TextView text,String new_text){
		MyClassLib.set_text_bouton(text, new_text);
	}
	
	
	private static  void set_image(ImageView image,int image_id){
		MyClassLib.set_image(image,image_id);
	}
	
	private static  void afficher_image(ImageView image){
		MyClassLib.afficher_image(image);
	}
	
	private static  void cacher_image(ImageView image){
		MyClassLib.cacher_image(image);
	}
	
	private static  void afficher_text(TextView text){
		MyClassLib.afficher_text(text);
	}
	
	private static  void set_image_bouton(ImageView bouton,int image_id){
		MyClassLib.set_image_bouton(bouton, image_id);
	}
	
	
	/**
	 * Getters for the values stored in MyClassLib, as opposed to the working copies held in the
	 * fields above.
	 */
	private static  int POIDS_MAX(){
		return MyClassLib.POIDS_MAX();
	}
	
	private static  int algo_temps(){
		return MyClassLib.algo_temps();
	}
	
	private static  int difficulty(){
		return MyClassLib.difficulty();
	}
	
	private static  void set_langue_menu(int value){
		MyClassLib.set_langue_menu(value);
	}
	
	private static  int lire_meilleur_choix_langue_menu(){
		return MaClassListMots.lire_meilleur_choix_langue_menu();
	}
		
	private static  int langue_menu(){
		return MyClassLib.langue_menu();
	}
	
	private static  int langue_source(){
		return MyClassLib.langue_source();
	}
	
	private static  int langue_destination(){
		return MyClassLib.langue_destination();
	}	
	
	private  int user(){
		return MyClassLib.user();
	}
	
	private  void fixer_choix_langue_level_flash(){
		MyClassLib.fixer_choix_langue_level_flash();
	}
		
	private  void set_difficulty(int value){
		MyClassLib.set_difficulty(value);
	}
	
	private  void set_POIDS_MAX(int value){
		MyClassLib.set_POIDS_MAX(value);
	}
	
	private  void set_algo_temps(int value){
		MyClassLib.set_algo_temps(value);
	}
	
	private  void fixer_utilisateur_flash(){
		MyClassLib.fixer_utilisateur_flash();
	}
	
	private  void maj_choix_categorie_flash(){
		MaClassListMots.maj_choix_categorie_flash();
	}
	
	private static  void set_langue_source(int value){
		MaClassListMots.set_langue_source(value);
	}
	
	private static  void set_langue_destination(int value){
		MaClassListMots.set_langue_destination(value);
	}
	
	private static  void set_user(int value){
		MaClassListMots.set_user(value);
	}
	
	private static  String comptage_score(){
		return MaClassListMots.comptage_score();
	}
	
	private static  int ImageIcone_LangueSource(){
		return MyClassLib.ImageIcone_LangueSource();
	}
	
	private static  int ImageIcone_LangueDestination(){
		return MyClassLib.ImageIcone_LangueDestination();
	}
	
	private static  int ImageIcone_LangueMenu(){
		return MyClassLib.ImageIcone_LangueMenu();
	}
		
	private static  void lire_choix_langue_utilisateur(){
		MyClassLib.lire_choix_langue_utilisateur();
	}
		
	private static  String Traduire_Mot_table(int nbr){
		return MaClassListMots.Traduire_Mot_table(nbr);
	}
	
	private static  String comptage_categories_valide(){
		return MaClassListMots.comptage_categories_valide();
	}
	
	private static  int ImageIcone_user(){
		return MyClassLib.ImageIcone_user();
	}
	
	/**
	 * Tracking wrappers; action_boutton_ok calls them after the new values are stored.
	 */
	private static  void google_analytic_tracer_difficulty(){
		MyClassLib.google_analytic_tracer_difficulty();
		return;
	}
	
	private static  void google_analytic_tracer_algo_temps(){
		MyClassLib.google_analytic_tracer_algo_temps();
		return;
	}
	
	private static  void google_analytic_tracer_POIDS_MAX(){
		MyClassLib.google_analytic_tracer_POIDS_MAX();
		return;
	}
	
	private static  void google_analytic_tracer_algo_son(){
		MyClassLib.google_analytic_tracer_algo_son();
		return;
	}
	
	private static  String Integer_toString(int value){
		return MyClassLib.Integer_toString(value);
	}
	
	private static  String Strings_concat(String s1,String s2){
		return MyClassLib.Strings_concat(s1, s2);
	}
	
	private static  boolean son_user(){
		return MyClassLib.son_user();
	}
	
	private static  void set_son_user(boolean value){
		MyClassLib.set_son_user(value);
	}
	
	/**
	 * Returns the MaClassMot entry at the given index; action_boutton_ok uses it to clear stored
	 * sounds.
	 */
	private static  MaClassMot ListMots(int nbr){
		return MaClassListMots.ListMots(nbr);
	}	
	
	/**
	 * Overload with a scale factor; the one-argument form below forwards without one.
	 */
	private  void image_rescale(ImageView image,float rescale_x) {
		MyClassLib.image_rescale(image, rescale_x);
	}
	
	
	private  void image_rescale(ImageView image) {
		MyClassLib.image_rescale(image);
	}
	
	private  void text_rescale(TextView text){
		MyClassLib.text_rescale(text);
	}
	
	private  void seekbar_rescale(SeekBar bar){
		MyClassLib.seekbar_rescale(bar);
	}
	
	
	public static  boolean son_OS(){
		return MyClassLib.son_OS();
	}
	
	
	private static void desactiver_categories_que_anglais() {
		MaClassListMots.desactiver_categories_que_anglais();
	}
	
	/**
	 * Packs two counts into one int; rafraichir_barre_statut splits them.
	 */
	private static int compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2() {
		return MaClassListMots.compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2();
	}
			
	@Override	  
	public void onCreate(Bundle savedInstanceState) {	
	 super.onCreate(savedInstanceState);
	 MyClassLib.ctx_pour_traces=this.getApplicationContext(); // contexte pour google analytics 
		 setContentView(R.layout.ecran_configuration);	
		 // ctx_pour_traces is assigned before this first tracking call.
		 MyClassLib.google_analytic_tracer_windows("ConfigView_");
	    	
	    // Views must be bound before the rescale, listener and refresh calls below, all of which
	    // use them.
	    Status_imageUser=(ImageView) findViewById(R.id.Icone_user);
	    BoutonOK=(ImageView) findViewById(R.id.Icone_OK);
	    BoutonCancel=(ImageView) findViewById(R.id.Icone_EXIT);
	    BoutonSon=(ImageView) findViewById(R.id.icone_son);
	    BoutonReset=(ImageView) findViewById(R.id.Icone_Option);
	    Status_poubele=(TextView) findViewById(R.id.label_mots_poubelle);
	    Status_valide=(TextView) findViewById(R.id.label_mots_valide);
	    Status_categorie=(TextView) findViewById(R.id.label_categorie);
	    Status_score=(TextView) findViewById(R.id.label_score);
	    texte_poids_poubelle=(TextView) findViewById(R.id.texte2); 
	    Image_langue_source=(ImageView) findViewById(R.id.spinner_langue1);	
	    Image_langue_destination=(ImageView) findViewById(R.id.spinner_langue2);	
	    Image_langue_menu=(ImageView) findViewById(R.id.spinner_langueMenu);	
	    Buttonuser=(TextView) findViewById(R.id.spinner_utilisateur);	
	    configuration_session=(TextView) findViewById(R.id.textecountersession);
	    configuration_cpt_mot=(TextView) findViewById(R.id.texteterrejour);
	    text_menu=(TextView) findViewById(R.id.texte_menu);
	    ImageView image_fleche=(ImageView) findViewById(R.id.image_fleche);
	    ImageView image1=(ImageView) findViewById(R.id.image1);
	    ImageView image2=(ImageView) findViewById(R.id.image2);
	    ImageView image3=(ImageView) findViewById(R.id.image3);
	    ImageView image5=(ImageView) findViewById(R.id.image5);
	    
	    //rescale
	    image_rescale(image1,(float) 0.65);
	    image_rescale(image2,(float) 0.65);
	    image_rescale(image3,(float) 0.75);
	    image_rescale(image5,(float) 0.5);
	    text_rescale(configuration_session);
	    text_rescale(configuration_cpt_mot);
	    text_rescale(text_menu);
	    text_rescale(texte_poids_poubelle);
	    text_rescale(Buttonuser);
	    image_rescale(BoutonOK);
	    image_rescale(BoutonCancel);
	    image_rescale(BoutonReset);
	    image_rescale(BoutonSon,(float) 0.65);
	    image_rescale(Image_langue_source,(float) 0.65);
	    image_rescale(Image_langue_destination,(float) 0.65);
	    image_rescale(Image_langue_menu,(float) 0.65);
	    image_rescale(image_fleche,(float) 0.65);
	    
	    // onProgressChanged ignores fromUser, so the setProgress calls in
	    // rafraichir_icones_langues also come back through LevelSlider, TempsSlider and
	    // TerreSlider and write the same values back (temps clamped to 2..8).
	    LevelSlider=(SeekBar) findViewById(R.id.seekBar_level);
	    LevelSlider.setOnSeekBarChangeListener(this);	 
	    tempsSlider=(SeekBar) findViewById(R.id.seekBar_temps);
	    tempsSlider.setOnSeekBarChangeListener(this);	 
	    terreSlider=(SeekBar) findViewById(R.id.seekBar_terre_jour);
	    terreSlider.setOnSeekBarChangeListener(this);	 
	    
	    //rescale
	    seekbar_rescale(LevelSlider);
	    seekbar_rescale(tempsSlider);
	    seekbar_rescale(terreSlider);	   
	  
	    // Every clickable view goes to onClick, which tests each id in turn.
	    BoutonSon.setOnClickListener(this);
	    BoutonOK.setOnClickListener(this);
	    BoutonCancel.setOnClickListener(this);	
	    BoutonReset.setOnClickListener(this);	
	    Image_langue_source.setOnClickListener(this);
	    Image_langue_destination.setOnClickListener(this);
	    Image_langue_menu.setOnClickListener(this);
	    Buttonuser.setOnClickListener(this);
	    
	    BoutonReset.setImageResource(R.drawable.boutton_reset);
	    
	    ImageView icone_armoire_free= (ImageView) findViewById (R.id.icone_armoire_free);
		ImageView icone_valider_free= (ImageView) findViewById (R.id.icone_valider_free);
		ImageView icone_poubelle= (ImageView) findViewById (R.id.icone_poubelle);
		ImageView icone_score= (ImageView) findViewById (R.id.icone_score);
		//rescale
		image_rescale(icone_armoire_free,(float) 0.5);
		image_rescale(icone_valider_free,(float) 0.5);
		image_rescale(icone_poubelle,(float) 0.5);
		image_rescale(icone_score,(float) 0.5);
		image_rescale(Status_imageUser,(float) 0.75);
		text_rescale(Status_poubele);
		text_rescale(Status_valide);
		text_rescale(Status_categorie);
		text_rescale(Status_score);
	    		  	
		
		//Création des 4 listes deroulante
		dialiog_liste_langue1=new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_langue,1);
		dialiog_liste_langue2=new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_langue,1);
		dialiog_liste_languemenu=new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_langue,9);
		dialiog_liste_user=new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_user,7);		    
        // The type values tell the lists apart: 4 user, 5 source language, 6 destination language,
        // 10 menu language.
        dialiog_liste_user.type=4;
        dialiog_liste_langue1.type=5;
        dialiog_liste_langue2.type=6;
        dialiog_liste_languemenu.type=10;
       
        
        dialiog_liste_langue1.selection=MyClassLib.langue_source();
        dialiog_liste_langue2.selection=MyClassLib.langue_destination();
        dialiog_liste_user.nbr_elt_fenetre=MyClassLib.NBR_USERS();
        // The menu list has two entries, matching the values 0 and 1 that
        // traitement_bouton_langue_menu handles.
        dialiog_liste_languemenu.nbr_elt_fenetre=2;
        dialiog_liste_langue1.nbr_elt_fenetre=MyClassLib.NBR_LANGUES_APPLI;
        dialiog_liste_langue2.nbr_elt_fenetre=MyClassLib.NBR_LANGUES_APPLI;
        
        
        dialiog_liste_languemenu.selection=langue_menu();
        dialiog_liste_user.selection=MyClassLib.user();
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	   
	    // Runs last because it refreshes every view bound above and creates the grid adapters.
	    init_fenetre();
        
	  }
	
	
	
	
/**
 * Called once from init_fenetre; refresh_grid and refresh_grid_poids dereference the adapters made
 * here, so no refresh may run before it.
 */
public void init_grid(){
		
	 grille=(GridView) findViewById(R.id.GridView);
	 Gridadapter=new ImageAdapter2(this);
	 grille.setAdapter(Gridadapter);	
	 
	 grille_poids=(GridView) findViewById(R.id.GridViewPoids);
	 Gridadapter_poids=new ImageAdapter_poids(this);
	 grille_poids.setAdapter(Gridadapter_poids);	
	 
	}

/**
 * Setting the adapter again makes the GridView rebuild every cell; getView returns a recycled
 * convertView unchanged, so notifyDataSetChanged alone would leave cells showing the old level and
 * period.
 */
public static void refresh_grid() {	
	Gridadapter.notifyDataSetChanged();	
	grille.setAdapter(Gridadapter);
	}

/**
 * Same rebuild for the weight grid, whose cell count follows POIDS_MAX1.
 */
public static void refresh_grid_poids() {	
	Gridadapter_poids.notifyDataSetChanged();	
	grille_poids.setAdapter(Gridadapter_poids);
	}

public  void init_fenetre() {
	
	// init_fenetre is called only from onCreate; action_boutton_ok takes the snapshot again once
	// the choices are applied.
	sauve_config(); //au cas ou l'utilisateur clique sur exit

	// Working copies are loaded before init_grid because the adapters read level, temps and
	// POIDS_MAX1.
	level=difficulty(); // niveau d'apprentissage ciblé
	temps=algo_temps();  //par défaut =3 jours  
	POIDS_MAX1=POIDS_MAX(); // par defaut POINDS_MAX d'encombrement
	son_local=son_user();	
	
	// The grids must exist before rafraichir_icones_langues, which calls refresh_grid and
	// affichage_POIDS_MAX.
	init_grid();
	rafraichir_icones_langues();
	rafraichir_barre_statut();

    }

/**
 * Records all eight stored settings, so Exit can undo language, menu, user and sound choices that
 * the dialogs apply immediately.
 */
public void sauve_config() {
	save_langue_source=langue_source();
	save_langue_destination=langue_destination();
	save_langue_menu=langue_menu();
	save_user=user();
	save_son=son_user();		
	save_level=difficulty();
	save_temps=algo_temps();
	save_POIDS_MAX=POIDS_MAX();
}

/**
 * When both languages are equal nothing is applied and the snapshot is restored instead, while
 * onClick still opens ViewController afterwards.
 */
public void action_boutton_ok() {	
	
	if(langue_source()==langue_destination() ) 		action_boutton_exit(); //au cas ou il clique sur ok avec 2 champs identiques !!		
	else { 	
		// The comparison is against the destination saved when the screen opened or at the last OK.
		if (langue_destination()!=save_langue_destination){ //langue cible changee : il faut effacer les mp3 precédents !!
			// Clears the mp3 of entries 0 through 20 as returned by ListMots.
			for(int i=0;i<21;i++){
				ListMots(i).set_mp3(null);
		       }			
			}	
		
		//desactivation de toutes les categories qui ne sont pas en anglais
		desactiver_categories_que_anglais();
		
		// level, temps, POIDS_MAX1 and son_local are only local copies until this point, but
		// picking a user loads that user's difficulty, period and weight, so action_boutton_exit
		// restores them with the languages, menu, user and sound.
		set_difficulty(level);	
		set_algo_temps(temps);	
		set_POIDS_MAX(POIDS_MAX1);	
		set_son_user(son_local);
	
			
		// These follow the setters, so they run on the values just applied.
		fixer_choix_langue_level_flash();
		fixer_utilisateur_flash();
		maj_choix_categorie_flash();
		
		//tracer les actions
		google_analytic_tracer_algo_temps();
		google_analytic_tracer_difficulty();
		google_analytic_tracer_POIDS_MAX();
		google_analytic_tracer_algo_son();
		
		// OK leaves this screen open under the home screen: Exit and the next OK start from
		// what was just applied.
		sauve_config();
		}		
	}

/**
 * Writes the eight snapshot values back with no redraw; onClick calls finish right after.
 */
public void action_boutton_exit() {
	
	set_langue_source(save_langue_source);
	set_langue_destination(save_langue_destination);
	set_langue_menu(save_langue_menu);
	set_user(save_user);
	set_son_user(save_son);
	set_difficulty(save_level);
	set_algo_temps(save_temps);
	set_POIDS_MAX(save_POIDS_MAX);
	
}

/**
 * Resets the working level to 0, weight to 20, period to 5 and sound to the OS state; languages
 * and user are kept, and nothing is stored until OK.
 */
public void action_boutton_reset() {
	
	  level=0; // niveau d'apprentissage ciblé
	  POIDS_MAX1=20; // par defaut POINDS_MAX d'encombrement 
	  temps=5;  //par défaut =5 jours  
	  son_local=son_OS();	
	 
	  
	  // Only the menu language is written at once, picked again from the current language pair.
	  set_langue_menu(lire_meilleur_choix_langue_menu());	
	  refresh_grid();	 
		  
	  affichage_POIDS_MAX();
	  rafraichir_icones_langues();
	}



public static  void rafraichir_barre_statut(){
	int nbr,nbr_mots_poubelle,nbr_mot_valide;
	
	// le compteur code les mots valides en dizaines de milliers et les mots poubelle dans le reste
	nbr=compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2();
	// Example: nbr 120034 gives 12 valid words and 34 trash words; the split holds only while the
	// trash count stays below 10000.
	nbr_mots_poubelle=nbr % 10000;
	nbr_mot_valide=nbr / 10000;
	
	set_text(Status_valide,Integer_toString(nbr_mot_valide));
	set_text(Status_poubele,Integer_toString(nbr_mots_poubelle));
	set_text(Status_categorie,comptage_categories_valide());
    set_image(Status_imageUser,ImageIcone_user());	  	
    // score is refreshed by rafraichir_icones_langues, which refresh_fenetre runs first.
    set_text(Status_score,score);	
}


public static  void rafraichir_icones_langues(){
	set_image(Image_langue_source,ImageIcone_LangueSource());
	set_image(Image_langue_destination,ImageIcone_LangueDestination());
    set_image(Image_langue_menu,ImageIcone_LangueMenu());
   	score=comptage_score();		 
		
	LevelSlider.setProgress(level);
    tempsSlider.setProgress(temps);
    // Weight 30 gives progress 10; TerreSlider adds the 20 back.
    terreSlider.setProgress(POIDS_MAX1-20);
    
    set_text(configuration_session,Traduire_Mot_table(MyClassLib.NUM_MOT___CONF_SESSION));  
    set_text(configuration_cpt_mot,Traduire_Mot_table(MyClassLib.NUM_MOT___CONF_CPT_MOT));
    set_text(text_menu,Traduire_Mot_table(MyClassLib.NUM_MOT___MENUS));
    set_text_bouton(Buttonuser,Traduire_Mot_table(MyClassLib.NUM_MOT___USER));

    // The sound icon is on only when both the local choice and the OS allow sound; when the OS has
    // sound off, son_os replaces either icon.
    if(son_local && son_OS()) set_image_bouton(BoutonSon,R.drawable.son_on);
    else   set_image_bouton(BoutonSon,R.drawable.son_off);
    if(!son_OS())  set_image_bouton(BoutonSon,R.drawable.son_os);
      
    refresh_grid();
    affichage_POIDS_MAX();
    
}

public static void affichage_POIDS_MAX() {
    refresh_grid_poids();
   
    String chaine;    
    // Builds the label as "= " + POIDS_MAX1 + " " + the translated word for days, e.g. "= 30 "
    // followed by that word.
    chaine=Strings_concat("= ",Integer_toString(POIDS_MAX1));
    chaine=Strings_concat(chaine," ");
    chaine=Strings_concat(chaine,Traduire_Mot_table(MyClassLib.NUM_MOT___DAYS)); 
  
    set_text(texte_poids_poubelle,chaine );
}

public static  void LevelSlider(int progress) {
	   // Not clamped; the grid compares each cell position with level.
	   level=progress;	   
	   refresh_grid(); 
}

public static void TempsSlider(int progress) {
	    temps=progress;
	    // Clamps the period to 2..8, so progress 1 gives 2 and progress 10 gives 8.
	    if(temps<2) temps=2;
	    if(temps>8) temps=8;	   
	    refresh_grid();
}


public void TerreSlider(int progress) {
	    // Progress 10 gives a weight of 30, which is also the weight grid's cell count.
	    POIDS_MAX1=20+progress;	    
	    affichage_POIDS_MAX();
}

/**
 * Draws one cell per position up to MAX_LIST10MOTS, styled from level and temps.
 */
private class ImageAdapter2 extends BaseAdapter {
    Context mContext;

    public ImageAdapter2(Context c) {
        mContext = c;
    }
    
    public int getCount() {
        return MaClassListMots.MAX_LIST10MOTS();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

     public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {           
           LayoutInflater li = getLayoutInflater();
           
            // Example with temps 3: positions 0 to 2 use the grey layout, positions 3 and up the
            // green one.
            if (position>=temps) {                         	
                v = li.inflate(R.layout.lib_cellule_grille_config_green, parent, false);
            } else {            	
                v = li.inflate(R.layout.lib_cellule_grille_config_gris, parent, false);
                
            }
            TextView text_mot=(TextView) v.findViewById(R.id.text_mot); 
            TextView date_mot=(TextView) v.findViewById(R.id.date_mot);    
            ImageView image_level=(ImageView) v.findViewById(R.id.icone_image_level);   
            ImageView Image_new=(ImageView) v.findViewById(R.id.icone_new);    
            
            //rescale
            image_rescale(image_level,(float) 0.4);
	        image_rescale(Image_new,(float) 0.45);
	        text_rescale(text_mot);
	        text_rescale(date_mot);   
	        
	        // niveau newbie .... expert
            if(level<=position)  set_image(image_level,R.drawable.smiley_glad_icon);            		
            else set_image(image_level,R.drawable.smiley_angry_icon);           	
            
            //affichage date en jours
            String chaine;
          // Example with temps 3: position 0 shows "0 " with the word for day, position 1 "1 "
          // with day, position 2 ">2 " with the word for days; positions 3 and up show the new
          // icon and a blank date.
          if(temps> position) {           	
            	cacher_image(Image_new);
            	afficher_text(date_mot);           		  
             chaine=Strings_concat(Integer_toString(position)," ");  
             // Positions 0 and 1 use the singular word, later ones the plural.
             if (position<=1) set_text(date_mot,Strings_concat(chaine,Traduire_Mot_table(MyClassLib.NUM_MOT___DAY)));
             else set_text(date_mot,Strings_concat(chaine,Traduire_Mot_table(MyClassLib.NUM_MOT___DAYS)));
            	           	
             //cas particulier de l'egalite
            	if (position==temps-1) set_text(date_mot,Strings_concat(Strings_concat(">",chaine),Traduire_Mot_table(MyClassLib.NUM_MOT___DAYS)));
            	}
            else {
            	afficher_image(Image_new);
            	set_text(date_mot," ");
            	}
            
            set_text(text_mot,Traduire_Mot_table(MyClassLib.NUM_MOT___MOT)); 
            }
        else {
            // Recycled cells are returned without rebinding, which is why refresh_grid resets the
            // adapter.
            v = convertView;
        }
        return v;
    }   
}


/**
 * Draws POIDS_MAX1 cells: positions 0 to 15 red, later ones green; with weight 30 that is 16 red
 * and 14 green.
 */
private class ImageAdapter_poids extends BaseAdapter {
    Context mContext;

    public ImageAdapter_poids(Context c) {
        mContext = c;
    }
    
    public int getCount() {
        return POIDS_MAX1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

     public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {           
           LayoutInflater li = getLayoutInflater();
           
        
            v = li.inflate(R.layout.lib_cellule_poids_config_green, parent, false);                        	  
            if(position>15) v.setBackgroundColor(Color.parseColor("#00A400")); 
            else v.setBackgroundColor(Color.RED);
            MyClassLib.View_rescale(v,(float) 20);
        }
        else {
            v = convertView;
        }
        return v;
    }   
}





/**
 * Stores the source language at once, picks the menu language again from the new pair and redraws;
 * working level, period and weight are kept.
 */
public static  void traitement_bouton_langue_source(int value) {	
	set_langue_source(value);
	set_langue_menu(lire_meilleur_choix_langue_menu());
	refresh_fenetre();
}


/**
 * Same as the source case, and also resets the working sound choice to the OS state.
 */
public static  void traitement_bouton_langue_destination(int value) {	
	set_langue_destination(value);
	set_langue_menu(lire_meilleur_choix_langue_menu());
	son_local=son_OS();
	refresh_fenetre();
	}

public static  void traitement_bouton_langue_menu(int value) {
	// Value 0 makes the menu follow the source language, 1 the destination; other values change
	// nothing but still redraw.
	if(value==0)  set_langue_menu(langue_source());
	if(value==1)  set_langue_menu(langue_destination());
	refresh_fenetre();
}

/**
 * Stores the user, reads that user's language choices, then reloads the working level, period and
 * weight from the library so the screen shows that user's settings.
 */
public static  void traitement_bouton_user(int value) {
	
	set_user(value);		
	lire_choix_langue_utilisateur();	//pour avoir le bon niveau utilisateur
	level=difficulty();
	temps=algo_temps();
	POIDS_MAX1=POIDS_MAX(); // par pour avoir le POINDS_MAX d'encombrement d'un utilisateur
	son_local=son_OS();
	refresh_fenetre();
}

public  void traitement_bouton_son() {	
	// Only the working copy flips; it is stored when OK is pressed.
	son_local=!son_local;
	refresh_fenetre();
}

/**
 * Icons run first because they recompute score, which the status bar then shows.
 */
public static void refresh_fenetre() {
	rafraichir_icones_langues();	    
	rafraichir_barre_statut();
}
	




public void onInit(int status) {		
	}

	
	/**
	 * Each id is tested separately. OK applies the choices and starts ViewController without
	 * finishing this screen; Exit restores the snapshot and finishes; only the user list opens its
	 * dialog with true.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.Icone_OK) {
			action_boutton_ok();
			  Intent intent = new Intent(this, ViewController.class);
		        startActivity(intent);
		}
		if (view.getId() == R.id.Icone_EXIT) {
			action_boutton_exit();
			finish();
		}
		
		if (view.getId() == R.id.Icone_Option) {
			action_boutton_reset();		
		}
		
		if (view.getId() == R.id.spinner_langueMenu) {	
			dialiog_liste_languemenu.afficher_fenetre(false); 			
		}
		
		if (view.getId() == R.id.spinner_langue1) {	
			dialiog_liste_langue1.afficher_fenetre(false); 			
		}
		
		if (view.getId() == R.id.spinner_langue2) {	
			dialiog_liste_langue2.afficher_fenetre(false);  			
		}
		
		if (view.getId() == R.id.spinner_utilisateur) {
			dialiog_liste_user.afficher_fenetre(true); 
		}
		
		if (view.getId() == R.id.icone_son) {			
			traitement_bouton_son();  
		}
		}
	
	/**
	 * fromUser is not checked, so programmatic setProgress calls land here too.
	 */
	@Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	   
	    
	   	if (seekBar.getId() == R.id.seekBar_level) {
			LevelSlider(progress);
	    	   }
	   	if (seekBar.getId() == R.id.seekBar_temps) {
	   		TempsSlider(progress);
	   		}
	   	if (seekBar.getId() == R.id.seekBar_terre_jour) {
	   		TerreSlider(progress);		
	   		}
	}   

	
	@Override
    public void onStartTrackingTouch(SeekBar seekBar) {} 

	@Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
	
}
