/*
 * Holds the vocabulary in memory as one shared static array and runs the quiz over it.
 * Lire_Fichier_RAW fills the array from a raw text resource, one entry per line, then counts
 * category and menu entries and appends user words read from flash storage. Category records are
 * indexed by their category number from index 0, so those counts also give where the vocabulary
 * words start. Creation_List10Mots picks up to ten words into a second array,
 * selectionne_nouveau_mot steps through its pending slots, and Verification_Mot_traduit checks an
 * answer, raises the word's weight and retires the slot. All state is static and shared by every
 * caller.
 */
package com.cynolin.myvocapps_Lib;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*******************************************************************************************
*                                                                                          *	
*                           Liste principale des mots   		                           *
*                                                                                          *			
********************************************************************************************/
public  class MaClassListMots extends MyClassLib
{   
	
	public static int langue_menu() {return MyClassLib.langue_menu();}
	
	private static final int MAX_LIST10MOTS = 10;
	public static int MAX_LIST10MOTS() {return MAX_LIST10MOTS;}
	
	/**
	 * Size of the three per-category counter arrays; rafraichir_comptage_mots_categories needs
	 * nbr_categorie to stay at or below it.
	 */
	private static final int MAX_NBR_CATEGORIE = 100;
	
	/**
	 * Passed as the category to Mot_utilisable_pour_interrogation to accept a word from any
	 * category, using the word's own category and bin check instead of a match on one category
	 * number.
	 */
	private static final int TOUTES_CATEGORIES = 99999;
	
	/**
	 * One slot more than MAX_LISTMOTS so that supprimer_mot_utilisateur, which copies
	 * ListMots[i+1] down, can read one past the last filled slot when the list is full. Slots from
	 * compteur_ListMots on are null unless ajout_mot_dans_liste stored an entry there by IdMot.
	 */
	private static MaClassMot[] ListMots = new MaClassMot[MAX_LISTMOTS + 1];
	
	public static MaClassMot ListMots (int i) {return ListMots[i];}
	
	
	/**
	 * The current round of up to MAX_LIST10MOTS words chosen by Creation_List10Mots; slots past
	 * the fill count stay null after creation.
	 */
	public static MaClassMot[] List10Mots = new MaClassMot[MAX_LIST10MOTS];   
	
	public static MaClassMot List10Mots (int i) {return List10Mots[i];}
	
	/**
	 * Returns the word in the slot that selectionne_nouveau_mot last moved to.
	 */
	public static MaClassMot Mot_en_interrogation () {return List10Mots[Index_List10Mots];}
	
	//Etat de chaque mot de List10Mots
	private static boolean[] mot_deja_interroge= new boolean[MAX_LIST10MOTS];  
	/**
	 * Set true for each filled slot by Creation_List10Mots and cleared by
	 * Desactiver_Mot_en_interrogation; selectionne_nouveau_mot only stops on a true slot. Its
	 * companion mot_deja_interroge records that a slot was already asked, so weight is added only
	 * on the first answer.
	 */
	static boolean[] mot_valide= new boolean [MAX_LIST10MOTS]; 	               
  
	private static int compteur_ListMots = 0;
	/**
	 * Number of slots still pending in List10Mots; during creation it holds the fill count, and
	 * each Desactiver_Mot_en_interrogation call lowers it by one.
	 */
	private static int Compteur_List10Mots = 0;    
	/**
	 * Package-visible slot index of the word being asked; Creation_List10Mots sets it to 9.
	 */
	static int Index_List10Mots = 0;
	
	/**
	 * Weight added by the last Verification_Mot_traduit call, 0 when the answer was wrong or the
	 * slot had already been asked.
	 */
	private static int nbr_poids_ajoute = 0;
	public static int nbr_poids_ajoute() {return nbr_poids_ajoute;}
	
	
	public static int compteur_ListMots() {return compteur_ListMots;}
	
	
	/**
	 * Number of entries flagged as category records, counted once after the resource is read; 0 to
	 * nbr_categorie-1 serve both as category numbers and as indexes of those records.
	 */
	private static int nbr_categorie = 0;
	public static int nbr_categorie() {return nbr_categorie;}
	
	
	/**
	 * Number of menu-text entries; vocabulary words are taken to start at index nbr_categorie +
	 * nbr_mots_menu.
	 */
	private static int nbr_mots_menu = 0;
	public static int nbr_mots_menu() {return nbr_mots_menu;}
	
	/***********************/
	
	public static int Compteur_List10Mots() {return Compteur_List10Mots;}
	
	public static int Index_List10Mots() {return Index_List10Mots;}
	
	public static boolean mot_valide(int i) {return mot_valide[i];}
	
	/**
	 * Indexed by category number and refilled by rafraichir_comptage_mots_categories.
	 */
	private static int[]  nbr_mot_valide_categoies = new int[MAX_NBR_CATEGORIE];	                                  
	public static int nbr_mot_valide_categoies (int i) {return nbr_mot_valide_categoies[i];}
	
	private static int[]  nbr_mot_poubelle_categoies = new int[MAX_NBR_CATEGORIE];	                                  
	public static int nbr_mot_poubelle_categoie (int i) {return nbr_mot_poubelle_categoies[i];}	
	
	private static int[]  nbr_mot_user_categoies = new int[MAX_NBR_CATEGORIE];	                                  
	public static int nbr_mot_user_categoies (int i) {return nbr_mot_user_categoies[i];}
	
	
	/***********************/
					
    public static boolean test_categorie_QUIZZ(int categorie ) {return ListMots[categorie].categorie_quizz();}
	
	/**
	 * Language index 0 is passed for the French name; every variant ends in
	 * Traduire_Categorie_table2, which reads the category record at index Id_table.
	 */
	public static String Traduire_Categorie_table_langue_francais(int Id_table) {return Traduire_Categorie_table2 (Id_table, 0);}
  	public static String Traduire_Categorie_table_langue_source(int Id_table)   {return Traduire_Categorie_table2 (Id_table, langue_source());} 
	public static String Traduire_Categorie_table_langue_menu(int Id_table)   {return Traduire_Categorie_table2 (Id_table, langue_menu());}
	public static String Traduire_Categorie_table_langue_destination(int Id_table)   {return Traduire_Categorie_table2 (Id_table, langue_destination());} 	  
	public static String Traduire_Categorie_table(int Id_table)   {return Traduire_Categorie_table2 (Id_table, langue_menu());} 	   
	
	public static String Traduire_Mot_table(int Id_table)  {return Traduire_Mot_table_Langue(Id_table,langue_menu());}
	public static String Traduire_Mot_table_LangueDestination(int Id_table){return Traduire_Mot_table_Langue(Id_table,langue_destination());}
	public static String Traduire_Mot_table_LangueSource(int Id_table){return Traduire_Mot_table_Langue(Id_table,langue_source());}
	public static String Traduire_Mot_table_LangueMenu(int Id_table){return Traduire_Mot_table_Langue(Id_table,langue_menu());}
	
	/**
	 * Ids at or above DEBUT_INDEX_VOCA_APPLI index the array directly; lower ids are shifted past
	 * the category and menu entries, so id 1 maps to index nbr_categorie + nbr_mots_menu. Example:
	 * 40 categories, 20 menu entries and id 5 give index 64.
	 */
	public static String Traduire_Mot_table_Langue(int Id_table , int langue)
	{
		MaClassMot mot;
		if(Id_table >= DEBUT_INDEX_VOCA_APPLI) mot = ListMots[Id_table];
		else mot = ListMots[Id_table  + nbr_categorie + nbr_mots_menu -1];
		// "#" marks a missing text for that language, and the language 1 text is returned instead.
		// Example: if the entry for language 3 is "#", the language 1 text comes back.
		if (Strings_equals(mot.Langues(langue),"#")) langue = 1; 
		return mot.Langues(langue);	
	}
	
	public static String Traduire_Categorie_table2(int Id_table, int langue)
	{
		MaClassMot mot;
		// Category ids are used as array indexes with no offset, matching the category records at
		// the front.
		mot = ListMots[Id_table];
		if (Strings_equals(mot.Langues(langue),"#")) langue = 1; 
		return mot.Langues(langue);	
	}
	
	/***********************/
		
	public static  boolean Mot_utilisable_pour_interrogation (MaClassMot mot , int categorie)
	{if (categorie == TOUTES_CATEGORIES) return (mot.mot_valide_dans_choix_langues() && mot.mot_valide_avec_categorie_et_poubelle());
	else return (mot.mot_valide_dans_choix_langues() && mot.categorie() == categorie);}
												
	
	public static  boolean Verif_mot_pas_dans_list (MaClassMot mot)
	{return Verif_mot_pas_dans_list(mot.mot_langue_source(),mot.mot_langue_destination(),mot.categorie());}
	
	public static  boolean Verif_mot_pas_dans_list (String mot_source,String mot_destination,int categorie)
	{
	// True when no loaded entry in the same category has both the same source and the same
	// destination text; a match on only one side is not a duplicate. Only the first
	// compteur_ListMots slots are scanned.
	boolean resultat = true;
	for(int i = 0 ; i < compteur_ListMots() ; i++)
	{	
	if (ListMots[i].categorie()== categorie)
	{
	if(Strings_equals(ListMots[i].mot_langue_source(),mot_source) && Strings_equals(ListMots[i].mot_langue_destination(),mot_destination)) 
		{resultat = false;break;}
	}
	}
	return resultat;
	}
	
	
	
	
	/***********************/
	
	public static void Extraire_mot_buffer(String Buffer , boolean mot_utilisateur)
	{   
	// Parsing the line is left to the MaClassMot constructor; the flag separates user-created
	// words from resource words.
	MaClassMot mot = new MaClassMot(Buffer,mot_utilisateur); 
	ajout_mot_dans_liste(mot);
	}
		
	public static void charger_mots_user_de_la_flash()
	{
	// Reads ids from ID_USER_START() up to but not including Dernier_Id_mot_utilisateur(), each
	// under the key "<id>_mot", for example "12_mot"; a key whose value is "Vide" is skipped
	// without ending the loop.
	for(int i = ID_USER_START() ; i < Dernier_Id_mot_utilisateur() ; i++) 
	{
	String chaine;
	chaine=lire_chaine_Config_Fichier_Voca_Flash(Strings_concat(Integer_toString(i),"_mot"));
	if (!Strings_equals(chaine, "Vide")) {Extraire_mot_buffer(chaine,true);}
	}	
	}

	public static void Lire_Fichier_RAW(Resources res ,int r_id)
	{
	// debut makes only the first line lose its first character before parsing; later lines are
	// passed as read.
	boolean debut=true;String ligne=null;	 
	//lecture ligne par ligne du fichier texte contenant les mots
	InputStream is = res.openRawResource(r_id);
	InputStreamReader isr = new InputStreamReader(is);	
	BufferedReader br = new BufferedReader(isr,8192);
	// Reloading starts the list over; slots are overwritten from index 0, while entries placed by
	// IdMot are not cleared.
	compteur_ListMots = 0;
	try {
	while (true){
    ligne = br.readLine();
    if(ligne == null) break;
    if(debut) {ligne=ligne.substring(1,ligne.length());debut=false;}               
    Extraire_mot_buffer(ligne,false);
	   }
	isr.close();
	is.close();
	br.close();
	}
	catch (IOException e) {e.printStackTrace();}
	
	// The counts run after the resource is read and before user words are appended, so
	// nbr_categorie and nbr_mots_menu cover resource entries only. If readLine throws, the entries
	// already read are still counted and user words still loaded.
	comptage_categories();
	comptage_mots_menus();
	charger_mots_user_de_la_flash();
	
	}
	
	public static MaClassMot retourne_mot(int Id_mot)
	{
	// Linear search by IdMot over the filled slots; returns null when no slot matches.
	MaClassMot resultat = null;
	for (int i = 0 ; i < compteur_ListMots() ; i++)
	{if(ListMots[i].IdMot() == Id_mot){resultat = ListMots[i];break;}}
	
	return(resultat);	
	}
	
	public static void supprimer_mot_utilisateur(MaClassMot mot) 
	{	
	// Finds the slot by reference, not by content, then copies each following slot one place down;
	// the last copy reads the slot just past the count, which the extra array slot keeps in range.
	int i=0;
	for (i = 0 ; i < compteur_ListMots() ; i++)if (mot == ListMots[i]) break;
	for (;i < compteur_ListMots() ; i++){ListMots[i]=ListMots[i+1];}
	compteur_ListMots--;
	// After the in-memory removal, the stored copy is removed as well.
	mot.supprimer_mot_de_la_flash();
	}
	
	public static void ajout_mot_dans_liste(MaClassMot mot)
	{
	// The capacity test uses the counter, and a word is dropped without notice when full. A word
	// whose category is from 8000 to 8499 goes to the slot equal to its IdMot, replacing what is
	// there, and does not raise the count; all others are appended.
	if(compteur_ListMots < MAX_LISTMOTS)	
	{	
	//categories 8000 a 8499 : mot range a l'index de son IdMot
	if (mot.categorie() >= 8000 && mot.categorie() < 8500) ListMots[mot.IdMot()] = mot;
	else ListMots[compteur_ListMots++] = mot; 
	}
	}
	
	
	public static void rafraichir_comptage_mots_categories() 
	{
	int nbr_mots_poubelle ;
	int nbr_mot_valide ;
	int nbr=0;	
	for(int i=0;i < nbr_categorie() ; i++)
	{	
	// Each call returns valid * 10000 + binned, split here with / and %. Example: 37 valid and 5
	// binned give 370005, hence 37 and 5. The split holds while the binned count stays under
	// 10000.
	nbr=compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif(i);
	nbr_mots_poubelle=nbr%10000;
	nbr_mot_valide=nbr/10000;
	nbr_mot_valide_categoies[i]=nbr_mot_valide;
	nbr_mot_poubelle_categoies[i]=nbr_mots_poubelle; 
	// The user count comes back as a String and is parsed back to int.
	nbr_mot_user_categoies[i]=String_toInt(compte_mots_users_fct_langues_et_categories(i));
	}
	}
	
	/***********************/
	
	public static String completer_mot_langue_avec_genre(String genre,String mot_langue,int langue)
	{
	// Appends " (g)" only when the language has grammatical gender and genre is not "#"; otherwise
	// the word is returned as is. The gender test uses the langue argument, while the letter
	// substitutions depend on the menu language. Example: menu language 4, langue 4, genre "n" and
	// word "Haus" give "Haus (s)".
	String mot_genre;
	String mot_ajout_mot_langue = mot_langue;	
	if ((Test_Langue_feminin_masculin_neutre(langue) || Test_Langue_feminin_masculin(langue)) && !Strings_equals(genre,"#"))
	{
	if(langue_menu() == 4){if (Strings_equals(genre,"f")) genre = "w"; if (Strings_equals(genre,"n")) genre="s";}	
	
	if(langue_menu() == 8 && Strings_equals(genre,"f")) genre = "ż";
	
	if(langue_menu() == 13 && Strings_equals(genre,"f")) genre = "ž";
	
	mot_genre = Strings_concat(" (",genre);
     mot_genre = Strings_concat(mot_genre,")");	
	mot_ajout_mot_langue= Strings_concat(mot_langue,mot_genre); 
	}
	return mot_ajout_mot_langue;
	}
	
	
	/**
	 * Languages 0, 2, 3, 9 and 19 count as two-gender; the no-argument form tests the destination
	 * language.
	 */
	public static boolean Test_Langue_feminin_masculin () {return Test_Langue_feminin_masculin(langue_destination());}	
	public static boolean Test_Langue_feminin_masculin (int choix_langue)
	{
    return (choix_langue == 0 || choix_langue == 2 || choix_langue== 3 || choix_langue == 9 || choix_langue == 19);
	}
	
	public static boolean Test_Langue_feminin_masculin_neutre () {return Test_Langue_feminin_masculin_neutre(langue_destination());}	
	/**
	 * Languages 4, 8, 10, 11 and 13 count as three-gender.
	 */
	public static boolean Test_Langue_feminin_masculin_neutre (int choix_langue)
	{
	return (choix_langue == 4 || choix_langue == 8 || choix_langue == 10 || choix_langue == 11 || choix_langue == 13);
	}
	
	
	public static boolean Test_Langue_menu_ok(int choix_langue)
	{
	return (choix_langue == 0 ||  choix_langue == 1 ||  choix_langue == 2 ||  choix_langue == 3 || choix_langue == 4 || choix_langue == 5 || choix_langue == 6 || choix_langue == 7|| choix_langue == 8 || choix_langue == 10 || choix_langue == 11 || choix_langue == 14 || choix_langue == 15 || choix_langue == 17 || choix_langue == 19);		
	}
	
	public static int lire_meilleur_choix_langue_menu()
	{
	// Prefers the source language, then the destination language, and falls back to language 1
	// when neither can be used for the menu.
	int resultat = 1;
	if (Test_Langue_menu_ok(langue_source())) resultat = langue_source();	
	else if (Test_Langue_menu_ok(langue_destination())) resultat = langue_destination();	
	return resultat;
	}	

  
	/***********************************************************************************************/

	public static void maj_choix_categorie_flash()	
	{
	// Saves each category record, whose weight holds that category's on/off choice.
	for(int i=0;i < nbr_categorie() ; i++)
	{ListMots[i].sauve_en_flash_InfoMot();}}

	public static boolean categorie_verrouillee(int categorie)
	{
	// Only the lite version locks anything. There, categories 0 to 4 and 47 to 50 stay open, every
	// other category above 4 is locked, and 6, 22, 23, 31, 32, 37 and 38 are reopened afterwards.
	// Example: 48 and 31 are open, 10 and 60 are locked.
	boolean resultat=false;
	if(version_lite())
	{
	if(categorie > 4) 
	{
	resultat=true;
	if(categorie > 50) resultat=true;
	else if (categorie < 47) resultat=true;
	else resultat=false;
	}
	if(categorie==6)resultat=false;
	if(categorie==31)resultat=false;
	if(categorie==23)resultat=false;
	if(categorie==32)resultat=false;
	if(categorie==22)resultat=false;
	if(categorie==37)resultat=false;
	if(categorie==38)resultat=false;
	}
	return resultat;
	}
	
	public static int icone_statut_categorie(int categorie)
	{
	// Red is the default for an open but inactive category; the lock test comes first so a locked
	// category never shows green.
	int resultat=R.drawable.aqua_ball_red;	
	if(categorie_verrouillee(categorie)) resultat=R.drawable.lock_icon_free;
	else if(categorie_active(categorie)) resultat=R.drawable.aqua_ball_green;	
	return resultat;
	}	

	/**
	 * A category is active when it is not locked and its record's weight is 0;
	 * desactiver_categorie sets weight 1 to switch it off.
	 */
	public static boolean categorie_active(int categorie)
	{return !categorie_verrouillee(categorie) && ListMots[categorie].poids() == 0;}
		
	
	/**
	 * Switches off each category rejected by verif_qizz_VerbeIrr_ok_avec_langue_destination, which
	 * can only happen when the destination is not language 1.
	 */
	public static void desactiver_categories_que_anglais()
	{	
	for(int i=0;i < nbr_categorie() ; i++)
	if(!verif_qizz_VerbeIrr_ok_avec_langue_destination(i)) desactiver_categorie(i);	
	}
	
	
	public static boolean verif_qizz_VerbeIrr_ok_avec_langue_destination(int categorie)
	{	
	// True for any category when the destination is language 1; otherwise false for the
	// irregular-verb category and for quiz categories.
	return (langue_destination() == 1 || (!(categorie == NUM_CATEGORIE___VERBES_IRREGULIERS) && !test_categorie_QUIZZ(categorie)));	
	}
	
	
	public static void desactiver_categorie(int categorie)
	{if(categorie_active(categorie)) ListMots[categorie].maj_poids(1);}
	
	public static void activer_categorie(int categorie)
	{if(!categorie_active(categorie)) ListMots[categorie].maj_poids(0);}
	
			
	/***********************/
	
	public static String  comptage_score()
	{
	int i,Cpt;	
	Cpt =0;
	// Starts after the category and menu entries so only vocabulary weights are summed, and only
	// for words valid in the chosen languages; the sum is returned as text.
	for(i= nbr_categorie() + nbr_mots_menu() ; i < compteur_ListMots() ; i++)
	{if(ListMots[i].mot_valide_dans_choix_langues()) Cpt += ListMots[i].poids(); }
	return(Integer_toString(Cpt));
	}
	
	public static void comptage_mots_menus ()
	{
	// Counts over all filled slots, but is called before user words are appended.
	nbr_mots_menu = 0;	
	for(int i=0;i < compteur_ListMots() ; i++)
	{ if (ListMots[i].mot_menu()) nbr_mots_menu ++;}
    }
	
	
	private static void comptage_categories()
    {
	nbr_categorie = 0;
	for(int i=0;i < compteur_ListMots() ; i++)
	{ if (ListMots[i].mot_categorie()) nbr_categorie ++;}       
    }
	
	
	/**
	 * Counts active category records among indexes 0 to nbr_categorie-1 and returns the count as
	 * text.
	 */
	public static String comptage_categories_valide()
  {
  int cpt = 0;	
  for(int i = 0 ; i < nbr_categorie() ; i++)
  {
  if (ListMots[i].mot_categorie() && categorie_active(i)) cpt ++;	    
  } 
  return(Integer_toString(cpt));
  }
	
	
	/***********************/

	
	public static int compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif(int categorie)
	{
	int cpt_mot_valide = 0;
	int cpt_mot_poubelle = 0;
	int resultat = 0;	
	// Returns 0 for a category excluded by the same language rule as
	// verif_qizz_VerbeIrr_ok_avec_langue_destination; otherwise it packs the counts of usable
	// words into one int.
	if (langue_destination() == 1 || (!(categorie == NUM_CATEGORIE___VERBES_IRREGULIERS) && !test_categorie_QUIZZ(categorie)))
	{	
	for(int i = 0 ; i < compteur_ListMots() ; i++)
	{
	if(Mot_utilisable_pour_interrogation(ListMots[i],categorie))   
	{	
	if(ListMots[i].mot_pas_en_poubelle()) cpt_mot_valide ++; 
	else cpt_mot_poubelle ++;
	}}
	
	// Example: 12 usable words out of the bin and 3 in the bin give 120003.
	resultat= cpt_mot_valide * 10000 + cpt_mot_poubelle;
	}
	
	return(resultat);
	}
	
	/**
	 * Sums the packed values over active categories, so the result stays packed: total valid times
	 * 10000 plus total binned, while the binned total stays under 10000.
	 */
	public static int compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif2() 
	{
	int cpt_mot = 0;
	for(int categorie = 0 ; categorie < nbr_categorie(); categorie++)
	{
	if (categorie_active(categorie)) {cpt_mot += compte_mots_valide_et_poubelle_fct_langues_et_categories_active_et_user_actif(categorie);}	
	}	
	return(cpt_mot);
	}
	
	
	public static String compte_mots_vide_fct_langues_source_et_categories(int categorie) 
	{
	int cpt_mot = 0;
	// Walks every slot up to MAX_LISTMOTS, not just up to the count, skipping null slots; counts
	// words of this category whose source text is "#", taken from the resource or from the current
	// user set and valid for the chosen languages.
	for(int i=0;i < MAX_LISTMOTS ; i++)
	{
	if(ListMots[i]!=null)
	{
	if(ListMots[i].categorie() == categorie && Strings_equals(ListMots[i].mot_langue_source(),"#") 
		&& (ListMots[i].mot_Appli() || (ListMots[i].mot_user_en_cours() && ListMots[i].mot_valide_dans_choix_langues()))) {cpt_mot ++;}
	}
	}
	return(Integer_toString(cpt_mot));
	}	

	
	public static String compte_mots_vide_fct_langues_destination_et_categories(int categorie) 
	{
	int cpt_mot = 0;
	// Same as the source-side count, but tests the destination text for "#".
	for(int i=0;i < MAX_LISTMOTS; i++)
	{
	if(ListMots[i]!=null)
	{
	if(ListMots[i].categorie() == categorie && Strings_equals(ListMots[i].mot_langue_destination(),"#")
        && (ListMots[i].mot_Appli() || (ListMots[i].mot_user_en_cours() && ListMots[i].mot_valide_dans_choix_langues()))) {cpt_mot ++;}
	}
    }
	return(Integer_toString(cpt_mot));
	}	
	
	
	public static String compte_mots_users_fct_langues_et_categories(int categorie) 
	{
	// Counts words not from the resource (mot_Appli false) in this category that are valid for the
	// chosen languages.
	int cpt_mot_users = 0;
	for(int i=0;i < compteur_ListMots(); i++)
	{if(ListMots[i].mot_valide_dans_choix_langues() && ListMots[i].categorie() == categorie){if(!ListMots[i].mot_Appli()) cpt_mot_users ++;}}
	return(Integer_toString(cpt_mot_users));
	}	
	
	
	public static int compte_mots_users_dans_appli() 
	{
	// Same count as above taken over all categories.
	int cpt_mot_users = 0;
	for(int i=0;i < compteur_ListMots; i++)
	{if(!ListMots[i].mot_Appli()) {if(ListMots[i].mot_valide_dans_choix_langues()) cpt_mot_users ++;}}	
	return(cpt_mot_users);
	}	
	
	
	public static String afficher_text_nbr_mots_user() 
	{
	// Example: 7 user words give "7 /1000", and in the lite version "7 /1000  (LITE:15 max)".
	int cpt_mots_user = compte_mots_users_dans_appli();
	String chaine = Strings_concat(Integer_toString(cpt_mots_user)," /1000");
	if(version_lite()) {chaine =String.format("%s  (LITE:%d max)", chaine, 15);}
	return chaine;
	}
	

	/*********************************************************************************************
	*                                                                                            *
	*                VERIFICATION DE LA TRADUCTION + CHANGEMENT DU POIDS DU MOT                  *
	*                                                                                            *
	*********************************************************************************************/	
	
	public static int Verification_Mot_traduit (String mon_mot)
	{
	// Returns 1 when the answer matches and the word's weight has reached POIDS_MAX(), 2 when it
	// matches below that, and 3 when it does not match. The comparison ignores case and
	// surrounding spaces on both sides.
	MaClassMot mot_ref = Mot_en_interrogation();
	boolean mot_deja_interr = mot_deja_interroge[Index_List10Mots] ;
	String mot_utilisateur;
	String mot_reference;
	int val_retour = 0;
	nbr_poids_ajoute = 0;	
	// The slot is marked as asked before comparing, so a second try on the same slot after a wrong
	// answer earns no weight.
	mot_deja_interroge[Index_List10Mots] = true;
					
	mot_utilisateur = Strings_toLowerCase_Trim(mon_mot);
	mot_reference = Strings_toLowerCase_Trim(mot_ref.mot_langue_destination());

	if (Strings_equals(mot_utilisateur,mot_reference))
	{	
	if(!mot_deja_interr)
	{	
	// Weight gained is what Int_delta_duree_date_en_jour returns for the word's stored date, at
	// least 1, capped so the total does not pass MAX_MAX_POIDS_MOTS. Example: weight 8, value 5,
	// cap 10 give 2. This must run before maj_date_et_heure below replaces that date.
	nbr_poids_ajoute = Int_delta_duree_date_en_jour(mot_ref.date_mot());
	if(nbr_poids_ajoute == 0) nbr_poids_ajoute = 1;
	//Valeur maxi de poids
	if((mot_ref.poids() + nbr_poids_ajoute) > MAX_MAX_POIDS_MOTS) nbr_poids_ajoute = MAX_MAX_POIDS_MOTS - mot_ref.poids(); 
	mot_ref.maj_poids(mot_ref.poids() + nbr_poids_ajoute);
	}
	   
	// Only a correct answer retires the slot; after a wrong one the slot stays pending and can
	// come back.
	Desactiver_Mot_en_interrogation(); 
	
	if (mot_ref.poids() >= POIDS_MAX()) val_retour = 1;else val_retour = 2;
	}
	else val_retour = 3;
					
	// Date and time are updated on every answer, right or wrong.
	mot_ref.maj_date_et_heure();
				
	return val_retour;	
	}
  

    public static void Desactiver_Mot_en_interrogation()
	{
	// Callers must call this once per slot; a second call would lower the pending count again.
	mot_valide[Index_List10Mots]  = false;
	Compteur_List10Mots --;		
	}
	
	
	public static void Desactiver_Mot_en_interrogation_et_mis_en_poubelle() 
	{
	List10Mots[Index_List10Mots].mise_en_poubelle();
	Desactiver_Mot_en_interrogation();
	}
	
	/*********************************************************************************************
	*                                                                                            *
	*                          Selectionne un nouveau mot dans List10Mots                        *
	*                                                                                            *
	*********************************************************************************************/
	 
	public static void selectionne_nouveau_mot()
	{	
 	do{
	
	// Steps by 3 modulo 10; since 3 and 10 share no factor, ten steps visit every slot once.
	// Example from 9: 2, 5, 8, 1, 4, 7, 0, 3, 6, 9. At least one slot must be valid, as the loop
	// only ends on one.
	Index_List10Mots = (Index_List10Mots + 3) % MAX_LIST10MOTS;
	
 	}while (mot_valide[Index_List10Mots] == false);		
	}

	/*********************************************************************************************
	*                                                                                            *
	*                         Verif si le mot n'est pas deja dans la list                        *
	*                                                                                            *
	*********************************************************************************************/
									
	private static boolean verif_mot_present_list10mots(MaClassMot mot)
	{
	boolean resultat = false;
	// Compares by reference over the first Compteur_List10Mots slots; in the replacement phases
	// the round is full, so every slot is checked.
	for(int i = 0 ; i < Compteur_List10Mots ; i ++) {if(List10Mots[i] == mot) {resultat = true; break;}}	
	return resultat;
	}
	
	/*********************************************************************************************
	*                                                                                            *
	*                           Creation des 10 premiers Mots                                    *
	*                                                                                            *
	*********************************************************************************************/	
	
	public static void  Creation_List10Mots()
	{	
	
	// Marks slots fixed by the replacement phases; once all ten are fixed the method returns.
	boolean[] mot_non_modifiable = new boolean[MAX_LIST10MOTS];
	int cpt_mot_non_modifiable=0;
	int j;
	int i;
	Index_List10Mots = 9;
	
	for(i=0;i<MAX_LIST10MOTS;i++)
	{List10Mots[i] = null;
	mot_deja_interroge[i] = false;
	mot_valide[i] = false;		
	mot_non_modifiable[i] = false;}
	
	
	int cpt_mot = 0;
	
	// The total weight, with the lite flag and difficulty, decides whether the fixed starter set
	// is used.
	String score = comptage_score();
	int int_score = String_toInt(score);
	
	Compteur_List10Mots = 0;
	
	//MOTS PRE-INITIALISES (score nul, version lite, difficulte 0)
	if(int_score == 0 && version_lite() && difficulty() == 0) 
	{
	// Fixed ids are mapped into the vocabulary region with the same offset as
	// Traduire_Mot_table_Langue; ids whose word is not usable are skipped, and the method returns
	// here only when all ten are usable.
	int[]  tab_pre_init = new int[]{1436,543,533,545,1411,549,547,546,539,556}; 
	for(i=0;i<10;i++)
	{j = tab_pre_init[i] + nbr_categorie + nbr_mots_menu - 1;
	if(Mot_utilisable_pour_interrogation(ListMots[j], TOUTES_CATEGORIES)) 
	{mot_valide[cpt_mot] = true;List10Mots[cpt_mot++] = ListMots[j];}	}
	Compteur_List10Mots = cpt_mot;
	
	if(Compteur_List10Mots == MAX_LIST10MOTS()) return;	
	}
	

	//DERNIERS MOTS MAL REPONDU
	cpt_mot = Compteur_List10Mots;	
	// The k and i loops visit each index once, in order 0, 30, 60, ..., then 1, 31, ..., so picks
	// spread across the list instead of taking the first matches. This fill adds beginner words
	// that are not new.
	for(int k = 0 ; k < 30 ; k++) //MIX DES MOTS : parcours par pas de 30
	{
	for(i=k;i<compteur_ListMots;i+=30)
	{
	if(cpt_mot < MAX_LIST10MOTS())
	{ 
	if (ListMots[i].mot_beginer() && !ListMots[i].nouveau_mot() && Mot_utilisable_pour_interrogation(ListMots[i], TOUTES_CATEGORIES))
	{if (!verif_mot_present_list10mots(ListMots[i]))
	{mot_valide[cpt_mot] = true;List10Mots[cpt_mot++] = ListMots[i];
	}}
	}
    }
	}
	
	Compteur_List10Mots = cpt_mot;  //mémorisation du compteur de mot 	

	
	//MOTS NOUVEAUX
	cpt_mot = Compteur_List10Mots;	
	// Second fill: beginner words that are still new.
	for(int k = 0 ; k < 30 ; k++) //MIX DES MOTS : parcours par pas de 30
	{
	for(i=k;i<compteur_ListMots;i+=30)
	{
	if(cpt_mot < MAX_LIST10MOTS)
	{ 
	if (ListMots[i].mot_beginer() && ListMots[i].nouveau_mot() &&  Mot_utilisable_pour_interrogation(ListMots[i], TOUTES_CATEGORIES))
	{if (!verif_mot_present_list10mots(ListMots[i]))
	{mot_valide[cpt_mot] = true;List10Mots[cpt_mot++] = ListMots[i];
	}}
	}
    }
	}
	
	Compteur_List10Mots = cpt_mot;  //mémorisation du compteur de mot 	
	
	
	//MOTS MOINS MAITRISES
	
	
	int cpt_mots_difficiles = difficulty();
	// Third fill: non-beginner words; each one added lowers cpt_mots_difficiles, which starts at
	// difficulty() and is lowered only while above 0.
	cpt_mot = Compteur_List10Mots;	
	for(int k = 0 ; k < 30 ; k++) //MIX DES MOTS : parcours par pas de 30
	{
	for(i=k;i<compteur_ListMots;i+=30)
	{
	if(cpt_mot < MAX_LIST10MOTS)
	{ 
	if (!ListMots[i].mot_beginer() && Mot_utilisable_pour_interrogation(ListMots[i], TOUTES_CATEGORIES))
	{if (!verif_mot_present_list10mots(ListMots[i]))
	{mot_valide[cpt_mot] = true;List10Mots[cpt_mot++] = ListMots[i]; if(cpt_mots_difficiles > 0) cpt_mots_difficiles--; }
	}
	}
    }
	}
	
	Compteur_List10Mots = cpt_mot;  //mémorisation du compteur de mot  
	

	//LISTE PLEINE : REMPLACEMENT DES MOTS
	if (Compteur_List10Mots >= MAX_LIST10MOTS)
	{
	// Every replacement phase below runs only when the round reached ten; a shorter round keeps
	// what the fills found. Here beginner slots are swapped for non-beginner words while
	// cpt_mots_difficiles remains; once a word is placed, verif_mot_present_list10mots stops it
	// filling a second slot.
	for(int k = 0 ; k < 30 ; k++) //MIX DES MOTS : parcours par pas de 30
	{
	for(i=k;i<compteur_ListMots;i+=30)
	{ 
	if (!ListMots[i].mot_beginer() && Mot_utilisable_pour_interrogation(ListMots[i], TOUTES_CATEGORIES))
	{
	for (j=0;j<Compteur_List10Mots;j++){if (cpt_mots_difficiles >0 && List10Mots[j].mot_beginer() && !verif_mot_present_list10mots(ListMots[i])) {List10Mots[j] = ListMots[i]; cpt_mots_difficiles --;}}
	}
    }
	}
	

	
	// The new-word quota is ten minus algo_temps(); its difficult share is quota * difficulty() /
	// 10 rounded down, the rest is easy. Example: algo_temps() 6 gives 4, and difficulty 5 gives 2
	// difficult and 2 easy.
	int cpt_nouveaux_mots = MAX_LIST10MOTS - algo_temps();
	
	//MOTS NOUVEAUX MOINS MAITRISES
	int cpt_nouveaux_mots_difficle = cpt_nouveaux_mots * difficulty(); 
	cpt_nouveaux_mots_difficle /= MAX_LIST10MOTS(); 	
	//MOTS NOUVEAUX MAITRISES
	int cpt_nouveaux_mots_facile = cpt_nouveaux_mots - cpt_nouveaux_mots_difficle;	
	
	for(int k = 0 ; k < 30 ; k++)
	{
	for(i=k;i<compteur_ListMots;i+=30)
	{ 
	// A new word replaces only an unfixed slot holding a word of the same beginner status, drawing
	// on the difficult quota for non-beginner slots and the easy quota for beginner ones; each
	// replaced slot becomes fixed.
	if (ListMots[i].nouveau_mot() && Mot_utilisable_pour_interrogation(ListMots[i], TOUTES_CATEGORIES)) 
	{
	for (j=0;j<Compteur_List10Mots;j++) 
	{
	if (!mot_non_modifiable[j] && (ListMots[i].mot_beginer() == List10Mots[j].mot_beginer()) && !verif_mot_present_list10mots(ListMots[i])) 
	{
	if (!List10Mots[j].mot_beginer()) {if (cpt_nouveaux_mots_difficle >0) {List10Mots[j] = ListMots[i];mot_non_modifiable[j] = true;cpt_mot_non_modifiable++;if(cpt_mot_non_modifiable == MAX_LIST10MOTS()) return; cpt_nouveaux_mots_difficle --;}}	
	else if (cpt_nouveaux_mots_facile >0) {List10Mots[j] = ListMots[i];mot_non_modifiable[j] = true;cpt_mot_non_modifiable++;if(cpt_mot_non_modifiable == MAX_LIST10MOTS()) return; cpt_nouveaux_mots_facile --;}								
	}	
	}
	}
	}
	}

	
	// Quota left on either side is then spent on any unfixed slot, whatever its beginner status.
	int cpt_nouveaux_mots_total = cpt_nouveaux_mots_difficle + cpt_nouveaux_mots_facile;	

	for(int k = 0 ; k < 30 ; k++) //MIX DES MOTS : parcours par pas de 30
	{
	for(i=k;i<compteur_ListMots;i+=30)
	{
	if (ListMots[i].nouveau_mot() && Mot_utilisable_pour_interrogation(ListMots[i],TOUTES_CATEGORIES)) 
	{
	for (j=0;j<Compteur_List10Mots;j++) 
	{	
	if (!mot_non_modifiable[j] && !verif_mot_present_list10mots(ListMots[i])) 
	{if (cpt_nouveaux_mots_total >0) {List10Mots[j] = ListMots[i];mot_non_modifiable[j] = true;cpt_mot_non_modifiable++;if(cpt_mot_non_modifiable == MAX_LIST10MOTS()) return; cpt_nouveaux_mots_total --;}											
	}	
	}
	}
    }
	}

	
	// index_i stays 0 when no candidate is found, and 0 is the no-result value tested below.
	int index_i = 0, mem_date = 0, mem_heure = 0 ,heure_j, heure_i, date_j, date_i, index_j = 0;

	//MOT ANCIEN LE PLUS RECEMMENT POSE (par date et heure)
	for(int k = 0 ; k < 30 ; k++) 
	{
	// Finds the single most recently asked old word, by date then hour, that could replace an
	// unfixed slot of the same beginner status; only the last matching slot index is kept.
	for(i=k;i<compteur_ListMots;i+=30) 
	{
	if (!ListMots[i].nouveau_mot() && Mot_utilisable_pour_interrogation(ListMots[i],TOUTES_CATEGORIES)) 
	{
	for (j=0;j<Compteur_List10Mots;j++) 
	{	
	if (!mot_non_modifiable[j] &&  (ListMots[i].mot_beginer() == List10Mots[j].mot_beginer()) && ((ListMots[i].date_mot() > mem_date) 
	|| ((ListMots[i].date_mot() == mem_date) && (ListMots[i].heure_mot() > mem_heure))) && !verif_mot_present_list10mots(ListMots[i])) 
	{								
	index_i = i;index_j = j;mem_date = ListMots[index_i].date_mot();mem_heure = ListMots[index_i].heure_mot(); 
	}		
	}
	}
	}
	}

	
	
	// That one word is placed and its slot fixed.
	if (index_i != 0){List10Mots[index_j] = ListMots[index_i];mot_non_modifiable[index_j] = true;cpt_mot_non_modifiable++;if(cpt_mot_non_modifiable == MAX_LIST10MOTS()) return;}

	
	//MOTS ANCIENS POSES SUR LES 90 DERNIERS JOURS
	int jour;
	int index_modif;
	
	// Walks back one day at a time over 90 days from the date given by date_du_jour_modifiee;
	// index_modif 100 means no slot chosen for that day yet.
	for(int numero_jour =0;numero_jour < 90;numero_jour++)
	{	
	index_modif = 100;	
	jour = date_du_jour_modifiee(-numero_jour);
	
	for(int k = 0 ; k < 30 ; k++) 
	{
	for(i=k;i<compteur_ListMots;i+=30) 
	{				
	if (!ListMots[i].nouveau_mot() && Mot_utilisable_pour_interrogation(ListMots[i],TOUTES_CATEGORIES)) 
	{	
	date_i = ListMots[i].date_mot(); 
	heure_i = ListMots[i].heure_mot();	
	if(date_i == jour) 
	{			
	for (j=0;j<Compteur_List10Mots;j++) 
	{	
	if (!mot_non_modifiable[j] && (ListMots[i].mot_beginer() == List10Mots[j].mot_beginer()) && !verif_mot_present_list10mots(ListMots[i])) 
	{	
	date_j = List10Mots[j].date_mot();
	heure_j = List10Mots[j].heure_mot();	
	// For an old word asked on this day, a slot holding a word from the same day is noted first
	// and replaced if its hour is later; a slot from another date, other than the noted one, is
	// replaced if its word is more recent than the candidate.
	if(index_modif == 100 && date_j == jour) index_modif = j;
	if (date_j == jour ){if (heure_j > heure_i){List10Mots[j] = ListMots[i];index_modif = j;}}
	else if (j != index_modif && (date_j > date_i || (date_j == date_i && heure_j > heure_i))){List10Mots[j] = ListMots[i];index_modif = j;}
	}
	}
	}
	}
	}
	}
	// The last slot touched for the day becomes fixed, so each day fixes at most one slot.
	if(index_modif != 100){mot_non_modifiable[index_modif] = true;cpt_mot_non_modifiable++;if(cpt_mot_non_modifiable == MAX_LIST10MOTS()) return;}
	}
	}
	}
   
/********************************************************************************************/
}
