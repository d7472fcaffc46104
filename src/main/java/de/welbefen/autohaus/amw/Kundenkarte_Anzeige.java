/*
 * Shows one stored customer card with a front and a back side and flips between them with a
 * two-stage animation. onCreate reads the "Kundenkarte" extra to pick one of three
 * SharedPreferences files and fills the card's text views from it. It also toggles the deactivated
 * and expired labels and renders the stored "Leistungen" HTML in a WebView. A tap on the root
 * view, or a touch-down on the WebView, calls startAnimation. That runs animation1 on the visible
 * side, and onAnimationEnd then swaps the sides, plays animation2 and finally flips
 * isBackOfCardShowing.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Kundenkarte_Anzeige extends Activity implements View.OnClickListener,
		Animation.AnimationListener, View.OnTouchListener {

	Intent intent;

	private Animation animation1, animation2;
	/**
	 * Flag for the side that was shown before the current flip. It changes only when animation2
	 * ends, so a tap in the middle of a flip still sees the old side.
	 */
	private boolean isBackOfCardShowing;

	SharedPreferences daten;

	int i;

	final String karte1 = "Kundenkarte1", karte2 = "Kundenkarte2",
			karte3 = "Kundenkarte3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kundenkarte_anzeige);
		// Because the flag was just reset, the first branch below runs on every create and the
		// front side (cardElement) starts visible.
		isBackOfCardShowing = false;

		intent = getIntent();

		if (!isBackOfCardShowing) {

			((RelativeLayout) findViewById(R.id.cardElement))
					.setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.cardElement2))
					.setVisibility(View.INVISIBLE);
		} else {
			((RelativeLayout) findViewById(R.id.cardElement2))
					.setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.cardElement))
					.setVisibility(View.INVISIBLE);
		}

		// Without the extra, kundenkarte keeps its field default "". That matches neither "1" nor
		// "2" and so falls through to the third preferences file.
		if (intent.hasExtra("Kundenkarte")) {
			kundenkarte = intent.getExtras().getString("Kundenkarte");
		}

		// The card number selects the preferences file, for example an extra of "2" reads
		// "Kundenkarte2". Any other value, including "", reads "Kundenkarte3".
		if (kundenkarte.contentEquals("1")) {
			daten = getSharedPreferences(karte1, 0);
		} else if (kundenkarte.contentEquals("2")) {
			daten = getSharedPreferences(karte2, 0);
		} else {
			daten = getSharedPreferences(karte3, 0);
		}

		// Every key defaults to "", so a card that was never saved shows empty fields instead of
		// failing.
		String kartenTyp = daten.getString("KartenTyp", "");
		String kartenName = daten.getString("KartenName", "");

		String vorname = daten.getString("Vorname", "");
		String nachname = daten.getString("Nachname", "");
		String standort = daten.getString("Standort", "");
		String mandant = daten.getString("Mandant", "");
		String kknr = daten.getString("KKNR", "");
		String gueltigBis = daten.getString("GueltigBis", "");
		String status = daten.getString("Status", "");
		String faktor = daten.getString("Faktor", "");
		String kennzeichen = daten.getString("Kennzeichen", "");
		String bonusEuro = daten.getString("BonusEuro", "");
		String bonusPunkte = daten.getString("BonusPunkte", "");
		String leistungen = daten.getString("Leistungen", "");

		((TextView) findViewById(R.id.Name)).setText(String.format("%s %s",
				vorname, nachname));
		((TextView) findViewById(R.id.kundenKarte)).setText(kartenTyp);
		((TextView) findViewById(R.id.bonuskarte)).setText(kartenName);
		((TextView) findViewById(R.id.Kennzeichen)).setText(kennzeichen);
		((TextView) findViewById(R.id.Standort)).setText("Standort: "
				+ standort);

		((TextView) findViewById(R.id.kartenNr)).setText(String.format(
				"Karten-Nr.: %s-%s", mandant, kknr));
		// The balance shows in euros only when Faktor is exactly "Euro". Any other value, even "",
		// shows BonusPunkte with the unit "Punkte". For example, Faktor "Punkte" with BonusPunkte
		// "120" shows "Kontostand: 120 Punkte".
		String waehrung = "€";

		String kontostand = bonusEuro;

		if (!faktor.contentEquals("Euro")) {
			waehrung = "Punkte";
			kontostand = bonusPunkte;
		}

		((TextView) findViewById(R.id.kontostand)).setText(String.format(
				"Kontostand: %s %s", kontostand, waehrung));

		((TextView) findViewById(R.id.gueltigBis)).setText(String.format(
				"Gültig-Bis: %s", gueltigBis));

		// The deactivated label is hidden only for Status "1". Any other status leaves the
		// layout's own visibility unchanged.
		if (status.contentEquals("1")) {
			((TextView) findViewById(R.id.deaktivierteKarte))
					.setVisibility(View.INVISIBLE);
		}

		try {
			// Appending the end of the day keeps the card valid through its whole last day, for
			// example "31.12.2020" becomes "31.12.2020 23:59:59".
			String datum = gueltigBis + " 23:59:59";

			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy hh:mm:ss",
					Locale.GERMAN);
			Date strDate = sdf.parse(datum);

			Log.d("Aktuelle Zeit", String.valueOf(new Date()));
			Log.d("Gültig Bis", String.valueOf(strDate));

			// The expired label is hidden only while the current time is before the parsed date.
			// If parsing throws, for example on an empty GueltigBis, the catch skips this and the
			// label keeps its layout visibility.
			if (new Date().before(strDate)) {
				((TextView) findViewById(R.id.karteAbgelaufen))
						.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		WebView webview = (WebView) findViewById(R.id.webView);

		String summary = "<html><head><style>body{";

		summary += "text-align:left;";

		Log.d("Constants.wert", String.valueOf(Constants.wert));
		// The 14px font rule goes into the body style only when Constants.wert is exactly 1.5.
		// Otherwise the WebView's default size applies.
		if (Constants.wert == 1.5) {
			summary += "font-size: 14px;";
		}

		summary += "};</style>";
		summary += "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />";

		summary += "</head>";
		summary += "<body>";
		// The stored Leistungen string is inserted as raw HTML between the body tags.
		summary += leistungen;
		summary += "</body>";
		summary += "</html>";

		webview.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);
		webview.setVerticalScrollBarEnabled(false);
		// A fully transparent background lets the card layout show through behind the HTML.
		webview.setBackgroundColor(0x00000000);

		webview.setOnClickListener(this);
		// Both listeners are needed because the WebView handles touches itself. onTouch starts the
		// flip on touch-down and returns false, so the WebView still processes the event.
		webview.setOnTouchListener(this);

		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1.setAnimationListener(this);

		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);

		(findViewById(R.id.rootElement)).setOnClickListener(this);
	}

	String kundenkarte = "";

	@Override
	public void onClick(View v) {
		startAnimation();
	}

	/**
	 * Always starts the first half of the flip on whichever side the flag says is visible. The
	 * second half is chained in onAnimationEnd.
	 */
	public void startAnimation() {
		if (!isBackOfCardShowing) {
			((RelativeLayout) findViewById(R.id.cardElement)).clearAnimation();
			((RelativeLayout) findViewById(R.id.cardElement))
					.setAnimation(animation1);
			((RelativeLayout) findViewById(R.id.cardElement))
					.startAnimation(animation1);
		} else {
			((RelativeLayout) findViewById(R.id.cardElement2)).clearAnimation();
			((RelativeLayout) findViewById(R.id.cardElement2))
					.setAnimation(animation1);
			((RelativeLayout) findViewById(R.id.cardElement2))
					.startAnimation(animation1);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// The two animations are told apart by identity. After animation1 the sides swap and
		// animation2 plays on the newly visible one. After animation2 the flag toggles. For
		// example, starting on the front: cardElement turns, cardElement2 becomes visible and
		// turns in, then the flag becomes true.
		if (animation == this.animation1) {
			Log.d("isBackOfCardShowing", String.valueOf(isBackOfCardShowing));
			if (isBackOfCardShowing) {
				((RelativeLayout) findViewById(R.id.cardElement))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.cardElement2))
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) findViewById(R.id.cardElement))
						.clearAnimation();
				((RelativeLayout) findViewById(R.id.cardElement))
						.setAnimation(animation2);
				((RelativeLayout) findViewById(R.id.cardElement))
						.startAnimation(animation2);
			} else {
				((RelativeLayout) findViewById(R.id.cardElement))
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) findViewById(R.id.cardElement2))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.cardElement2))
						.clearAnimation();
				((RelativeLayout) findViewById(R.id.cardElement2))
						.setAnimation(animation2);
				((RelativeLayout) findViewById(R.id.cardElement2))
						.startAnimation(animation2);
			}
		} else {
			isBackOfCardShowing = !isBackOfCardShowing;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics session when the screen leaves the foreground.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, the card menu is opened explicitly and this screen
		// finishes.
		intent = new Intent(this, Kundenkarte_Menu.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.webView) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startAnimation();
			}
		}
		return false;
	}
}
