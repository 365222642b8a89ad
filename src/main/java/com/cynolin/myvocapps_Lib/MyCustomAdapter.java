/*
 * Builds the rows of a spinner or list of strings, for both the closed view and the drop-down, by
 * inflating a fresh row from the layout resource saved at construction and filling it according to
 * the public custom_type, which callers set before rows are drawn. Each branch reads its row data
 * by position from static tables held in MyClassLib, MaClassListMots, import_data,
 * PoubelleViewController or UsersViewController, not from the adapter's string array. Icon and
 * text sizes are cached per numbered slot in fixed arrays of 20: the first row computes them
 * through MyClassLib, and later rows reuse them until reset_tab_layout clears the slots. Rows that
 * can edit a word go through activer_modif_clickable, which shows or hides the edit icon and opens
 * the edit window on click.
 */
package com.cynolin.myvocapps_Lib;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adapter whose row kind is chosen by custom_type; the default 0 gives category rows.
 */
public class MyCustomAdapter extends ArrayAdapter<String> {

	/**
	 * Delegates to the static constant so row code can read it through a method.
	 */
	private int NUM_MOT___MOTS() {
		return MyClassLib.NUM_MOT___MOTS;
	}

	/**
	 * Delegates to the static word table to get translated interface text for a word number.
	 */
	private String Traduire_Mot_table(int numero_du_mot_static) {
		return MaClassListMots.Traduire_Mot_table(numero_du_mot_static);

	}

	private void image_rescale(ImageView image) {
		MyClassLib.image_rescale(image);

	}

	/**
	 * SpinnerViewResourceId is kept because getCustomView inflates every row from it.
	 * autoriser_click_modif decides for the adapter's whole life whether the edit icon is shown.
	 */
	public MyCustomAdapter(Context context, int SpinnerViewResourceId,
			String tab[], boolean autoriser_click_modif) {
		super(context, SpinnerViewResourceId, tab);
		SpinnerViewResourceId_save = SpinnerViewResourceId;
		mycontext = context;
		reset_tab_layout();
		autoriser_click_modif2 = autoriser_click_modif;
	}

	/**
	 * The drop-down and the closed spinner share one row builder, so both look the same.
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	private Context mycontext;

	/**
	 * Star view ids in display order, so index i in type 15 rows is star i+1.
	 */
	private Integer[] image_list = { R.id.Icone_star1, R.id.Icone_star2,
			R.id.Icone_star3, R.id.Icone_star4, R.id.Icone_star5 };

	/**
	 * Text slot caches: layout params, a valid flag and a font size per slot, filled by
	 * text_rescale_avec_Id.
	 */
	private LinearLayout.LayoutParams[] params2 = new LinearLayout.LayoutParams[20];
	private boolean[] params_valide2 = new boolean[20];

	/**
	 * Image slot caches: layout params and a valid flag per slot, filled by image_rescale_avec_Id.
	 * Slots run 0 to 19, and a higher slot throws ArrayIndexOutOfBoundsException.
	 */
	private LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[20];
	private boolean[] params_valide = new boolean[20];
	private float[] font = new float[20];
	/**
	 * Shared between rows and overwritten by each category or word row before it is used, so it
	 * only holds the index for the row being built.
	 */
	private int position_dans_listemots = 0;
	private int SpinnerViewResourceId_save;
	/**
	 * Selects the row kind in getCustomView; a value matching no branch gives a white row with
	 * nothing filled in.
	 */
	public int custom_type;

	/**
	 * Slots are keyed only by number, not by custom_type, so after the row kind changes a later
	 * row would reuse sizes computed for another view unless this is called. The constructor calls
	 * it too.
	 */
	public void reset_tab_layout() {
		for (int i = 0; i < 20; i++) {
			params_valide[i] = false;
		}
		for (int i = 0; i < 20; i++) {
			params_valide2[i] = false;
		}
	}

	/**
	 * The first call for a slot computes its params with cat_multi and stores them. Later calls
	 * only apply the stored params and ignore cat_multi, so every view sharing a slot gets the
	 * size of the first one measured.
	 */
	private void image_rescale_avec_Id(ImageView image, float cat_multi,
			int Id_View) {
		if (!params_valide[Id_View]) {
			params[Id_View] = MyClassLib.image_rescale(image, cat_multi);
			params_valide[Id_View] = true;
		} else {
			image.setLayoutParams(params[Id_View]);
		}
	}

	/**
	 * Like image_rescale_avec_Id but for text, caching both the layout params and the font size.
	 * Text slots are separate from image slots, so text slot 0 and image slot 0 don't collide.
	 */
	private void text_rescale_avec_Id(TextView text, int Id_View) {
		if (!params_valide2[Id_View]) {
			params2[Id_View] = MyClassLib.text_rescale(text, false);
			font[Id_View] = MyClassLib.font_rescale(text);
			params_valide2[Id_View] = true;
		} else {
			text.setLayoutParams(params2[Id_View]);
			text.setTextSize(font[Id_View]);
		}
	}

	private boolean autoriser_click_modif2;

	/**
	 * Slot 19 is kept for the edit icon in every row kind. When editing is off the icon is hidden
	 * and no listener is set. In the user-word window the plain icon is always shown, and
	 * elsewhere a changed word gets the marked icon.
	 */
	public void activer_modif_clickable(final MaClassMot mot, View row,
			final boolean mot_vocabulaire, final boolean fenetre_list_mot_user) {
		ImageView image_modif = (ImageView) row.findViewById(R.id.icone_modif);
		image_rescale_avec_Id(image_modif, 0.4f, 19);
		if (autoriser_click_modif2 == false) {
			MyClassLib.cacher_image(image_modif);
		} else {
			if (fenetre_list_mot_user) {
				image_modif.setImageResource(R.drawable.tuning_icon);
			} else {
				if (mot.mot_modified()) {
					image_modif.setImageResource(R.drawable.tuning_icon_modif);
				} else {
					image_modif.setImageResource(R.drawable.tuning_icon);
				}
			}
			image_modif.setClickable(true);
			// The listener keeps the word and both flags from this call, so each row opens the
			// edit window for its own word.
			image_modif.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ModifViewController.afficher_fenetre(mycontext, mot,
							mot_vocabulaire, fenetre_list_mot_user);

				}
			});
		}
	}

	/**
	 * convertView is ignored, so a new row is inflated on every call. This also means no state
	 * from an earlier row carries over except the slot caches and position_dans_listemots.
	 */
	public View getCustomView(final int position, View convertView,
			ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mycontext);
		View row = inflater.inflate(SpinnerViewResourceId_save, parent, false);

		// Set explicitly because type 14 may turn a row light gray.
		row.setBackgroundColor(Color.WHITE);

		// Category rows: the position is mapped to a category id, and the row shows its icon,
		// name, counts of user, trashed and valid words, and a status icon.
		if (custom_type == 0 || custom_type == 6 || custom_type == 8
				|| custom_type == 13 || custom_type == 14
				|| custom_type == 17 || custom_type == 18) {
			TextView label_categorie = (TextView) row
					.findViewById(R.id.mot_categorie);

			ImageView image_categorie = (ImageView) row
					.findViewById(R.id.image_categorie);

			TextView label_nbr_mot_poubelle = (TextView) row
					.findViewById(R.id.nbr_poubelle);
			TextView label_nbr_mot_valide = (TextView) row
					.findViewById(R.id.nbr_valide);
			TextView label_nbr_mot_users = (TextView) row
					.findViewById(R.id.nbr_mots_users);

			ImageView image_Categorie_valide = (ImageView) row
					.findViewById(R.id.icone_cat_val);

			ImageView image_mot_poubelle = (ImageView) row
					.findViewById(R.id.image_mot_poubelle);
			ImageView image_mot_valide = (ImageView) row
					.findViewById(R.id.image_mot_valide);
			ImageView image_mot_user = (ImageView) row
					.findViewById(R.id.image_mot_user);
			// Image slots 0 to 4 and text slots 0 to 3 are used only by this row kind while
			// custom_type stays in this group.
			image_rescale_avec_Id(image_categorie, 0.6f, 0);

			image_rescale_avec_Id(image_Categorie_valide, 0.4f, 1);
			image_rescale_avec_Id(image_mot_poubelle, 0.4f, 2);

			image_rescale_avec_Id(image_mot_valide, 0.4f, 3);
			image_rescale_avec_Id(image_mot_user, 0.4f, 4);

			text_rescale_avec_Id(label_categorie, 0);
			text_rescale_avec_Id(label_nbr_mot_poubelle, 1);
			text_rescale_avec_Id(label_nbr_mot_valide, 2);
			text_rescale_avec_Id(label_nbr_mot_users, 3);
			int categorie_Id;
			// Types 14 and 17 list only the user's categories, so position indexes a different
			// table than for the other category types.
			if (custom_type == 14 || custom_type == 17) {
				categorie_Id = MyClassLib.tab_list_categorie_user(position);
			} else {
				categorie_Id = MyClassLib.tab_list_categorie(position);

			}
			position_dans_listemots = categorie_Id;

			// INVISIBLE, not GONE, so the row layout keeps its width for the hidden status icon.
			if (custom_type == 14 || custom_type == 17) {
				image_Categorie_valide.setVisibility(View.INVISIBLE);
			}

			image_categorie.setImageResource(MyClassLib
					.TabImageIconCategorie(categorie_Id));

			label_categorie.setText(MaClassListMots
					.Traduire_Categorie_table_langue_menu(categorie_Id));
			label_nbr_mot_users
					.setText(MyClassLib.Integer_toString(MaClassListMots
							.nbr_mot_user_categoies(categorie_Id)));
			label_nbr_mot_poubelle
					.setText(MyClassLib.Integer_toString(MaClassListMots
							.nbr_mot_poubelle_categoie(categorie_Id)));
			label_nbr_mot_valide
					.setText(MyClassLib.Integer_toString(MaClassListMots
							.nbr_mot_valide_categoies(categorie_Id)));
			int id_icone = MaClassListMots.icone_statut_categorie(categorie_Id);
			image_Categorie_valide.setImageResource(id_icone);
			// The category's entry in the word table is passed as the word to edit, and neither
			// edit flag is set.
			activer_modif_clickable(MaClassListMots.ListMots(categorie_Id), row,
					false, false);
			// A user category with no words is grayed out, but only in type 14 rows.
			if ((custom_type == 14)
					&& (MaClassListMots.nbr_mot_user_categoies(categorie_Id) == 0)) {
				row.setBackgroundColor(Color.LTGRAY);
			}
		}
		// Import word rows: every value comes from parallel arrays in import_data at the same
		// position, so those arrays must all be at least as long as the list.
		if (custom_type == 15) {
			ImageView[] image_star = new ImageView[5];
			final ImageView image_bad = (ImageView) row.findViewById(R.id.icone_bad);

			String genre_destination;

			String mot_source;
			String mot_destination;
			int langue_source;
			int langue_destination;

			genre_destination = import_data.mots_imports_genre_destination[position];
			mot_source = import_data.mots_imports_mot_source[position];
			mot_destination = import_data.mots_imports_mot_destination[position];
			langue_source = import_data.mots_imports_langue_source[position];
			langue_destination = import_data.mots_imports_langue_destination[position];

			TextView label_text1 = (TextView) row
					.findViewById(R.id.label_mot_source);
			label_text1.setText(mot_source);
			TextView label_text2 = (TextView) row
					.findViewById(R.id.label_mot_destination);
			String text2 = MaClassListMots.completer_mot_langue_avec_genre(
					genre_destination, mot_destination, langue_destination);
			label_text2.setText(text2);

			for (int i = 0; i < 5; i++) {
				image_star[i] = (ImageView) row.findViewById(image_list[i]);
			}

			// Star slots 0 to 4, then language icons 5 and 6, the selection mark 7 and the bad
			// mark 8.
			for (int i = 0; i < 5; i++) {
				image_rescale_avec_Id(image_star[i], 0.2f, i);
			}
			// A count above 5 blanks all five stars. Otherwise the first nbr_stars stars turn
			// gold and the rest keep the layout image. A count of 0 or less leaves all five
			// unchanged.
			if (import_data.nbr_stars > import_data.NUMBER_MAX_STARS) {

				// The same star count applies to every row, since nbr_stars is one shared value in
				// import_data and not per position.
				for (int i = 0; i < 5; i++) {
					image_star[i]
							.setImageResource(R.drawable.icone_blanche);
				}
			} else {
				for (int i = 0; i < import_data.nbr_stars; i++) {
					image_star[i]
							.setImageResource(R.drawable.star_gold_yellow);
				}
			}
			ImageView label_icone_croix = (ImageView) row
					.findViewById(R.id.icone_croix);
			ImageView image_Langue_source = (ImageView) row
					.findViewById(R.id.Icone_source);
			image_Langue_source.setImageResource(MyClassLib
					.TabImageIconLangue(langue_source));

			ImageView image_Langue_destination = (ImageView) row
					.findViewById(R.id.Icone_destination);
			image_Langue_destination.setImageResource(MyClassLib
					.TabImageIconLangue(langue_destination));
			image_rescale_avec_Id(image_Langue_source, 0.6f, 5);
			image_rescale_avec_Id(image_Langue_destination, 0.6f, 6);
			image_rescale_avec_Id(label_icone_croix, 0.5f, 7);
			image_rescale_avec_Id(image_bad, 0.4f, 8);
			text_rescale_avec_Id(label_text1, 0);
			text_rescale_avec_Id(label_text2, 1);
			// A selected word shows a grey sphere. Otherwise a blank icon keeps the space taken.
			if (import_data.dialiog_liste_mots_import.selection_list_mot[position]) {
				label_icone_croix
						.setImageResource(R.drawable.grey_sphere);
			} else {
				label_icone_croix
						.setImageResource(R.drawable.icone_blanche);
			}
			if (import_data.mots_imports_bad[position]) {
				image_bad.setImageResource(R.drawable.bad_red);
			} else {
				image_bad.setImageResource(R.drawable.bad);
			}

			// A click flips the shared bad flag and updates this row's icon at once, and a row
			// rebuilt later reads the same flag, so both agree.
			image_bad.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					import_data.mots_imports_bad[position] = !import_data.mots_imports_bad[position];
					if (import_data.mots_imports_bad[position]) {
						image_bad.setImageResource(R.drawable.bad_red);
					} else {
						image_bad.setImageResource(R.drawable.bad);
					}
				}
			});
		}

		// Import list rows: the first NUMBER_MAX_STARS positions are star-rating rows, and the
		// rest are named lists with a word count and share or edit icons.
		if (custom_type == 16) {
			final String listname = import_data.list_Categorie_import[position];

			TextView label_text = (TextView) row.findViewById(R.id.mot_list);
			label_text.setText(listname);

			ImageView image_share = (ImageView) row
					.findViewById(R.id.icone_share);
			// Stars shown equal position plus one, so position 2 lights three stars.
			int nbr_stars = position + 1;
			boolean position_star = true;
			if (position < import_data.NUMBER_MAX_STARS) {
				position_star = true;
			} else {
				position_star = false;
			}
			TextView label_text1 = (TextView) row.findViewById(R.id.mot_cpt);
			if (position_star == false) {
				// For example, a count of 12 shows "12 " followed by the translated word for
				// words.
				label_text1.setText(MyClassLib
						.Integer_toString(import_data.list_Categorie_import_cpt_mots[position])
						+ " " + Traduire_Mot_table(NUM_MOT___MOTS()));

				// The private code picks the icons: 0 shows both share and edit, 1 only share, and
				// 2 only edit. Any other value shows neither.
				if ((import_data.list_Categorie_import_private[position] == 1)
						|| (import_data.list_Categorie_import_private[position] == 0)) {
					MyClassLib.afficher_image(image_share);
				}
				if ((import_data.list_Categorie_import_private[position] == 2)
						|| (import_data.list_Categorie_import_private[position] == 0)) {
					ImageView image_modif = (ImageView) row
							.findViewById(R.id.icone_modif);
					image_rescale_avec_Id(image_modif, 0.4f, 19);
					image_modif.setImageResource(R.drawable.tuning_icon);
					MyClassLib.afficher_image(image_modif);
					image_modif.setClickable(true);
					// The list name and position are captured as finals so the click edits the
					// list of this row.
					image_modif.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							import_data.modif_list_user(listname, position);
						}
					});
				}
			} else {
				// GONE removes the count, so a star row takes only the space its stars need.
				label_text1.setVisibility(View.GONE);
			}
			text_rescale_avec_Id(label_text, 0);
			text_rescale_avec_Id(label_text1, 1);
			ImageView image_star1 = (ImageView) row
					.findViewById(R.id.Icone_star1);
			ImageView image_star2 = (ImageView) row
					.findViewById(R.id.Icone_star2);
			ImageView image_star3 = (ImageView) row
					.findViewById(R.id.Icone_star3);
			ImageView image_star4 = (ImageView) row
					.findViewById(R.id.Icone_star4);
			ImageView image_star5 = (ImageView) row
					.findViewById(R.id.Icone_star5);
			if (position_star == false) {
				image_star1.setVisibility(View.GONE);
				image_star2.setVisibility(View.GONE);
				image_star3.setVisibility(View.GONE);
				image_star4.setVisibility(View.GONE);
				image_star5.setVisibility(View.GONE);
			} else {
				image_rescale_avec_Id(image_star1, 0.4f, 0);
				image_rescale_avec_Id(image_star2, 0.4f, 1);
				image_rescale_avec_Id(image_star3, 0.4f, 2);
				image_rescale_avec_Id(image_star4, 0.4f, 3);
				image_rescale_avec_Id(image_star5, 0.4f, 4);
				// Because position is below 5 here, nbr_stars is between 1 and 5, so the first
				// test always passes.
				if (nbr_stars >= 1) {
					image_star1.setImageResource(R.drawable.star_gold_yellow);
				}
				if (nbr_stars >= 2) {
					image_star2.setImageResource(R.drawable.star_gold_yellow);
				}
				if (nbr_stars >= 3) {
					image_star3.setImageResource(R.drawable.star_gold_yellow);
				}
				if (nbr_stars >= 4) {
					image_star4.setImageResource(R.drawable.star_gold_yellow);
				}
				if (nbr_stars >= 5) {
					image_star5.setImageResource(R.drawable.star_gold_yellow);
				}
			}
			// The share icon is sized in every type 16 row, even when it stays hidden.
			image_rescale_avec_Id(image_share, 0.3f, 5);

		}

		// User name rows: positions are offset by NUM_MOT___1ER_NOM_USERS into the word table, so
		// position 0 is the first user name entry.
		if (custom_type == 7) {

			MaClassMot mot = MaClassListMots.ListMots(position + MyClassLib.NUM_MOT___1ER_NOM_USERS);
			TextView label_text = (TextView) row
					.findViewById(R.id.label_nom_user);
			label_text.setText(mot.mot_langue_menu());

			ImageView image_Langue = (ImageView) row
					.findViewById(R.id.icone_langue);
			image_Langue.setImageResource(MyClassLib.TabImageIconUser(position));

			image_rescale_avec_Id(image_Langue, 0.6f, 0);
			text_rescale_avec_Id(label_text, 0);
			activer_modif_clickable(mot, row, false, false);

		}
		// Language rows: position is used directly as the language index for the name and the
		// icon.
		if (custom_type == 1) {
			TextView label_text = (TextView) row
					.findViewById(R.id.label_nom_langue);

			label_text
					.setText(MyClassLib.chaine_langues(position));

			ImageView image_Langue = (ImageView) row
					.findViewById(R.id.icone_langue);
			image_Langue.setImageResource(MyClassLib.TabImageIconLangue(position));
			image_rescale_avec_Id(image_Langue, 0.6f, 0);
			text_rescale_avec_Id(label_text, 0);
		}
		// Two-row list: position 0 is the source language, and any other position is the
		// destination.
		if (custom_type == 4 || custom_type == 9) {
			TextView label_text = (TextView) row
					.findViewById(R.id.label_nom_langue);
			if (position == 0) {
				label_text.setText(MyClassLib.chaine_langues(MyClassLib
						.langue_source()));
			} else {
				label_text.setText(MyClassLib.chaine_langues(MyClassLib
						.langue_destination()));
			}

			ImageView image_Langue = (ImageView) row
					.findViewById(R.id.icone_langue);
			if (position == 0) {
				image_Langue.setImageResource(MyClassLib.ImageIcone_LangueSource());
			} else {
				image_Langue.setImageResource(MyClassLib
						.ImageIcone_LangueDestination());
			}
			image_rescale_avec_Id(image_Langue, 0.6f, 0);
			text_rescale_avec_Id(label_text, 0);
		}

		// Word rows for the valid list (2) and the trash list (3): the position is mapped through
		// the controller's index array to the word's place in the word table.
		if (custom_type == 2 || custom_type == 3) {

			TextView label_mot = (TextView) row.findViewById(R.id.label_mot);
			ImageView label_user = (ImageView) row.findViewById(R.id.icone_user);
			ImageView imagelevel = (ImageView) row.findViewById(R.id.icone_level);
			ImageView statut_mot = (ImageView) row
					.findViewById(R.id.icone_status_mot);
			ImageView icone_new = (ImageView) row.findViewById(R.id.icone_new);

			TextView label_date = (TextView) row.findViewById(R.id.date_mot);

			LinearLayout progressbar_mot = (LinearLayout) row
					.findViewById(R.id.layout_poids_mot);


			image_rescale_avec_Id(label_user, 0.4f, 0);
			image_rescale_avec_Id(imagelevel, 0.4f, 1);
			image_rescale_avec_Id(statut_mot, 0.4f, 2);
			image_rescale_avec_Id(icone_new, 0.6f, 3);
			text_rescale_avec_Id(label_date, 0);
			text_rescale_avec_Id(label_mot, 1);
			// Blank by default. A selected row then shows the action it is marked for: trash in
			// the valid list, validate in the trash list.
			statut_mot.setImageResource(R.drawable.icone_blanche);

			if (custom_type == 2) {
				position_dans_listemots = PoubelleViewController.index_dans_list_mot_valide[position];
				if (PoubelleViewController.dialiog_liste_valide.selection_list_mot[position]) {
					statut_mot.setImageResource(R.drawable.poubelle_free);
				}
			}
			if (custom_type == 3) {
				position_dans_listemots = PoubelleViewController.index_dans_list_mot_poubelle[position];
				if (PoubelleViewController.dialiog_liste_poubelle.selection_list_mot[position]) {
					statut_mot.setImageResource(R.drawable.valider_free);
				}
			}

			MaClassMot mot = MaClassListMots.ListMots(position_dans_listemots);

			String mot_menu;
			// When the menu language is the destination language, the word is shown with its
			// gender. Otherwise the plain menu-language form is used.
			if (MaClassListMots.langue_menu() == MaClassListMots
					.langue_destination()) {
				mot_menu = mot.mot_langue_avec_genre(MyClassLib.langue_menu());
			} else {
				mot_menu = mot.mot_langue_menu();
			}
			label_mot.setText(mot_menu);

			// A new word shows the new icon in place of its age text. INVISIBLE keeps both in the
			// layout so the rows line up.
			if (mot.nouveau_mot()) {
				icone_new.setVisibility(View.VISIBLE);
				label_date.setVisibility(View.INVISIBLE);

			} else {
				icone_new.setVisibility(View.INVISIBLE);
				label_date.setVisibility(View.VISIBLE);
				label_date.setText(mot.string_delta_duree_heure_ou_jour());

			}
			// Words that don't come from the app get an info icon, and app words have it hidden.
			if (mot.mot_Appli() == false) {
				label_user.setImageResource(R.drawable.information_info_user_about);

			} else {
				label_user.setVisibility(View.INVISIBLE);

			}
			if (mot.mot_beginer()) {
				imagelevel.setImageResource(R.drawable.smiley_glad_icon);

			} else {
				imagelevel.setImageResource(R.drawable.smiley_angry_icon);
			}

			// Opened with the vocabulary flag set and outside the user-word window, so a changed
			// word shows the marked edit icon.
			activer_modif_clickable(mot, row, true, false);


			// Draws the word's weight against POIDS_MAX into the row's bar layout, using the
			// context held by PoubelleViewController.
			MyClassLib.afficher_poids_du_mot(PoubelleViewController.mContext,
					MyClassLib.POIDS_MAX(), progressbar_mot,
					mot.poids(), 0, 2);

		}
		// User word rows: the position is mapped through UsersViewController's index array to the
		// word table. The row shows both language forms, the owning user's icon, trash state,
		// category and weight.
		if (custom_type == 5) {
			int position_dans_List = UsersViewController.List_Mots_user_index[position];

			MaClassMot mot = MaClassListMots.ListMots(position_dans_List);

			ImageView image_petite_source_ImageView = (ImageView) row
					.findViewById(R.id.Icone_source);
			ImageView image_petite_destination_ImageView = (ImageView) row
					.findViewById(R.id.Icone_destination);
			ImageView image_icone_etat = (ImageView) row
					.findViewById(R.id.Icone_etat);

			ImageView image_player = (ImageView) row
					.findViewById(R.id.icone_player);

			ImageView label_icone_croix = (ImageView) row
					.findViewById(R.id.icone_croix);

			TextView label_mot1 = (TextView) row
					.findViewById(R.id.label_mot_source);
			TextView label_mot2 = (TextView) row
					.findViewById(R.id.label_mot_destination);

			ImageView label_categorie = (ImageView) row
					.findViewById(R.id.Icone_categorie);

			LinearLayout progressbar_mot = (LinearLayout) row
					.findViewById(R.id.layout_poids_mot);

			// Image slots 0 to 5 and text slots 0 and 1 here overlap the numbers used by other row
			// kinds, which matters only if custom_type changes without a reset.
			image_rescale_avec_Id(image_petite_source_ImageView, 0.6f, 0);
			image_rescale_avec_Id(image_petite_destination_ImageView, 0.6f, 1);
			image_rescale_avec_Id(image_icone_etat, 0.5f, 2);
			image_rescale_avec_Id(image_player, 0.6f, 3);
			image_rescale_avec_Id(label_categorie, 0.5f, 4);
			image_rescale_avec_Id(label_icone_croix, 0.5f, 5);
			text_rescale_avec_Id(label_mot1, 0);
			text_rescale_avec_Id(label_mot2, 1);


			image_player.setImageResource(MyClassLib.TabImageIconUser(mot
					.numero_user()));
			// Unselected rows hide the mark entirely, unlike type 15, which shows a blank icon.
			if (UsersViewController.List_Mots_user_Selectionne[position] == false) {
				MyClassLib.cacher_image(label_icone_croix);
			} else {
				label_icone_croix
						.setImageResource(R.drawable.grey_sphere);
			}

			// The state icon shows where the word currently is: validate when it is out of the
			// trash, trash otherwise.
			if (mot.mot_pas_en_poubelle()) {
				image_icone_etat.setImageResource(R.drawable.valider_free);

			} else {
				image_icone_etat.setImageResource(R.drawable.poubelle_free);
			}

			image_petite_source_ImageView
					.setImageResource(MyClassLib.ImageIcone_LangueSource());
			label_mot1.setText(mot.mot_langue_source());

			image_petite_destination_ImageView
					.setImageResource(MyClassLib.ImageIcone_LangueDestination());

			label_mot2.setText(mot.mot_langue_avec_genre(MyClassLib
					.langue_destination()));

			label_categorie
					.setImageResource(MyClassLib.TabImageIconCategorie(mot
							.categorie()));

			MyClassLib.afficher_poids_du_mot(UsersViewController.mContext,
					MyClassLib.POIDS_MAX(), progressbar_mot,
					mot.poids(), 0, 2);
			// Passing true for the user-word window means this row always shows the plain edit
			// icon, even for changed words.
			activer_modif_clickable(mot, row, true, true);

		}

		// A new, fully filled row is returned each time, never convertView.
		return row;
	}
}
