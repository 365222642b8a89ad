/*
 * Builds a static landscape help screen. On creation it fills every page text view from the
 * textes_pages table, looking each NUM_MOT value up through MaClassListMots, and scales the texts
 * and the exit icon through MyClassLib. The exit icon is the only interaction, and it finishes the
 * activity. The activity keeps no state of its own beyond its views.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Help tutorial: its pages, with their texts translated in the menu language, and an exit icon
 * that closes it.
 */
public class tutorialController extends Activity implements View.OnClickListener {

	/**
	 * Each text view of the pages and the NUM_MOT value of its translated text.
	 */
	private static final int[][] textes_pages = {
		{R.id.page0_an_innovative, MyClassLib.NUM_MOT___INNOVANTE_METHODE},
		{R.id.page0_add_voca, MyClassLib.NUM_MOT___AJOUTER_VOCABULAIRE},
		{R.id.page0_select_list, MyClassLib.NUM_MOT___SELECTIONNER_LISTS},
		{R.id.page0_manage_words, MyClassLib.NUM_MOT___GERE_MOTS},
		{R.id.page0_let_algo_drive, MyClassLib.NUM_MOT___GERER_APPRENTISSAGE},
		{R.id.page0_fully_appreciate, MyClassLib.NUM_MOT___APPRECIER_ALGO},
		{R.id.page1_principe, MyClassLib.NUM_MOT___PRINCIPE},
		{R.id.page1_word_def, MyClassLib.NUM_MOT___UN_MOT},
		{R.id.page2_definition, MyClassLib.NUM_MOT___DEFINITION},
		{R.id.page2_date_time_between, MyClassLib.NUM_MOT___DUREE_REQUETE},
		{R.id.page2_day, MyClassLib.NUM_MOT___UNE_DATE},
		{R.id.page2_txt1, MyClassLib.NUM_MOT___HEURE},
		{R.id.page2_difficulty, MyClassLib.NUM_MOT___UNE_DIFFICULTE},
		{R.id.page2_Basic_word, MyClassLib.NUM_MOT___MOT_BASIC},
		{R.id.page2_Counter, MyClassLib.NUM_MOT___UN_COMPTEUR},
		{R.id.page2_word_is_known, MyClassLib.NUM_MOT___CONNAISSANCE_MOT},
		{R.id.page2_txt2, MyClassLib.NUM_MOT___MOT_ASSIMILE},
		{R.id.page3_session, MyClassLib.NUM_MOT___LA_SESSION},
		{R.id.page3_session_10_mots, MyClassLib.NUM_MOT___MOTS_SELECTIONNES},
		{R.id.page4_titre_counter_date, MyClassLib.NUM_MOT___COMPTEUR},
		{R.id.page4_counter_plus_date, MyClassLib.NUM_MOT___DATE},
		{R.id.page4b_theme, MyClassLib.NUM_MOT___THEME_ACTIVE},
		{R.id.page4b_valide, MyClassLib.NUM_MOT___MOT_ACTIVE},
		{R.id.page4b_poubelle, MyClassLib.NUM_MOT___MOT_DESACTIVE},
		{R.id.page4b_score, MyClassLib.NUM_MOT___SCORE},
		{R.id.page5_modif, MyClassLib.NUM_MOT___CORRECTION},
		{R.id.page6_critique, MyClassLib.NUM_MOT___CRITIQUE},
		{R.id.page6_email, MyClassLib.NUM_MOT___EMAIL},
		{R.id.page7_sharing, MyClassLib.NUM_MOT___CONTRIBUTION},
		{R.id.page7_text, MyClassLib.NUM_MOT___CONSEIL},
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application context goes into MyClassLib's static field before the tracing call, so
		// that static reference does not hold this activity.
		MyClassLib.ctx_pour_traces = getApplicationContext();
		MyClassLib.google_analytic_tracer_windows("TutorialView_");

		setContentView(R.layout.ecran_tutorial);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// The exit icon is the only view that gets this listener.
		ImageView Bouton_exit = (ImageView) findViewById(R.id.icone_exit);
		Bouton_exit.setOnClickListener(this);
		MyClassLib.image_rescale(Bouton_exit);

		// Each row is {view id, text number}. A row whose id is missing from ecran_tutorial makes
		// findViewById return null and setText throw, so the table and the layout must change
		// together.
		for (int[] texte : textes_pages) {
			TextView tv = (TextView) findViewById(texte[0]);
			tv.setText(MaClassListMots.Traduire_Mot_table(texte[1]));
			MyClassLib.text_rescale(tv);
		}
	}

	@Override
	public void onClick(View v) {
		// The id check is a guard: any other view that reached this listener would be ignored.
		if (v.getId() == R.id.icone_exit) finish();
	}
}
