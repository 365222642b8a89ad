package com.cynolin.myvocapps_Lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * A single-choice list dialog whose click handling and width depend on type. adapterlist and dlg
 * are static and shared by all instances, so refresh_view and fermer_view act on the list shown
 * last. Only afficher_fenetre assigns them.
 */
public class MyClassDialogWindow  {

	//######################### ATTRIBUTS STATIQUES ###################
	
	public static MyCustomAdapter adapterlist;
	private static AlertDialog dlg;
	
	//######################### ATTRIBUTS SUR PLUSIEURS ECRANS ###################
	
	//tableau des noms des mots
	private String[] choix_list_mots;
	
	//le type correspond au type d'objet dans la fenetre
		public int selection = 0;
		public int type = 0;
		
	//tableau des sélections des mots
		public Boolean[] selection_list_mot;
		
	//Gestion nombre d'elt 
		public int nbr_elt_fenetre;
		
		// le contexte de ou l'on est
		private Context MyContext;
		
		//LAYOUT id
			private int textViewResourceId;
			private int AdapterCustomType;
		
	//######################### CONSTRUCTEUR ###################
	public MyClassDialogWindow(Context MyContext2, int mytextViewResourceId, int AdapterCustomType2){
		super();
		MyContext = MyContext2;
		AdapterCustomType = AdapterCustomType2;
		textViewResourceId = mytextViewResourceId; 
		
	}
	
	//######################### AFFICHAGE DE LA LISTE ###################
	
	//rafraichir l'affichage
		public static void refresh_view(){
			adapterlist.notifyDataSetChanged();
		}
	//supprimer l'affichage
		public static void fermer_view(){
			dlg.dismiss();
		}
		
	//remettre tout a zero dans la sélections
		public void reset_selection(){
			// The array is never allocated in this class. The caller must assign
			// selection_list_mot first.
			for(int i = 0 ; i < selection_list_mot.length; i++ ){
				selection_list_mot[i] = false; 
			}
		}
		
	//vérifier si l'un des éléments contenus dans la liste de la fenetre est selectionné	
		public boolean verif_si_mots_selectiones(){
			
			for(int i = 0 ; i < selection_list_mot.length ; i++ ){
				if(selection_list_mot[i]){
					return true; 
				}
			}
			return false;
		}
		
	//afficher la fenetre	
		public void afficher_fenetre(boolean autoriser_click_modif)
			{
				// A count of 0 shows nothing and leaves adapterlist and dlg pointing at the
				// previous list.
				if(nbr_elt_fenetre != 0){//si non vide
				
					// A fresh array is created on every display, with all entries null when it is
					// handed to the adapter.
					choix_list_mots = new String[nbr_elt_fenetre] ;
					
					
					 // AFFICHAGE EN MODE LISTE MULTIPLE SELECTION
						adapterlist = new MyCustomAdapter(MyContext, 
								textViewResourceId, choix_list_mots, autoriser_click_modif);
						adapterlist.custom_type = AdapterCustomType;
						
					//ACTUALISATION DU COMPTAGE DU NOMBRE DE MOTS PAR CATEGORIE
						if(type == 3 || type == 1 || type == 8 || type == 14 || type == 15){MaClassListMots.rafraichir_comptage_mots_categories();}
						
						
						AlertDialog.Builder dialog1 = new AlertDialog.Builder(MyContext);
						
						
					    // -1 leaves no row preselected.
					    dialog1.setSingleChoiceItems(adapterlist, -1,
					             new DialogInterface.OnClickListener() 
					             {
									public void onClick(DialogInterface dialog, int which) {
										// selection first holds the raw row. Several types then
										// replace it with a category number through
										// tab_list_categorie or tab_list_categorie_user, so its
										// meaning after a click depends on type.
										selection = which;
										//EXPORT DE FICHIER
										if(type == 18){
											//On ferme la fenetre et on selectionne la categorie
											dialog.dismiss();
											
											// Export receives the mapped user category, while
											// import (type 17) receives the raw row index.
											selection = MyClassLib.tab_list_categorie_user(which);
											import_data.traitement_bouton_categorie_export(selection);
										}
										//IMPORT DE CATEGORIE
										if(type == 17){
											//On ferme la fenetre et on selectionne la categorie
											dialog.dismiss();
											import_data.traitement_bouton_categorie_import(which);    
										}
										//SELECTION DES MOTS A IMPORTER
										if(type == 16){
											//On inverse la selection sans fermer la fenetre
											selection_list_mot[selection] = !selection_list_mot[selection] ; 
											refresh_view();//afficher les modifs 
											//ACTION SPECIFIQUE SELON FENETRE
											import_data.traitement_bouton_mots_import(which); 
										}
										
										//LISTE DES CATEGORIES DES MOTS USER
										if(type == 15)
										{	
											//On selectionne la categorie et on ferme la fenetre
											selection = MyClassLib.tab_list_categorie_user(which);
											
											//LORSQU'IL Y A 0 VALEURS ON NE S'OCCUPE PAS DU TRAITEMENT
											if(MaClassListMots.nbr_mot_user_categoies(selection) == 0){return;}
											
											UsersViewController.traitement_bouton_categorie(selection);
											dialog.dismiss();
										}
										//CHOIX DE LA CATEGORIE DANS L'ECRAN D'AJOUT
										if(type == 8)
										{	
											//On ferme la fenetre et on selectionne la categorie
											dialog.dismiss();
											selection = MyClassLib.tab_list_categorie(which);
											
											AddViewController.afficher_boutton_categorie();
										}
										//CHOIX DE LA CATEGORIE DANS L'ECRAN DE MODIFICATION
										if(type == 14)
										{	
											//On ferme la fenetre et on selectionne la categorie
											dialog.dismiss();
											selection = MyClassLib.tab_list_categorie(which);
											
											ModifViewController.afficher_boutton_categorie();
										}
										
										
										//LISTE COMPLETE DES MOTS par categorie
										if(type == 19)
										{	
											//On ferme la fenetre et on selectionne la categorie
											dialog.dismiss();
											selection = MyClassLib.tab_list_categorie(which);
											
											UsersViewController.traitement_categorie_full_list();
										}
										
										
										//GESTION DES MOTS VALIDES OU DES POUBELLES DES MOTS
										if(type == 7 || type == 9)
										{
											selection_list_mot[selection] = !selection_list_mot[selection] ; 
											
											//RAFRAICHISSEMENT DU MENU
											if(type == 7){PoubelleViewController.rafraichir_menu_mot_valide();}
											if(type == 9){PoubelleViewController.rafraichir_menu_mot_poubelle();}
											
											//AFFICHER LE RESULTAT DE LA SELECTION
											refresh_view();//afficher les modifs 
											
											//LECTURE DU SON DU MOT
											if(PoubelleViewController.son_local){
												int index_mot = 0;
												// Row positions are translated to indexes in the
												// global word list. The 0 default is never read,
												// because type is 7 or 9 here.
												if(type == 7){index_mot = PoubelleViewController.index_dans_list_mot_valide[selection];}
												if(type == 9){index_mot = PoubelleViewController.index_dans_list_mot_poubelle[selection];}
												
												MaClassMot mot_actuel = MaClassListMots.ListMots(index_mot);
												mot_actuel.play_mot();
												
											}
										}
										
										//GESTION DES CATEGORIES DES MOTS
										if(type == 1)
										{
											//On selectionne la categorie et on ferme la fenetre
											selection = MyClassLib.tab_list_categorie(which); 
											dialog.dismiss();
											
											//AFFICHER LE RESULTAT DE LA SELECTION
											PoubelleViewController.refresh_affichage();
											//LECTURE DU SON DU MOT
											if(PoubelleViewController.son_local){
												
												MaClassMot mot_actuel = MaClassListMots.ListMots(selection);
												mot_actuel.play_mot();
												
											}
										}
										
										//GESTION DES LANGUES
										if(type == 2){
											//On ferme la fenetre et on traite la langue
											dialog.dismiss();
											PoubelleViewController.traitement_choixlangue(selection);
										}
										
										//GESTION DES CATEGORIES
										if(type == 3){
											//On selectionne la categorie
											selection = MyClassLib.tab_list_categorie(which);
											ViewController.traitement_bouton_categorie(selection);
											//on raffraichit la liste des mots
											refresh_view();
										}
										
										//GESTION DES UTILISATEURS
										if(type == 4){
											//On ferme la fenetre et on traite l'user
											dialog.dismiss();
											ConfigViewController.traitement_bouton_user(selection);
										}
										//GESTION DES langues source des vocabulaires
										if(type == 5){
											//On ferme la fenetre et on traite la langue
											dialog.dismiss();
											ConfigViewController.traitement_bouton_langue_source(selection);
										}
										//GESTION DES langues de destination des vocabulaires
										if(type == 6){
											//On ferme la fenetre et on traite la langue
											dialog.dismiss();
											ConfigViewController.traitement_bouton_langue_destination(selection);
										}
										
										//GESTION DES langues pour fenetre message dans menu
										if(type == 10){
											//On ferme la fenetre et on traite la langue
											dialog.dismiss();
											ConfigViewController.traitement_bouton_langue_menu(selection );
										}
									
										
									}
					             } );
					    
					    dlg = dialog1.create();
				    	 
				    	 dlg.show();
				    	 
				       
						    // Here we can modify the window Layout Parameters.
							WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
							
							lp.copyFrom(dlg.getWindow().getAttributes());
						    
							// Widths are in dp, scaled by scale and DENSITY_CORRECTION. For
							// example, 310 * 1.5 * 1 = 465 dp, which is 930 px at density 2.0.
							// Types not listed keep the dialog's default width.
							if( type == 7 || type == 9){
								lp.width = (int) TypedValue.applyDimension(
									    TypedValue.COMPLEX_UNIT_DIP , 
									    (int)( 450.0f * MyClassLib.scale * MyClassLib.DENSITY_CORRECTION), 
									    MyContext.getResources().getDisplayMetrics());
							}
							
							if( type == 5 ||type == 6 || type == 4 || type== 2 || type == 10 || type == 11)
							{
								lp.width = (int) TypedValue.applyDimension(
									    TypedValue.COMPLEX_UNIT_DIP , 
									    (int)( 310.0f * MyClassLib.scale * MyClassLib.DENSITY_CORRECTION), 
									    MyContext.getResources().getDisplayMetrics());}
							
							if( type == 3 ||type == 1 || type == 8 ||  type == 13 || type == 12 || type == 14 || type == 15 || type == 18 || type == 19)
							{
								lp.width = (int) TypedValue.applyDimension(
									    TypedValue.COMPLEX_UNIT_DIP , 
									    (int)( 475.0f * MyClassLib.scale * MyClassLib.DENSITY_CORRECTION), 
									    MyContext.getResources().getDisplayMetrics());
								
							}
							if(type == 16){
								lp.width = (int) TypedValue.applyDimension(
									    TypedValue.COMPLEX_UNIT_DIP , 
									    (int)( 480.0f * MyClassLib.scale * MyClassLib.DENSITY_CORRECTION), 
									    MyContext.getResources().getDisplayMetrics());
							}
							if(type == 17){
								lp.width = (int) TypedValue.applyDimension(
									    TypedValue.COMPLEX_UNIT_DIP , 
									    (int)( 390.0f * MyClassLib.scale * MyClassLib.DENSITY_CORRECTION), 
									    MyContext.getResources().getDisplayMetrics());
							}
							
							// The size is applied after show(), overriding the size computed on
							// display.
							dlg.show();
							dlg.getWindow().setAttributes(lp);
				}

			}
		
}
