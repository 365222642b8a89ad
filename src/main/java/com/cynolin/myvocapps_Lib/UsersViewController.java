/*
 * Lists the user's own words and lets the user select rows to delete them, move them to another
 * category, export a category's words to the Parse server, or import words. A word is listed when
 * mot_Appli() is false, its category is in range and mot_valide_dans_choix_langues() holds. Almost
 * all state is static and shared: Creation_list_mot fills three parallel arrays (each row's
 * source-language text, its position in MaClassListMots and its selection flag), and
 * Creation_listview binds a fresh adapter to them. refresh_view must run after lv and
 * mContext_activite are set. refresh_bouttons_fenetre needs the adapter and all buttons, so it is
 * first called from onResume. Import and export are refused while the progress bar is flagged as
 * running.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * Serves as click listener for all six toolbar icons; onClick dispatches on the clicked view's id.
 */
public class UsersViewController extends Activity  implements View.OnClickListener {
	
	/**
	 * Static so the static Creation_listview can rebind it; assigned in onCreate before the first
	 * refresh_view.
	 */
	private static ListView lv=null;
	private ImageView BoutonExit,BoutonImport;
	/**
	 * Static because the static refresh_bouttons_fenetre swaps their images between the grey and
	 * the active drawable.
	 */
	private static ImageView BoutonExport,BoutonSupprimer,BoutonExportDirectory;
	private ImageView Bouton_ADD;
	public static ProgressBar progressBar;

	/**
	 * Window used to choose which user category to export to the cloud; built in onCreate with
	 * type 15.
	 */
	public static MyClassDialogWindow dialiog_liste_categorie_user;
	public static MyClassDialogWindow dialiog_liste_categorie_user_import;
	/**
	 * Window used to choose the target category for moving selected words; built in onCreate with
	 * type 19.
	 */
	public static MyClassDialogWindow dialiog_liste_categorie; 
	
	/**
	 * Entry i is the MaClassListMots position of row i; this array, List_Mots_user and
	 * List_Mots_user_Selectionne always share one length.
	 */
	static int[] List_Mots_user_index;
	static String[] List_Mots_user;
	public static Boolean[] List_Mots_user_Selectionne;
	public static MyCustomAdapter adapter;
 
    public static Context mContext;
    public static Context mContext_activite;
    static int[] nbr_mots_import;
    /**
     * Set by start_progressBar_activity and cleared by End_progressBar_activity; while true, the
     * import and export actions do nothing.
     */
    private static boolean progress_bar_running=false;

	@Override	
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // The tracing context must be set before the tracer call that follows uses it.
	    MyClassLib.ctx_pour_traces=getApplicationContext();
	    MyClassLib.google_analytic_tracer_windows("UserListView_");
	    // mContext (base context) serves messages and network checks; mContext_activite (this
	    // activity) serves the adapter.
	    mContext=getBaseContext();
	    mContext_activite=this;

	    setContentView(R.layout.ecran_afficher_mots_utilisateur);	
	         
        lv = (ListView) findViewById(R.id.listview);
        // Runs before progressBar and the buttons are looked up, which works because refresh_view
        // only touches the list view and the arrays.
        refresh_view();
        
        progressBar=(ProgressBar) findViewById(R.id.id_progressBar);
        
        
		// Masque le clavier
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Force l'orientation paysage
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	
		BoutonExit=(ImageView) findViewById(R.id.Icone_EXIT);
		BoutonSupprimer=(ImageView) findViewById(R.id.Icone_OK);
		Bouton_ADD=(ImageView) findViewById(R.id.Icone_Option);
		BoutonImport=(ImageView) findViewById(R.id.Icone_Import);
		BoutonExport=(ImageView) findViewById(R.id.Icone_deplace_mot_directory);
		BoutonExportDirectory=(ImageView) findViewById(R.id.Icone_Export_directory);
		BoutonExit.setOnClickListener(this);
		BoutonSupprimer.setOnClickListener(this);
		Bouton_ADD.setOnClickListener(this);
		BoutonExport.setOnClickListener(this);
		BoutonImport.setOnClickListener(this);
		BoutonExportDirectory.setOnClickListener(this);

		BoutonSupprimer.setImageResource(R.drawable.user_edit_male_gris);
		Bouton_ADD.setImageResource(R.drawable.home_user_places);
		BoutonExport.setImageResource(R.drawable.user_mot_to_directory_gris);	
		image_rescale(BoutonSupprimer);
		image_rescale(Bouton_ADD);
		image_rescale(BoutonExit);
		image_rescale(BoutonImport);
		image_rescale(BoutonExport);
		image_rescale(BoutonExportDirectory);
		
		
		// Init data pour export vers cloud
		dialiog_liste_categorie_user=new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_categorie,14);
		dialiog_liste_categorie_user.selection=0;
		dialiog_liste_categorie_user.type=15;
		// The export window holds one entry per element of the user category table.
		dialiog_liste_categorie_user.nbr_elt_fenetre=MaClassListMots.tab_list_categorie_user.length;

		// Init data pour deplacer vers Categorie
		dialiog_liste_categorie=new MyClassDialogWindow(this,R.layout.lib_colonne_spinner_categorie,18);
		dialiog_liste_categorie.selection=30;
		dialiog_liste_categorie.type=19;
		// The move window holds one entry per category counted by MaClassListMots.
		dialiog_liste_categorie.nbr_elt_fenetre=nbr_categorie();
		
		Serveur_Parse.initSWVersionOKForParse();
   }
	@Override	
	public void onResume() {
	    super.onResume();  // Always call the superclass method first
	    Serveur_Parse.initSWVersionOKForParse();
	    
	    // Rebuilding here picks up any change to the word list made while the activity was in the
	    // background, and also clears every selection.
	    End_progressBar_activity();
	    refresh_view();
	    refresh_bouttons_fenetre();
		}
	/**
	 * Builds a new adapter over the current List_Mots_user each time, so it must follow
	 * Creation_list_mot; custom_type 5 is passed to the adapter as is.
	 */
	public static void Creation_listview() {
		adapter=new MyCustomAdapter(mContext_activite, R.layout.lib_colonne_listview_mot_user,List_Mots_user,true);
		adapter.custom_type=5;
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				  // The row position indexes the parallel arrays directly; a tap toggles the flag,
				  // and refresh_bouttons_fenetre redraws the rows and updates the icons.
				  List_Mots_user_Selectionne[position]=!List_Mots_user_Selectionne[position];
				  refresh_bouttons_fenetre();     
			  }
			});	
	}
	private static int nbr_categorie(){
		return MaClassListMots.nbr_categorie();
	}
	private static int compteur_ListMots(){
		return MaClassListMots.compteur_ListMots();
	}
	private static void supprimer_mot_utilisateur(MaClassMot mot){
		MaClassListMots.supprimer_mot_utilisateur(mot);
	}
	private   void image_rescale(ImageView image){
		MyClassLib.image_rescale(image);
	}
	private static void google_analytic_tracer_import_voca(int nbr_mots){
		MyClassLib.google_analytic_tracer_import_voca(nbr_mots);
	}
	private static boolean Strings_equals(String st1,String st2){
		return MyClassLib.Strings_equals(st1,st2);
	}
	private static void set_image_bouton(ImageView image, int id_image){
		MyClassLib.set_image_bouton(image,id_image);
	}
	
	private static MaClassMot ListMots(int index){
		return MaClassListMots.ListMots(index);
	}
	public static void Creer_liste_et_exporter_Mots(Context context,MaClassMot[] list_mots_cloud,String nom_SubCategorie,int cpt_mots_selectionnes){
		Serveur_Parse.Creer_liste_et_exporter_Mots(context, list_mots_cloud, nom_SubCategorie, cpt_mots_selectionnes);

	}
	
    public static void afficher_message(Context context,String message){
		MyClassLib.afficher_message(context, message);
    }
    
    public static void parse_init(Context context){
    	Serveur_Parse.parse_init(context);
    }
    
	public static void End_progressBar_activity(){
		progressBar.setVisibility(View.INVISIBLE); // Pour rendre l'objet invisible
		progress_bar_running=false;
	}
	public static void start_progressBar_activity(){
		progressBar.setVisibility(View.VISIBLE); // Pour rendre l'objet t visible
		progressBar.bringToFront();
		progress_bar_running=true;
	}
    
    /**
     * notifyDataSetChanged makes the rows show the current flags; delete and move icons are grey
     * when no row is selected, and the cloud-export icon is grey when the list is empty.
     */
    public static void  refresh_bouttons_fenetre(){
  	  adapter.notifyDataSetChanged();
  	  
        if(verif_mots_selectiones()==false){  
        	  set_image_bouton(BoutonSupprimer,R.drawable.user_edit_male_gris);
        	  set_image_bouton(BoutonExport,R.drawable.user_mot_to_directory_gris);
  	  }
        else{
      	  set_image_bouton(BoutonSupprimer,R.drawable.user_edit_male);
      	  set_image_bouton(BoutonExport,R.drawable.user_mot_to_directory);
        }
        
  	  if(List_Mots_user.length==0) set_image_bouton(BoutonExportDirectory,R.drawable.export_data_directory_cloud_gris);
    	 else set_image_bouton(BoutonExportDirectory,R.drawable.export_data_directory_cloud);
    }	
    
    // compter le nombre de mots utilisateur
    public static void Creation_list_mot(){
    	// First pass only counts matches so the arrays can be sized exactly; the second pass
    	// repeats the same three tests, so it fills every slot.
    	int cpt=0; 
    		for (int n=0;n<nbr_categorie();n++){
    			for (int i=0;i<compteur_ListMots();i++){
    				MaClassMot mot_temp=MaClassListMots.ListMots(i);
    	        	if(mot_temp.mot_Appli()==false){ 
    	        		if(mot_temp.categorie()==n){
    	        			if(mot_temp.mot_valide_dans_choix_langues()){
        	        			cpt++;
    	        			}
    	        		}
    	        	}
    			}
    		}

    	// Creer la liste des mots User
    	List_Mots_user=new String[cpt];
    	List_Mots_user_index=new int[cpt];
    	List_Mots_user_Selectionne=new Boolean[cpt];

    	cpt=0;
		// Rows come out grouped by category 0, 1, and so on, and by list position within each
		// group: words at positions 0 (category 1), 1 (category 0) and 2 (category 1) give an
		// index array of [1, 0, 2].
		for (int n=0;n<nbr_categorie();n++){
			for (int i=0;i<compteur_ListMots();i++){
				MaClassMot mot_temp=MaClassListMots.ListMots(i);
	        	if(mot_temp.mot_Appli()==false){ 
	        		if(mot_temp.categorie()==n){
	        			if(mot_temp.mot_valide_dans_choix_langues()){
		        			List_Mots_user[cpt]=mot_temp.mot_langue_source();
		        			List_Mots_user_index[cpt]=i;
		        			List_Mots_user_Selectionne[cpt]=false;
	        				cpt++;
	        			}
	        		}
	        	}
			}
		}
		
    }
    
   
    public static void traitement_bouton_categorie(int categorieID){

    	exporter_cloud_mots_de_la_categorie_selectionnee (categorieID);

    }
      
    public static void creer_list_categorie(){
    }
    
    /**
     * Runs from the delete dialog's Yes button; mots is indexed by row and keeps null for rows
     * that were not selected.
     */
    public void supprimer_mots(){
    	// Supprimer les mots selectionnes
    	// The words are all taken before any is removed: a removal shifts the list positions after
    	// it, and the rows follow the theme order, not the list order.
    	MaClassMot[] mots=new MaClassMot[List_Mots_user.length];
    	for(int i=List_Mots_user.length-1;i>=0;i--){
    		if(List_Mots_user_Selectionne[i].equals(true)) 
        	{
        	  int j=List_Mots_user_index[i];
      		  mots[i]=MaClassListMots.ListMots(j);
        	}
    	}
    	for(int i=List_Mots_user.length-1;i>=0;i--){
    		if(mots[i]!=null) supprimer_mot_utilisateur(mots[i]);
    	}
    	// Creation de list
      	 refresh_view();
      	 refresh_bouttons_fenetre();
    	
    }
    
    /**
     * Each selected row is unselected and its word gets set_mot_modif with the row picked in the
     * move window; the arrays are not rebuilt, so rows stay listed until the next refresh_view.
     */
    public static void traitement_categorie_full_list(  ){
    	
    	for (int i=0;i<List_Mots_user.length;i++){
    		if(List_Mots_user_Selectionne[i].equals(true)) 
        	{
    		  List_Mots_user_Selectionne[i]=false;
        	  int j=List_Mots_user_index[i];
      		  MaClassMot mot=ListMots(j);
      		  mot.set_mot_modif(dialiog_liste_categorie.selection);
        	}
    	}
		refresh_bouttons_fenetre();
    }
    
    /**
     * Collects every listed word of the given category, selected or not, and rechecks the language
     * test before passing the words on.
     */
    public static void exporter_cloud_mots_de_la_categorie_selectionnee(int categorie){
       	// One slot per listed word; only the first cpt_mots_selectionnes entries are filled and
       	// passed on.
       	MaClassMot[] list_mots_cloud=new MaClassMot[List_Mots_user_index.length];
    	// The same categorie value is also read as a MaClassListMots position; mot_langue_menu()
    	// of the word found there becomes the name passed as nom_SubCategorie.
    	MaClassMot categorie_choisie=MaClassListMots.ListMots(categorie);
   	
 
       	int cpt_mots_selectionnes=0;
    	for(int i=0;i<List_Mots_user_index.length;i++){	
            int j=List_Mots_user_index[i];
    		MaClassMot mot=MaClassListMots.ListMots(j); 			
    		if(mot.categorie()==categorie){
    			if(mot.mot_valide_dans_choix_langues()){
    	        	list_mots_cloud[cpt_mots_selectionnes++]=mot;		
    			}
    		}
    	}
    	// With no matching word, nothing is sent to the server.
    	if(cpt_mots_selectionnes!=0){
    		Creer_liste_et_exporter_Mots(mContext,list_mots_cloud,categorie_choisie.mot_langue_menu(),cpt_mots_selectionnes);
    	}
    }
    
    
    /**
     * Stops at the first selected row; an empty list gives false.
     */
    public static boolean verif_mots_selectiones(   ){
    	boolean mots_selectione=false;
    	    	
    	for(int i=0;i<List_Mots_user.length;i++){
    		if(List_Mots_user_Selectionne[i].equals(true)) 
        	{
        			mots_selectione=true;
        			break;
        	}
    	}

    	return(mots_selectione);
    } 
    
    /** Returns true if the SW version is compatible with the Parse database */
    public static boolean isParseCompatibleWithSW(Context ctx) {
    	
    	// The message reflects the flag before initSWVersionOKForParse runs again, while the
    	// returned value is the flag after it.
    	if (!Serveur_Parse.SWCompatibleParseDatabase ){
    		 afficher_message(mContext, "Error: Database not compatible. Plase Update your SW version on Google Play");
    	}
    	Serveur_Parse.initSWVersionOKForParse();
    	return(Serveur_Parse.SWCompatibleParseDatabase);
    }
    /** Returns true if there is an Internet connection */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as no
        // connection.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }
    
    /**
     * Returns silently when the list is empty or a transfer is running; otherwise Parse is
     * initialised before the category window opens, since the export starts from that window's
     * choice.
     */
    public void action_Icone_Export_directory(  ){
    	
    	if(UsersViewController.progress_bar_running==false){
          if(List_Mots_user.length==0)return;
    			
		   	if (isNetworkAvailable(mContext)==false){
		   		 afficher_message(mContext, "Error: No internet connection");
		   	 }
    	   	else if(isParseCompatibleWithSW(mContext)==true){
     			// Init Parse 	
		   		parse_init(this);
		 		
		 		// Affichage de la liste de choix de catégories
				dialiog_liste_categorie_user.afficher_fenetre(true);
		    }
    	}
   	
    }
    
    /**
     * Same guards as the export action except the empty-list check, so import works even when the
     * user has no words.
     */
    public void action_icone_import(  ){
    	
    	if(UsersViewController.progress_bar_running==false){
    			
		   	if (isNetworkAvailable(mContext)==false){
		   		 afficher_message(mContext, "Error: No internet connection");
		   	 }
    	   	else if(isParseCompatibleWithSW(mContext)==true){
  		      	   	// Init Parse 	
		        	parse_init(this);
		 		
		 		    // Import des Données
		 		    import_data.afficher_fenetre(this);
		    }
    	}
    }
    
    public void action_Icone_deplace_mot_directory(  ){
    	// The move window opens only when at least one row is selected, in line with the icon
    	// being grey otherwise.
    	if(verif_mots_selectiones()==true){	
    		dialiog_liste_categorie.afficher_fenetre(true);
    	}
    }
	/**
	 * The array must be built before the adapter, which is constructed from it.
	 */
	public static void refresh_view() {
	    Creation_list_mot();
	    Creation_listview();
    }
	@Override
	public void onClick(View v) {
		// No dialog when nothing is selected, which matches the greyed icon.
		if (v.getId()==R.id.Icone_OK) {
			if(verif_mots_selectiones()==false){  
	            return;
		    }

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	        dialog.setMessage("Delete words?");
	        dialog.setCancelable(true);
	        dialog.setPositiveButton("Yes",
	                new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                     dialog.cancel();
	                     
	                     // Deletion runs only after the user confirms with Yes; No just closes the
	                     // dialog.
	                     supprimer_mots();
	                  }
	                }
	        ); 
	        
	        dialog.setNegativeButton("No",
	            new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                 dialog.cancel(); }
	            }
	            );
	        AlertDialog dlg = dialog.create();
	        dlg.show();

	        // Called after show(), since an AlertDialog creates its buttons and text views only
	        // when it is shown.
	        MyClassLib.AlertDialog_Button_et_text_rescale(dlg);
	   	}
		if (v.getId()==R.id.Icone_EXIT) {
			this.finish();
		}
		if (v.getId()==R.id.Icone_Option) {  
			// When the user returns from this screen, onResume rebuilds the list.
			Intent intent = new Intent(this, AddViewController.class);
	        startActivity(intent);  
		}
		if (v.getId()==R.id.Icone_Import) {
			action_icone_import();
		}
		if (v.getId()==R.id.Icone_deplace_mot_directory) {
			action_Icone_deplace_mot_directory();
		}
		if (v.getId()==R.id.Icone_Export_directory) {
			action_Icone_Export_directory();
		}
	}

}
