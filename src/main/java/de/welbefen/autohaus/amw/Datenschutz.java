/*
 * Shows a fixed German privacy notice as HTML in a WebView, inside a screen coloured by the value
 * of HauptMenu.Farbwelt. onCreate records a Flurry page view via Constants. onStop ends the Flurry
 * session. The back button opens either Allgemein or Einstellungen, depending on
 * Constants.App_Kundenkarte.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Datenschutz extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the oeffnungszeiten layout, so every view id looked up below, including
		// webViewzeiten, must exist in that layout.
		setContentView(R.layout.oeffnungszeiten);
		WebView myWebView = (WebView) findViewById(R.id.webViewzeiten);
		Constants.startflurry(this);
		Constants.logflurry("Datenschutz");

		RelativeLayout mlayout = (RelativeLayout) findViewById(R.id.container);
		// The same Farbwelt value sets the background here, the icon (together with
		// Constants.bereich) and the label's font colour below, so all three follow one colour
		// scheme.
		mlayout.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

		TextView tT = (TextView) findViewById(R.id.monthNumberLabel);
		tT.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

		// Looks up the same label as tT, so the colour set above and this heading text apply to
		// one view.
		TextView tT2 = (TextView) findViewById(R.id.monthNumberLabel);
		tT2.setText("Ihre Daten sind uns wichtig !");

		// The head's meta charset says UTF-8, matching the encoding passed to loadDataWithBaseURL,
		// so the umlauts and ß in the body render correctly.
		String text = "<html><head>"
				+ "<style>body{text-align:left;};</style>"
				+ "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
				+ "</head>"
				+ "<body>";


			text+= "<font face='Arial' size='2' color='black'>";
			text+= "<b>Datenschutz</b><br><br>";
			text+= "Wir freuen uns, daß Sie unsere Autohaus-App nutzen. Der Schutz Ihrer personenbezogenen Daten bei der Verarbeitung und Nutzung anlässlich der Nutzung der App ist uns ein wichtiges Anliegen.<br><br>";
			text+= "Die mobile Kommunikation innerhalb der App erfordert die Übermittlung bestimmter personen- und fahrzeugbezogener Daten. Diese Daten sollten innerhalb der App einmalig vom Nutzer erfasst werden. Nur bei Vorliegen dieser Daten können wir Ihre Anfragen korrekt bearbeiten. <br><br>";
			text+= "Im Folgenden erläutern wir Ihnen, welche Informationen aus der App von uns genutzt werden:<br><br>";
			text+= "Name, Postanschrift, E-Mail-Adressen oder Telefonnummern, die im Rahmen von Anfragen angegeben werden, werden ausschließlich für die Korrespondenz beziehungsweise den Versand verwendet. Darüber hinausgehende personenbezogene Angaben werden nicht erfasst, es sei denn, Sie machen diese Angaben freiwillig, z.B. Ihrer persönlichen Daten sowie der Fahrzeugdaten innerhalb der App (z.B. für Probefahrten, Inspektionstermine, sonstige Wünsche).<br><br>";
			text+= "Soweit Sie uns personenbezogene Daten zur Verfügung gestellt haben, verwenden wir diese ausschließlich zum Zweck der App-Administration und zur Erfüllung Ihrer Wünsche und Anforderungen, also i.d.R. zur Beantwortung Ihrer Anfrage.<br><br>";
			text+= "Für externe Links zu fremden Inhalten übernehmen wir trotz sorgfältiger inhaltlicher Kontrolle keine Haftung, da wir die Übermittlung dieser Informationen nicht veranlasst, den Adressaten der übermittelten Informationen nicht ausgewählt oder verändert haben. <br><br>";
			text+= "Die Erhebung und Nutzung Ihrer Daten erfolgt im Rahmen der gesetzlichen Vorschriften, über die Sie sich z.B. unter www.datenschutz.de umfassend informieren können.<br><br>";
			text+= "Die Daten werden lediglich für statistische Zwecke und zur Verbesserung des Angebots anonymisiert, ausgewertet und anschließend gelöscht. Eine andere Verwendung erfolgt nicht. Für die Seitenaufruf-Zählung innerhalb der App nutzen wir Flurry Analytics in anonymisierter Form. Persönliche Daten von Nutzern werden hierbei nicht erhoben.<br><br>";
			text+= "Eine Weitergabe, ein Verkauf oder eine sonstige Übermittlung personenbezogener Daten im Rahmen der App-Anwendung an Dritte erfolgt nicht.<br><br>";
			text+= "<b>Sie haben das Recht, die App-Nutzung jederzeit zu beenden und die App von Ihrem Smartphone zu löschen.</b><br><br>";


		text+= "</body></html>";
		// With an empty base URL and a null history URL, the string is shown directly as a page
		// with no address of its own.
		myWebView.loadDataWithBaseURL("",text, "text/html", "utf-8", null);
		myWebView.setVerticalScrollBarEnabled(false);
		// 0x00000000 is ARGB with alpha 0, so the WebView is transparent and the layout background
		// shows through behind the text.
		myWebView.setBackgroundColor(0x00000000);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session each time the activity stops.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the next screen is started explicitly and
		// this activity is finished.
		super.onBackPressed();
		// A value of 0 leads to Allgemein; any other value, including negatives, leads to
		// Einstellungen.
		if (Constants.App_Kundenkarte == 0){
			Intent intent2 = new Intent(Datenschutz.this, Allgemein.class);
			startActivity(intent2);
			finish();
		}
		else{
			Intent intent2 = new Intent(Datenschutz.this, Einstellungen.class);
			startActivity(intent2);
			finish();
		}
	}
}
