/*
 * Shows the about screen. On creation it records the application context for tracing, logs a
 * screen view and inflates the layout. It then forces landscape, scales the exit icon, labels and
 * flag icons through MyClassLib helpers, fills eight word fields from the word list and writes the
 * build version. All work happens once in onCreate, with views looked up as locals. The activity
 * is its own click listener, and tapping the exit icon finishes it.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Implements View.OnClickListener itself so the exit icon can be wired with
 * setOnClickListener(this) without a separate listener object.
 */
public class InfoViewController extends Activity implements View.OnClickListener{

	/**
	 * Reads the shared MyClassLib value on every call; it is the index passed to each word lookup
	 * in onCreate.
	 */
	private static int NUM_MOT___MOTS() {return MyClassLib.NUM_MOT___MOTS;}

	/**
	 * Short private forwards to the static helpers of MyClassLib and MaClassListMots, so onCreate
	 * can call them by short names.
	 */
	private void image_rescale(ImageView image){ MyClassLib.image_rescale(image);}
	private void text_rescale(TextView texte) {MyClassLib.text_rescale(texte);}
	private String Traduire_Mot_table(int n){return MaClassListMots.Traduire_Mot_table(n);}

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

		  // Stored in a static field of MyClassLib before the tracing call below, so the shared
		  // code holds the application context rather than this activity.
		  MyClassLib.ctx_pour_traces = getApplicationContext();
		  MyClassLib.google_analytic_tracer_windows("InfoView_");

          // The layout must be set before any findViewById call, otherwise the lookups return null
          // and the calls on them throw.
          setContentView(R.layout.ecran_about);
          ImageView Bouton_exit = (ImageView) findViewById(R.id.Icone_EXIT);
          Bouton_exit.setOnClickListener(this);
		  image_rescale(Bouton_exit);

  		  // Requested after the content is set; if this changes the current orientation, Android
  		  // may recreate the activity and run onCreate again.
  		  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 

		  TextView version = (TextView) findViewById(R.id.code_version);

  		  text_rescale(version);

		  TextView txt1 = (TextView) findViewById(R.id.txt1);
		  TextView txt2 = (TextView) findViewById(R.id.txt2);
		  TextView txt3 = (TextView) findViewById(R.id.txt3);
		  TextView txt4 = (TextView) findViewById(R.id.txt4);
		  TextView txt5 = (TextView) findViewById(R.id.txt5);
		  TextView txt6 = (TextView) findViewById(R.id.txt6);
		  TextView txt7 = (TextView) findViewById(R.id.txt7);
		  TextView txt8 = (TextView) findViewById(R.id.txt8);
		  TextView txt9 = (TextView) findViewById(R.id.txt9);
		  TextView txt10 = (TextView) findViewById(R.id.txt10);
		  TextView txt12 = (TextView) findViewById(R.id.txt12);
		  TextView txt13 = (TextView) findViewById(R.id.txt13);
		  TextView txt14 = (TextView) findViewById(R.id.txt14);

		  // Every label goes through the one shared helper, so text sizing is decided in
		  // MyClassLib and not per screen.
		  text_rescale(txt1);
		  text_rescale(txt2);
		  text_rescale(txt3);
		  text_rescale(txt4);
		  text_rescale(txt5);
		  text_rescale(txt6);
		  text_rescale(txt7);
		  text_rescale(txt8);
		  text_rescale(txt9);
		  text_rescale(txt10);
		  text_rescale(txt12);
		  text_rescale(txt13);
		  text_rescale(txt14);


		  TextView texte_mot1 = (TextView) findViewById(R.id.mot1);
		  TextView texte_mot2 = (TextView) findViewById(R.id.mot2);
		  TextView texte_mot3 = (TextView) findViewById(R.id.mot3);
		  TextView texte_mot4 = (TextView) findViewById(R.id.mot4);
		  TextView texte_mot5 = (TextView) findViewById(R.id.mot5);
		  TextView texte_mot6 = (TextView) findViewById(R.id.mot6);
		  TextView texte_mot7 = (TextView) findViewById(R.id.mot7);
		  TextView texte_mot8 = (TextView) findViewById(R.id.mot8);

		  // Every call passes the same NUM_MOT___MOTS() value, so all eight fields receive the
		  // text Traduire_Mot_table returns for that one index.
		  texte_mot1.setText(Traduire_Mot_table(NUM_MOT___MOTS()));
		  texte_mot2.setText(Traduire_Mot_table(NUM_MOT___MOTS()));
		  texte_mot3.setText(Traduire_Mot_table(NUM_MOT___MOTS()));
		  texte_mot4.setText(Traduire_Mot_table(NUM_MOT___MOTS()));
		  texte_mot5.setText(Traduire_Mot_table(NUM_MOT___MOTS()));
		  texte_mot6.setText(Traduire_Mot_table(NUM_MOT___MOTS()));
		  texte_mot7.setText(Traduire_Mot_table(NUM_MOT___MOTS()));
		  texte_mot8.setText(Traduire_Mot_table(NUM_MOT___MOTS()));

		  text_rescale(texte_mot1);
		  text_rescale(texte_mot2);
		  text_rescale(texte_mot3);
		  text_rescale(texte_mot4);
		  text_rescale(texte_mot5);
		  text_rescale(texte_mot6);
		  text_rescale(texte_mot7);
		  text_rescale(texte_mot8);



 	      // The flag icons are only scaled; none gets a listener, so tapping them does nothing.
 	      ImageView I1 = (ImageView) findViewById(R.id.Icone_drapeau1);
	      ImageView I2 = (ImageView) findViewById(R.id.Icone_drapeau2);
	      ImageView I3 = (ImageView) findViewById(R.id.Icone_drapeau3);
	      ImageView I4 = (ImageView) findViewById(R.id.Icone_drapeau4);
	      ImageView I5 = (ImageView) findViewById(R.id.Icone_drapeau5);
	      ImageView I6 = (ImageView) findViewById(R.id.Icone_drapeau6);
	      ImageView I7 = (ImageView) findViewById(R.id.Icone_drapeau7);
	      ImageView I8 = (ImageView) findViewById(R.id.Icone_drapeau8);
	      ImageView I9 = (ImageView) findViewById(R.id.Icone_drapeau9);
	      ImageView I11 = (ImageView) findViewById(R.id.Icone_drapeau11);
	      ImageView I12 = (ImageView) findViewById(R.id.Icone_drapeau12);
	      ImageView I13 = (ImageView) findViewById(R.id.Icone_drapeau13);
	      ImageView I14 = (ImageView) findViewById(R.id.Icone_drapeau14);
	      ImageView I16 = (ImageView) findViewById(R.id.Icone_drapeau16);
	      ImageView I18 = (ImageView) findViewById(R.id.Icone_drapeau18);
	      ImageView I19 = (ImageView) findViewById(R.id.Icone_drapeau19);
	      ImageView I20 = (ImageView) findViewById(R.id.Icone_drapeau20);
	      ImageView I22 = (ImageView) findViewById(R.id.Icone_drapeau22);
	      ImageView I23 = (ImageView) findViewById(R.id.Icone_drapeau23);
	      ImageView I24 = (ImageView) findViewById(R.id.Icone_drapeau24);
	      ImageView I26 = (ImageView) findViewById(R.id.Icone_drapeau26);

			  image_rescale(I1);
			  image_rescale(I2);
			  image_rescale(I3);
			  image_rescale(I4);
			  image_rescale(I5);
			  image_rescale(I6);
			  image_rescale(I7);
			  image_rescale(I8);
			  image_rescale(I9);
			  image_rescale(I11);
			  image_rescale(I12);
			  image_rescale(I13);
			  image_rescale(I14);
			  image_rescale(I16);
			  image_rescale(I18);
			  image_rescale(I19);
			  image_rescale(I20);
			  image_rescale(I22);
			  image_rescale(I23);
			  image_rescale(I24);
			  image_rescale(I26);


		  // Built from two static fields of ViewController; for example a name of 2.1 and a build
		  // of 42 would show "MyVocApps version: 2.1/42".
		  version.setText("MyVocApps version: "+ViewController.build_version_name+"/"+ViewController.build_version);

     }

	 public void onClick(View v){

		 // Only the exit icon is registered with this listener; finish closes the screen and
		 // returns to the activity below it on the back stack.
		 if(v.getId() == R.id.Icone_EXIT) finish();
		 
	 }

}
