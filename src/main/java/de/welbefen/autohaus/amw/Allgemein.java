/*
 * Builds a themed general-info menu whose buttons lead to customer referral, a share-the-app
 * chooser, a rating screen and five info pages, each opened screen replacing this one via finish.
 * onCreate tints every view from the theme index in HauptMenu.Farbwelt, wires all buttons to the
 * single onClick dispatcher and starts Flurry logging; onStop ends that session. Back navigation
 * explicitly reopens HauptMenu. A separate tap counter in clickdate reveals Constants.Version.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Allgemein extends Activity implements View.OnClickListener {

	/**
	 * Views are looked up once in onCreate; onClick tells them apart by view id, not by these
	 * fields.
	 */
	Button button1, button2, button3, button4, button5, allgemein1, allgemein2,
			allgemein3;
	Intent intent;
	/**
	 * Tap counter for clickdate; it lives only as long as this instance, so a recreated activity
	 * starts again at zero.
	 */
	int i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allgemein);
		allgemein1 = (Button) findViewById(R.id.allgemein1);
		allgemein2 = (Button) findViewById(R.id.allgemein2);
		allgemein3 = (Button) findViewById(R.id.standortwahl_1);
		button1 = (Button) findViewById(R.id.info1);
		button2 = (Button) findViewById(R.id.info2);
		button3 = (Button) findViewById(R.id.info3);
		button4 = (Button) findViewById(R.id.info4);
		button5 = (Button) findViewById(R.id.info5);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Every theme lookup below converts HauptMenu.Farbwelt with Integer.valueOf and passes the
		// result to Constants, so all views share one colour scheme index.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		allgemein1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		allgemein2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		allgemein3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView textfarbe = (TextView) findViewById(R.id.monthNumberLabel);
		textfarbe.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		TextView kennzeichen = (TextView) findViewById(R.id.kennzeichen);
		kennzeichen.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		// Same id as textfarbe, so this is the same label: it keeps the colour set above and now
		// gets the version text plus the referral prompt.
		TextView version = (TextView) findViewById(R.id.monthNumberLabel);
		version.setText(Constants.AppVersion + "\nEmpfehlen Sie uns weiter:");
		allgemein1.setOnClickListener(this);
		allgemein2.setOnClickListener(this);
		allgemein3.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);

		// The rating entry is hidden unconditionally; info3 is also hidden when Constants.Mandant
		// is 14 or 20, e.g. with Mandant 14 only info1, info2, info4 and info5 remain besides the
		// two allgemein buttons.
		allgemein3.setVisibility(View.GONE);
		if(Constants.Mandant == 14 || Constants.Mandant == 20){
			button3.setVisibility(View.GONE);
		}

		Constants.startflurry(Allgemein.this);
		Constants.logflurry("Allgemein");
	}

	@Override
	public void onClick(View v) {
		// Each navigation branch calls finish after startActivity, so the chosen screen replaces
		// this one on the back stack instead of stacking over it.
		if (v.getId() == R.id.allgemein1) {
			intent = new Intent(Allgemein.this, KundenEmpfehlung.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.allgemein2) {
			Constants.logflurry("Allgemein_AppEmpfehlung");
			// Plain-text share intent; wrapping it in a chooser lets the user pick any app that
			// accepts text, and the catch shows a toast if none can be started.
			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_TEXT,
					"Hallo,\n"
							+ "\n"
							+ "es gibt eine neue App '" + Constants.App_Name + "' im App Store.\n"
							+ "\n"
							+ "Schaue sie Dir einfach mal an.");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"App '" + Constants.App_Name + "'");

			try {
				startActivity(Intent.createChooser(intent, "App empfehlen"));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Kein Email Programm vorgegeben",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.standortwahl_1) {
			// Any value other than 1 in HauptMenu.benutzerdaten diverts to
			// Constants.benutzermeldung instead of the rating dialog.
			if (HauptMenu.benutzerdaten != 1) {
				Constants.benutzermeldung(Allgemein.this);
			} else {
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Sehr geehrter Nutzer!");
				// Not cancelable and given only a positive button, so the dialog can be left only
				// through Weiter, which opens the rating screen.
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Wir wollen Ihnen stets bestmögliche Leistungen bieten. Ihre Zufriedenheit ist ein wichtiger Faktor für unser tägliches Arbeiten.\n"
						+ "Falls dennoch etwas nicht ganz nach Ihren Wünschen verläuft, teilen Sie uns dieses bitte mit. So können wir erkennen, in welchen Bereichen wir uns weiterentwickeln und verbessern müssen.\n"
						+ "\n"
						+ "Danke für  Ihr Engagement – Die Mitarbeiter des Autohauses");
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Weiter", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						intent = new Intent(
								Allgemein.this,
								Bewertungssystem_Bewertung.class);
						startActivity(intent);
						finish();
					}
				});
				alertDialog.show();
			}
		} else if (v.getId() == R.id.info1) {
			intent = new Intent(Allgemein.this, Impressum.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.info2) {
			intent = new Intent(Allgemein.this, Disclaimer.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.info3) {
			startActivity(new Intent(Allgemein.this, Datenschutz.class));
			finish();
		} else if (v.getId() == R.id.info4) {
			startActivity(new Intent(Allgemein.this, Entwicklung.class));
			finish();
		} else if (v.getId() == R.id.info5) {
			startActivity(new Intent(Allgemein.this, Kontaktp4.class));
			finish();
		}
	}

	// Shows the build date after the fourth tap
	public void clickdate(View view) {
		// Every call counts one tap; at exactly four the dialog opens and the counter resets, so
		// the next dialog needs four more taps.
		i++;
		if (i == 4) {
			final AlertDialog alert = new AlertDialog.Builder(Allgemein.this).create();
			alert.setTitle("Version vom");
			alert.setCancelable(false);
			alert.setMessage(Constants.Version);
			alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alert.dismiss();
				}
			});
			alert.show();
			i = 0;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session for this activity whenever it leaves the screen.
		FlurryAgent.onEndSession(Allgemein.this);
	}

	@Override
	public void onBackPressed() {
		// The default handling already finishes this activity; starting HauptMenu afterwards makes
		// back lead to the main menu regardless of what lies beneath on the stack.
		super.onBackPressed();
		intent = new Intent(Allgemein.this, HauptMenu.class);
		startActivity(intent);
		finish();
	}
}
