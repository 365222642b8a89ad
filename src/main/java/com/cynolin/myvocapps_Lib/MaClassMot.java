/*
 * Models one vocabulary word: text, gender and mark per application language, a category and Id,
 * and per-user weight, date, hour and trash flag read through user(). A word is parsed from a
 * tab-separated line and then overlaid with any edited copy and user data saved in flash, or
 * created by the user, which takes the next user Id and saves at once. Flash keys derive from the
 * Id: "_mot" holds the full line and "_data_mot" the per-user numbers. Older "_poids" and "_date"
 * keys are read as fallbacks and deleted on each save.
 */
package com.cynolin.myvocapps_Lib;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.StringTokenizer;

public class MaClassMot extends MyClassLib{

   private static final int POIDS_DEFAUT_MOT = 0;
   private static final int INDEX_DEBUT_MENU = 8000;
   private static final int MOT_MENU = 8888;
   private static final int INDEX_DEBUT_CATEGORIE = 9000;
   private static final int MOT_CATEGORIE = 9999;
   private static final int DATE_ZERO = 20000101;

   /**
    * Arrays sized by NBR_USERS() and indexed by user(), so each user keeps their own progress on a
    * shared word.
    */
   private int[] int_date = new int[MyClassLib.NBR_USERS()];
   private int[] int_heure= new int[MyClassLib.NBR_USERS()];
   private int[] int_poids = new int[MyClassLib.NBR_USERS()];
   private int[] mot_en_poubelle = new int[MyClassLib.NBR_USERS()];
   /**
    * Per-language arrays where "#" marks a missing translation, gender or mark.
    */
   private String[] Langues=new String[NBR_LANGUES_APPLI];
   private String[] genre1 = new String[NBR_LANGUES_APPLI];
   private String[] marque = new String[NBR_LANGUES_APPLI];
   /**
    * Snapshots of text and gender taken while parsing, which mot_modified and genre_modified
    * compare against the current values.
    */
   private String[] reference_langue=new String[NBR_LANGUES_APPLI];
   private String[] reference_genre = new String[NBR_LANGUES_APPLI];
   private MediaPlayer[] mp3 = new MediaPlayer[NBR_LANGUES_APPLI];
   private int int_categorie;
   private int user_mot;
   private Boolean mot_utilisateur;
   private Boolean mot_beginner;
   private int Id;


   /**
    * Builds a word typed by the user: every language starts at "#", then only source and
    * destination are filled. Both flash records are saved before the user Id counter is
    * incremented, so the keys use the Id just taken and the next word gets a new one.
    */
   public MaClassMot(String mot_source, String mot_destination, String genre_source, String genre_destination, int categorie) {
	for (int i = 0; i < NBR_LANGUES_APPLI; i++) {
		Langues[i] = "#";
		genre1[i] = "#";
        marque[i] = "#";
		reference_langue[i]="#";
		reference_genre[i]="#";
		mp3[i] = null;
	}
	Langues[langue_source()]= Strings_trim(mot_source);
	Langues[langue_destination()]=Strings_trim(mot_destination);
	genre1[langue_source()]=genre_source;
	genre1[langue_destination()]=genre_destination;
	int_categorie = categorie;
	user_mot = user();
	mot_utilisateur=true;
	mot_beginner= true;
    marque[0]="1";
     	Id = Dernier_Id_mot_utilisateur();

   	  for (int i = 0; i < NBR_USERS(); i++){

      	 int_heure[i] = 0;
      	 int_date[i] = DATE_ZERO;
         int_poids[i] = POIDS_DEFAUT_MOT;
     	 mot_en_poubelle[i] = 0;

   	  }

         // sauver force le nv mot en flash
         sauve_en_flash_InfoMot();
         sauve_en_flash_mot_complet();
         Incrementer_Id_mot_utilisateur();      

   }        

   /**
    * Parses the bundled line first, then overlays any saved edited copy and per-user data, and
    * finally stamps the current hour for the current user.
    */
   public MaClassMot(String chaine, boolean est_utilisateur){

      init_mot_avec_chaine(chaine,false);   	

   		// Decided from the mark parsed from the given line, before the saved copy is read over it.
   		if (Strings_equals(marque[0],"#")== false) mot_beginner = true;
	   	else mot_beginner = false;

   	// Must follow the first parse: the second parse keeps the current values as references, which
   	// is what lets mot_modified detect an edit.
   	lire_en_flash_mot_complet();

   	lire_en_flash_InfoMot();
   	set_heure(heure_du_jour());

   	if (est_utilisateur) mot_utilisateur = true;
   	else mot_utilisateur = false;

   }

   private int nbr_categorie(){return MaClassListMots.nbr_categorie();}
   private boolean categorie_active(int n){return MaClassListMots.categorie_active(n);}
   private boolean test_categorie_QUIZZ(int q) {return MaClassListMots.test_categorie_QUIZZ(q);}


    /**
     * Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so any speech still queued is dropped and this
     * word is spoken at once.
     */
    public	void jouer_le_mot(String mot_lecture){   ViewController.tts.speak(mot_lecture, 0, null); 	}

    public static String completer_mot_langue_avec_genre(String genre, String mot, int langue){
        return MaClassListMots.completer_mot_langue_avec_genre(genre, mot,langue);
    }


       public static void creation_parse_mot(MaClassMot mot,Context mContext) {
           Serveur_Parse.creation_parse_mot(mot,mContext);
       }

   public String Langues(int indice) {return(Langues[indice]);}

   public int categorie() {return(int_categorie);}
   public int IdMot() {return(Id);}
   public boolean mot_beginer(){return(mot_beginner);}
   public boolean categorie_quizz() {return(Strings_equals(genre1[0],"QUIZZ"));}
   public String mot_langue_menu(){ return(Langues[langue_menu()]);}
   public String mot_langue_source(){ return(Langues[langue_source()]);}
   public String mot_langue_destination(){  return(Langues[langue_destination()]);}
   public String mot_langue_anglais(){ return(Langues[1]);}

   		// retourne source si dispo sinon anglais
	   public String mot_langue_source2(){
		   return(Strings_equals(mot_langue_source(),"#")?mot_langue_anglais():mot_langue_source());
	   }
	   public String mot_langue_destination2(){
		   return(Strings_equals(mot_langue_destination(),"#")?mot_langue_anglais():mot_langue_destination());
	   }
   public String genre_langue_source(){ return(genre1[langue_source()]);}
   public String genre_langue_destination(){ return(genre1[langue_destination()]);}
   public boolean mot_Appli(){return (mot_utilisateur==false);}
   public void reset_poids(){	 maj_poids(POIDS_DEFAUT_MOT);  }
   public boolean mot_nom_user() { return(categorie() == 8005); }
   public boolean mot_categorie(){ return(categorie()==MOT_CATEGORIE); }
   public boolean mot_categorie_user(){ return((IdMot()>=9000 && IdMot()<=9004)||(IdMot()>=9047 && IdMot()<=9050));}
   public boolean mot_menu(){ return(categorie()==MOT_MENU);  }
   public boolean mot_affichage(){ return(categorie()>=INDEX_DEBUT_MENU);  }
   public boolean nouveau_mot(){return(date_mot()==DATE_ZERO);  }
   public String  string_delta_duree_heure_ou_jour(){ return(string_delta_duree_heure_ou_jour(date_mot(),heure_mot()));  }
   public void set_date_et_Sauve(int date){ set_date(date); sauve_en_flash_la_date();}
   // interdit de faire etter-(et setter) car date & heure dependent de user
   public int date_mot() { return (int_date[user()]); }
   public int heure_mot() {return (int_heure[user()]); }
   public  void set_date(int date){int_date[user()]=date;  }
   public  void set_heure(int heure){int_heure[user()]=heure;  }
   public  void set_mp3(MediaPlayer lecteur){mp3[langue_destination()]=lecteur;  }
   public MediaPlayer mp3(){return( mp3[langue_destination()]); }
   public int poids(){ return (int_poids[user()]); }
   public int numero_user(){ return (user_mot); }
   /**
    * A word at or above POIDS_MAX() counts as trashed even when its trash flag is 0.
    */
   public boolean mot_pas_en_poubelle(){ return((mot_en_poubelle[user()]!=1)&&(poids()<POIDS_MAX())); }

   public boolean genre_modified(){ return(Strings_equals(reference_genre[langue_destination()],genre1[langue_destination()])==false); }
   public boolean mot_modified_langue(int langue){ return(Strings_equals(reference_langue[langue],Langues[langue])==false); }
   public boolean mot_modified_langue_menu(){return mot_modified_langue(langue_menu()); }

    // IMPORTANT -> attentin si ajout de langue.... rectifier ici....
   public boolean mot_modified(){

      return(mot_modified_langue(langue_source())||
         mot_modified_langue(langue_destination())||
            genre_modified());
   }


    /**
     * Speaks only when both sound flags allow it and the word is not a quiz entry; a destination
     * of "#" is skipped, and the result tells the caller whether speech started.
     */
    public boolean play_mot(){

        boolean joue = false;

        if((son_user()&&(son_OS())&&(categorie_du_mot_est_un_QUIZZ() == false))) {

            String mot_lecture = Strings_toLowerCase_Trim(mot_langue_destination());

            if(Strings_equals(mot_lecture,"#") == false) {

                jouer_le_mot(mot_lecture);
                joue = true;

            }

        }

        return(joue);
    }


   /**
    * Expects Id, category, then 21 groups of word, gender and mark, which is 65 tokens in all.
    * Fewer tokens throw NoSuchElementException, and extra trailing tokens are ignored. Per-user
    * data is reset here, so this must run before lire_en_flash_InfoMot.
    */
   public void init_mot_avec_chaine(String chaine,boolean maj_mot){
            // Both setters and StringTokenizer rely on tabs as separators, so a word or gender
            // containing a tab would shift every later field.
            StringTokenizer tokens=new StringTokenizer(chaine,"\t");

         String identifiant =tokens.nextToken(); Id=String_toInt(identifiant);
         String Categorie =tokens.nextToken(); int_categorie=String_toInt(Categorie);

    	  for (int i = 0; i <NBR_USERS(); i++){
             int_heure[i] = 0;
             int_date[i] = DATE_ZERO;
             int_poids[i] = POIDS_DEFAUT_MOT;
	        mot_en_poubelle[i] = 0;
   	  }

   	  for (int i = 0; i <NBR_LANGUES_APPLI; i++){	
         if(maj_mot) {
             reference_genre[i] = genre1[i];
             reference_langue[i]=Langues[i];
             Langues[i]=tokens.nextToken();
             genre1[i]=tokens.nextToken();
          } else {
             Langues[i] = tokens.nextToken();
             genre1[i] = tokens.nextToken();
             // int_categorie is already set from the second token, so the quiz test works here;
             // for a quiz word, languages from index 2 up copy language 0.
             if(categorie_du_mot_est_un_QUIZZ() && (i > 1)) Langues[i] = Langues[0];
             reference_langue[i]=Langues[i];
             reference_genre[i]=genre1[i];
          }
          marque[i]=tokens.nextToken();
           // Media players are never restored from the line; set_mp3 attaches one later.
           mp3[i]=null;   // toujours nul ici
   	  }

   }

   /**
    * Categories of 8000 and above, which cover menu and category words, are never quizzes; other
    * categories are checked against MaClassListMots.
    */
   public boolean categorie_du_mot_est_un_QUIZZ(){

      if((mot_categorie()==false)&&(mot_menu()==false)&&
         (mot_affichage()==false))
      	return (test_categorie_QUIZZ(int_categorie));
      else return(false);
   }

   /**
    * Produces the line that init_mot_avec_chaine reads back. For Id 12 and category 3 it starts
    * "12\t3\t", then one word, gender and mark triple per language. After that comes one "#" per
    * extra database language, and the line ends in "\r\n".
    */
   public String convertir_les_traductions_en_chaine(){
     String chaine=Strings_concat(Integer_toString(Id),"\t");

         chaine=Strings_concat(chaine,Integer_toString(categorie()));
         chaine=Strings_concat(chaine,"\t");

      for (int i = 0; i <NBR_LANGUES_APPLI; i++) {

         chaine=Strings_concat(chaine,Langues[i]);
         chaine=Strings_concat(chaine,"\t");
         chaine=Strings_concat(chaine,genre1[i]);
         chaine=Strings_concat(chaine,"\t");
         chaine=Strings_concat(chaine,marque[i]);
         chaine=Strings_concat(chaine,"\t");
      }

           for (int i = NBR_LANGUES_APPLI; i <NBR_LANGUES_APPLI_DATABASE_USER; i++){

         chaine=Strings_concat(chaine,"#");
         chaine=Strings_concat(chaine,"\t");
      }

       chaine=Strings_concat(chaine,"\r");
       chaine=Strings_concat(chaine,"\n");
       return (chaine);
  }  


   public String mot_langue_avec_genre(int langue){

   	String source=completer_mot_langue_avec_genre(
          genre1[langue], Langues[langue],langue);
         return(source);
   }

       /**
        * Menu and category words keep their category, but the full record is saved in every case.
        */
       public void set_mot_modif(int categorie){

         if((mot_categorie()== false)&&(mot_menu()==false))
      		int_categorie=categorie;

          sauve_en_flash_mot_complet();

       }

    /**
     * Replaces source and destination text and the destination gender. Category, menu and
     * user-name words keep their category. After saving, every word except user-name and category
     * words is also traced in analytics and sent to the Parse server.
     */
    public void set_mot_modif(String mot_source,String mot_destination, String genre,
                              int categorie, Context ActCourante){

          Langues[langue_source()]=Strings_trim(mot_source);
          Langues[langue_destination()]=Strings_trim(mot_destination);
          genre1[langue_destination()]=genre;

       if((mot_categorie()== false)
      && (mot_menu()==false)
      && (mot_nom_user()==false))
         int_categorie = categorie;

       sauve_en_flash_mot_complet();

       if((mot_nom_user()==false)&&(mot_categorie()==false)) {

           google_analytic_tracer_mots_modifie(this);
           creation_parse_mot(this,ActCourante);
       }

   	}

   

   /**
    * Only the date reaches storage; the saved record has no hour field, so the hour lives in
    * memory only.
    */
   public void maj_date_et_heure(){
   			  set_date(date_du_jour());
			  set_heure(heure_du_jour());
   	         sauve_en_flash_la_date();
   }

   public boolean mot_user_en_cours(){
 	return (mot_Appli()== false) && (numero_user() == user());
   }

       /**
        * The old packed format keeps the owner in the top four bits, bits 28 to 31.
        */
       public int numero_user_old_format(int infomot){
           return (infomot >> 28) & 0xF;
       }

       /**
        * Four bits per user: user 2 reads bits 8 to 11, so a packed value of 0x300 gives weight 3.
        */
       public int poids_old_format(int user, int infomot){
           return (infomot >> (user * 4)) & 0xF;
       }

       public void maj_poids(int p){
           int_poids[user()] = p;
           sauve_en_flash_InfoMot();
       }

       public void mise_en_poubelle(){
           mot_en_poubelle[user()] = 1;
           sauve_en_flash_InfoMot();
       }

       /**
        * The weight is reset when still at or above the maximum, because mot_pas_en_poubelle would
        * otherwise keep reporting the word as trashed.
        */
       public void sortir_de_la_poubelle(){
           if(mot_pas_en_poubelle() == false){

               mot_en_poubelle[user()] = 0;
               sauve_en_flash_InfoMot();

               if(poids() >= POIDS_MAX()) {
                   reset_poids();
               }

           }
       }

    /**
     * The old format keeps one trash bit per user starting at bit 20; user 0 tests 0x100000 and
     * user 4 tests 0x1000000.
     */
    public boolean mot_pas_en_poubelle_ancien_format(int user, int infomot){

        int resultat = 0;
        int[] user_mask ={0x100000,0x200000,0x400000,0x800000,0x1000000};

        resultat = infomot & user_mask[user];

        return(resultat==0);
        }

    public boolean mot_valide_dans_choix_langues(){

        boolean valide = (Strings_equals(mot_langue_source(),"#"))||(Strings_equals(mot_langue_destination(),"#"));

        return(valide?false:true);
    }

    public boolean mot_valide_avec_categorie_et_poubelle() {
           return(mot_pas_en_poubelle() && mot_valide_dans_choix_categories());
    }

    /**
     * Only categories 0 to nbr_categorie()-1 are scanned, so menu and category words never match.
     * A word in category 3 is valid only when category 3 is active.
     */
    public boolean mot_valide_dans_choix_categories(){

        boolean trouve = false;

        for (int i = 0; trouve == false && i < nbr_categorie(); i++)

            trouve = (categorie_active(i) && categorie() == i);

        return(trouve);
    }

   /**
    * Reads one key per user, such as "12_date0" for Id 12. If the current user still has
    * DATE_ZERO, it falls back to the older single "12_date" key.
    */
   private void lire_en_flash_date(){

	   int i;

    	String chaine=Strings_concat(Integer_toString(Id),"_date");
    	for (i = 0; i < MyClassLib.NBR_USERS(); i++) {

   	     	String chaine2=Strings_concat(chaine,Integer_toString(i));
      	 	int_date[i] = lire_int_Config_Fichier_Voca_Flash(chaine2, DATE_ZERO);
    	}

		// utile pour versions anterieurs
		if(date_mot() == DATE_ZERO)
			  set_date((lire_int_Config_Fichier_Voca_Flash(chaine, DATE_ZERO)));

   }

   private void lire_en_flash_InfoMot() {

	   int i;

       lire_en_flash_date();

		String chaine = Strings_concat(Integer_toString(Id), "_poids");
		int infomot = lire_int_Config_Fichier_Voca_Flash(chaine, 0);

       // A nonzero "_poids" value means the old packed format. Its 4-bit weights 0 to 15 are
       // scaled by 8 and capped at MAX_MAX_POIDS_MOTS.
       if(infomot != 0){   // ancien formatage

            for (int j = 0; j < NBR_USERS(); j++) {

                int_poids[j] = poids_old_format(j,infomot)*8;

                if(int_poids[j]<0)int_poids[j]=0;
                if(int_poids[j]>MAX_MAX_POIDS_MOTS)int_poids[j]=MAX_MAX_POIDS_MOTS;
                if(mot_pas_en_poubelle_ancien_format(j,infomot))
                    mot_en_poubelle[j] = 0;
                else mot_en_poubelle[j] = 1;

            }

            user_mot = numero_user_old_format(infomot);

        } else {

        	chaine=Strings_concat(Integer_toString(Id),"_data_mot");
        	String data = lire_chaine_Config_Fichier_Voca_Flash(chaine);
        	// A value of "Vide" means no saved record, so the defaults set while parsing stay.
        	// Tokens come in the order sauve_en_flash_InfoMot writes them: weights, trash flags,
        	// date offsets, then the owner.
        	if(Strings_equals(data,"Vide") == false) {

         		StringTokenizer tokens=new StringTokenizer(data,"\t");
           		for (i = 0; i <NBR_USERS(); i++)
		   				int_poids[i] = String_toInt(tokens.nextToken());

           		for (i = 0; i <NBR_USERS(); i++)
					mot_en_poubelle[i] = String_toInt(tokens.nextToken());

           		for (i = 0; i <NBR_USERS(); i++)
               			int_date[i] = String_toInt(tokens.nextToken())+DATE_ZERO;

         		user_mot = String_toInt(tokens.nextToken());
        	}

         }
	}

             public void sauve_en_flash_InfoMot(){

             	String chaine = Strings_concat(Integer_toString(Id), "_data_mot");

                // Sixteen tab-separated integers with dates stored as offsets from DATE_ZERO, so
                // the date 20000101 is saved as 0 and restored by adding DATE_ZERO on read.
                String data = String.format("%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d\t%d",

                  int_poids[0],int_poids[1],int_poids[2],int_poids[3],int_poids[4],
                  mot_en_poubelle[0],mot_en_poubelle[1],mot_en_poubelle[2],mot_en_poubelle[3],mot_en_poubelle[4],
                  int_date[0]-DATE_ZERO,int_date[1]-DATE_ZERO,int_date[2]-DATE_ZERO,int_date[3]-DATE_ZERO,int_date[4]-DATE_ZERO
                  ,user_mot);

                 sauve_chaine_Config_Fichier_Voca_Flash(chaine, data);

                 // suppression des anciennes cles
                 String chaine2;

                 // Removing the old "_poids" and "_date" keys ensures the next read skips the
                 // old-format branch and uses "_data_mot".
                 chaine = Strings_concat(Integer_toString(Id), "_date");

                 for (int i = 0; i < NBR_USERS(); i++) {

                     chaine2 = Strings_concat(chaine, Integer_toString(i));
                     supprimer_chaine_de_la_flash(chaine2);
                 }

                 supprimer_chaine_de_la_flash(chaine);

                 supprimer_chaine_de_la_flash(Strings_concat(Integer_toString(Id), "_poids"));

           }

   private void sauve_en_flash_la_date() {sauve_en_flash_InfoMot();}

        private void sauve_en_flash_mot_complet(){
            String chaine = convertir_les_traductions_en_chaine();
            String chaine_id = Strings_concat(Integer_toString(Id), "_mot");
            sauve_chaine_Config_Fichier_Voca_Flash(chaine_id, chaine);
        }

        /**
         * Without a saved "_mot" entry the word keeps the text parsed from the bundled line.
         */
        private void lire_en_flash_mot_complet(){
            String chaine_id = Strings_concat(Integer_toString(Id), "_mot");

            String chaine=lire_chaine_Config_Fichier_Voca_Flash(chaine_id);
            if(Strings_equals(chaine,"Vide") == false) {
                init_mot_avec_chaine(chaine, true);
            }
        }

        public void supprimer_mot_de_la_flash_mot_complet(){

            int i;
            // Only the saved text goes; the word's weights, dates and trash state stay.
            supprimer_chaine_de_la_flash(Strings_concat(Integer_toString(Id),"_mot"));

            // Puts back the parsed text and gender so the word in memory matches what remains
            // stored; marks are not restored.
            for (i = 0; i < NBR_LANGUES_APPLI; i++) {
                Langues[i] = reference_langue[i];
                genre1[i] = reference_genre[i];
            }

        }



        /**
         * Clears both flash records for this Id; the fields in memory are left as they are.
         */
        public void supprimer_mot_de_la_flash(){

            supprimer_chaine_de_la_flash(Strings_concat(Integer_toString(Id),"_data_mot"));
            supprimer_chaine_de_la_flash(Strings_concat(Integer_toString(Id),"_mot"));

        }

}
