/*
 * Runs the cloud import window: the user picks a server list (one of five star levels or a list by
 * name), ticks words from it, and chooses a local category to receive them. afficher_fenetre
 * builds the window and its three MyClassDialogWindow pickers, then initialisation draws empty
 * buttons and asks Serveur_Parse for this user's lists. The creer_list_* methods size each picker
 * from the received arrays or the user's categories, and the traitement_bouton_* handlers react to
 * picks and redraw the buttons. Choosing a server list zeroes the word and category pickers, and
 * traitement_bouton_mots_import is what fills the category picker. All state is static and shared,
 * so afficher_fenetre has to run before the handlers, which read the fields it sets;
 * modif_list_user separately renames, hides, publishes or deletes a user list on the server.
 */
package com.cynolin.myvocapps_Lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class import_data {
    /**
     * Star level of the chosen server list: 1 to NUMBER_MAX_STARS for the first five entries,
     * larger for a named user list (selection 5 gives 6).
     */
    public static int nbr_stars = 0;
    /**
     * Number of ticked words, recounted by traitement_bouton_mots_import and shown as the words
     * button's label; reset to 0 whenever a new word list is built.
     */
    private static int boutton_mots_import_cpt_selection;

    private static TextView Button_mots_import;
    private static TextView Button_categorie_export;
    private static TextView Button_categorie_import;
    private static ImageView image_categorie_export;
    /**
     * Static so start_progressBar_activity and End_progressBar_activity can reach it after the
     * window is built; both fail with a null bar if afficher_fenetre has not run.
     */
    public static ProgressBar progressBar;

    /**
     * Set by afficher_fenetre and used by every later dialog, message, keyboard and server call in
     * this class.
     */
    public static Context mContext;

    /**
     * Rebuilt on each afficher_fenetre; the click listeners read these fields at click time, so
     * they see the current instances.
     */
    public static MyClassDialogWindow dialiog_liste_categorie_import;
    public static MyClassDialogWindow dialiog_liste_categorie_export;
    public static MyClassDialogWindow dialiog_liste_mots_import;

    // listes de Categories recues du serveur
    public static String[] list_Categorie_import;
    /**
     * Parallel to list_Categorie_import by index.
     */
    public static int[] list_Categorie_import_cpt_mots;
    /**
     * Visibility per list, using PUBLIC_PERSO, PUBLIC or PRIVATE; modif_list_user treats anything
     * but PRIVATE as public.
     */
    public static int[] list_Categorie_import_private;

    // tableau des mots recues du seveur pour une liste d'une categorie
    public static String[] mots_imports_Parse_Id;
    /**
     * These word arrays are parallel by index and line up with
     * dialiog_liste_mots_import.selection_list_mot, which importer_mots_selectionnes walks to read
     * them.
     */
    public static String[] mots_imports_genre_destination;
    public static String[] mots_imports_mot_source;
    public static String[] mots_imports_mot_destination;
    public static int[] mots_imports_langue_source;
    public static int[] mots_imports_langue_destination;
    public static Boolean[] mots_imports_bad;



    /**
     * Only PRIVATE is tested against; when a list is made public, PUBLIC_PERSO is what gets stored
     * and sent.
     */
    public static final int PUBLIC_PERSO = 0;
    public static final int PUBLIC = 1;
    public static final int PRIVATE = 2;

    /**
     * Count of star-level entries at the head of the server list picker; import picks at selection
     * NUMBER_MAX_STARS or above are user lists by name.
     */
    public static final int NUMBER_MAX_STARS= 5;


    //-----------------------------------------------------------------------------
    private static String Strings_concat(String a, String b)
    {
        // The helpers from here through listes_serveur_de_ce_users add no logic: each passes its
        // arguments straight to MyClassLib, MaClassListMots or Serveur_Parse, or returns a
        // MyClassLib value, so the code below can call them unqualified.
        return MyClassLib.Strings_concat(a, b);
    }

    private static String Integer_toString(int nbr)
    {
        return MyClassLib.Integer_toString(nbr);
    }

    private static void afficher_image(ImageView image)
    {
        MyClassLib.afficher_image(image);
    }

    private static int NUM_MOT___MOTS()
    {
        return MyClassLib.NUM_MOT___MOTS;
    }

    private static String Traduire_Mot_table(int num_mot)
    {
        return MaClassListMots.Traduire_Mot_table(num_mot);
    }

    private static void cacher_image(ImageView image)
    {
        MyClassLib.cacher_image(image);
    }

    private static void set_text_bouton(TextView bouton, String texte)
    {
        MyClassLib.set_text_bouton(bouton, texte);
    }

    private static void set_image(ImageView image, int id_image)
    {
        MyClassLib.set_image(image, id_image);
    }

    private static void image_rescale(ImageView image)
    {
        MyClassLib.image_rescale(image);
    }

    private static void TextSpinner_rescale(TextView texte)
    {
        MyClassLib.TextSpinner_rescale(texte);
    }

    private static void image_rescale_categorie(ImageView image)
    {
        MyClassLib.image_rescale_categorie(image);
    }

    private static int TabImageIconCategorie(int categorie)
    {
        return MyClassLib.TabImageIconCategorie(categorie);
    }

    private static boolean Strings_equals(String chaine, String chaine2)
    {
        return MyClassLib.Strings_equals(chaine, chaine2);
    }

    private static String Traduire_Categorie_table_langue_menu(int index)
    {
        return MaClassListMots.Traduire_Categorie_table_langue_menu(index);
    }

    private static int ImageIcone_LangueSource()
    {
        return MyClassLib.ImageIcone_LangueSource();
    }

    private static int ImageIcone_LangueDestination()
    {
        return MyClassLib.ImageIcone_LangueDestination();
    }

    private static boolean version_lite()
    {
        return MyClassLib.version_lite();
    }

    public static boolean categorie_active(int categorie)
    {
        return MaClassListMots.categorie_active(categorie);
    }

    private static void cacher_text(TextView texte)
    {
        MyClassLib.afficher_text(texte);
    }

    private static int compteur_ListMots()
    {
        return MaClassListMots.compteur_ListMots();
    }

    private static MaClassMot ListMots(int index)
    {
        return MaClassListMots.ListMots(index);
    }

    private static void desactiver_barre_text(TextView texte)
    {
        MyClassLib.desactiver_barre_text(texte);
    }

    private static void activer_barre_text(TextView texte)
    {
        MyClassLib.activer_barre_text(texte);
    }

    private static void google_analytic_tracer_import_voca(int nombre_de_mots)
    {
        MyClassLib.google_analytic_tracer_import_voca(nombre_de_mots);
    }

    private static void listes_serveur_de_ce_users(Context mContext)
    {
        Serveur_Parse.listes_serveur_de_ce_users(mContext);
    }

    //-----------------------------------------------------------------------------
    public static void afficher_fenetre(Context MyContext)
    {
        // Stored before anything else because initialisation and the handlers use this context
        // later.
        mContext = MyContext;
        MyClassLib.ctx_pour_traces = MyContext;

        // Records that the import window was opened.
        MyClassLib.google_analytic_tracer_windows("Import_data");

        LayoutInflater factory = LayoutInflater.from(MyContext);
        final View v = factory.inflate(R.layout.ecran_import_data, null);

        progressBar = (ProgressBar )v.findViewById(R.id.id_progressBar);

        ImageView Image1 = (ImageView) v.findViewById(R.id.CF_Icone_categorie2);
        ImageView Image2 = (ImageView) v.findViewById(R.id.CF_Icone_categorie);
        ImageView Image3 = (ImageView) v.findViewById(R.id.SP_Icone_langue2);

        MyClassLib.image_rescale(Image1);
        MyClassLib.image_rescale(Image2);
        MyClassLib.image_rescale(Image3);

        MyClassLib.set_image(Image1, R.drawable.import_data_directory);
        MyClassLib.set_image(Image3, R.drawable.import_data);
        MyClassLib.set_image(Image2, R.drawable.armoire_free);



        image_categorie_export = (ImageView) v.findViewById(R.id.Icone_categorie);

        // The category icon uses its own rescale, unlike the three header icons above.
        MyClassLib.image_rescale_categorie(import_data.image_categorie_export);

        Button_categorie_import = (TextView) v.findViewById(R.id.spinner_categorie2);
        Button_categorie_export= (TextView) v.findViewById(R.id.spinner_categorie);

        Button_mots_import= (TextView) v.findViewById(R.id.spinner_liste_mots);
        MyClassLib.TextSpinner_rescale(Button_categorie_import);
        MyClassLib.TextSpinner_rescale(Button_categorie_export);
        MyClassLib.TextSpinner_rescale(Button_mots_import);



        // Listeners are attached before the pickers are created; this works because the onClick
        // bodies read the static fields only when clicked.
        Button_categorie_import.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                dialiog_liste_categorie_import.afficher_fenetre(false);

            }});

        Button_categorie_export.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                dialiog_liste_categorie_export.afficher_fenetre(true);

            }});

        Button_mots_import.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                dialiog_liste_mots_import.afficher_fenetre(false);

            }
        });

        // creation des differentes fenetres
        dialiog_liste_categorie_export = new MyClassDialogWindow(MyContext,R.layout.lib_colonne_spinner_categorie,17);
        // Starting every picker at zero elements makes each afficher_boutton_* method take its
        // empty branch until data arrives.
        dialiog_liste_categorie_export.selection = 0;
        dialiog_liste_categorie_export.type = 18;
        dialiog_liste_categorie_export.nbr_elt_fenetre = 0;

        dialiog_liste_categorie_import = new MyClassDialogWindow(mContext,R.layout.lib_colonne_spinner_listes_user_server,16);
        dialiog_liste_categorie_import.selection = 0;
        dialiog_liste_categorie_import.type = 17;
        dialiog_liste_categorie_import.nbr_elt_fenetre = 0;

        dialiog_liste_mots_import = new MyClassDialogWindow(mContext,R.layout.lib_colonne_spinner_mots_import,15);
        dialiog_liste_mots_import.selection = 0;
        dialiog_liste_mots_import.type = 16;
        dialiog_liste_mots_import.nbr_elt_fenetre = 0;

        // Must come after the three pickers exist, since the afficher_boutton_* calls read their
        // nbr_elt_fenetre.
        initialisation();
        android.app.AlertDialog.Builder dialog_fenetre = new android.app.AlertDialog.Builder(MyContext);

        dialog_fenetre.setTitle("");

        dialog_fenetre.setView(v);

        dialog_fenetre.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                traitement_boutonOK();
            }
        });
        dialog_fenetre.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                traitement_boutonEXIT();
            }
        });

        // The window is shown before its attributes are copied and changed, then shown again, so
        // the new size applies to the displayed window.
        android.app.AlertDialog dlg = dialog_fenetre.create();

        dlg.show();
        // scale les boutons et le texte de la fenetre
        MyClassLib.AlertDialog_Button_et_text_rescale(dlg);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dlg.getWindow().getAttributes());
        dlg.getWindow().setAttributes(lp);

        // Width is 485 dp times MyClassLib.scale and DENSITY_CORRECTION, cut to an int, then
        // turned into pixels; with both factors 1 on a density of 2.0 that is 970 px.
        lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,(int) (485*MyClassLib.scale*MyClassLib.DENSITY_CORRECTION), MyContext.getResources().getDisplayMetrics());
        lp.height =ViewGroup.LayoutParams.WRAP_CONTENT;

        dlg.show();
        dlg.getWindow().setAttributes(lp);

    }
    //-----------------------------------------------------------------------------
    public static void End_progressBar_activity()
    {
        // Needs afficher_fenetre to have run, or progressBar is null.
        progressBar.setVisibility(View.INVISIBLE);
    }

    //-----------------------------------------------------------------------------
    public static void start_progressBar_activity()
    {
        progressBar.setVisibility(View.VISIBLE);
        // Raised above sibling views so the bar stays visible over the window content.
        progressBar.bringToFront();

    }

    //-----------------------------------------------------------------------------
    public static void initialisation()
    {
        // Draws all three buttons in their empty state, because every picker count is still zero
        // here.
        afficher_boutton_categorie_export();
        afficher_boutton_mots_import();
        afficher_boutton_categorie_import();
        desactiver_barre_text(Button_categorie_export);
        MyClassLib.set_text_bouton(Button_categorie_export,"");
        MyClassLib.cacher_image(image_categorie_export);
        // Asks the server for this user's lists; until a list arrives the import button stays
        // empty.
        Serveur_Parse.listes_serveur_de_ce_users(mContext);
    }

    //-----------------------------------------------------------------------------
    public static void traitement_boutonEXIT()
    {

    }

    //-----------------------------------------------------------------------------
    private static void traitement_boutonOK()
    {
        // Each guard stops silently: no server lists, no target category, or no ticked word means
        // nothing is imported.
        if (dialiog_liste_categorie_import.nbr_elt_fenetre == 0) return;
        if (dialiog_liste_categorie_export.nbr_elt_fenetre == 0) return;
        if (dialiog_liste_mots_import.verif_si_mots_selectiones() == false) return;

        // The target category is the export picker's index and the server list is named from the
        // import picker's current selection.
        importer_mots_selectionnes(dialiog_liste_categorie_export.selection, list_Categorie_import[dialiog_liste_categorie_import.selection]);
        // Refreshes the user's screen after the new words are added.
        UsersViewController.refresh_view();
        UsersViewController.refresh_bouttons_fenetre();


    }
    //-----------------------------------------------------------------------------
    public static void traitement_bouton_categorie_import(int index)                             // si clic sur boutton_liste_user de ecran_import_data
    {

        // A new server list invalidates the previous words and target category, so both pickers
        // drop to zero elements before the buttons are redrawn below.
        import_data.dialiog_liste_categorie_export.nbr_elt_fenetre = 0;
        import_data.dialiog_liste_mots_import.nbr_elt_fenetre = 0;

        String nomlist = list_Categorie_import[index];
        // The picker index decides the source: selection 0 to 4 gives star levels 1 to 5 and loads
        // by star, while selection 5 gives 6 and loads the user list by its name.
        nbr_stars = dialiog_liste_categorie_import.selection + 1;
        if (nbr_stars > NUMBER_MAX_STARS)
        {
            Serveur_Parse.importer_mots_serveur_list_user(mContext,dialiog_liste_categorie_import.selection,nomlist);
        }
        else
        {
            Serveur_Parse.importer_mots_serveur_list_star(mContext,nbr_stars);
        }

        afficher_boutton_categorie_import();
        afficher_boutton_categorie_export();
        afficher_boutton_mots_import();

    }

    //-----------------------------------------------------------------------------
    public static void traitement_bouton_mots_import(int index)                             // si clic sur boutton_liste_mots_import
    {

        // Recounts from scratch over the shown words; entries must be non-null, since each Boolean
        // is unboxed in the test.
        boutton_mots_import_cpt_selection = 0;
        for (int i=0;i<dialiog_liste_mots_import.nbr_elt_fenetre;i++)
        {
            if (dialiog_liste_mots_import.selection_list_mot[i]) boutton_mots_import_cpt_selection++;
        }

        afficher_boutton_mots_import();
        // Fills the target-category picker once words have been picked, which also redraws its
        // button.
        creer_list_categorie_export();

    }
    //-----------------------------------------------------------------------------
    public static void traitement_bouton_categorie_export(int index)                             // si clic sur boutton_categorie_export
    {
        afficher_boutton_categorie_export();
    }
    //-----------------------------------------------------------------------------
    public static void afficher_boutton_categorie_import()
    {
        // With no server lists the button is blanked; otherwise it shows the name at the current
        // picker index.
        if (dialiog_liste_categorie_import.nbr_elt_fenetre == 0)
        {
            set_text_bouton(Button_categorie_import,"");                          // si aucune liste => boutton vide
        }
        else
        {

            set_text_bouton(Button_categorie_import,list_Categorie_import[dialiog_liste_categorie_import.selection]);
        }

    }
    //-----------------------------------------------------------------------------
    public static void afficher_boutton_categorie_export()
    {
        // With no target categories the button is greyed, blanked and its icon hidden; otherwise
        // the icon and translated name follow the chosen index.
        if (dialiog_liste_categorie_export.nbr_elt_fenetre == 0)
        {
            desactiver_barre_text(Button_categorie_export);
            set_text_bouton(Button_categorie_export,"");                          // si aucune categorie => boutton vide
            cacher_image(image_categorie_export);
        }
        else
        {
            activer_barre_text(Button_categorie_export);
            int selection = dialiog_liste_categorie_export.selection;
            MyClassLib.set_image(image_categorie_export,MyClassLib.TabImageIconCategorie(selection));
            set_text_bouton(Button_categorie_export,"       "+Traduire_Categorie_table_langue_menu(selection));
            MyClassLib.afficher_image(image_categorie_export);
        }

    }
    //-----------------------------------------------------------------------------
    public static void afficher_boutton_mots_import()
    {
        String chaine;

        // Three states: no words (greyed, blank), words but none ticked (active, blank), or some
        // ticked (active, count label).
        if (dialiog_liste_mots_import.nbr_elt_fenetre == 0)
        {
            desactiver_barre_text(Button_mots_import);
            set_text_bouton(Button_mots_import,"");                          // si aucun mot => boutton vide
        }
        else
        {
            activer_barre_text(Button_mots_import);

            if (boutton_mots_import_cpt_selection == 0)
            {
                 set_text_bouton(Button_mots_import,"");
            }
            else
            {
                // For 3 ticked words the label is the count 3, a space, then the translated word
                // for "words".
                chaine = Strings_concat(" ", Traduire_Mot_table(NUM_MOT___MOTS()));
                chaine = Strings_concat(Integer_toString(boutton_mots_import_cpt_selection), chaine);

                set_text_bouton(Button_mots_import,chaine);
            }
        }

    }

    //-----------------------------------------------------------------------------
    public static void importer_mots_selectionnes(int index_categorie,String ServerListName)
    {
        int cpt_mot_utilise = 0,cpt_mot_bad=0;
        // Walks the whole selection array; the mots_imports_* arrays must be at least this long.
        int array_size = dialiog_liste_mots_import.selection_list_mot.length;

        for (int i=0;i<array_size;i++)
        {
            if (dialiog_liste_mots_import.selection_list_mot[i])
            {
                String genre_destination = mots_imports_genre_destination[i];
                String mot_source = mots_imports_mot_source[i];
                String mot_destination = mots_imports_mot_destination[i];
                int langue_source = mots_imports_langue_source[i];
                int langue_destination = mots_imports_langue_destination[i];

                // In the lite version the user's own words are capped at 15; on reaching it, the
                // method leaves at once, so words already added stay but the summary message and
                // counters below are skipped.
                if (MaClassListMots.version_lite() && MaClassListMots.compte_mots_users_dans_appli() >= 15)
                {
                    MyClassLib.afficher_message(mContext, "Lite: 15 max");
                    return;
                }

                // change de langues sources et destinations en memoire le temps de charger le mots
                int save_langue_source = MyClassLib.langue_source();
                int save_langue_destination = MyClassLib.langue_destination();
                MyClassLib.set_langue_source(langue_source);
                MyClassLib.set_langue_destination(langue_destination);

                // The word is built and added while the global languages are switched to the
                // word's own pair.
                MaClassMot mot = new MaClassMot(mot_source, mot_destination, "#", genre_destination, index_categorie);
                MaClassListMots.ajout_mot_dans_liste(mot);

                // Restored right after adding, so the user's current language pair is unchanged
                // once each word is processed.
                MyClassLib.set_langue_source(save_langue_source);
                MyClassLib.set_langue_destination(save_langue_destination);

                cpt_mot_utilise++;
            }
            // Counted for every received word, ticked or not.
            if (mots_imports_bad[i]) cpt_mot_bad++;
        }
        if (cpt_mot_utilise != 0)
        {
            MyClassLib.afficher_message(mContext,Integer_toString(cpt_mot_utilise)+" words imported from the Cloud");
            Serveur_Parse.maj_mots_cloud_download_par_user(cpt_mot_utilise);

            // Only user lists (picker index NUMBER_MAX_STARS or above) get their server record
            // updated; star-level imports skip this.
            if (dialiog_liste_categorie_import.selection >= NUMBER_MAX_STARS)
            {
                Serveur_Parse.maj_liste_serveur(mContext, ServerListName);
            }
            google_analytic_tracer_import_voca(cpt_mot_utilise);
        }
        // Reports the bad-word count to the server and analytics independently of how many were
        // imported.
        if (cpt_mot_bad !=0)
        {
            Serveur_Parse.maj_mots_cloud_bad_par_user(cpt_mot_bad);
            MyClassLib.google_analytic_tracer_bad_voca(cpt_mot_bad);
        }
    }

    //-----------------------------------------------------------------------------
    static void creer_list_categorie_import()
    {
        // Sizes the server-list picker from the received names; list_Categorie_import must already
        // be set.
        dialiog_liste_categorie_import.nbr_elt_fenetre = list_Categorie_import.length;
    }
    //-----------------------------------------------------------------------------
    static void creer_list_categorie_export()
    {
        // The target picker offers every user category, and redrawing right away shows the one at
        // its current selection.
        dialiog_liste_categorie_export.nbr_elt_fenetre = MaClassListMots.tab_list_categorie_user.length;
        afficher_boutton_categorie_export();

    }
    //-----------------------------------------------------------------------------
    static void creer_list_mots_import()
    {
        // Sizes the word picker from the received words and gives it a fresh selection array.
        dialiog_liste_mots_import.nbr_elt_fenetre = mots_imports_mot_source.length;
        // A new Boolean array holds nulls; reset_selection is relied on to fill it before the
        // counting loops unbox its entries.
        dialiog_liste_mots_import.selection_list_mot = new Boolean[dialiog_liste_mots_import.nbr_elt_fenetre];
        dialiog_liste_mots_import.reset_selection();
        // Zeroing the count makes the words button show blank until traitement_bouton_mots_import
        // recounts.
        boutton_mots_import_cpt_selection = 0;

        afficher_boutton_mots_import();
    }
    //-----------------------------------------------------------------------------
    static boolean annule_si_nom_liste_deja_utilise(String nom,int position)
    {
        // Skips the list's own slot so keeping its current name is not a clash; for example
        // renaming entry 6 to the name held at entry 7 returns true.
        for (int i = 0; i < list_Categorie_import.length; i++)
        {
            if ((i != position) && Strings_equals(list_Categorie_import[i],nom))
            {
                MyClassLib.afficher_message(mContext, "List name already used on the Cloud, please rename it");
                // On a clash the message is shown and the open picker view is closed before
                // returning true, so callers just stop.
                MyClassDialogWindow.fermer_view();
                return true;
            }
        }
        return false;
    }
    //-------------------------------------------------------------------------------------------------------
    static void cacher_clavier(EditText input)
    {
        // Uses the stored context, so afficher_fenetre must have set mContext.
        InputMethodManager im = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(input.getWindowToken(), 0);

    }
    //-----------------------------------------------------------------------------
    // permet de renommer une liste, de la rendre publique ou privee et de supprimer une liste
    static void modif_list_user(String listname,int position)
    {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final String oldlistname;
        View v = factory.inflate(R.layout.ecran_setting_cloud_list, null);

        // Captured before any edit. The server rename and delete calls below use this name; a
        // visibility change asked with a rename is sent by the rename, after it, under the new name.
        oldlistname = listname;

        final EditText input = (EditText) v.findViewById(R.id.entry_mot);
        input.setText(oldlistname);
        MyClassLib.EditText_rescale(input);

        final ImageView image_share = (ImageView) v.findViewById(R.id.share_icon);
        MyClassLib.image_rescale(image_share,0.30f);


        final CheckBox checkbox_public_value = (CheckBox)v.findViewById(R.id.checkBox);
        MyClassLib.CheckBox_rescale(checkbox_public_value);
        // Checked means public; a PRIVATE list starts unchecked with its share icon hidden, and
        // any other state starts checked.
        if (list_Categorie_import_private[position] == PRIVATE)
        {
            checkbox_public_value.setChecked(false);
            MyClassLib.cacher_image(image_share);
        }
        else
        {
            checkbox_public_value.setChecked(true);
        }
        // The share icon follows the checkbox live; nothing is sent until OK.
        checkbox_public_value.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (checkbox_public_value.isChecked())
                {
                    MyClassLib.afficher_image(image_share);
                }
                else
                {
                    MyClassLib.cacher_image(image_share);
                }

            }
        });

        android.app.AlertDialog.Builder dialog_fenetre = new android.app.AlertDialog.Builder(mContext);

        dialog_fenetre.setTitle("");

        dialog_fenetre.setView(v);

        dialog_fenetre.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String newlistname = input.getText().toString();
                // An empty name makes OK do nothing beyond hiding the keyboard.
                if (!Strings_equals(newlistname,""))       // boutton OK  , sinon automatiquement EXIT et on ne fait rien
                {
                    boolean isprivate,change_name,change_state;

                    isprivate = !checkbox_public_value.isChecked();

                    // change_name  --> renommer (avec msg alerte si le nom existe deja)
                    // change_state --> rendre publique ou privee (avec msg alerte si le nom existe deja)
                    change_state = (isprivate ^ (list_Categorie_import_private[position] == PRIVATE));
                    // Compared with the name passed in, which equals oldlistname.
                    change_name = !Strings_equals(newlistname,listname);

                    if (change_name)
                    {
                        // Clash check only when the list will be public after the edit; a private
                        // list may share a name.
                        if (!isprivate)
                        {
                            if (annule_si_nom_liste_deja_utilise(newlistname,position)) return;
                        }
                        // One rename call also carries the visibility change: PRIVATE or
                        // PUBLIC_PERSO when the state changes, -1 when it does not.
                        Serveur_Parse.rename_liste_serveur(mContext,oldlistname,newlistname, change_state ? (isprivate ? PRIVATE : PUBLIC_PERSO) : -1);
                        // Local name is updated so the picker and later clash checks see the new
                        // name.
                        list_Categorie_import[position] = newlistname;
                    }



                    if (change_state)
                    {
                        if (isprivate)
                        {
                            // Sent only without a rename, since a rename already carried the new
                            // state.
                            if (!change_name) Serveur_Parse.rendre_prive_liste_serveur(mContext,oldlistname);
                            list_Categorie_import_private[position] = import_data.PRIVATE;
                        }
                        else
                        {
                            // A list going public must not share a name with another; if it does,
                            // the message appears and the local state is left private, with no
                            // server call.
                            if (annule_si_nom_liste_deja_utilise(newlistname,position)) return;

                            if (!change_name) Serveur_Parse.rendre_public_liste_serveur(mContext,oldlistname);
                            list_Categorie_import_private[position] = import_data.PUBLIC_PERSO;
                        }
                    }                        
                }
                // Not reached when a clash check returns early; that path closes the picker view
                // instead.
                cacher_clavier(input);
            }
        });
        dialog_fenetre.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });


        dialog_fenetre.setNeutralButton("Delete List", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Hides the keyboard before the confirmation appears, since the edit dialog closes
                // on this button.
                cacher_clavier(input);
                final AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                builder1.setMessage("Delete list?");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // supprimer la liste
                                dialog.cancel();
                                // Deletes by the name captured when the dialog opened; the local
                                // arrays here are not changed.
                                Serveur_Parse.delete_liste_serveur(mContext,oldlistname);
                                // Closes the picker view after the delete is sent.
                                MyClassDialogWindow.fermer_view();
                            }
                        });
                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog dlg = builder1.create();
                dlg.show();

            }});

        android.app.AlertDialog dlg = dialog_fenetre.create();

        dlg.show();
        // scale les boutons et le texte de la fenetre
        MyClassLib.AlertDialog_Button_et_text_rescale(dlg);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dlg.getWindow().getAttributes());
        dlg.getWindow().setAttributes(lp);

        // Same sizing as the main window but 400 dp before scale and density correction; with both
        // factors 1 on a density of 2.0 that is 800 px.
        lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,(int) (400*MyClassLib.scale*MyClassLib.DENSITY_CORRECTION), mContext.getResources().getDisplayMetrics());

        lp.height =ViewGroup.LayoutParams.WRAP_CONTENT;

        dlg.show();
        dlg.getWindow().setAttributes(lp);


    }
//-----------------------------------------------------------------------------
}
