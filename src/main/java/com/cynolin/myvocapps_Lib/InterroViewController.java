/*
 * Runs one vocabulary quiz session on screen. onCreate binds and rescales the views, then
 * initialisation builds the word list (MaClassListMots), the word grid, the picture-tile grid and
 * the first question. It also starts a thread that, about once a second, rebuilds the word grid on
 * the UI thread and toggles the blink state. The OK button alternates on attente_touche_ecran: it
 * first checks the typed translation, then moves to the next word. A correct answer sends a label
 * flying to the weight bar and uncovers background tiles. Static flags shared with the timer and
 * with MyClassLib carry the blink state and the pending-OK state.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Each of the four buttons calls onClick, which picks its handler by view id; the timer thread and
 * handler posts drive the animations.
 */
public class  InterroViewController extends Activity implements View.OnClickListener
{
	/**
	 * Accessors for MyClassLib constants; the three NUM_MOT___ values serve only as indices into
	 * Traduire_Mot_table, for the added-weight text and the "New" label.
	 */
	private int MAX_MAX_POIDS_MOTS() 		{return MyClassLib.MAX_MAX_POIDS_MOTS;}
	private int NUM_MOT___DAYS() 		{return MyClassLib.NUM_MOT___DAYS;}
	private int NUM_MOT___DAY() 		{return MyClassLib.NUM_MOT___DAY;}
	private int NUM_MOT___MOT() 		{return MyClassLib.NUM_MOT___MOT;}

	private EditText Traduction_TextView;
	private TextView MotSource_TextView,jour_ajoute;
	/**
	 * Static, because the static clignotement() shows and hides it on each timer tick.
	 */
	private static TextView Resultat_TextView;
	private TextView Status_valide,Status_poubele,Status_score,Status_categorie;
	private ImageView imagelangueSource, imagelangueDestination;
	private ImageView image_categorie,image_smiler_resultat,image_user;
	private int int_score;
	private LinearLayout progressbar_mot;
	private ImageView BoutonOK, BoutonExit,BoutonOption,BoutonSon;
	private ImageView Status_imageUser;
	/**
	 * Static for the same reason as Resultat_TextView: clignotement() reaches these two icons
	 * without an instance.
	 */
	private static ImageView image_poubelle,image_fleche;
	/**
	 * While true, each "on" phase of clignotement() shows the arrow, the bin and the result label;
	 * it is set after a binned word is answered and cleared when the next word is shown.
	 */
	private static boolean clignoter_poubelle_fleche =  false;
	private ImageAdapter GridAdapter;
	/**
	 * One horizontal layout per tile row; 22 rows, matching TAILLE_GRILLE_Y.
	 */
	private LinearLayout layout_grille_image[] = new LinearLayout[22];
	private boolean verif_genre;
	/**
	 * The gender radio group is checked only when verif_genre is true, i.e. the answer word has
	 * gender f, m or n.
	 */
	private RadioGroup radiobouton;
	private ToggleableRadioButton radiobouton_f,radiobouton_m,radiobouton_n;
	/**
	 * Set by the grid adapter when it inflates the red cell of the current word; deplacement_label
	 * reads it to start the flight from that cell.
	 */
	private int position_mot_en_interrogation;
	/**
	 * Blink phase flipped on every timer tick: true means the next tick shows, false means it
	 * hides.
	 */
	static boolean clignotement =  true;
	/**
	 * Set when OK is pressed while a press is still being handled; traitement_bouton_OK2 then
	 * replays OK once, and deplacement_label stops scheduling flight steps.
	 */
	static boolean OK_appuye_et_en_attente = false;
	/**
	 * True only while traitement_bouton_OK2 is running traitement_bouton_OK.
	 */
	static boolean ok_en_cours = false;
	/**
	 * False while the user is expected to type an answer, true once the result is shown; OK and
	 * Option use it to choose between checking and moving on.
	 */
	private boolean attente_touche_ecran;
	private boolean fin_session = false;
	private ImageView image_fond1,image_fond2,image_fond3;
	private TextView texte_image_fond1,texte_image_fond2,texte_image_fond3;
	/**
	 * One entry per list slot: the weight added when the word was answered, or MOT_MIS_EN_POUBELLE
	 * once it was binned; the grid cells read it to draw their bars.
	 */
	private int[] tabmemorise_score = new int[MaClassListMots.MAX_LIST10MOTS()];
	private int image_height=0;
	private int image_width=0;
	/**
	 * Set true whenever the screen content changes; the adapter sets it back to false when it
	 * builds the last cell.
	 */
	private boolean changement_dans_fenetre = true;
	/**
	 * Text the flying labels carry: the time since the word's date, or "New " plus a translated
	 * word for new words; computed in traitement_bouton_OK.
	 */
	private String save_date;
	/**
	 * Guards the last flight task so its body runs once per flight.
	 */
	static boolean deja_execute;
	/**
	 * Timer thread running CountDownRunner; interrupted by quitter and onDestroy.
	 */
	private Thread myThread = null;

	final int RATIO_GRILLE  =2;
	/**
	 * Starting column count; init_grid_image raises it until the columns cover the screen, so the
	 * starting value is only a lower bound.
	 */
	int TAILLE_GRILLE_X=96;
	/**
	 * Provisional size ((96 + 20) * 22 = 2552) used to allocate the arrays below; init_grid_image
	 * replaces it with columns times 22.
	 */
	int TAILLE_GRILLE = (TAILLE_GRILLE_X + 20) * (22);
	final int TAILLE_GRILLE_Y=22;
	/**
	 * Per tile state: 0 covered, 1 uncovered earlier, 2 uncovered in this answer (drawn red).
	 */
	int[] tab_image_visible =new int[TAILLE_GRILLE];
	/**
	 * Count of tiles in states 1 or 2; it stops the uncover loop from spinning once every tile is
	 * out.
	 */
	int cpt_tab_image_visible=0;
	ImageView tab_image_cell[] = new ImageView [TAILLE_GRILLE];
	/**
	 * A flight has 30 steps, so 31 label positions (0 to 30) and 31 slots in each array below.
	 */
	final int nbr_de_positions = 30;
	/**
	 * Saved flight tasks and labels, so afficher_ecran can cancel an unfinished flight.
	 */
	Runnable myFirstTask_afficher_save[] = new Runnable[nbr_de_positions+1];
	Runnable myFirstTask_cacher_save[] = new Runnable[nbr_de_positions+1];
	Runnable myFirstTask_cacher_fin_save[] = new Runnable[nbr_de_positions+1];
	TextView temp_label_save[] = new TextView[nbr_de_positions+1];  
	/**
	 * How many background pictures fit across the screen; 2 hides the middle one.
	 */
	int nbr_images_possible;
	/**
	 * Index in image_list of the first of three pictures shown together; always a multiple of 3.
	 */
	int groupe_image;
	private GridView grid_main;
	/**
	 * Marker kept in tabmemorise_score for binned words; chosen so it cannot be confused with an
	 * added weight.
	 */
	final private int MOT_MIS_EN_POUBELLE = 100;
	RelativeLayout.LayoutParams params;
	/**
	 * Tile height in pixels; the grid adapter derives the word-cell height from it.
	 */
	int height_celulle;
	/**
	 * Binds every view, rescales it for the screen density, registers the four buttons, hides the
	 * keyboard and forces landscape. initialisation runs last, because it uses views bound here
	 * and the picture size read below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The context is stored before the tracer call that follows, which may need it.
		MyClassLib.ctx_pour_traces = getApplicationContext();
		MyClassLib.google_analytic_tracer_windows("SessionView_");
		setContentView(R.layout.ecran_interrogation);
		progressbar_mot = (LinearLayout) findViewById(R.id.layout_poids_mot);
		layout_grille_image[0] = (LinearLayout) findViewById(R.id.layout_grille_image0);
		layout_grille_image[1] = (LinearLayout) findViewById(R.id.layout_grille_image1);
		layout_grille_image[2] = (LinearLayout) findViewById(R.id.layout_grille_image2);
		layout_grille_image[3] = (LinearLayout) findViewById(R.id.layout_grille_image3);
		layout_grille_image[4] = (LinearLayout) findViewById(R.id.layout_grille_image4);
		layout_grille_image[5] = (LinearLayout) findViewById(R.id.layout_grille_image5);
		layout_grille_image[6] = (LinearLayout) findViewById(R.id.layout_grille_image6);
		layout_grille_image[7] = (LinearLayout) findViewById(R.id.layout_grille_image7);
		layout_grille_image[8] = (LinearLayout) findViewById(R.id.layout_grille_image8);
		layout_grille_image[9] = (LinearLayout) findViewById(R.id.layout_grille_image9);
		layout_grille_image[10] = (LinearLayout) findViewById(R.id.layout_grille_image10);
		layout_grille_image[11] = (LinearLayout) findViewById(R.id.layout_grille_image11);
		layout_grille_image[12] = (LinearLayout) findViewById(R.id.layout_grille_image12);
		layout_grille_image[13] = (LinearLayout) findViewById(R.id.layout_grille_image13);
		layout_grille_image[14] = (LinearLayout) findViewById(R.id.layout_grille_image14);
		layout_grille_image[15] = (LinearLayout) findViewById(R.id.layout_grille_image15);
		layout_grille_image[16] = (LinearLayout) findViewById(R.id.layout_grille_image16);
		layout_grille_image[17] = (LinearLayout) findViewById(R.id.layout_grille_image17);
		layout_grille_image[18] = (LinearLayout) findViewById(R.id.layout_grille_image18);
		layout_grille_image[19] = (LinearLayout) findViewById(R.id.layout_grille_image19);
		layout_grille_image[20] = (LinearLayout) findViewById(R.id.layout_grille_image20);
		layout_grille_image[21] = (LinearLayout) findViewById(R.id.layout_grille_image21);
		radiobouton = (RadioGroup)findViewById(R.id.radioGroup_genre);
		radiobouton_m = (ToggleableRadioButton)findViewById(R.id.radio_masculin);
		radiobouton_f = (ToggleableRadioButton)findViewById(R.id.radio_feminin);	
		radiobouton_n = (ToggleableRadioButton)findViewById(R.id.radio_neutre);	

		RadioGroup_rescale(radiobouton);
		RadioButton_rescale(radiobouton_m);
		RadioButton_rescale(radiobouton_f);
		RadioButton_rescale(radiobouton_n);

		MotSource_TextView = (TextView) findViewById(R.id.label_mot_source);
		Resultat_TextView = (TextView) findViewById(R.id.label_mot_resultat);
		Status_score= (TextView) findViewById(R.id.label_score);
		Status_poubele= (TextView) findViewById(R.id.label_mots_poubelle);
		Status_valide= (TextView) findViewById(R.id.label_mots_valide);
		Status_categorie= (TextView) findViewById(R.id.label_categorie);
		Traduction_TextView = (EditText) findViewById(R.id.entry_mot2);
		BoutonOK=(ImageView)findViewById(R.id.Icone_OK);
		BoutonExit=(ImageView)findViewById(R.id.Icone_EXIT);
		BoutonOption=(ImageView)findViewById(R.id.Icone_Option);
		BoutonSon = (ImageView)findViewById(R.id.Icone_son);
		Status_imageUser= (ImageView)findViewById(R.id.Icone_user);
		image_categorie=(ImageView)findViewById(R.id.image_categorie);

		imagelangueSource = (ImageView) findViewById(R.id.Icone_mot_source);
		imagelangueDestination=(ImageView)findViewById(R.id.Icone_mot2);
		image_fleche =(ImageView)findViewById(R.id.image_fleche);
		image_poubelle =(ImageView)findViewById(R.id.image_poubelle);		
		image_smiler_resultat = (ImageView)findViewById(R.id.Icone_Smiler_resultat);
		image_user = (ImageView)findViewById(R.id.icone_user);
		image_fond1 =  (ImageView)findViewById(R.id.Image1);
		image_fond2 =  (ImageView)findViewById(R.id.Image2);
		image_fond3 =  (ImageView)findViewById(R.id.Image3);
		texte_image_fond1 = (TextView)findViewById(R.id.TextImage1);
		texte_image_fond2 = (TextView)findViewById(R.id.TextImage2);
		texte_image_fond3 = (TextView)findViewById(R.id.TextImage3);
		jour_ajoute=(TextView)findViewById(R.id.date_mot_ajout);
		EditText_rescale(Traduction_TextView);
		image_rescale(BoutonOK);
		image_rescale(BoutonExit);
		image_rescale(BoutonOption);
		image_rescale(BoutonSon);		
		image_rescale(imagelangueSource);
		image_rescale(imagelangueDestination);
		image_rescale(image_categorie,(float) 0.5);
		image_rescale(image_fleche, (float) 0.6);
		image_rescale(image_poubelle, (float) 0.6);
		image_rescale(image_smiler_resultat, (float) 0.5);
		image_rescale(image_user, (float) 0.5);
		image_rescale(image_fond1, (float) 1);
		image_rescale(image_fond2, (float) 1);
		image_rescale(image_fond3, (float) 1);

		// The intrinsic size of the first background picture decides in init_grid_image how many
		// pictures fit across and how tall the tiles are, so it must be read before
		// initialisation.
		image_height =image_fond1.getDrawable().getIntrinsicHeight();
		image_width = image_fond1.getDrawable().getIntrinsicWidth();

		text_rescale(texte_image_fond1);
		text_rescale(texte_image_fond2);
		text_rescale(texte_image_fond3);
		text_rescale(MotSource_TextView);
		text_rescale(Resultat_TextView);
		text_rescale(jour_ajoute);

		ImageView icone_armoire_free;
		ImageView icone_valider_free;
		ImageView icone_poubelle;
		ImageView icone_score;


		icone_armoire_free = (ImageView) findViewById(R.id.icone_armoire_free);
		icone_valider_free = (ImageView) findViewById(R.id.icone_valider_free);
		icone_poubelle = (ImageView) findViewById(R.id.icone_poubelle);
		icone_score = (ImageView) findViewById(R.id.icone_score);

		float scale_balance  = (float) 0.5;
		image_rescale(icone_armoire_free,scale_balance);
		image_rescale(icone_valider_free,scale_balance);
		image_rescale(icone_poubelle,scale_balance);
		image_rescale(icone_score,scale_balance);
		// The user icon in the status bar is drawn slightly larger than the other status icons:
		// 0.1 + 0.5 = 0.6.
		image_rescale(Status_imageUser,(float) 0.1 + scale_balance);
		text_rescale(Status_poubele);
		text_rescale(Status_valide);
		text_rescale(Status_categorie);
		text_rescale(Status_score);


		BoutonOK.setOnClickListener(this);
		BoutonExit.setOnClickListener(this);
		BoutonSon.setOnClickListener(this);
		BoutonOption.setOnClickListener(this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);		
		// The Option button shows the bin picture; pressing it bins the word
		// (traitement_bouton_option).
		set_image_bouton(BoutonOption,R.drawable.poubelle_free); 

		// Starts the blinking of the result label through MyClassLib, separate from the
		// timer-driven blink.
		clignotement_text(Resultat_TextView);
		initialisation();

	}

	/**
	 * Thin forwards to MyClassLib, MaClassListMots and MaClassMot, so the code below can call
	 * these helpers without a class prefix.
	 */
	private static void set_text(TextView view, String texte) 		{MyClassLib.set_text(view, texte);}
	private static void set_image(ImageView view, int image) 		{MyClassLib.set_image(view, image);}
	private static void afficher_image(ImageView view) 		{MyClassLib.afficher_image(view);}
	private static void afficher_image(LinearLayout view) 		{MyClassLib.afficher_image(view);}
	private static void cacher_image(ImageView view) 		{MyClassLib.cacher_image(view);}
	private static void cacher_image(LinearLayout view) 		{MyClassLib.cacher_image(view);}
	private static void set_image_bouton(ImageView view, int image) 		{MyClassLib.set_image_bouton(view, image);}
	private static void activer_text(EditText view) 		{MyClassLib.activer_text(view);}
	private static void deactiver_text(EditText view) 		{MyClassLib.deactiver_text(view);}
	private static void stop_clignotement(ImageView view) 		{MyClassLib.stop_clignotement(view);}
	private static void cacher_image_bouton(ImageView view) 		{MyClassLib.cacher_image_bouton(view);}
	private static void afficher_image_bouton(ImageView view) 		{MyClassLib.afficher_image_bouton(view);}
	private static void afficher_text(TextView view) 		{MyClassLib.afficher_text(view);}
	private static void cacher_text(TextView view) 		{MyClassLib.afficher_text(view);}
	private void image_rescale(ImageView view, float echelle) 		{MyClassLib.image_rescale(view, echelle);}
	private void image_rescale(ImageView view) 		{MyClassLib.image_rescale(view);}
	private void text_rescale(TextView view) 		{MyClassLib.text_rescale(view);}
	private void EditText_rescale(EditText view) 		{MyClassLib.EditText_rescale(view);}
	private void RadioGroup_rescale(RadioGroup groupe) 		{MyClassLib.RadioGroup_rescale(groupe);}
	private void RadioButton_rescale(ToggleableRadioButton bouton) 		{MyClassLib.RadioButton_rescale(bouton);}
	private void cacher_RadioButton(RadioGroup groupe) 		{MyClassLib.cacher_RadioButton(groupe);}
	private int image_list(int index) 		{return MyClassLib.image_list[index];}
	private String titre_image_list(int index) 		{return MyClassLib.titre_image_list[index];}
	private String string_delta_duree_heure_ou_jour(int date, int heure) 		{return MyClassLib.string_delta_duree_heure_ou_jour(date, heure);}
	private boolean mot_valide(int index) 		{return MaClassListMots.mot_valide[index];}
	private int ImageIcone_user() 		{return MyClassLib.ImageIcone_user();}
	private int ImageIcone_LangueSource() 		{return MyClassLib.ImageIcone_LangueSource();}
	private int ImageIcone_LangueDestination() 		{return MyClassLib.ImageIcone_LangueDestination();}
	private String Integer_toString(int nbr) 		{return MyClassLib.Integer_toString(nbr);}
	private boolean Strings_equals(String nbr1, String nbr2) 		{return MyClassLib.Strings_equals(nbr1, nbr2);}
	private int String_toInt(String nbr) 		{return MyClassLib.String_toInt(nbr);}
	private String comptage_categories_valide() 		{return MaClassListMots.comptage_categories_valide();}
	private MaClassMot Mot_en_interrogation() 		{return MaClassListMots.Mot_en_interrogation();}
	private MaClassMot List10Mots(int index) 		{return MaClassListMots.List10Mots(index);}
	private int nbr_poids_ajoute() 		{return MaClassListMots.nbr_poids_ajoute();}
	private static void clignotement_image(ImageView view) 		{MyClassLib.clignotement_image(view);}
	private static void clignotement_radio_button(RadioButton bouton) 		{MyClassLib.clignotement_radio_button(bouton);}
	private int Compteur_List10Mots() 		{return MaClassListMots.Compteur_List10Mots();}
	private void selectionne_nouveau_mot() 		{MaClassListMots.selectionne_nouveau_mot();}
	private void Creation_List10Mots() 		{MaClassListMots.Creation_List10Mots();}
	private int POIDS_MAX() 		{return MaClassMot.POIDS_MAX();}
	private int MAX_LIST10MOTS() 		{return MaClassListMots.MAX_LIST10MOTS();}
	private void google_analytic_tracer_cancel_action(int nbr) 		{MyClassLib.google_analytic_tracer_cancel_action(nbr);}
	private void google_analytic_tracer_fin_session_successfull() 		{MyClassLib.google_analytic_tracer_fin_session_successfull();}
	private void google_analytic_tracer_score_user(int score) 		{MyClassLib.google_analytic_tracer_score_user(score);}
	private int Verification_Mot_traduit(String mot) 		{return MaClassListMots.Verification_Mot_traduit(mot);}
	private String comptage_score() 		{return MaClassListMots.comptage_score();}
	private int TabImageIconCategorie(int categorie) 		{return MyClassLib.TabImageIconCategorie(categorie);}
	private void google_analytic_tracer_premiere_execution() 		{MyClassLib.google_analytic_tracer_premiere_execution();}
	private void clignotement_text(TextView mon_label) 		{MyClassLib.clignotement_text(mon_label);}
	private int heure_du_jour() 		{return MyClassLib.heure_du_jour();}
	public static boolean son_OS() 		{return MyClassLib.son_OS();}
	private static String Traduire_Mot_table(int num) 		{return MaClassListMots.Traduire_Mot_table(num);}
	private static String Strings_concat(String debut, String fin) 		{return MyClassLib.Strings_concat(debut, fin);}
	public static void stop_clignotement_poids_du_mot(LinearLayout barre) 		{MyClassLib.stop_clignotement_poids_du_mot(barre);}
	/**
	 * The result packs two counts as valid * 10000 + binned; rafraichir_barre_statut splits it.
	 */
	private int compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2() 		{return MaClassListMots.compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2();}
	private void Desactiver_Mot_en_interrogation_et_mis_en_poubelle() 		{MaClassListMots.Desactiver_Mot_en_interrogation_et_mis_en_poubelle();}
	public void afficher_poids_du_mot(Context contexte, int poids_max, LinearLayout barre, int poids, int ajout, int mode) 		{MyClassLib.afficher_poids_du_mot(contexte, poids_max, barre, poids, ajout, mode);}

	public void onInit(int status) {
	}
	/**
	 * Each call starts a new thread; init_grid is the only caller shown, once per session.
	 */
	public void start_timer(){
		Runnable myRunnableThread = new CountDownRunner();
		myThread= new Thread(myRunnableThread);
		myThread.start();
	} 

	@Override
	protected void onDestroy() {
		// quitter stops the timer on Exit and at the end of the session; here it stops when the
		// back key or the system ends the screen.
		if (myThread != null) myThread.interrupt();
		super.onDestroy();
	}

	/**
	 * Called from the timer thread; the UI work is posted with runOnUiThread because views may
	 * only be touched on the UI thread. Any exception is swallowed, so a failed tick does not stop
	 * later ticks.
	 */
	public void doWork() {
		runOnUiThread(new Runnable() {
			public void run() {
				try{
					refresh_grid_timer();
					clignotement();
				}catch (Exception e) {}
			}
		});
	}
	/**
	 * Ticks about once a second until interrupted. An interrupt during sleep throws
	 * InterruptedException and clears the flag, so the catch sets it again to end the loop.
	 */
	class CountDownRunner implements Runnable{
		public void run() {
			while(!Thread.currentThread().isInterrupted()){
				try{
					doWork();
					Thread.sleep(1000);
				}catch(InterruptedException e){
					Thread.currentThread().interrupt();
				}catch(Exception e){
				}
			}
		}
	}
	/**
	 * Lays out the tile grid over the background pictures. It sizes the tiles from the screen and
	 * picture sizes, chooses the picture group from the score, covers every tile, then uncovers
	 * those already earned by the stored score and creates the tile views.
	 */
	public void init_grid_image(){

		nbr_images_possible = ViewController.width_phone / image_width;
		// Example: a 1280 px screen and 600 px pictures give 2; the middle picture then gets width
		// 0 and is made invisible, leaving two.
		if (nbr_images_possible == 2){
			set_image(image_fond2, R.drawable.icone_noir);
			image_fond2.getLayoutParams().width=0;
			image_fond2.setVisibility(View.INVISIBLE);

		}

		float place_des_images_ecran = (ViewController.width_phone) * 0.95f;
		float largeur = place_des_images_ecran  /  TAILLE_GRILLE_X;
		// Row height is the picture height in pixels, scaled by density, split into 22 rows. It is
		// raised by one when the fraction is at least 0.1, so 10.3 becomes 11 after the cast,
		// while 10.05 stays 10.
		float hauteur = image_height * MyClassLib.scale_density / TAILLE_GRILLE_Y;
		if ( hauteur-((int)hauteur) >= 0.1){
			hauteur= hauteur + 1;
		}

		int largeur_tronquee = (int)largeur;
		// Columns are added until columns of the truncated width largeur_tronquee cover 95% of the
		// screen. For 1280 px: 1216 / 96 = 12.67, largeur_tronquee = 12, and the column count grows
		// from 96 to 102 (12 * 102 = 1224 >= 1216).
		while (largeur_tronquee * TAILLE_GRILLE_X < place_des_images_ecran){
			TAILLE_GRILLE_X = TAILLE_GRILLE_X+1;
		}

		// tab_image_visible and tab_image_cell are sized again for the recomputed grid.
		TAILLE_GRILLE = TAILLE_GRILLE_X * (TAILLE_GRILLE_Y);
		tab_image_visible = new int[TAILLE_GRILLE];
		tab_image_cell = new ImageView[TAILLE_GRILLE];
		params = new RelativeLayout.LayoutParams(((int)largeur), (int)hauteur);
		height_celulle = (int)hauteur;

		// Every two score points uncover one tile, so one full grid takes 2 * TAILLE_GRILLE
		// points. Example with 102 columns: TAILLE_GRILLE = 2244, and a score of 5000 gives 2500 /
		// 2244 = 1 full grid; with more than one group this selects group 1, pictures 3 to 5 of
		// image_list.
		groupe_image = (int_score / 2) / TAILLE_GRILLE % MyClassLib.NBR__GROUPE_IMAGES_INTERRO();
		groupe_image = groupe_image * 3;
		set_image(image_fond1,image_list(groupe_image+0));
		set_image(image_fond2,image_list(groupe_image+1));
		set_image(image_fond3,image_list(groupe_image+2));
		set_text(texte_image_fond1,"");
		set_text(texte_image_fond2,"");
		set_text(texte_image_fond3,"");

		for(int i=0;i<TAILLE_GRILLE;i++){
			tab_image_visible[i] = 0; // non visible
		}
		// Replays the stored score: score / 2 modulo the grid size tiles go straight to state 1.
		// The init flag also creates the tile views.
		rendre_image_visible(int_score,true,false);
	}
	/**
	 * Index i runs column by column (i = x * 22 + y), and each tile goes into the row layout of
	 * its y. With init, one ImageView per tile is created and kept in tab_image_cell. Without
	 * init, only the pictures of the existing tiles are updated to match tab_image_visible.
	 */
	public void refresh_grid_image(boolean init){

		int i=0;
		for (int x = 0; x < TAILLE_GRILLE_X; x++) {
			for (int y = 0; y < TAILLE_GRILLE_Y; y++) {
				if ( init == true){
					ImageView imageView = new ImageView(this);
					set_image(imageView, R.drawable.icone_verte); 
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					layout_grille_image[y].addView(imageView, params);
					tab_image_cell[i] = imageView; // mémorisation des images pour modification ensuite
				}
				// 0 non visible
				// 1 déjà visible
				// 2 nouvelle visible
				if(tab_image_visible[i]==0){
					set_image(tab_image_cell[i], R.drawable.icone_verte);  
				} 
				if(tab_image_visible[i]==1){
					cacher_image(tab_image_cell[i]); 
				} 
				if(tab_image_visible[i]==2){
					set_image(tab_image_cell[i], R.drawable.icone_rouge);  
				} 
				i=i+1;
			}
		}
	}
	/**
	 * Uncovers scoring / 2 tiles, modulo the grid size, in a scattered order; e.g. an added weight
	 * of 5 uncovers 2. At the initial replay they go to state 1; after an answer they go to state
	 * 2 (red). With fin_session, red tiles first become state 1. When every tile is out, the three
	 * pictures get their titles; with two pictures the middle title stays empty.
	 */
	public void rendre_image_visible(int scoring, boolean affichage_init, boolean fin_session){
		if ( affichage_init == true){
			cpt_tab_image_visible = 0;
		}
		int scoring_image = scoring / 2 % TAILLE_GRILLE;
		int num;
		if ( fin_session == true){

			for(int k=0;k<TAILLE_GRILLE;k++){
				if (tab_image_visible[k]==2){
					tab_image_visible[k] =1;
				}
			}

			if (cpt_tab_image_visible >= TAILLE_GRILLE ){
				set_text(texte_image_fond1, titre_image_list(groupe_image+0));
				set_text(texte_image_fond2, titre_image_list(groupe_image+1));
				set_text(texte_image_fond3, titre_image_list(groupe_image+2));
				if (nbr_images_possible == 2){
					set_text(texte_image_fond2, "");
				}

			}
		}
		// The search for free tiles starts at a position taken from the hour of the day, so the
		// uncover pattern is not the same each time.
		num = heure_du_jour();

		for(int i=0;i<scoring_image;i++){
			// The guard matters: cpt counts the non-zero tiles, and once all are out, the do-while
			// below would find no free tile and never end.
			if( cpt_tab_image_visible < TAILLE_GRILLE){
				// Steps forward, wrapping around the grid, to the next tile still in state 0.
				do{
					num =(num+1 ) % TAILLE_GRILLE;
				}while( (tab_image_visible[num]) >= 1);

				if ( affichage_init == true){
					tab_image_visible[num] = 1;
				} else{
					tab_image_visible[num] = 2;
				}
				cpt_tab_image_visible = cpt_tab_image_visible + 1;
				// Jumps 13 * i cells further before the next search, so the uncovered tiles
				// scatter: after the first tile the search resumes right after it, after the
				// second 13 cells on, and so on. The modulo in the next search brings num back
				// into range.
				num = num + (13 * i);
			}
		}
		refresh_grid_image(affichage_init);	
	}
	/**
	 * Must run before the timer starts: refresh_grid_timer uses grid_main and GridAdapter from the
	 * first tick on.
	 */
	public void init_grid(){
		grid_main  = (GridView)findViewById(R.id.GridView);
		GridAdapter = new ImageAdapter(this);
		grid_main.setAdapter(GridAdapter);
		start_timer();
	}


	/**
	 * The adapter is set again after notifying. getView fills a cell only when convertView is
	 * null, and setting the adapter again makes the GridView lay out every cell fresh on each
	 * tick.
	 */
	public void refresh_grid_timer(){
		GridAdapter.notifyDataSetChanged();
		grid_main.setAdapter(GridAdapter);

	}
	public void refresh_grid(){
	}

	/**
	 * One cell per slot of the ten-word list, built in getView with one of three layouts. A slot
	 * whose mot_valide flag is false gets the green layout; it stays visible, with its content,
	 * only for the current word before the session ends. The current word otherwise gets the red
	 * layout, and every other slot the grey one.
	 */
	private class ImageAdapter extends BaseAdapter 
	{
		Context mContext;
		public int getCount() 
		{
			return MAX_LIST10MOTS();
		}
		public Object getItem(int position) 
		{
			return null;
		}
		public long getItemId(int position) 
		{
			return 0;
		}
		public ImageAdapter(Context c) 
		{
			mContext = c;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			boolean cell_invisible=false;
			View v;
			if (convertView == null) 
			{  // if it's not recycled, initialize some attributes
				LayoutInflater li;
				li = getLayoutInflater();


				if (mot_valide(position)==false){
					v = li.inflate(R.layout.lib_cellule_grille_interro_verte, parent, false);
					if (position == MaClassListMots.Index_List10Mots && fin_session == false){
					} else{
						v.setVisibility(View.INVISIBLE);
						cell_invisible=true; 
					}
				} else if (position == MaClassListMots.Index_List10Mots){
					v = li.inflate(R.layout.lib_cellule_grille_interro_rouge, parent, false);
					position_mot_en_interrogation = position;
				} else{
					v = li.inflate(R.layout.lib_cellule_grille_interro_grise, parent, false);

				} 
				// Cell height is half the stacked height of the 22 tile rows, but at least half
				// the picture height. Example: a tile height of 11 gives 11 * 22 / 2 = 121; a
				// picture 300 px tall raises it to 150.
				float hauteur = height_celulle * TAILLE_GRILLE_Y/2;
				if ( hauteur < image_height / 2){
					hauteur = image_height / 2;
				}
				if ( hauteur-((int)hauteur) >= 0.1){
					hauteur= hauteur + 1;
				}

				v.setLayoutParams(new AbsListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, (int)hauteur));

				TextView text_mot =(TextView) v.findViewById (R.id.text_mot);
				TextView date_mot =(TextView) v.findViewById (R.id.date_mot);
				ImageView image_level = (ImageView)v.findViewById(R.id.image_level);
				ImageView image_poubelle = (ImageView)v.findViewById(R.id.icone_image_poubelle);
				ImageView image_user_grille = (ImageView)v.findViewById(R.id.image_user_grille);
				ImageView image_categorie_grille =  (ImageView)v.findViewById(R.id.image_categorie_grille);
				ImageView Image_new =  (ImageView)v.findViewById(R.id.icone_new);
				LinearLayout progressbar =  (LinearLayout)v.findViewById(R.id.layout_poids);

				image_rescale(image_level,(float) 0.4);
				image_rescale(image_poubelle,(float) 0.4);
				image_rescale(image_user_grille,(float) 0.2);
				image_rescale(image_categorie_grille,(float) 0.4);
				image_rescale(Image_new,(float) 0.5);

				text_rescale(text_mot);
				text_rescale(date_mot);

				cell_reset_affichage(v,  position,  text_mot,  date_mot,  image_poubelle,
						progressbar,  image_user_grille,  image_categorie_grille,  image_level,
						Image_new);
				// Content is drawn only for slots that hold a word and whose cell stays visible;
				// other cells keep the blank state set by cell_reset_affichage.
				if (MaClassListMots.List10Mots[position]!=null && cell_invisible == false) {
					cell_affichage_mot(v,  position,  text_mot,  date_mot,  image_user_grille,
							image_categorie_grille,  image_level,
							Image_new);
					cell_affichage_poids_mot( mContext,  v,  position,  progressbar);
					if (mot_valide(position) == false){
						cell_affichage_score_mot(  mContext,  text_mot,  v,  position,
								image_poubelle,  progressbar,  date_mot,  Image_new);
					}
				}
			} else 
			{
				v = convertView;
			}

			if( position == MAX_LIST10MOTS() - 1){
				changement_dans_fenetre = false; // fin du rafraichissement
			}

			return v;


		} 

	}

	/**
	 * Hides every decoration of a cell and clears its two texts, so a cell shows only what the
	 * calls that follow switch back on.
	 */
	public void cell_reset_affichage(View v, int position,
			TextView text_mot,TextView date_mot,ImageView image_poubelle,LinearLayout progressbar,
			ImageView image_user_grille, ImageView image_categorie_grille,
			ImageView image_level,ImageView Image_new){

		cacher_image(image_poubelle);
		cacher_image(image_user_grille);
		cacher_image(image_categorie_grille);
		cacher_image(image_level);
		cacher_image(Image_new);
		cacher_image(progressbar);
		stop_clignotement(image_poubelle);
		set_text(text_mot,"");
		set_text(date_mot,"");
	}
	/**
	 * The date text is shown only for words that are not new and whose mot_valide flag is true;
	 * new words get the "new" icon instead. The user icon marks words for which mot_Appli() is
	 * false. The level smiley is glad or angry according to mot_beginer().
	 */
	public void cell_affichage_mot(View v, int position,
			TextView text_mot,TextView date_mot,
			ImageView image_user_grille,ImageView image_categorie_grille,
			ImageView image_level,ImageView Image_new){

		MaClassMot mot= List10Mots(position);

		if (mot.nouveau_mot() == false){
			if (mot_valide(position) == true){
				set_text(date_mot,string_delta_duree_heure_ou_jour(mot.date_mot(),mot.heure_mot()));
			}else{
				set_text(date_mot,"");
			}

		}
		if( mot.nouveau_mot()==true){
			afficher_image(Image_new);
		}

		set_text(text_mot,mot.mot_langue_source());


		if (mot.mot_Appli() == false){
			afficher_image(image_user_grille);
		}

		set_image(image_categorie_grille,TabImageIconCategorie(mot.categorie()));
		afficher_image(image_categorie_grille);	

		afficher_image(image_level);	
		if (mot.mot_beginer() == true){
			set_image(image_level, R.drawable.smiley_glad_icon);
		}else{
			set_image(image_level, R.drawable.smiley_angry_icon);
		}


	}
	/**
	 * Shows the cell's weight bar with nothing added, unless the slot is marked as binned.
	 */
	public void cell_affichage_poids_mot( Context mContext, View v, int position,
			LinearLayout progressbar){



		afficher_image(progressbar);
		if ( tabmemorise_score[position] != MOT_MIS_EN_POUBELLE){
			afficher_poids_du_mot(mContext,
					POIDS_MAX(),
					progressbar,
					List10Mots(position).poids(),
					0,
					0);
		}



	}	
	/**
	 * For an answered slot, draws the bar with the weight added by the answer, kept in
	 * tabmemorise_score. A binned slot shows the bin icon instead, and its bar and "new" icon are
	 * hidden.
	 */
	public void cell_affichage_score_mot( Context mContext, TextView text_mot,View v,
			int position,
			ImageView image_poubelle,LinearLayout progressbar
			,TextView date_mot,ImageView Image_new){

		if ( tabmemorise_score[position]!= MOT_MIS_EN_POUBELLE){
			afficher_poids_du_mot(mContext,POIDS_MAX(),progressbar,
					List10Mots(position).poids(),
					tabmemorise_score[position],
					0);
		} else{
			afficher_image(image_poubelle);
			cacher_image(Image_new);
			cacher_image(progressbar);
		}
	}	
	/**
	 * Runs on every timer tick. The "on" phase shows the arrow, the bin and the result label only
	 * while clignoter_poubelle_fleche is set. The "off" phase always runs the hide helpers, so the
	 * icons stop blinking within a tick of the flag being cleared.
	 */
	static void clignotement(){

		if(clignotement == true)
		{   if( clignoter_poubelle_fleche ==true){
			afficher_image(image_fleche);
			afficher_image(image_poubelle);
			afficher_text(Resultat_TextView);
		}
		}else{
			cacher_image(image_fleche);
			cacher_image(image_poubelle);
			cacher_text(Resultat_TextView);
		}
		clignotement = !clignotement;
	}	

	/**
	 * Created while the activity is built on the UI thread, so the flight tasks posted to it run
	 * on the UI thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Animates the save_date text from the current word's grid cell to the weight bar. It creates
	 * 31 invisible labels along the line; step i turns red at (i + 1) * 45 ms and is removed at (i
	 * + 2) * 45 ms, so one label shows at a time. Step 0 shows at 45 ms and step 30 at 1395 ms. At
	 * 1440 ms the last task shows the added weight. All tasks and labels are saved so
	 * afficher_ecran can cancel them.
	 */
	public void deplacement_label(){
		
		clignoter_poubelle_fleche = false;
		// Clears the previous flight's saved tasks, so afficher_ecran only cancels tasks of this
		// flight.
		for (int j=0;j<=nbr_de_positions;j++){
			myFirstTask_afficher_save[j] = null;
			myFirstTask_cacher_save[j] = null;
			myFirstTask_cacher_fin_save[j] = null;
			temp_label_save[j] = null;
		}

		deja_execute = false;
		// recherche de la colonne du mot en interrogation dans la grille)
		LinearLayout Layout_mot_source1;
		LinearLayout Layout_mot_source2;
		RelativeLayout myscreen;

		int nbr_cellule_en_x = 5;
		int nbr_cellule_en_y = 2;

		Layout_mot_source1 = (LinearLayout) findViewById(R.id.Layout_mot_source1);
		Layout_mot_source2 = (LinearLayout) findViewById(R.id.Layout_mot_source2);
		myscreen = (RelativeLayout) findViewById(R.id.ecran_interrogation_id);


		// The word grid is taken as 5 columns by 2 rows. The start point is the centre of the
		// current word's cell: slot 7 is column 2, row 1.
		int largeur_cell_grille = grid_main.getMeasuredWidth()/nbr_cellule_en_x; 
		int hauteur_cell_grille = grid_main.getMeasuredHeight()/nbr_cellule_en_y;

		float position_x = (position_mot_en_interrogation % nbr_cellule_en_x) * largeur_cell_grille + (largeur_cell_grille /2) + grid_main.getLeft();
		float position_y = (position_mot_en_interrogation / nbr_cellule_en_x ) * hauteur_cell_grille + (hauteur_cell_grille/2) +  grid_main.getTop();

		// The target is 150 dp from the right edge and at the sum of the tops of the two
		// source-word layouts, moved down by 20 text-density units in total.
		float destination_x = ViewController.width_phone-(int) (150*MyClassLib.scale_density) ;
		float destination_y = Layout_mot_source1.getTop()  + Layout_mot_source2.getTop() ;

		destination_y = destination_y -  (int)(5* MyClassLib.SCALE_TEXT_DENSITY);
		destination_y = destination_y + (25* MyClassLib.SCALE_TEXT_DENSITY);// correction texte trop grosse

		// The distance is divided into 30 equal steps, so step 30 lands on the target; e.g. x from
		// 100 to 1000 moves 30 px per step.
		float pas_x = ( destination_x - position_x )/nbr_de_positions;
		float pas_y = ( destination_y - position_y )/nbr_de_positions;
		final int nombre_de_passage = 45; // vitesse du mouvement
		for(int i=0;i<=nbr_de_positions;i++){
			final TextView tempLabel = new TextView(this);
			// Ajouter des propriétés
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT
					);
			params.leftMargin = (int) position_x;
			params.topMargin = (int) position_y;
			tempLabel.setLayoutParams(params);
			tempLabel.setTextColor(Color.TRANSPARENT);
			tempLabel.setBackgroundColor(Color.TRANSPARENT);
			MyClassLib.text_rescale2(tempLabel);
			tempLabel.setTypeface( null, Typeface.BOLD );
			set_text(tempLabel,save_date);
			myscreen.addView(tempLabel);


			final Runnable myFirstTask_afficher = new Runnable()
			{
				public void run()
				{     

					tempLabel.setTextColor(Color.RED);
				}
			};
			final Runnable myFirstTask_cacher = new Runnable()
			{
				public void run()
				{     

					tempLabel.setTextColor(Color.TRANSPARENT);
					myscreen.removeView(tempLabel);
				}
			};		
			final Runnable myFirstTask_cacher_fin = new Runnable()
			{
				public void run(){  

					// Runs once per flight. Its removeCallbacks calls reach only the two tasks of
					// the last step, whose variables this closure captures.
					if (deja_execute == false){

						deja_execute = true;
						tempLabel.setTextColor(Color.TRANSPARENT);
						myscreen.removeView(tempLabel);
						boolean score_plein = false;
						// A slot marked as binned makes the weight display set the bin and arrow
						// blinking.
						if (tabmemorise_score[MaClassListMots.Index_List10Mots] == MOT_MIS_EN_POUBELLE){
							score_plein = true;
						}

						afficher_poids_avec_clignotement(score_plein);

						handler.removeCallbacks(myFirstTask_afficher);
						handler.removeCallbacks(myFirstTask_cacher);
					}
				}
			};
			handler.postDelayed(myFirstTask_afficher, (i+1)*nombre_de_passage);
			if ( i != nbr_de_positions){
				handler.postDelayed(myFirstTask_cacher, (i+2)*nombre_de_passage );
			} else{
				handler.postDelayed(myFirstTask_cacher_fin, (i+2)*nombre_de_passage );
			}

			position_x  = position_x + pas_x ;
			position_y = position_y + pas_y;
			// sauvegarde pour pouvoir annuler l'animation dans afficher_ecran
			myFirstTask_afficher_save[i] = myFirstTask_afficher;
			myFirstTask_cacher_save[i] = myFirstTask_cacher;
			myFirstTask_cacher_fin_save[i] = myFirstTask_cacher_fin;
			temp_label_save[i] = tempLabel;
			// When OK was pressed during the handling, the remaining steps are not scheduled,
			// including the final one that shows the added weight.
			if (OK_appuye_et_en_attente == true){
				break;
			}
		}
	}




	/**
	 * Starts a session: resets the flags and the per-slot scores and reads the score. It then
	 * builds the word list, the word grid with its timer, the tile grid (which needs int_score)
	 * and the first question. With an empty list it leaves as EXIT would; that path needs the
	 * timer thread, which init_grid has already started.
	 */
	public void initialisation()
	{
		attente_touche_ecran=false;
		fin_session = false;
		changement_dans_fenetre = true;
		for ( int i=0;i<MAX_LIST10MOTS();i++){
			tabmemorise_score[i]=0;
		}
		String score = comptage_score();
		int_score=String_toInt(score);
		set_image(imagelangueSource,ImageIcone_LangueSource());
		set_image(imagelangueDestination,ImageIcone_LangueDestination());    
		Creation_List10Mots();
		init_grid();
		init_grid_image();
		afficher_ecran();
		if (Compteur_List10Mots() == 0 ){
			traitement_bouton_EXIT(); // pas de mots disponible action identique sur bouton exit
		}
		// memorise la premiere execution de l'application
		google_analytic_tracer_premiere_execution();
	}

	/**
	 * Splits the packed count: 120045 gives 12 valid and 45 binned, so the binned count must stay
	 * below 10000 to decode right.
	 */
	public void rafraichir_barre_statut()
	{
		String score = comptage_score();
		int_score=String_toInt(score);
		int nbr = compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2();
		int nbr_mots_poubelle = nbr % 10000;
		int nbr_mot_valide =  nbr / 10000;

		set_text(Status_valide,Integer_toString(nbr_mot_valide));
		set_text(Status_poubele,Integer_toString(nbr_mots_poubelle));
		set_text(Status_categorie,comptage_categories_valide());
		set_image(Status_imageUser,ImageIcone_user());
		set_text(Status_score,score);
		google_analytic_tracer_score_user (int_score);
	}

	/**
	 * Draws the main bar for the current word with nothing added; mode 1 marks the bar of the word
	 * being asked, as opposed to the grid cells, which use 0.
	 */
	public void afficher_poids()
	{

		MaClassMot Mot_source = Mot_en_interrogation();
		int poids = Mot_source.poids();
		afficher_poids_du_mot(InterroViewController.this,
				POIDS_MAX(),
				progressbar_mot,
				poids,
				0,
				1);			// mot en interrogation	

	}
	/**
	 * Called when a flight ends. It draws the main bar with the added weight and stores that
	 * weight for the grid, unless the slot is binned. The text uses the NUM_MOT___DAY entry for 0
	 * or 1 and NUM_MOT___DAYS above that: 3 gives "+3 " plus the NUM_MOT___DAYS text. The text is
	 * empty when the added weight equals MAX_MAX_POIDS_MOTS.
	 */
	public void afficher_poids_avec_clignotement(boolean mot_mis_en_poubelle)
	{
		MaClassMot Mot = Mot_en_interrogation();
		afficher_poids_du_mot(InterroViewController.this,
				POIDS_MAX(),
				progressbar_mot,
				Mot.poids(),
				nbr_poids_ajoute(), // En fin de mot onprend le score du mot
				1);			// mot en interrogation
		// memorisation du score pour le rafraichissement de la grille
		if (tabmemorise_score[MaClassListMots.Index_List10Mots]!= MOT_MIS_EN_POUBELLE){
			tabmemorise_score[MaClassListMots.Index_List10Mots]=nbr_poids_ajoute();
		}

		String chaine;
		if ( nbr_poids_ajoute() <=1){
			chaine = String.format("+%d %s", nbr_poids_ajoute(), Traduire_Mot_table(NUM_MOT___DAY()));

		}else{
			chaine = String.format("+%d %s", nbr_poids_ajoute(), Traduire_Mot_table(NUM_MOT___DAYS()));
		}

		if (nbr_poids_ajoute() == MAX_MAX_POIDS_MOTS()){
			chaine = "";
		}

		set_text(jour_ajoute,chaine);



		if(mot_mis_en_poubelle == true)
		{	
			clignoter_poubelle_fleche = true;    		
		}	
	}

	/**
	 * Gender buttons are set up only when the answer word's gender is f, m or n;
	 * configurer_radio_button then decides verif_genre. Any other gender hides the group and turns
	 * the check off.
	 */
	public void afficher_radio_button(MaClassMot Mot){
		if (Strings_equals(Mot.genre_langue_destination(),"f") == true 
				|| Strings_equals(Mot.genre_langue_destination(),"m")  == true
				|| Strings_equals(Mot.genre_langue_destination(),"n")   == true){

			verif_genre = MyClassLib.configurer_radio_button (radiobouton, radiobouton_m,radiobouton_f,radiobouton_n );

		}else{ 
			verif_genre = false;
			cacher_RadioButton(radiobouton);

		}

	}

	/**
	 * Moves to the next word. It cancels any flight, resets the entry and result views, lets
	 * MaClassListMots select the word, then shows that word, its status and its weight.
	 * attente_touche_ecran is set back to false, so the next OK checks an answer.
	 */
	public void afficher_ecran()
	{


		// Pending flight tasks must be cancelled before a new word is chosen. Otherwise a late
		// finishing task would show the weight of the next word. Saved labels are made transparent
		// and removed so an interrupted flight leaves nothing on screen.
		for (int j=0;j<=nbr_de_positions;j++){
			if( myFirstTask_afficher_save[j] != null){
				handler.removeCallbacks(myFirstTask_afficher_save[j]);
			}
			if( myFirstTask_cacher_save[j] != null){
				handler.removeCallbacks(myFirstTask_cacher_save[j]);
			}
			if(  myFirstTask_cacher_fin_save[j] != null){
				handler.removeCallbacks(myFirstTask_cacher_fin_save[j]);
			}
			if( temp_label_save[j] != null){
				temp_label_save[j].setTextColor(Color.TRANSPARENT);
				((RelativeLayout) findViewById(R.id.ecran_interrogation_id)).removeView(temp_label_save[j]);
			}
		}


		// selectionne_nouveau_mot must run before Mot_en_interrogation, which then returns the
		// newly selected word.
		changement_dans_fenetre = true;
		afficher_image_bouton(BoutonOption);
		cacher_image_bouton(BoutonSon);
		set_text(Traduction_TextView,"");
		set_text(jour_ajoute,"");
		activer_text(Traduction_TextView);
		selectionne_nouveau_mot();
		MaClassMot Mot = Mot_en_interrogation();
		set_text(MotSource_TextView,Mot.mot_langue_source());
		set_image(image_categorie,TabImageIconCategorie(Mot.categorie()));
		// arret du clignotement si encore en cours
		stop_clignotement_poids_du_mot(progressbar_mot);
		clignoter_poubelle_fleche=false;
		cacher_image(image_user);
		cacher_image(image_smiler_resultat);
		if (Mot.mot_Appli() == false){
			afficher_image(image_user);
		}
		set_text(Resultat_TextView,"");
		rafraichir_barre_statut();
		afficher_poids();
		attente_touche_ecran=false;
		afficher_radio_button( Mot);
		refresh_grid(); 
	}	



	/**
	 * Shows the outcome of an answer. The binned marker is stored first, so the grid never draws a
	 * weight bar for that slot. A wrong answer gets a red cross and, if binned, the blinking bin.
	 * A right one gets the thumb, the flight and newly uncovered tiles. The correct gender button
	 * blinks, and the sound button appears when the word could be played.
	 */
	public void Resultat_Mot(boolean mot_mis_en_poubelle,boolean mot_non_valide)
	{
		int index=MaClassListMots.Index_List10Mots;
		MaClassMot Mot = Mot_en_interrogation();
		changement_dans_fenetre = true;
		// From here on the next OK or Option press moves to the next word instead of checking.
		attente_touche_ecran=true;
		// pour éviter un rouge et vert par la suite si mise en poubelle
		if(mot_mis_en_poubelle == true){
			tabmemorise_score[index]=MOT_MIS_EN_POUBELLE;
		}
		deactiver_text(Traduction_TextView);
		set_text(Resultat_TextView,Mot.mot_langue_destination());

		afficher_image_bouton(image_smiler_resultat);
		if(mot_non_valide == true)
		{		
			set_image(image_smiler_resultat,R.drawable.cross_red);

			// creation du mot en poubelle implique affichage suppl
			if(mot_mis_en_poubelle == true)
			{				
				clignoter_poubelle_fleche=true;
			}


		}
		else
		{ 
			set_image(image_smiler_resultat,R.drawable.thumbsupd);

			deplacement_label();
			// The added weight decides the new tiles: 4 uncovers 2, drawn red until the session
			// ends.
			rendre_image_visible(nbr_poids_ajoute(),false,false); // animation d'image de fond sur le resultat
		}
		if (verif_genre == true) {
			if (Strings_equals(Mot.genre_langue_destination(),"f") == true){
				clignotement_radio_button(radiobouton_f);   			
			}
			if (Strings_equals(Mot.genre_langue_destination(),"m") == true){
				clignotement_radio_button(radiobouton_m);   			
			}
			if (Strings_equals(Mot.genre_langue_destination(),"n") == true){
				clignotement_radio_button(radiobouton_n);   			
			}
		}

		boolean mot_joue = Mot.play_mot();

		cacher_image_bouton(BoutonOption);
		if(mot_joue == true){
			afficher_image_bouton(BoutonSon);
		}


	}

	public void desactiver_boutons_pour_fin()
	{
		cacher_image_bouton(BoutonOption);

	}

	/**
	 * Records a cancel only for a partly played session. With 10 words and 4 still left, 6 were
	 * asked and it is recorded; 0 or 10 asked records nothing.
	 */
	public void traitement_bouton_EXIT(){
		int nbr_mots_interroges = MAX_LIST10MOTS() - Compteur_List10Mots();

		if ( (nbr_mots_interroges != 0) && (nbr_mots_interroges != MAX_LIST10MOTS()) ) {
			google_analytic_tracer_cancel_action(nbr_mots_interroges);
		}
		quitter();
	}

	/**
	 * With no words left, shows the end of the session: hides OK, sound and result, and turns the
	 * red tiles into uncovered ones. Otherwise, while an answer is awaited, it checks the entry:
	 * codes 1 and 2 count as right, 1 with the word binned, and 3 as wrong. Once the result is
	 * shown, the next press moves on.
	 */
	public void traitement_bouton_OK()
	{
		if(Compteur_List10Mots() == 0)
		{
			fin_session = true;
			afficher_poids();
			clignoter_poubelle_fleche=false;
			cacher_image(image_smiler_resultat);
			cacher_image_bouton(BoutonSon);
			cacher_image_bouton(BoutonOK);
			set_text(Resultat_TextView,"");
			refresh_grid(); 
			rendre_image_visible(0,false,true); // animation d'image de fond SUR TOUTE l'image de fin
		}
		else
		{
			MaClassMot Mot = Mot_en_interrogation();

			if(attente_touche_ecran == false)
			{

				String mon_mot = Traduction_TextView.getText().toString();	
				// A wrong or missing gender choice blanks the answer, so the check fails even when
				// the word itself is right.
				if (verif_genre == true){


					if (Strings_equals(Mot.genre_langue_destination(),"f") == true
							&& radiobouton_f.isChecked() == false){
						mon_mot = "";
					}
					if (Strings_equals(Mot.genre_langue_destination(),"m") == true
							&& radiobouton_m.isChecked() == false){
						mon_mot = "";
					}
					if (Strings_equals(Mot.genre_langue_destination(),"n") == true
							&& radiobouton_n.isChecked() == false){
						mon_mot = "";
					}    				
				}
				// save_date is taken from the word before Verification_Mot_traduit runs; it is the
				// text the flight carries.
				save_date = string_delta_duree_heure_ou_jour(Mot.date_mot(),Mot.heure_mot());
				if (Mot.nouveau_mot() == true){
					save_date = Strings_concat("New ", Traduire_Mot_table(NUM_MOT___MOT()));
				}
				int resultat_verif = Verification_Mot_traduit(mon_mot);
				switch (resultat_verif){
				case 1:
					Resultat_Mot(true,false); // mot en poubelle mais je considere que
					// mot traduit obtient bonne réponse
					if(Compteur_List10Mots() == 0){
						desactiver_boutons_pour_fin();
					}
					break;
				case 2:
					Resultat_Mot(false,false); // mot traduit obtient bonne réponse
					if(Compteur_List10Mots() == 0){
						desactiver_boutons_pour_fin();
					}
					break;
				case 3:
					Resultat_Mot(false,true); // mauvaise réponse
					break;
				}
				refresh_grid(); 

			}	
			else
			{
				if (Compteur_List10Mots() == 0){
					quitter();    
				}else{
					afficher_ecran();
				}

			}	    	
		}	
	}


	/**
	 * Keeps OK from running twice at once: a press that arrives during handling is recorded and
	 * replayed once when the current one finishes. Any further presses merge into that one replay.
	 */
	public void traitement_bouton_OK2()
	{
		if (ok_en_cours == false){
			ok_en_cours = true;
			traitement_bouton_OK();
			if (OK_appuye_et_en_attente == true){
				traitement_bouton_OK();
			}
			ok_en_cours = false;
			OK_appuye_et_en_attente = false;
		} else{
			OK_appuye_et_en_attente = true;
		}

	}

	/**
	 * Bins the current word. While an answer is awaited, the word is shown as wrong and binned,
	 * then deactivated in the list; Resultat_Mot reads the current word before that call. Once the
	 * result is shown, a press moves to the next word, or quits when none are left.
	 */
	public void traitement_bouton_option()
	{
		// action equivalente à poubelle

		if(attente_touche_ecran == false)
		{
			Resultat_Mot(true,true);
			Desactiver_Mot_en_interrogation_et_mis_en_poubelle();
			if(Compteur_List10Mots() == 0)
			{
				desactiver_boutons_pour_fin();
			}	
			refresh_grid();
		}	
		else
		{
			if (Compteur_List10Mots() == 0){
				quitter();    
			}else{
				afficher_ecran();
			}
		}

	}

	/**
	 * Plays the current word's sound again; the button is shown only after a result whose word
	 * could be played.
	 */
	public void traitement_bouton_son()
	{
		MaClassMot Mot = Mot_en_interrogation();
		Mot.play_mot();
	}
	/**
	 * Stops the timer thread and closes the screen; a session left with no words remaining is
	 * recorded as completed.
	 */
	public void quitter()
	{
		myThread.interrupt();
		myThread = null;
		if(Compteur_List10Mots() == 0){
			google_analytic_tracer_fin_session_successfull ();		
		} 
		finish();
	}
	/**
	 * Each button has its own id, so at most one branch runs per click.
	 */
	public void onClick(View view)
	{


		if (view.getId() == R.id.Icone_EXIT)
		{
			traitement_bouton_EXIT();
		}
		if (view.getId() == R.id.Icone_OK)
		{
			traitement_bouton_OK2();
		}
		if (view.getId() == R.id.Icone_Option)
		{
			traitement_bouton_option();
		}
		if (view.getId() == R.id.Icone_son)
		{
			traitement_bouton_son();
		}
	}

}
