/*
 * Keeps the app's shared state and helper code in static members: language, user and learning
 * settings, session counters, screen scale factors, and lookup tables of icons and language names.
 * restore_la_config_de_l_appli loads the settings from the SharedPreferences object
 * Config_Fichier_Voca_Flash into these statics. The getters and setters expose them to screens,
 * and the fixer_ and sauve_ helpers write them back, with per-user keys ending in the user index.
 * The google_analytic_ methods build event strings from the same statics and send them through
 * EasyTracker, and some of them also advance counters or save dates. The rescale helpers resize
 * views and fonts from the factors stored by intialiser_scaling, so that call has to come first;
 * word and category data come from MaClassListMots through private wrappers.
 */
package com.cynolin.myvocapps_Lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every member is static, so the class is used without instances and all screens share one copy of
 * the settings, counters and scale factors below.
 */
public class MyClassLib {
	static final int NBR_LANGUES_APPLI_DATABASE_USER = 40;
	/**
	 * Matches the 21 entries of each per-language array below (names, short codes, Java codes,
	 * icons); detecter_langue_device loops up to this bound.
	 */
	final static int NBR_LANGUES_APPLI = 21;
	static final int DEBUT_INDEX_VOCA_APPLI = 2500;
	static final int MAX_TAB = 1001;
	static final int MAX_LISTMOTS = 3000;
	
	static final int NUM_CATEGORIE___PRESENTATION = 5;
	static final int NUM_CATEGORIE___FLORE = 11;
	static final int NUM_CATEGORIE___ANIMAUX_TERRESTRES = 6;
	static final int NUM_CATEGORIE___BOISSONS = 17;
	static final int NUM_CATEGORIE___CEREALES = 23;
	static final int NUM_CATEGORIE___LES_FRUITS = 22;
	static final int NUM_CATEGORIE___LES_JOURS = 31;
	static final int NUM_CATEGORIE___LES_MOIS = 32;
	static final int NUM_CATEGORIE___LES_NOMBRES = 37;
	static final int NUM_CATEGORIE___LES_COULEURS = 38;
	static final int NUM_CATEGORIE___VERBES_IRREGULIERS = 36;
	static final int NUM_CATEGORIE___QUIZZ_FUTURE_S_C = 41;
	
	/**
	 * Interface word ids start at DEBUT_INDEX_VOCA_APPLI and are passed to Traduire_Mot_table, for
	 * example NUM_MOT___DAY and NUM_MOT___DAYS in string_delta_duree_heure_ou_jour and the gender
	 * labels in configurer_radio_button.
	 */
	static final int NUM_MOT___PRINCIPE = 2500;
	static final int NUM_MOT___UN_MOT = 2501;
	static final int NUM_MOT___UNE_DATE = 2502;
	static final int NUM_MOT___UNE_DIFFICULTE = 2503;
	static final int NUM_MOT___UN_COMPTEUR = 2504;
	static final int NUM_MOT___DEFINITION = 2505;
	static final int NUM_MOT___DUREE_REQUETE = 2506;
	static final int NUM_MOT___HEURE = 2507;
	static final int NUM_MOT___MOT_BASIC = 2508;
	static final int NUM_MOT___CONNAISSANCE_MOT = 2509;
	static final int NUM_MOT___MOT_ASSIMILE = 2510;
	static final int NUM_MOT___LA_SESSION = 2511;
	static final int NUM_MOT___MOTS_SELECTIONNES = 2512;
	static final int NUM_MOT___INNOVANTE_METHODE = 2513;
	static final int NUM_MOT___DATE = 2514;
	static final int NUM_MOT___COMPTEUR = 2515;
	static final int NUM_MOT___CONSEIL = 2516;
	static final int NUM_MOT___AJOUTER_VOCABULAIRE = 2517;
	static final int NUM_MOT___THEME_ACTIVE = 2518;
	static final int NUM_MOT___MOT_ACTIVE = 2519;
	static final int NUM_MOT___MOT_DESACTIVE = 2520;
	static final int NUM_MOT___SCORE = 2521;
	static final int NUM_MOT___CRITIQUE = 2522;
	static final int NUM_MOT___EMAIL = 2523;
	static final int NUM_MOT___THEME = 2524;
	static final int NUM_MOT___CONFIGURATION = 2525;
	static final int NUM_MOT___INFORMATION = 2526;
	static final int NUM_MOT___AIDE = 2527;
	static final int NUM_MOT___CORRECTION = 2528;
	static final int NUM_MOT___MOTS = 2529;
	static final int NUM_MOT___START = 2530;
	static final int NUM_MOT___USER = 2531;
	static final int NUM_MOT___DAYS = 2532;
	static final int NUM_MOT___DAY = 2533;
	static final int NUM_MOT___MOT = 2534;
	static final int NUM_MOT___CONF_SESSION = 2535;
	static final int NUM_MOT___CONF_CPT_MOT = 2536;
	static final int NUM_MOT___MENUS = 2537;
	static final int NUM_MOT___MASCULIN = 2538;
	static final int NUM_MOT___FEMININ = 2539;
	static final int NUM_MOT___NEUTRE = 2540;
	static final int NUM_MOT___CONTRIBUTION = 2541;
	static final int NUM_MOT___SELECTIONNER_LISTS = 2542;
	static final int NUM_MOT___GERE_MOTS = 2543;
	static final int NUM_MOT___GERER_APPRENTISSAGE = 2544;
	static final int NUM_MOT___APPRECIER_ALGO = 2545;
	static final int NUM_MOT___1ER_NOM_USERS = 2546;
	
	public static final String OS = "Android";
	/**
	 * Preferences store behind every lire_ and sauve_ helper; it must be assigned before
	 * restore_la_config_de_l_appli or any save runs, because those methods dereference it
	 * directly.
	 */
	public static SharedPreferences Config_Fichier_Voca_Flash;
	/**
	 * Written by intialiser_scaling; as static floats they start at 0, so a rescale helper called
	 * before it computes sizes of 0.
	 */
	public static float scale, scale_density, SCALE_TEXT_DENSITY;

	private static final int ID_USER_START = 10000;
	private static final int NBR_MAX_SESSION_LITE = 5;
	/**
	 * Per-user settings loaded by lire_choix_langue_utilisateur and saved by
	 * fixer_choix_langue_level_flash; son_user holds 1 or 0 so it can be stored with the int
	 * preference helpers.
	 */
	private static int langue_menu, difficulty, algo_temps, langue_source, langue_destination, user, Dernier_Id_mot_utilisateur, son_user, numero_session_lite = 0, date_derniere_session;
	public static int numero_session = 0;
	/**
	 * Loaded from the 1ere_utilisation key and set by google_analytic_tracer_premiere_execution,
	 * so the new-user events go out once per install.
	 */
	private static boolean premiere_session_deja_tracee = false;
	public static Context ctx_pour_traces;
	/**
	 * Both are reloaded from preferences: nbr_rating_deja_demande limits the rating prompts,
	 * user_parse_cree mirrors the parse_logged key.
	 */
	private static int nbr_rating_deja_demande = 0, user_parse_cree = 0;
	/**
	 * Holds only the animation built by the latest fonction_animation call; views already blinking
	 * keep their own instance.
	 */
	private static Animation animation;
	/**
	 * Starting value only; lire_choix_langue_utilisateur replaces it, and set_POIDS_MAX keeps it
	 * at 20 or more.
	 */
	private static int POIDS_MAX = 56;
	protected static final int MAX_MAX_POIDS_MOTS = 60;
	
	/**
	 * version_lite() compares this value against 0xCACA; with the value assigned here it reports
	 * the lite version.
	 */
	public static int VERSION_LITE = 0xCAFE;							// 51966
	private static boolean TTS_supported_by_OS = true;
	
	/**
	 * Parallel to titre_image_list: both hold 36 entries, and one index gives a picture and its
	 * caption.
	 */
	final static Integer[] image_list= {R.drawable.azay_le_rideau_france, R.drawable.chambord_france, R.drawable.chanonceau_france, R.drawable.le_radeau_de_la_meduse_delacroix, R.drawable.muley_ab_ar_rhaman_delacroix, R.drawable.the_barque_of_dante_delacroix, R.drawable.chaumont_sur_loire_france, R.drawable.sully_loiret_france, R.drawable.usse_france, R.drawable.hohenschwangau_allemagne, R.drawable.neuschwanstein2_allemagne, R.drawable.hohenzollern_allemagne , R.drawable.carcassonne_france, R.drawable.chambord2_france, R.drawable.versailles_france, R.drawable.neuschwanstein_allemagne, R.drawable.hohenschwangau2_allemagne, R.drawable.schwerin_allemagne, R.drawable.paris_notre_dame_france, R.drawable.haut_koenisbourg_france, R.drawable.versailles2_france, R.drawable.the_abduction_of_rebecca_delacroix, R.drawable.death_of_sardanapalus_delacroix, R.drawable.la_liberte_delacroix, R.drawable.notre_dame_de_paris_4_france, R.drawable.notre_dame_de_paris_5_france, R.drawable.notre_dame_de_paris_6_france, R.drawable.by_the_sea_monet, R.drawable.islands_at_port_villez_monet, R.drawable.lighthouse_at_the_hospice_monet, R.drawable.notre_dame_de_paris_1_france, R.drawable.notre_dame_de_paris_2_france, R.drawable.notre_dame_de_paris_3_france, R.drawable.misty_morning_on_the_seine_monet,  R.drawable.seacoast_at_saint_adresse_sunset_monet , R.drawable.the_thames_below_westminster_monet};
	final static String[] titre_image_list = {"Azay le rideau,France","chambord,France","Chanonceau,France","Le radeau de la m\u00e9duse,Delacroix","Muley Ab Ar Rhaman,Delacroix","The barqu of dante,Delacroix","Chaumont sur loire,France","Sully loiret,France","Usse,France","Hohenschwangau,Germany","Neuschwanstein,Germany","Hohenzollern,Germany","Carcassonne,France","Chambord,France","Versailles,France","Neuschwanstein,Germany","Hohenschwangau,Germany","Schwerin,Germany","Notre Dame de Paris,France","Haut_koenisbourg,France","Versailles,France","The abduction of Rebecca,Delacroix","Death of Sardanapalus,Delacroix","La liberte,Delacroix","Notre Dame de Paris,France","Notre Dame de Paris,France","Notre Dame de Paris,France","By the sea,Monet" , "Islands at port Villez,Monet","Lighthouse at the hospice,Monet","Notre Dame de Paris,France","Notre Dame de Paris,France","Notre Dame de Paris,France","Misty morning on the seine,Monet","Seacoast at saint adresse sunset,Monet","The Thames below Westminster,Monet"};
	static int _NBR__GROUPE_IMAGES_INTERRO = 12;
	/**
	 * Display order of the categories: a permutation of the numbers 0 to 50, each appearing once,
	 * mixing the named constants above with literal numbers.
	 */
	static int[] 	tab_list_categorie 	= {NUM_CATEGORIE___LES_FRUITS, 
													NUM_CATEGORIE___CEREALES,
													NUM_CATEGORIE___LES_JOURS,
													NUM_CATEGORIE___LES_MOIS,
													33,
													NUM_CATEGORIE___LES_NOMBRES,
													NUM_CATEGORIE___LES_COULEURS,
													NUM_CATEGORIE___PRESENTATION,
													NUM_CATEGORIE___ANIMAUX_TERRESTRES,
													7,
													8,
													9,
													10,
													NUM_CATEGORIE___FLORE,
													12,
													13,
													14,
													15,
													16,
													NUM_CATEGORIE___BOISSONS,
													18,
													19,
													20,
													21,
													24,
													25,
													26,
													27,
													28,
													29,
													30,
													34,
													35,
													0,
													1,
													2,
													3,
													4,
													47,
													48,
													49,
													50,
													NUM_CATEGORIE___VERBES_IRREGULIERS,
													39,
													40,
													NUM_CATEGORIE___QUIZZ_FUTURE_S_C,
													42,
													43,
													44,
													45,
													46		};
	/**
	 * The nine category numbers here also appear in tab_list_categorie.
	 */
	static int[] 	tab_list_categorie_user = {0,1,2,3,4,47,48,49,50};
	/**
	 * 51 icons, read in reverse order by TabImageIconCategorie(int).
	 */
	static final Integer[] TabImageIconCategorie= {R.drawable.perso9, R.drawable.perso8, R.drawable.perso7, R.drawable.perso6, R.drawable.quizz_past_continuous, R.drawable.quizz_present_simp_cont, R.drawable.quizz_pas_simp_cont, R.drawable.quizz_past, R.drawable.quizz_futur_ongoing, R.drawable.quizz_futur_simp_cont, R.drawable.quizz_pas_simp_cont, R.drawable.quizz_present_simp_cont, R.drawable.app_colors_icon_free, R.drawable.numbers_fred, R.drawable.uk, R.drawable.travel_bus, R.drawable.free_clock, R.drawable.calendar_annees, R.drawable.calendar_mois, R.drawable.calendar_jour, R.drawable.nurse_female_dark, R.drawable.lands, R.drawable.earth_icon2, R.drawable.chair, R.drawable.two_storied_house , R.drawable.book_icon, R.drawable.hanger, R.drawable.durum_wheat_icon, R.drawable.strawberry_icon, R.drawable.carrot, R.drawable.flower, R.drawable.tree, R.drawable.agt_family, R.drawable.coffee_icon, R.drawable.hamburger_icon, R.drawable.roling_pin_icon, R.drawable.skeleton_membres, R.drawable.skeleton_corps, R.drawable.skeleton_tete, R.drawable.bike_icon, R.drawable.gamingwheel, R.drawable.gamingwheel, R.drawable.clown_fish, R.drawable.flying_bird_sparkles, R.drawable.zebra, R.drawable.partnership_256, R.drawable.perso5, R.drawable.perso4, R.drawable.perso3, R.drawable.perso2, R.drawable.perso1};
	/**
	 * The four language arrays here share one index: 0 French, 1 English, 2 Spanish and so on up
	 * to 20; index 18 is MyLanguage (Perso), which son_OS never voices.
	 */
	private static final Integer[] TabImageIconLangue = {R.drawable.france, R.drawable.uk, R.drawable.espanya_spain, R.drawable.italia, R.drawable.deutschland_germany, R.drawable.ellas_greece, R.drawable.hongrois_fred, R.drawable.nederlands_netherlands, R.drawable.polska_poland, R.drawable.portugais_fred, R.drawable.roumain_fred, R.drawable.rossiya_russia, R.drawable.sverige_sweden, R.drawable.tcheque_fred, R.drawable.turc_fred, R.drawable.danmark_denmark, R.drawable.suomi_finland, R.drawable.zhongguo_china, R.drawable.perso_fred, R.drawable.arabia, R.drawable.japan};
	private static final String[] chaine_langues = {"Fran\u00e7ais", "English", "Espa\u00f1ol", "Italiano", "Deutsch", "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "Magyar", "Nederlands", "Polski", "Portugu\u00eas", "Rom\u00e2n", "P\u0443\u0441\u0441\u043a\u0438\u0439", "Svenska", "\u010cesk\u00fd", "T\u00fcrk\u00e7e", "Danske", "Suomalainen", "\u4e2d\u570b\u7684", "MyLanguage", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629","\u65e5\u672c\u4eba"};
	private static final String[] tab_langue = {"Fra", "Eng", "Esp", "Ita", "All", "Gre", "Hon", "Nee", "Pol", "Por", "Rou", "Rus", "Sue", "Tch", "Tur", "Dan", "Fin", "Chi", "Perso", "Ara", "Jap"};
	/**
	 * Compared with the device language in detecter_langue_device; index 18 repeats en, but the
	 * scan stops at the first match, so an English device always resolves to 1.
	 */
	private static final String[] tab_langue_code_java = {"fr", "en", "es", "it", "de", "el", "hu", "nl", "pl", "pt", "ro", "ru", "sv", "cs", "tr", "da", "fi", "zh", "en", "ar", "ja"};
	private static final Integer[] TabImageIconUser = {R.drawable.tajmahal200, R.drawable.liberty200, R.drawable.bigben200, R.drawable.eiffel200, R.drawable.colosseum200};
	static final int NBR_MOT_USER_MAX = 15;
	/**
	 * Matches the five user icons in TabImageIconUser.
	 */
	static final int NBR_USERS = 5;
	public static int numero_session()
		{return(numero_session);}
	public static int NBR_USERS()
		{return(NBR_USERS);}
	/**
	 * Setters store the value as given; the langue_ values index the 21-entry language arrays, so
	 * they must stay in 0 to 20, and user indexes the five user icons.
	 */
	public static void set_langue_source(int val)
		{langue_source = val; return;}
	public static void set_langue_destination(int val)
		{langue_destination = val; return;}
	public static void set_user(int val)
		{user = val; return;}
	public static void set_algo_temps(int val)
		{algo_temps = val; return;}
	public static void set_langue_menu(int val)
		{langue_menu = val; return;}
	public static void set_difficulty(int val)
		{difficulty = val; return;}
	/**
	 * Raises any value below 20 to 20 and keeps larger ones, e.g. 12 becomes 20 and 40 stays 40.
	 */
	public static void set_POIDS_MAX(int val)
		{POIDS_MAX = val; if(POIDS_MAX<20)POIDS_MAX = 20; return;}
	public static void set_son_user(boolean val)
		{if(val)son_user = 1; else son_user = 0; return;}
	public static boolean son_user()
		{if(son_user == 1)return(true); else return(false);}
	public static void set_TTS_supported_by_OS(boolean val)
		{TTS_supported_by_OS = val; return;}
	public static boolean is_user_parse_cree()
		{if(user_parse_cree == 1)return(true); else return(false);}
	/**
	 * Sessions left in the lite allowance: NBR_MAX_SESSION_LITE minus the sessions counted, e.g. 3
	 * counted gives 2; past 5 the result is negative.
	 */
	public static int numero_session_lite()
		{return(NBR_MAX_SESSION_LITE-numero_session_lite);}
	
	public static int langue_menu()
		{return(langue_menu);}
	public static int difficulty()
		{return(difficulty);}
	public static int algo_temps()
		{return(algo_temps);}
	public static int langue_source()
		{return(langue_source);}
	public static int langue_destination()
		{return(langue_destination);}
	public static int user()
		{return(user);}
	public static int POIDS_MAX()
		{return(POIDS_MAX);}
	
	public static int ID_USER_START()
		{return(ID_USER_START);}
	
	/**
	 * These private wrappers forward to MaClassListMots; the tracing and display code below reads
	 * word lists, counts and translations through them.
	 */
	private static int MAX_LIST10MOTS()
		{return(MaClassListMots.MAX_LIST10MOTS());}
	
	private static MaClassMot List10Mots (int i)
		{return(MaClassListMots.List10Mots(i));}
	
	private static MaClassMot ListMots (int i)
		{return(MaClassListMots.ListMots(i));}
	
	private static int nbr_categorie()
		{return(MaClassListMots.nbr_categorie());}
	
	private static int compteur_ListMots()
		{return(MaClassListMots.compteur_ListMots());}
	
	private static int nbr_mots_menu()
		{return(MaClassListMots.nbr_mots_menu());}
	
	private static String Traduire_Mot_table(int i)
		{return(MaClassListMots.Traduire_Mot_table(i));}
	
	private static String Traduire_Categorie_table_langue_francais(int i)
		{return(MaClassListMots.Traduire_Categorie_table_langue_francais(i));}
	
	public static void set_text_bouton (TextView bouton, String message)
		{bouton.setText(message); return;}
	
	/**
	 * Reports whether the speech engine can speak the destination language. As a side effect it
	 * switches ViewController.tts to that language through setLanguage, so the tracing code that
	 * calls it also changes the speech language.
	 */
	static boolean son_OS()
	{
		Locale langue;
		if(langue_destination() == 18) return(false); 				// on skip les langues perso qui ne peuvent pas produire de son
		
		boolean reponse = false;
		if(TTS_supported_by_OS)
			if(ViewController.tts != null){
				// Indexes 0 to 4, 17 and 20 use preset locales, with Spanish built from the
				// three-letter code spa; every other index builds a Locale from
				// tab_langue_code_java, e.g. 11 gives new Locale("ru").
				if(langue_destination() == 0)langue = Locale.FRANCE; else
				if(langue_destination() == 1)langue = Locale.UK; else
				if(langue_destination() == 2)langue = new Locale("spa"); else
				if(langue_destination() == 3)langue = Locale.ITALIAN; else
				if(langue_destination() == 4)langue = Locale.GERMAN; else
				if(langue_destination() == 17)langue = Locale.CHINA; else
				if(langue_destination() == 20)langue = Locale.JAPAN; else
					langue = new Locale(tab_langue_code_java[langue_destination()]);
				
				int result = ViewController.tts.setLanguage(langue);
			
				// Only these two failure codes count as unsupported; any other result, such as
				// LANG_AVAILABLE or the country-level variants, counts as success.
				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
		        {
		            Log.e("TTS", "This Language is not supported");
		        }
				else reponse = true;
			}
		return(reponse);
	}
	
	/**
	 * Icon getters index the arrays with the current statics; ImageIcone_LangueMenu_inverse
	 * returns the source flag when the menu uses the destination language, and the destination
	 * flag otherwise.
	 */
	public static int ImageIcone_user()
		{return(TabImageIconUser(user));}

	public static int ImageIcone_LangueDestination()
		{return(TabImageIconLangue(langue_destination));}

	public static int ImageIcone_LangueSource()
		{return(TabImageIconLangue(langue_source));}

	public static int ImageIcone_LangueMenu()
		{return(TabImageIconLangue(langue_menu));}

	public static int ImageIcone_LangueMenu_inverse()
		{if(langue_menu == langue_destination)return(ImageIcone_LangueSource()); else return(ImageIcone_LangueDestination());}

	public static int ImageIcone_LangueAnglais()
		{return(TabImageIconLangue(1));}

	public static int TabImageIconUser(int i)
		{return(TabImageIconUser[i]);}

	public static int TabImageIconLangue(int i)
		{return(TabImageIconLangue[i]);}

	/**
	 * Reverse lookup: with nbr_categorie() at 51, the size of the icon array, category 0 maps to
	 * the last icon and category 50 to the first.
	 */
	public static int TabImageIconCategorie(int i)
		{return(TabImageIconCategorie[nbr_categorie()-i-1]);}

	public static String tab_langue_source()
		{return(tab_langue[langue_source]);}

	public static String tab_langue_destination()
		{return(tab_langue[langue_destination]);}

	public static String tab_langue(int i)
		{return(tab_langue[i]);}

	public static String chaine_langues(int i)
		{return(chaine_langues[i]);}

	public static int image_list(int i)
		{return(image_list[i]);}

	public static String titre_image_list(int i)
		{return(titre_image_list[i]);}

	public static int tab_list_categorie(int i)
		{return(tab_list_categorie[i]);}

	public static int tab_list_categorie_user(int i)
		{return(tab_list_categorie_user[i]);}

	/**
	 * True for every value except 0xCACA, so the lite version is the result unless VERSION_LITE is
	 * changed.
	 */
	public static boolean version_lite()
		{if(VERSION_LITE!=0xCACA)return(true); else return(false);}

	public static int Dernier_Id_mot_utilisateur()
		{return(Dernier_Id_mot_utilisateur);}

	public static int NBR__GROUPE_IMAGES_INTERRO()
		{return(_NBR__GROUPE_IMAGES_INTERRO);}

	/**
	 * Only clicks are switched off; the view looks the same, and desactiver_barre_text changes the
	 * background separately.
	 */
	public static void deactiver_bouton (TextView bouton)
		{bouton.setClickable(false); return;}

	public static void activer_bouton (TextView bouton)
		{bouton.setClickable(true); return;}

	/**
	 * setFocusableInTouchMode(true) also makes the field focusable, while setFocusable(false)
	 * clears both flags, so these two calls undo each other.
	 */
	public static void activer_text(EditText champ)
		{champ.setFocusableInTouchMode(true); return;}

	public static void deactiver_text(EditText champ)
		{champ.setFocusable(false); return;}

	/**
	 * cacher_ helpers use INVISIBLE and keep the view's space in the layout, supprimer_ helpers
	 * use GONE and free it, afficher_ helpers restore VISIBLE.
	 */
	public static void cacher_image (LinearLayout image)
		{image.setVisibility(View.INVISIBLE); return;}

	public static void cacher_image (ImageView image)
		{image.setVisibility(View.INVISIBLE); return;}

	public static void cacher_image_bouton  (ImageView image)
		{image.setVisibility(View.INVISIBLE); return;}

	public static void cacher_text (TextView message)
		{message.setVisibility(View.INVISIBLE); return;}

	public static void supprimer_image (ImageView image)
		{image.setVisibility(View.GONE); return;}

	public static void supprimer_text (TextView message)
		{message.setVisibility(View.GONE); return;}

	public static void afficher_image (ImageView image)
		{image.setVisibility(View.VISIBLE); return;}

	public static void afficher_image (LinearLayout image)
		{image.setVisibility(View.VISIBLE); return;}

	public static void afficher_text (TextView message)
		{message.setVisibility(View.VISIBLE); return;}

	public static void afficher_image_bouton(ImageView image)
		{image.setVisibility(View.VISIBLE); return;}

	public static void set_image_bouton(ImageView image, int resource)
		{image.setImageResource(resource); return;}

	public static void set_image(ImageView image, int resource)
		{image.setImageResource(resource); return;}

	public static void desactiver_barre_text(TextView T)
		{T.setBackgroundColor(Color.DKGRAY); return;}

	public static void activer_barre_text(TextView T)
		{T.setBackgroundColor(Color.WHITE); return;}

	public static void set_text(TextView texte, String message)
		{texte.setText(message); return;}

	public static void stop_clignotement(ImageView image)
		{image.clearAnimation();return;}

	/**
	 * TableLayout.VISIBLE, INVISIBLE and GONE are the View constants that TableLayout inherits, so
	 * these work on a RadioGroup.
	 */
	public static void afficher_RadioButton(RadioGroup mon_radio)
		{mon_radio.setVisibility(TableLayout.VISIBLE); return;}

	public static void cacher_RadioButton(RadioGroup mon_radio)
		{mon_radio.setVisibility(TableLayout.INVISIBLE); return;}

	public static void supprimer_RadioButton(RadioGroup mon_radio)
		{mon_radio.setVisibility(TableLayout.GONE); return;}

	public static void RadioButton_clear_selection(RadioGroup mon_radio)
		{mon_radio.clearCheck();}

	/**
	 * The EDITABLE buffer type lets the text set here be edited afterwards through getText().
	 */
	public static void set_edit_text (TextView champ_wordzone, String wordzone)
		{champ_wordzone.setText(wordzone, TextView.BufferType.EDITABLE); return;}

	public static void init_data_appli()
		{
		}

	/**
	 * Current time as HHmmss read as an int, so the leading zero drops: 09:05:07 gives 90507 and
	 * midnight gives 0. Locale.ENGLISH keeps ASCII digits whatever the device language, so
	 * parseInt succeeds.
	 */
	public static int heure_du_jour()
		{
		    Date d = new Date();
		    SimpleDateFormat formatter = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
		    String date = formatter.format(d);
			int heure_du_jour = Integer.parseInt(date);
		    
		    return(heure_du_jour);
		}

	public static int date_du_jour()
		{
		return(date_du_jour_modifiee(0));
		}

	/**
	 * Encodes today shifted by delta_jours as yyyymmdd. Calendar.add rolls over month and year
	 * ends, and MONTH is zero-based, hence the +1; e.g. year Y, month index 2, day 5 gives 10000*Y
	 * + 305.
	 */
	public static int date_du_jour_modifiee(int delta_jours)
		{
	    Calendar now = Calendar.getInstance();
	    now.add(Calendar.DATE, delta_jours);						// on ajoute un decallage de jours pour les requetes sur les differentes dates
	    int nouvelle_date = 10000*now.get(Calendar.YEAR)+ 100*(1 + now.get(Calendar.MONTH)) + now.get(Calendar.DATE);
	    
	    return(nouvelle_date);
		}

	/**
	 * Records today as the last session date, both in memory and under the date_session key.
	 */
	public static void maj_date_derniere_session_flash()
	{
		date_derniere_session = date_du_jour();
		sauve_int_Config_Fichier_Voca_Flash("date_session", date_derniere_session);
	}
	
	/**
	 * Splits an HHmmss int into seconds since midnight: 90507 gives 9*3600 + 5*60 + 7 = 32707.
	 */
	static public int convertir_heure_en_seconde(int heure)
		{
		int heures = heure/10000;
		int minutes = heure/100%100;
		int secondes = heure%100;
		int date_jour_en_seconde = (heures*60*60+minutes*60+secondes);			// donc ne marche que pour moins de 24 heures... 23:59:59 fonctionne mais par 24:13:00
		
		return(date_jour_en_seconde);
		}

	/**
	 * Turns a yyyymmdd int into a day count with 365-day years and 30-day months, used below only
	 * as the difference of two counts. Example: 10000*Y + 305 gives 365*Y + 60 + 5.
	 */
	static public int convertir_date_en_jour(int date)
		{
		int annees = date/10000;
		int mois = date/100%100;
		int jours = date%100;
		int date_jour_en_jour = (365*annees+(mois-1)*30+jours);
		
		return(date_jour_en_jour);
		}
	
	/**
	 * Days from date_mot to today, by the day-count formula above; 0 means the same date.
	 */
	static public int Int_delta_duree_date_en_jour(int date_mot) 
		{
		int today_jour_en_jour = convertir_date_en_jour(date_du_jour());
		int date_mot_en_jour = convertir_date_en_jour(date_mot);
		
		return(today_jour_en_jour-date_mot_en_jour);
		}

	/**
	 * Seconds from heure_mot to now, e.g. from 90507 to 100000 gives 36000 - 32707 = 3293.
	 */
	static public int Int_delta_duree_heure_en_seconde(int heure_mot) 
		{
		int today_heure_en_seconde = convertir_heure_en_seconde(heure_du_jour());
		int date_mot_en_seconde = convertir_heure_en_seconde(heure_mot);
		
		return(today_heure_en_seconde-date_mot_en_seconde);
		}
	
	/**
	 * Same-day deltas are shown as hh:mm:ss from the seconds elapsed, e.g. 3725 seconds gives
	 * 01:02:05. Any other delta gives the day count, a space and the translated word for day or
	 * days.
	 */
	static public String string_delta_duree_heure_ou_jour(int date_mot, int heure_mot) 
		{
		String chaine;
		
		int delta_date_en_jour = Int_delta_duree_date_en_jour(date_mot);
		
		if (delta_date_en_jour == 0)
			{
			int delta_heure_en_seconde = Int_delta_duree_heure_en_seconde(heure_mot);
			int heures = delta_heure_en_seconde/(60*60);
			int minutes = (delta_heure_en_seconde-heures*60*60)/60;
			int secondes = delta_heure_en_seconde-heures*60*60-minutes*60;
			chaine = String.format("%02d:%02d:%02d", heures, minutes, secondes);
			}
		else 
			{
			chaine = Strings_concat(Integer_toString(delta_date_en_jour), " ");
			
			// A delta of 1 or below takes NUM_MOT___DAY and 2 or more take NUM_MOT___DAYS, e.g. 3
			// gives "3 " followed by the DAYS translation.
			if (delta_date_en_jour <= 1)
				chaine = Strings_concat(chaine, Traduire_Mot_table(NUM_MOT___DAY));
			else chaine = Strings_concat(chaine, Traduire_Mot_table(NUM_MOT___DAYS));
			}
		
		return(chaine);
		}


	/**
	 * Maps the device language to an app language index by scanning tab_langue_code_java. Setting
	 * i to the bound ends the scan at the first match; a language not in the list gives 1.
	 */
	public static int detecter_langue_device()
		{
		final String langue;
		int i, resultat=1;
		langue = Locale.getDefault().getLanguage();
		for(i=0;i<MyClassLib.NBR_LANGUES_APPLI;i++)
		    {
			if(MyClassLib.Strings_equals(langue,tab_langue_code_java[i]))
				{resultat=i;i=MyClassLib.NBR_LANGUES_APPLI;}
		    }
		return(resultat);
		}

	/**
	 * Example: source 0 and destination 1 give Fra_Eng, and chaine_Langues_mix_OS then gives
	 * Fra_Eng_Android.
	 */
	public static String chaine_Langues_mix()
		{
		String chaine;
		
		chaine = Strings_concat(tab_langue_source(), "_");
		chaine = Strings_concat(chaine, tab_langue_destination());

		return(chaine);
		
		}
	
	public static String chaine_Langues_mix_OS()
		{
		String chaine;
		chaine = chaine_Langues_mix();
		chaine = Strings_concat(chaine, "_");
		chaine = Strings_concat(chaine, OS);

		return(chaine);
		
		}
	
	/**
	 * Case-sensitive reverse lookup of tab_langue. An unknown code such as "fra" is reported as an
	 * error event and mapped to 0.
	 */
	public static int convertir_tab_langue(String chaine)
		{
		int i;
		for(i=0;i<tab_langue.length;i++)
			if(Strings_equals(tab_langue(i), chaine))
				return(i);

		google_analytic_tracer_erreur(Strings_concat("Erreur serveur langue mot:",chaine));		
		return(0);
		}

	public static String Integer_toString(int valeur)
		{return (Integer.toString(valeur));}

	/**
	 * Throws NumberFormatException when the text is not a plain integer.
	 */
	public static int String_toInt(String chaine)
		{return (Integer.parseInt(chaine));}

	/**
	 * chaine1 must not be null because equals is called on it; a null chaine2 just gives false.
	 */
	public static boolean Strings_equals(String chaine1, String chaine2)
		{
		if(chaine1.equals(chaine2)) return(true); else return(false);
		}

	public static String Strings_concat(String chaine1,String chaine2)
		{return (chaine1+chaine2);}

	public static String Strings_trim(String chaine1)
		{return (chaine1.trim());}

	public static String Strings_toLowerCase_Trim(String chaine1)
		{return (chaine1.toLowerCase().trim());}

	/**
	 * Each writer here opens an editor, changes one key and calls commit, which writes
	 * synchronously; Config_Fichier_Voca_Flash must already be set.
	 */
	public static void supprimer_chaine_de_la_flash(String champ)
		{
        SharedPreferences.Editor prefsEditor = Config_Fichier_Voca_Flash.edit();
        prefsEditor.remove(champ);
        prefsEditor.commit();
		}
	static public String lire_chaine_Config_Fichier_Voca_Flash(String champ)
		{
		// A missing key comes back as the string Vide instead of null, so callers test for that
		// text.
		return(Config_Fichier_Voca_Flash.getString(champ, "Vide"));
		}
	static public int lire_int_Config_Fichier_Voca_Flash(String champ, int valeur_defaut)
		{
		return(Config_Fichier_Voca_Flash.getInt(champ, valeur_defaut));
		}
	public static void sauve_int_Config_Fichier_Voca_Flash(String champ, int nombre)
		{
        SharedPreferences.Editor prefsEditor = Config_Fichier_Voca_Flash.edit();
        prefsEditor.putInt(champ, nombre);
        prefsEditor.commit();
		}

	public static void sauve_chaine_Config_Fichier_Voca_Flash(String champ, String chaine)
		{
		SharedPreferences.Editor prefsEditor = Config_Fichier_Voca_Flash.edit();
        prefsEditor.putString(champ, chaine);
        prefsEditor.commit();
		}

	/**
	 * Removes every key, including all users' settings and the session, rating and first-run
	 * markers; the static fields keep their values until restore_la_config_de_l_appli runs again.
	 */
	public static void vider_flash()
		{
        SharedPreferences.Editor prefsEditor = Config_Fichier_Voca_Flash.edit();
        prefsEditor.clear();
        prefsEditor.commit();
		}

	public static void fixer_utilisateur_flash()
	{
		sauve_int_Config_Fichier_Voca_Flash("User", user);
		return;
	}
	
	/**
	 * User word ids continue from the stored value, which starts at ID_USER_START (10000) when
	 * nothing is saved; each new value is saved at once, so ids stay unique across restarts.
	 */
	public static void Incrementer_Id_mot_utilisateur()
	{
		Dernier_Id_mot_utilisateur++;
		sauve_int_Config_Fichier_Voca_Flash("Id User", Dernier_Id_mot_utilisateur);
		return;
	}
	
	/**
	 * user is read first because lire_choix_langue_utilisateur builds its keys from it.
	 * date_session defaults to today, so google_analytic_tracer_retour_user does not count a first
	 * run as a return.
	 */
	public static void restore_la_config_de_l_appli()
	{
			user = lire_int_Config_Fichier_Voca_Flash("User", 0);
			Dernier_Id_mot_utilisateur = lire_int_Config_Fichier_Voca_Flash("Id User", ID_USER_START);
			lire_choix_langue_utilisateur();
			numero_session = lire_int_Config_Fichier_Voca_Flash("Session", 0);
			numero_session_lite = lire_int_Config_Fichier_Voca_Flash("Session_lite", 0);
			date_derniere_session = lire_int_Config_Fichier_Voca_Flash("date_session", date_du_jour());
	}
	
	/**
	 * Marks the parse user as created in memory and under parse_logged, which
	 * lire_choix_langue_utilisateur reads back.
	 */
	public static void parse_user_cree()
	{
		user_parse_cree = 1;
		sauve_int_Config_Fichier_Voca_Flash("parse_logged", 1);
	}
	
	public static void fixer_numero_session_flash()
	{
		// Pre-increment: "Session" stores the new count, the same as the value kept in memory.
		sauve_int_Config_Fichier_Voca_Flash("Session", ++numero_session);
		// Session_lite counts up alongside Session; numero_session_lite() turns it into the
		// sessions left out of NBR_MAX_SESSION_LITE.
		sauve_int_Config_Fichier_Voca_Flash("Session_lite", ++numero_session_lite);
	}
	
	/**
	 * Saves the current user's seven settings under keys ending with the user index, e.g. user 2
	 * writes langue_source__2 through son__2. lire_choix_langue_utilisateur reads the same keys,
	 * so key names must match in both methods.
	 */
	public static void fixer_choix_langue_level_flash()
	{
		String chaine;
		
		chaine = Strings_concat("langue_source__",Integer_toString(user));
		sauve_int_Config_Fichier_Voca_Flash(chaine, langue_source);

		chaine = Strings_concat("langue_destination__",Integer_toString(user));
		sauve_int_Config_Fichier_Voca_Flash(chaine, langue_destination);

		chaine = Strings_concat("difficulty__",Integer_toString(user));			// niveau de difficulté
		sauve_int_Config_Fichier_Voca_Flash(chaine, difficulty);

		chaine = Strings_concat("algo_temps__",Integer_toString(user));			// chrono algo
		sauve_int_Config_Fichier_Voca_Flash(chaine, algo_temps);

		chaine = Strings_concat("POIDS_MAX__",Integer_toString(user));			// taille de la barre de progression des poids des mots
		sauve_int_Config_Fichier_Voca_Flash(chaine, POIDS_MAX);

		chaine = Strings_concat("langue_menu__",Integer_toString(user));
		sauve_int_Config_Fichier_Voca_Flash(chaine, langue_menu);

		chaine = Strings_concat("son__",Integer_toString(user));
		sauve_int_Config_Fichier_Voca_Flash(chaine, son_user);
	}
		
	/**
	 * Builds every key from the static user, so user must already hold the right index;
	 * restore_la_config_de_l_appli sets it just before calling this.
	 */
	public static void lire_choix_langue_utilisateur()
	{
		String chaine;
		
		// The defaults here apply when this user has never saved: French to English, 5 for
		// algo_temps, 20 for POIDS_MAX, the device language for the menu, and sound on.
		chaine = Strings_concat("langue_source__",Integer_toString(user));
		langue_source = lire_int_Config_Fichier_Voca_Flash(chaine, 0);

		chaine = Strings_concat("langue_destination__",Integer_toString(user));
		langue_destination = lire_int_Config_Fichier_Voca_Flash(chaine, 1);

		chaine = Strings_concat("difficulty__",Integer_toString(user));
		difficulty = lire_int_Config_Fichier_Voca_Flash(chaine, 0);

		chaine = Strings_concat("algo_temps__",Integer_toString(user));
		algo_temps = lire_int_Config_Fichier_Voca_Flash(chaine, 5);

		chaine = Strings_concat("POIDS_MAX__",Integer_toString(user));
		// Goes through set_POIDS_MAX, so a stored value below 20 is raised to 20.
		set_POIDS_MAX(lire_int_Config_Fichier_Voca_Flash(chaine, 20));

		chaine = Strings_concat("langue_menu__",Integer_toString(user));
		langue_menu = lire_int_Config_Fichier_Voca_Flash(chaine, detecter_langue_device());
		
		chaine = Strings_concat("son__",Integer_toString(user));
		son_user = lire_int_Config_Fichier_Voca_Flash(chaine, 1);
		
		// parse_logged is one key for the whole app, not per user.
		user_parse_cree = lire_int_Config_Fichier_Voca_Flash("parse_logged", 0);
		
		// 99 is a not-found marker: any stored value, in practice the 1 written by
		// google_analytic_tracer_premiere_execution, marks the first-run events as already sent.
		int i = lire_int_Config_Fichier_Voca_Flash("1ere_utilisation", 99);
		if(i == 99)
			premiere_session_deja_tracee = false;
			else premiere_session_deja_tracee = true;
		
		nbr_rating_deja_demande = lire_int_Config_Fichier_Voca_Flash("nbr_rating_deja_demande", 0);

		// The destination default is 1, so this branch runs only when a 0 destination was stored
		// with a 0 source. It takes the device language as source, English as destination, or
		// Spanish (2) when the device is English, and sets the menu to the source language.
		if(langue_source == 0 && langue_destination == 0){
			langue_source = detecter_langue_device();
			langue_destination = 1;
			if(langue_source == 1) langue_destination = 2;
			langue_menu = langue_source;
		}
	}
	
	/**
	 * Returns true on a non-zero multiple of 30 sessions, at most five times, since counts 0 to 4
	 * pass the check. Example: session 30 and count 0 give true, the session moves to 31 and the
	 * count to 1, so the same number cannot ask twice.
	 */
	public static boolean verifier_si_demande_rating()
	{
		boolean demande = false;
		
		if(nbr_rating_deja_demande <= 4)
			if (numero_session != 0)
				if(numero_session % 30 == 0)
				{
					fixer_numero_session_flash();
					sauve_int_Config_Fichier_Voca_Flash("nbr_rating_deja_demande", ++nbr_rating_deja_demande);
					demande = true;
				}
						
		return(demande);
	}
	
	/**
	 * Wraps google_trace2 and adds _L or _P to the action, so each event tells which version sent
	 * it.
	 */
	private static void google_trace(String categorie, String action, String label, int val)
	{
		google_trace2(categorie,action+ ((version_lite())?"_L":"_P"),label,val);
	}

	/**
	 * Sends one event with no version suffix; the int value is widened to the long that sendEvent
	 * takes.
	 */
	private static void google_trace2(String categorie, String action, String label, int val)
	{
		// The context is set again on each call, so ctx_pour_traces must be assigned before any
		// event is sent.
		EasyTracker.getInstance().setContext(MyClassLib.ctx_pour_traces);
		EasyTracker.getTracker().sendEvent(categorie, action, label, (long)val);
		// Tells ViewController that events are pending; unlike google_analytic_tracer_windows and
		// google_analytic_tracer_achat, this path does not dispatch at once.
		ViewController.data_to_trace=true;
	}

	/**
	 * These three trace only in the full version; the setting goes in the label, e.g. difficulty 2
	 * gives label "2".
	 */
	public static void google_analytic_tracer_difficulty()
		{
		if(!version_lite())
			google_trace("Algo", "Difficulty", Integer_toString(difficulty()), 1);
		}

	public static void google_analytic_tracer_POIDS_MAX()
		{
		if(!version_lite())
			google_trace("Algo", "PoidsMax", Integer_toString(POIDS_MAX()), 1);
		}

	public static void google_analytic_tracer_algo_temps()
		{
		if(!version_lite())
			google_trace("Algo", "New_mots", Integer_toString(algo_temps()), 1);
		}

	/**
	 * File events carry the word count as label: importing 120 words sends action import_voca_L or
	 * import_voca_P with label 120.
	 */
	public static void google_analytic_tracer_import_voca(int nombre_de_mots)
		{google_trace("File_Cloud", "import_voca", Integer_toString(nombre_de_mots), 1);}

	public static void google_analytic_tracer_export_voca(int nombre_de_mots)
		{google_trace("File_Cloud", "export_voca", Integer_toString(nombre_de_mots), 1);}

	public static void google_analytic_tracer_bad_voca(int nombre_de_mots)
		{google_trace("File_Cloud", "bad_voca", Integer_toString(nombre_de_mots), 1);}

	/**
	 * The error text becomes the action, so each distinct message is counted on its own;
	 * convertir_tab_langue reports unknown language codes this way.
	 */
	public static void google_analytic_tracer_erreur(String N_ERROR)
		{google_trace("Erreurs", N_ERROR, OS, 1);}

	/**
	 * Rating answers send oui or non as the action, with the platform name as label.
	 */
	public static void google_analytic_tracer_rating_OK()
		{google_trace("Rating", "oui", OS, 1);}

	public static void google_analytic_tracer_rating_KO()
		{google_trace("Rating", "non", OS, 1);}

	/**
	 * The screen name comes from google_analytic_tracer_ecran, which also traces a returning user
	 * and updates the last session date; the view is then dispatched at once.
	 */
	public static void google_analytic_tracer_windows(String nom_ecran)
		{
		EasyTracker.getInstance().setContext(MyClassLib.ctx_pour_traces);
		EasyTracker.getTracker().sendView(google_analytic_tracer_ecran(nom_ecran));
		EasyTracker.getInstance().dispatch();
		}

	public static void google_analytic_tracer_algo_son()
		{
		}

	/**
	 * yyyymmdd of the last score event, kept only in memory, so google_analytic_tracer_score_user
	 * sends at most one score per day while the process runs.
	 */
	static int last_date=0; 
	public static void google_analytic_tracer_achat(int score)
		{
		String chaine;
		
		// Score padded to seven digits, e.g. 1234 with Fra_Eng gives 0001234_Fra_Eng_Android,
		// before google_trace adds _L or _P.
		chaine=String.format("%07d_%s",score, chaine_Langues_mix_OS());

		google_trace("Achat", chaine,"",1);

	    EasyTracker.getInstance().dispatch();

		}
	
	
	public static void google_analytic_tracer_retour_user()
	{
		
		// yyyymmdd integers sort like the dates, so any earlier day counts as a return. Example: a
		// last session 3 days ago sends apres_0003_jours with the language pair and platform.
		if(date_derniere_session < date_du_jour())
			{
			String value = String.format("apres_%04d_jours",Int_delta_duree_date_en_jour(date_derniere_session));
			google_trace("Retour_user", value, chaine_Langues_mix_OS(), 1);
			}
		
		// Runs whether or not an event was sent, so the stored date is always today after this
		// call.
		maj_date_derniere_session_flash();
	}
	
	/**
	 * Traces an edit to a word unless either language is 18; a * before a field marks that it
	 * changed.
	 */
	public static void google_analytic_tracer_mots_modifie(MaClassMot M)
		{
		String chaine, source, destination, genre;
		if(langue_destination() != 18 && langue_source() != 18){	// on filtre les modif de mots pour le LangageFictif
			source = ""; destination="";genre="";
			if(M.genre_modified())genre = "*";
			if(M.mot_modified_langue(langue_source()))source = "*";
			if(M.mot_modified_langue(langue_destination()) )destination = "*";

			// Example: word id 7 with a changed source gives 0007___* then the source word; the
			// destination part always starts with one *, plus another when it changed, and the
			// gender ends the string. google_trace2 adds no _L or _P.
			chaine = String.format("%04d___%s%s___*%s%s___%s%s",M.IdMot(),source, M.mot_langue_source(),destination, M.mot_langue_destination(),genre, M.genre_langue_destination());
			google_trace2("Modif_Mots_Cloud", tab_langue(langue_source()), chaine, 1);
			}
		}

	/**
	 * Traces a user-added word after checking whether its source or destination text already
	 * exists in ListMots. The comparison ignores case and surrounding spaces, and M itself is
	 * skipped by reference.
	 */
	public static void google_analytic_tracer_mots_user_ajoute(MaClassMot M)
		{
		int i, id=0;
		String chaine, source_trouvee, destination_trouvee;
		MaClassMot mot;
		boolean test_source_trouvee, test_destination_trouvee;
		
		// Runs before the language filter, so the first-run events go out even when language 18 is
		// in use.
		google_analytic_tracer_premiere_execution();
		
		if(langue_destination() == 18 || langue_source() == 18) return;	// on filtre les rajouts dans le LangageFictif
			
		source_trouvee = "";destination_trouvee="";test_source_trouvee=test_destination_trouvee=false;
	    // Setting i to compteur_ListMots() ends the loop after the first word that matches, but
	    // both tests on that word still run, so both flags are set only when one existing word
	    // matches both texts.
	    for (i=0 ; i < compteur_ListMots() ; i++)
			{
		    mot=ListMots(i);
		    if(mot != M)
		    	{
		    	if(Strings_equals(Strings_toLowerCase_Trim(mot.mot_langue_source()), Strings_toLowerCase_Trim(M.mot_langue_source())))
		    		{source_trouvee = "*";test_source_trouvee = true;id=i;i=compteur_ListMots();}
		    	if(Strings_equals(Strings_toLowerCase_Trim(mot.mot_langue_destination()), Strings_toLowerCase_Trim(M.mot_langue_destination())))
		    		{destination_trouvee = "*";test_destination_trouvee = true;id=i;i=compteur_ListMots();}
		    	}
			}
	    // A word whose two texts both match one existing entry is taken as a duplicate and not
	    // traced.
	    if(!(test_destination_trouvee && test_source_trouvee))
	    	{
	    	// Turns the list index into an offset past the category and menu entries, clamped at
	    	// 0. Example: with 10 categories and 5 menu words, a match at index 40 gives 40 - 14 =
	    	// 26; with no match id stays 0.
	    	id -= nbr_categorie()+nbr_mots_menu() - 1;
	    	if(id<0)id=0;
	    	
	    	chaine = String.format("%s%s___%s%s___%s___%d___%04d",source_trouvee,M.mot_langue_source(),destination_trouvee,M.mot_langue_destination(),M.genre_langue_destination(), M.categorie(),id);
	    	google_trace2("New_Mots_Cloud", chaine_Langues_mix(), chaine, 1);
	    	}
	    return;
		}

	private static void google_analytic_tracer_mots_interroges ()
		{
		}
	
	public static void google_analytic_tracer_score_user(int score)
		{
			String chaine1, chaine2;
			
			// The lite version sends nothing for a score of 0; any non-zero score, or any score in
			// the full version, can be sent.
			if(!version_lite() || score != 0)
				{
				chaine1=String.format("=%07d",score);
				
				
				// Sent once per calendar day per process using last_date; e.g. 1234 becomes
				// =0001234_Fra_Eng_Android_V followed by the build version name.
				if(date_du_jour() != last_date)
					{
					chaine2 = String.format("%s_%s_V%s", chaine1, chaine_Langues_mix_OS(),ViewController.build_version_name);
					google_trace("Scores_retour1",chaine2, "", 1);
					last_date = date_du_jour();
					}
				}
		}
	
	
	public static void google_analytic_tracer_cancel_action(int nbr_mot_trouves)
		{
		}

	public static void google_analytic_tracer_session()
		{
			// Example: session 7, scale 1.5 and correction 1.0 give 007_Android_(1.5/1.0)_V
			// followed by the version name.
			String chaine = String.format("%03d_%s_(%.1f/%.1f)_V%s", numero_session, OS, scale, DENSITY_CORRECTION, ViewController.build_version_name);
			// _son is added only when the user wants sound and son_OS succeeds; son_OS also sets
			// the speech language.
			if(son_user())
				if(son_OS())
					chaine = Strings_concat(chaine, "_son");
			google_trace("Session", chaine, chaine_Langues_mix(), 1);
		}


	/**
	 * Sends the language choice and new-user events once: the flag is set in memory and saved as
	 * 1ere_utilisation, which lire_choix_langue_utilisateur reads back on the next start.
	 */
	public static void google_analytic_tracer_premiere_execution()
		{
		if(!premiere_session_deja_tracee)
			{
			google_trace("Langue_Source", tab_langue(langue_source()), OS, 1);
			google_trace("Langue_Destination", tab_langue(langue_destination()), OS, 1);
			if(version_lite())
				google_trace("New_Users_L", chaine_Langues_mix_OS(),"", 1);
			else
				google_trace("New_Users_P", chaine_Langues_mix_OS(),"", 1);
			premiere_session_deja_tracee = true;
			sauve_int_Config_Fichier_Voca_Flash("1ere_utilisation", 1);
			}
		}

	public static void google_analytic_tracer_fin_session_successfull()
		{
		// Counters advance first, so the session event carries the new number: finishing session 6
		// is traced as 007.
		fixer_numero_session_flash();
		google_analytic_tracer_session();
		google_analytic_tracer_mots_interroges();
		}


	public static String google_analytic_tracer_ecran(String chaine)
		{
		// Besides formatting, this call can send a return event and rewrites the last session date
		// on every screen view.
		google_analytic_tracer_retour_user();
		
		// Example: screen Home with Fra_Eng, scale 1.0, correction 1.0 and session 3 gives
		// HomeFra_Eng_Android_(1.0/1.0)_003 before the suffixes.
		chaine = String.format("%s%s_(%.1f/%.1f)_%03d", chaine, chaine_Langues_mix_OS(), scale, DENSITY_CORRECTION, numero_session);
		
		if(version_lite())chaine = Strings_concat(chaine, "_L");
		else chaine = Strings_concat(chaine, "_P");
		
		// _sonON only when the user enabled sound and the speech engine accepts the destination
		// language; every other case gives _sonOFF.
		if(son_user())
			if(son_OS())
				chaine = Strings_concat(chaine, "_sonON");
			else
				chaine = Strings_concat(chaine, "_sonOFF");
		else chaine = Strings_concat(chaine, "_sonOFF");
		
		return(chaine);
		}


	

	/**
	 * Each clignotement_ method builds a fresh animation through fonction_animation and starts it
	 * on the view; stop_clignotement or clearAnimation ends it on that view.
	 */
	public static void clignotement_radio_button(RadioButton mon_radio)
		{
		fonction_animation();
		mon_radio.startAnimation(animation);
		return;
		}

	/**
	 * Uses the destination language and the genre #, which matches none of f, m or n, so no button
	 * ends up checked.
	 */
	public static boolean configurer_radio_button(RadioGroup mon_radio, RadioButton radiobouton_m,RadioButton radiobouton_f,RadioButton radiobouton_n )
		{
		return(configurer_radio_button(MyClassLib.langue_destination, mon_radio, radiobouton_m,radiobouton_f,radiobouton_n, "#"));
		}

	/**
	 * Sets up the m, f and n buttons for numero_langue and checks the one named by genre. Returns
	 * true and shows the group when the language has grammatical genders, otherwise hides it.
	 */
	public static boolean configurer_radio_button(int numero_langue, RadioGroup mon_radio, RadioButton radiobouton_m,RadioButton radiobouton_f,RadioButton radiobouton_n, String genre)
		{		
		boolean verif_genre = false;

		// Previous choice and blinking are cleared first, so a reused group keeps no state from
		// the last word.
		RadioButton_clear_selection(mon_radio);
		radiobouton_f.clearAnimation(); radiobouton_m.clearAnimation(); radiobouton_n.clearAnimation(); 
		
		if(MaClassListMots.Test_Langue_feminin_masculin_neutre(numero_langue))
			{
			radiobouton_m.setText(Traduire_Mot_table(NUM_MOT___MASCULIN));
			radiobouton_f.setText(Traduire_Mot_table(NUM_MOT___FEMININ));
			radiobouton_n.setText(Traduire_Mot_table(NUM_MOT___NEUTRE));
			radiobouton_n.setVisibility(TableLayout.VISIBLE);
			verif_genre = true;
			}

		// Two-gender languages hide the neutral button with INVISIBLE, which keeps its place in
		// the row.
		if(MaClassListMots.Test_Langue_feminin_masculin(numero_langue))
			{
			radiobouton_m.setText(Traduire_Mot_table(NUM_MOT___MASCULIN));
			radiobouton_f.setText(Traduire_Mot_table(NUM_MOT___FEMININ));
			radiobouton_n.setVisibility(TableLayout.INVISIBLE);
			verif_genre = true;
			}

		
		// Genre values are matched exactly and case-sensitively; any other string leaves every
		// button unchecked.
		if(Strings_equals(genre, "f"))
			radiobouton_f.setChecked(true);
		if(Strings_equals(genre, "m"))
			radiobouton_m.setChecked(true);
		if(Strings_equals(genre, "n"))
			radiobouton_n.setChecked(true);
				
		if(verif_genre)
			afficher_RadioButton(mon_radio); 
		else
			cacher_RadioButton(mon_radio);
		
		return(verif_genre);
		}

	public static void clignotement_text(TextView mon_label)
		{
		fonction_animation();
		mon_label.startAnimation(animation);
		return;
		}

	public static void clignotement_image(ImageView mon_image)
		{
		fonction_animation();
		mon_image.startAnimation(animation);
		return;
		}

	public static void clignotement_cell(View cell)
	{
		fonction_animation();
		cell.startAnimation(animation);
		return;
	}

	/**
	 * Fades from opaque to transparent in 500 ms and back, forever, at a constant rate, so one
	 * blink cycle lasts a second.
	 */
	public static void fonction_animation()
		{
		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		}
	
	
	
	/**
	 * Set by intialiser_scaling; the session and screen strings print it next to scale.
	 */
	public static float DENSITY_CORRECTION = 1.0f;
	/**
	 * Base sizes in pixels used by EditText_rescale and TextSpinner_rescale; WIDTH_EDITTEXT works
	 * out to 505.
	 */
	private static float HEIGHT_TEXTEDIT = 75, WIDTH_TEXTEDIT = 500,WIDTH_EDITTEXT = WIDTH_TEXTEDIT+5;
	/**
	 * Extra factor of 0.75 applied to text sizes, text heights and category images.
	 */
	private static float SCALE_TEXT = 0.75f;

	/**
	 * Stores the screen factors that every rescale helper and the tracing strings read.
	 */
	static public void intialiser_scaling(float echelle, float correction_densite)
		{
		scale=echelle; DENSITY_CORRECTION=correction_densite;
		scale_density = scale*DENSITY_CORRECTION;
		// The density correction is applied twice here. For example, a scale of 1.5 and a
		// correction of 1.2 give scale_density 1.8 and a text factor of 1.8*0.75*1.2 = 1.62.
		SCALE_TEXT_DENSITY = scale_density*SCALE_TEXT*DENSITY_CORRECTION;
		}

	/**
	 * Fixed base width of 200 scaled by scale only, e.g. scale 2 gives 400 px; the height wraps
	 * the content.
	 */
	static public void seekbar_rescale(SeekBar seekbar)
		{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(200*scale), LinearLayout.LayoutParams.WRAP_CONTENT); 
		seekbar.setLayoutParams(params);
		}
	
	/**
	 * Sizes the image to its drawable's intrinsic size times scale_density and params_scaling, and
	 * scales its margins by the same factor. Example: a 48x48 drawable with scale_density 1.5 and
	 * factor 1 becomes 72x72. The view needs a drawable and LinearLayout.LayoutParams, or these
	 * calls throw.
	 */
	static public LinearLayout.LayoutParams image_rescale(ImageView image, float params_scaling)
		{
		float facteur, new_width, new_height;
		
		facteur = scale_density*params_scaling;
		new_width = facteur*image.getDrawable().getIntrinsicWidth();
		new_height = facteur*image.getDrawable().getIntrinsicHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)new_width,(int) new_height); 
		LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)image.getLayoutParams();
		params.setMargins((int)(lp.leftMargin*facteur), (int)(lp.topMargin*facteur), (int)(lp.rightMargin*facteur), (int)(lp.bottomMargin*facteur));
		
		image.setLayoutParams(params);

		return(params);
		}
	
	static public void image_rescale(ImageView image)
		{
		image_rescale(image, 1.0f);
		}

	/**
	 * Category images use SCALE_TEXT, so they come out at 0.75 of the size image_rescale(image)
	 * gives.
	 */
	static public void image_rescale_categorie(ImageView image)
		{
		image_rescale(image, SCALE_TEXT);
		}
	
	static public void text_rescale(TextView text)
		{
		text_rescale(text, true);
		}
	
	static public void text_rescale2(TextView text)
		{
		text.setTextSize(font_rescale(text));
		}

	/**
	 * Multiplies the current size by SCALE_TEXT_DENSITY, applies it and returns it. A second call
	 * on the same view compounds: 20 with factor 1.62 becomes 32.4, then about 52.5.
	 */
	static public float font_rescale(TextView text)
	{
		float new_text_size;
		new_text_size = (text.getTextSize()*SCALE_TEXT_DENSITY); 
		text.setTextSize(new_text_size);
		return(new_text_size);					// **A verifier en multi width**
	}
	
	/**
	 * Optionally rescales the font, then builds new params from the old ones: width times
	 * scale_density, height times scale_density and SCALE_TEXT, margins times scale_density. The
	 * view must hold LinearLayout.LayoutParams.
	 */
	static public LinearLayout.LayoutParams text_rescale(TextView text, boolean redimenssionne_taille_caracteres)
		{
		float new_width, new_height;
		
		if(redimenssionne_taille_caracteres)
			font_rescale(text);
		LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)text.getLayoutParams();
		new_width = (scale_density*lp.width); new_height = (scale_density*lp.height*SCALE_TEXT);

		// WRAP_CONTENT (-2) and MATCH_PARENT (-1) turn negative when scaled, and 0 stays 0, so
		// those keep the old value. Example: height 100 with scale_density 2 gives 150, while a
		// MATCH_PARENT width stays -1.
		if(new_width <= 0)new_width = lp.width;
		if(new_height <= 0)new_height = lp.height;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)new_width, (int)new_height); 
		params.setMargins((int)(lp.leftMargin*scale_density), (int)(lp.topMargin*scale_density), (int)(lp.rightMargin*scale_density), (int)(lp.bottomMargin*scale_density));

		text.setLayoutParams(params);
		return(params);
		}
	
	static public void EditText_rescale(EditText text)
		{
		float new_text_size;
		
		new_text_size = (text.getTextSize()*SCALE_TEXT_DENSITY); 
		text.setTextSize(new_text_size);			
		// Ignores the view's own size and uses the fixed base sizes times scale, not
		// scale_density: with scale 2 the field becomes 1010 wide and 112 high (75 x 2 x 0.75 =
		// 112.5, truncated).
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(WIDTH_EDITTEXT*scale),(int)(HEIGHT_TEXTEDIT*scale*SCALE_TEXT)); 
		LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)text.getLayoutParams();
		params.setMargins((int)(lp.leftMargin*scale), (int)(lp.topMargin*scale), (int)(lp.rightMargin*scale), (int)(lp.bottomMargin*scale));
		
		text.setLayoutParams(params);
		}

	/**
	 * Works like EditText_rescale but with the base width of 500.
	 */
	static public void TextSpinner_rescale(TextView text)
	{
		float new_text_size;
		
		new_text_size = (text.getTextSize()*SCALE_TEXT_DENSITY); 
		text.setTextSize(new_text_size);			
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(WIDTH_TEXTEDIT*scale),(int)(HEIGHT_TEXTEDIT*scale*SCALE_TEXT)); 
		LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)text.getLayoutParams();
		params.setMargins((int)(lp.leftMargin*scale), (int)(lp.topMargin*scale), (int)(lp.rightMargin*scale), (int)(lp.bottomMargin*scale));
		
		text.setLayoutParams(params);
	}

	/**
	 * Builds AbsListView params, so the view must sit in a list; the height is factor_height times
	 * scale_density (60 with 1.5 gives 90) and the width fills the parent.
	 */
	static public void View_rescale(View V, float factor_height)
		{
		AbsListView.LayoutParams params =  new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int)(scale_density*factor_height));
		V.setLayoutParams(params);
		}

	static public void View_rescale(View V, float factor_width, float factor_height)
		{
		AbsListView.LayoutParams params =  new AbsListView.LayoutParams((int)(scale_density*factor_width),(int)(scale_density*factor_height));
		V.setLayoutParams(params);
		}
	
	/**
	 * Keeps the wrap-content size, scales the margins by scale and multiplies the text size by
	 * SCALE_TEXT_DENSITY.
	 */
	static public void CheckBox_rescale(CheckBox B)
		{
		float new_text_size;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)B.getLayoutParams();
		params.setMargins((int)(lp.leftMargin*scale), (int)(lp.topMargin*scale), (int)(lp.rightMargin*scale), (int)(lp.bottomMargin*scale));

		B.setLayoutParams(params);
		new_text_size = (B.getTextSize()*SCALE_TEXT_DENSITY); 
		B.setTextSize(new_text_size);			// **A verifier en multi width**
		}

	/**
	 * Only the margins change, scaled by scale; the group's size is reset to wrap its content.
	 */
	static public void RadioGroup_rescale(RadioGroup radioGroup)
		{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)radioGroup.getLayoutParams();
		params.setMargins((int)(lp.leftMargin*scale), (int)(lp.topMargin*scale), (int)(lp.rightMargin*scale), (int)(lp.bottomMargin*scale));
		
		radioGroup.setLayoutParams(params);
		}

	/**
	 * Only the text size changes; the layout params stay as they are.
	 */
	static public void RadioButton_rescale(ToggleableRadioButton BT)
		{
		float new_text_size;
		
		new_text_size = (BT.getTextSize()*SCALE_TEXT_DENSITY); 
		BT.setTextSize(new_text_size);			
		}

	/**
	 * Scales the positive button's text, reuses that size for all three buttons, then scales the
	 * message and shows the dialog. getButton needs the dialog to have been created, so that its
	 * buttons exist as views.
	 */
	static public void AlertDialog_Button_et_text_rescale(AlertDialog dlg)
	{
		float new_text_size;
		new_text_size = (dlg.getButton(DialogInterface.BUTTON_POSITIVE).getTextSize()*SCALE_TEXT_DENSITY); 
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(new_text_size);			// **A verifier en multi width**
		dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(new_text_size);	
		dlg.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(new_text_size);	
		
		// A dialog without a plain message may have no such view, hence the null check.
		TextView txt = (TextView) dlg.findViewById(android.R.id.message);
		if (txt !=null)txt.setTextSize(txt.getTextSize()*SCALE_TEXT_DENSITY);
		dlg.show();			
	}
	
	/**
	 * Casts every child to ImageView, which holds for bars built by afficher_poids_du_mot, whose
	 * cells and separators are all ImageViews.
	 */
	static public void stop_clignotement_poids_du_mot(LinearLayout progressbar_mot)
		{
		int i;
		ImageView image_segment;
		
		for(i=0;i < progressbar_mot.getChildCount(); i++)
			{
			image_segment = (ImageView)(progressbar_mot.getChildAt(i));
			stop_clignotement(image_segment);
			}
		}
		
	/**
	 * Rebuilds a horizontal bar of nombre_de_segments cells: the first poids_mot are red and the
	 * rest green, the last dizaine red cells blink, and black separators follow some cells. type
	 * picks the size: 1 for large banners, 0 for the user bar sized from the phone width, 2 for
	 * groups of ten on the home screen.
	 */
	public static void afficher_poids_du_mot(Context mContext, int nombre_de_segments, LinearLayout progressbar_mot, int poids_mot, int dizaine, int type)
	{
		float epaisseur_trait, largeur_segment;
		int i, largeur=0, longueur_segment=0, nombre_de_trait=10;
		
		// Old cells and blinking are removed first, so the method can run again on the same
		// layout.
		progressbar_mot.removeAllViews();
		progressbar_mot.clearAnimation();
		progressbar_mot.setBackgroundColor(Color.parseColor("#00A400"));		// fond des barres de progression
		
		// Separator width is 2 x scale_density truncated, e.g. 1.5 gives 3.
		epaisseur_trait = (int) (2 * scale_density);
		
		// Any type other than 0, 1 or 2 leaves width and height at 0, so the cells take no space.
		if(type == 1){															// affichage precis des gros bandeaux
		    longueur_segment = (int) (15 * scale* scale);									 
			largeur =(int) (230 * scale);
			nombre_de_trait = nombre_de_segments;
			}
		if(type == 0){															// affichage user
		    longueur_segment = (int) (6 * scale* scale);									 
			largeur =(int) (0.9*(ViewController.width_phone)/5) ;
			}			
		if(type == 2){															// affichage par groupe de 10 des mots sur home screen
		    longueur_segment = (int) (15 * scale* scale);									 
			largeur =(int) (160 * scale) ;
			}			
		
		// Width left after the separators, shared by the cells. Example: type 2, scale 1,
		// scale_density 1 and 60 segments give (160 - 10 x 2) / 60 = 2.33, cast to 2 px per cell.
		largeur_segment = (largeur-nombre_de_trait*epaisseur_trait)/nombre_de_segments;  								// les segments du poids des mots

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)largeur_segment, longueur_segment); 
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)epaisseur_trait, longueur_segment); 
		
		for(i=0;i<nombre_de_segments;i++)
			{
			boolean noir = false;

			// nombre_de_segments / nombre_de_trait is integer division, so with 60 segments a
			// separator follows every 6th cell; type 1 puts one after every cell.
			if((i+1)%(nombre_de_segments/nombre_de_trait) == 0 || type==1)										// trait noir tous les 10 segments OU on est dans les gros bandeaux
				noir = true;
			
			ImageView image_segment = new ImageView(mContext);

			if (i<poids_mot)
				image_segment.setBackgroundColor(Color.RED);
			else image_segment.setBackgroundColor(Color.parseColor("#00A400"));
			progressbar_mot.addView(image_segment, params);

			// Blinks the top dizaine filled cells: poids_mot 25 with dizaine 5 makes cells 20 to
			// 24 blink.
			if (i>=poids_mot-dizaine && i<poids_mot)
				clignotement_image(image_segment);																// pour stopper le clignotement, utiliser stop_clignotement_poids_du_mot
			if(noir){
				ImageView image_trait = new ImageView(mContext);
				image_trait.setBackgroundColor(Color.BLACK);
				progressbar_mot.addView(image_trait, params2);
				}
			}
	}

	/**
	 * Shows a long toast centred on screen, then enlarges its text by SCALE_TEXT_DENSITY.
	 */
	static public void afficher_message(Context mContext, String mm)
	{
		Toast toast = Toast.makeText(mContext, mm, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		// The casts rely on the default toast view being a LinearLayout whose first child is the
		// TextView.
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		TextView toastTV = (TextView) toastLayout.getChildAt(0);
		toastTV.setTextSize(toastTV.getTextSize()*SCALE_TEXT_DENSITY);
		return;
	}


}
