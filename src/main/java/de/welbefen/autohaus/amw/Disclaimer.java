/*
 * Shows the legal notice screen. onCreate styles the inflated layout from the current colour
 * scheme, sets a title, and builds one HTML page whose text depends on Constants.Mandant, then
 * hands that page to a WebView. Mandant values 14 and 20 each get their own text. Every other
 * value gets a generic German disclaimer in five numbered sections. Analytics calls bracket the
 * screen: Constants.startflurry and logflurry run in onCreate, and FlurryAgent.onEndSession runs
 * in onStop. The back key leads to one of two other screens, chosen by Constants.App_Kundenkarte.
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

/**
 * The activity has no fields of its own. Everything it shows is decided by static values in
 * Constants and HauptMenu as they stand when onCreate runs, so changing those values later does
 * not update an open screen.
 */
public class Disclaimer extends Activity{

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The platform throws if an override of onCreate skips the superclass call, so this line
		// must stay.
		super.onCreate(savedInstanceState);
		// Every findViewById below depends on this layout. The ids webViewzeiten, imageView1,
		// container and monthNumberLabel must exist in it, because a missing id returns null and
		// the chained calls would then fail.
		setContentView(R.layout.oeffnungszeiten);
		
		// This WebView receives the assembled HTML string at the end of onCreate.
		WebView lbListe = (WebView)findViewById(R.id.webViewzeiten);
		// The image set on the next line is replaced a few lines below by the Constants.geticon
		// result, so only that later icon stays visible.
		ImageView imageview =  (ImageView) findViewById(R.id.imageView1);
		imageview.setImageResource(R.drawable.android_icon_allgemein);

   		// Background, icon and title colour all come from Constants lookups keyed by the same
   		// colour-scheme number taken from HauptMenu.Farbwelt, which keeps the three consistent.
   		// The icon lookup also takes Constants.bereich as a second key.
   		RelativeLayout rLayout = (RelativeLayout)findViewById(R.id.container);
        rLayout.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        ((ImageView)findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        ((TextView)findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        // These two calls run on each creation of the activity; the matching
        // FlurryAgent.onEndSession call sits in onStop.
        Constants.startflurry(this);
        Constants.logflurry("Disclaimer");

    	((TextView)findViewById(R.id.monthNumberLabel)).setText("Rechtliche Hinweise");

    	// The default title set just above stays unless Mandant is 14 or 20. Both of those values
    	// replace it with the same alternative heading.
    	if(Constants.Mandant==14)
    	{
        	((TextView)findViewById(R.id.monthNumberLabel)).setText("Informationspflicht gem. ECG und Mediengesetz");
    	}

    	// This is the same text as the check above. The two checks are independent ifs, but
    	// Mandant cannot equal both values, so at most one of them fires.
    	if(Constants.Mandant==20)
    	{
        	((TextView)findViewById(R.id.monthNumberLabel)).setText("Informationspflicht gem. ECG und Mediengesetz");
    	}
        
		// The page is built by plain string concatenation. The meta tag declares UTF-8, which
		// matches the encoding argument given to loadDataWithBaseURL, so non-ASCII characters in
		// the Java strings are read consistently.
		String data="<html><head><style>body{text-align:left;};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
	
	    // This font element is opened once, before the branch, so it wraps the section text of
	    // whichever branch runs: Arial at HTML size 2 in black.
	    data+="<font face='Arial' size='2' color='black'>";

	    // Exactly one of three bodies is appended: one for tenant 14, one for tenant 20, and the
	    // generic text for any other value. For example, a Mandant of 7 or 0 falls through to the
	    // else branch.
	    if(Constants.Mandant==14)
	    {

	      	// Every section in every branch follows the same pattern. A bold heading is followed
	      	// by two br tags, then the paragraph, which also ends in two br tags, so headings and
	      	// paragraphs are evenly spaced.
	      	data+="<b>Rechtliche Bestimmungen zur BEISPIEL FAHRZEUGHANDEL GMBH APP</b><br><br>";

	      	data+="<b>BEISPIEL FAHRZEUGHANDEL GMBH APP</b><br><br>";

	    	// Umlauts in this branch are written as a base letter followed by the combining
	    	// diaeresis escape u0308, as in Ga plus u0308 for the first vowel of Gänze. The tenant
	    	// 20 branch uses precomposed escapes such as u00e4 instead. Both are valid Unicode
	    	// forms of the same letters.
	    	data += "Bei Nutzung der APP der BEISPIEL FAHRZEUGHANDEL GMBH anerkennen Sie zur Ga\u0308nze die folgenden Bestimmungen. Diese Bestimmungen sowie die derzeit geltenden Rechtsvorgaben und Gesetze sind fu\u0308r Sie unumschra\u0308nkt gu\u0308ltig. Die BEISPIEL FAHRZEUGHANDEL GMBH beha\u0308lt sich vor, die angefu\u0308hrten Bestimmungen und Richtlinien ohne Anku\u0308ndigung zu adaptieren bzw. zu vera\u0308ndern.<br><br>";

	      	data+="<b>Content</b><br><br>";

	    	data += "Die BEISPIEL APP bietet speziell fu\u0308r den o\u0308sterreichischen Markt gu\u0308ltige Produktinformationen zu allen BEISPIEL Marken, Aktionen und dergleichen. Die BEISPIEL FAHRZEUGHANDEL GMBH beha\u0308lt sich A\u0308nderungen jederzeit ohne Anku\u0308ndigung vor. Der Content der BEISPIEL APP weist keinen verbindlichen Zusammenhang mit dem Internetangebot eines BEISPIEL Marken- oder Ha\u0308ndlerpartners auf. Preisangaben zu den einzelnen Modellen auf der BEISPIEL APP bzw. auf anderen mit der BEISPIEL APP verlinkten Websites sind unverbindliche, nicht kartellierte Richtpreise und stellen keine Basis fu\u0308r ein Verkaufsanbot dar. Beim Kauf eines Modells aus dem BEISPIEL Markenportfolio sind einzig die Bedingungen des jeweiligen Kaufvertrages gu\u0308ltig.<br><br>";

	      	data+="<b>Copyright-Informationen</b><br><br>";

	    	data += "Der komplette Content der BEISPIEL FAHRZEUGHANDEL GMBH Autohaus APP ist durch Copyright geschu\u0308tzt. Sa\u0308mtliche Informationen, Text- und Fotomaterial, Grafiken und dergleichen du\u0308rfen ausschlie\u00dflich fu\u0308r nichtkommerzielle Zwecke u\u0308bernommen und verwendet werden. Ohne die vorausgehende schriftliche Bewilligung durch die BEISPIEL FAHRZEUGHANDEL GMBH ist es verboten, den Inhalt der BEISPIEL FAHRZEUGHANDEL GMBH APP oder Teile daraus zu vervielfa\u0308ltigen, weiterzugeben, zu lizenzieren, zu vera\u0308ndern oder zu vero\u0308ffentlichen.<br><br>";

	      	data+="<b>Markenschutz</b><br><br>";

	    	data += "Sa\u0308mtliche auf der BEISPIEL FAHRZEUGHANDEL GMBH APP enthaltenen Logos, Warenzeichen, Dienstleistungsmarken oder Signets sind das Eigentum der BEISPIEL FAHRZEUGHANDEL GMBH oder eines Partnerunternehmens. Es ist verboten, diese Elemente ohne schriftliche Zustimmung durch die BEISPIEL FAHRZEUGHANDEL GMBH bzw. durch das jeweilige Partnerunternehmen zu kopieren, weiterzugeben, zu vertreiben oder in sonstiger Form zu nutzen.<br><br>";

	      	data+="<b>Verlinkung zu Websites</b><br><br>";

	    	data += "Die BEISPIEL FAHRZEUGHANDEL GMBH APP kann Hyperlinks aufweisen, die zu von der BEISPIEL FAHRZEUGHANDEL GMBH APP ga\u0308nzlich unabha\u0308ngigen Internetsites fu\u0308hren. Die BEISPIEL FAHRZEUGHANDEL GMBH u\u0308bernimmt keinerlei Verantwortung fu\u0308r den Inhalt oder die Authentizita\u0308t der u\u0308ber solche Hyperlinks erreichten Websites. Die Nutzung dieser unternehmensfremden Websites unterliegt Ihrer eigenen Verantwortung, der Aufruf erfolgt auf eigene Gefahr.<br><br>";

	      	data+="<b>Personenbezogene Angaben der User</b><br><br>";

	    	data += "Sa\u0308mtliche personenbezogenen Daten, die Sie in der BEISPIEL FAHRZEUGHANDEL GMBH APP angeben, dienen ausschlie\u00dflich der Unterstu\u0308tzung sowie Verbesserung des BEISPIEL FAHRZEUGHANDEL GMBH Kundenservice, und werden nicht an Dritte weitergegeben, au\u00dfer dies ist fu\u0308r die Abwicklung des konkreten Vorganges (z.B. Weiterleitung der von Ihnen gesendeten Informationen via E-Mail an einen BEISPIEL FAHRZEUGHANDEL GMBH Partner in Ihrer Na\u0308he) unumga\u0308nglich. Ihre Daten werden nicht an Dritte verkauft, und Sie werden keine unerwu\u0308nschten Zusendungen erhalten, die auf Ihre Angaben auf der BEISPIEL FAHRZEUGHANDEL GMBH APP zuru\u0308ckzufu\u0308hren sind bzw. darauf basieren. Alle perso\u0308nlichen Informationen, die Sie angeben, unterliegen dem Datenschutzgesetz und werden somit streng vertraulich behandelt.<br><br>";

	      	data+="<b>Haftungsbeschra\u0308nkung</b><br><br>";

	    	data += "Die BEISPIEL FAHRZEUGHANDEL GMBH ist nicht haftbar fu\u0308r jegliche Scha\u0308den sowie Folgescha\u0308den, die in irgendeiner Form auf die Nutzung bzw. den Download der BEISPIEL FAHRZEUGHANDEL GMBH APP zuru\u0308ckzufu\u0308hren sind, sowohl was eine etwaige Bescha\u0308digung Ihrer Hard- oder Software, z.B. durch Viren, als auch zufa\u0308llige, mittelbare oder unmittelbare Verluste, Scha\u0308den etc. durch die auf der BEISPIEL FAHRZEUGHANDEL GMBH APP abgerufenen Informationen betrifft.<br><br>";
	    }
	    else if(Constants.Mandant==20)
	    {

	      	// This uses the same section order and wording as tenant 14, minus the separate
	      	// app-name heading. It speaks in the first person plural instead of repeating a
	      	// company name.
	      	data+="<b>Rechtliche Bestimmungen zur Musterstadt Fahrzeugvertrieb KG APP</b><br><br>";

	    	data += "Bei Nutzung der APP anerkennen Sie zur G\u00e4nze die folgenden Bestimmungen. Diese Bestimmungen sowie die derzeit geltenden Rechtsvorgaben und Gesetze sind f\u00fcr Sie unumschr\u00e4nkt g\u00fcltig. Wir behalten uns vor, die angef\u00fchrten Bestimmungen und Richtlinien ohne Ank\u00fcndigung zu adaptieren bzw. zu ver\u00e4ndern.<br><br>";

	      	data+="<b>Content</b><br><br>";

	    	data += "Die APP bietet speziell f\u00fcr den \u00f6sterreichischen Markt g\u00fcltige Produktinformationen zu allen unseren Marken, Aktionen und dergleichen. Wir behalten uns \u00c4nderungen jederzeit ohne Ank\u00fcndigung vor. Der Content der APP weist keinen verbindlichen Zusammenhang mit dem Internetangebot eines unserer Marken- oder H\u00e4ndlerpartners auf. Preisangaben zu den einzelnen Modellen auf der APP bzw. auf anderen mit der APP verlinkten Websites sind unverbindliche, nicht kartellierte Richtpreise und stellen keine Basis f\u00fcr ein Verkaufsanbot dar. Beim Kauf eines Modells aus unserem Markenportfolio sind einzig die Bedingungen des jeweiligen Kaufvertrages g\u00fcltig.<br><br>";

	      	data+="<b>Copyright-Informationen</b><br><br>";

	    	data += "Der komplette Content der APP ist durch Copyright gesch\u00fctzt. S\u00e4mtliche Informationen, Text- und Fotomaterial, Grafiken und dergleichen d\u00fcrfen ausschlie\u00dflich f\u00fcr nichtkommerzielle Zwecke \u00fcbernommen und verwendet werden. Ohne die vorausgehende schriftliche Bewilligung durch uns ist es verboten, den Inhalt der APP oder Teile daraus zu vervielf\u00e4ltigen, weiterzugeben, zu lizenzieren, zu ver\u00e4ndern oder zu ver\u00f6ffentlichen.<br><br>";

	      	data+="<b>Markenschutz</b><br><br>";

	    	data += "S\u00e4mtliche in der APP enthaltenen Logos, Warenzeichen, Dienstleistungsmarken oder Signets sind unser Eigentum oder eines Partnerunternehmens. Es ist verboten, diese Elemente ohne schriftliche Zustimmung durch uns bzw. durch das jeweilige Partnerunternehmen zu kopieren, weiterzugeben, zu vertreiben oder in sonstiger Form zu nutzen.<br><br>";

	      	data+="<b>Verlinkung zu Websites</b><br><br>";

	    	data += "Die APP kann Hyperlinks aufweisen, die zu von der APP g\u00e4nzlich unabh\u00e4ngigen Internetsites f\u00fchren. Wir \u00fcbernehmen keinerlei Verantwortung f\u00fcr den Inhalt oder die Authentizit\u00e4t der \u00fcber solche Hyperlinks erreichten Websites. Die Nutzung dieser unternehmensfremden Websites unterliegt Ihrer eigenen Verantwortung, der Aufruf erfolgt auf eigene Gefahr.<br><br>";

	      	data+="<b>Personenbezogene Angaben der User</b><br><br>";

	    	data += "S\u00e4mtliche personenbezogenen Daten, die Sie in der APP angeben, dienen ausschlie\u00dflich der Unterst\u00fctzung sowie Verbesserung unseres Kundenservices und werden nicht an Dritte weitergegeben, au\u00dfer dies ist f\u00fcr die Abwicklung des konkreten Vorganges (z.B. Weiterleitung der von Ihnen gesendeten Informationen via E-Mail an einen unserer Partner in Ihrer N\u00e4he) unumg\u00e4nglich. Ihre Daten werden nicht an Dritte verkauft, und Sie werden keine unerw\u00fcnschten Zusendungen erhalten, die auf Ihre Angaben in der APP zur\u00fcckzuf\u00fchren sind bzw. darauf basieren. Alle pers\u00f6nlichen Informationen, die Sie angeben, unterliegen dem Datenschutzgesetz und werden somit streng vertraulich behandelt.<br><br>";

	      	data+="<b>Haftungsbeschr\u00e4nkung</b><br><br>";

	    	data += "Wie sind nicht haftbar f\u00fcr jegliche Sch\u00e4den sowie Folgesch\u00e4den, die in irgendeiner Form auf die Nutzung bzw. den Download der APP zur\u00fcckzuf\u00fchren sind, sowohl was eine etwaige Besch\u00e4digung Ihrer Hard- oder Software, z.B. durch Viren, als auch zuf\u00e4llige, mittelbare oder unmittelbare Verluste, Sch\u00e4den etc. durch die in der APP abgerufenen Informationen betrifft.<br><br>";
	    }
	    else
	    {
	      	// The generic text writes umlauts as HTML entities such as &auml;, and "ß" and "§" as
	      	// Java escapes. Both work because the page is loaded as UTF-8 HTML.
	      	data+="<b>Haftungsausschluss</b><br><br>";

	      	// Each generic paragraph is split across several string literals joined with +.
	      	// Literal-only concatenation is folded into one constant by the compiler, so the split
	      	// costs nothing at run time.
	      	data+="<b>1. Inhalt des App-Angebotes</b><br><br>";

	   	    data+="Der Autor &uuml;bernimmt keinerlei Gew&auml;hr f&uuml;r die Aktualit&auml;t, "+
	  		"Korrektheit, Vollst&auml;ndigkeit oder Qualit&auml;t der bereitgestellten Informationen. "+
	  		"Haftungsanspr&uuml;che gegen den Autor, welche sich auf Sch&auml;den materieller oder ideeller Art beziehen, "+
	  		"die durch die Nutzung oder Nichtnutzung der dargebotenen Informationen bzw. durch die Nutzung fehlerhafter und unvollst&auml;ndiger Informationen verursacht wurden, sind grunds&auml;tzlich ausgeschlossen, sofern seitens des Autors kein nachweislich vors&auml;tzliches oder grob fahrl&auml;ssiges Verschulden vorliegt. Alle Angebote sind freibleibend und unverbindlich. "+
	  		"Der Autor beh&auml;lt es sich ausdr&uuml;cklich vor, Teile der App oder das gesamte Produkt ohne gesonderte Ank&uuml;ndigung zu ver&auml;ndern, zu erg&auml;nzen, zu l&ouml;schen oder die Ver&ouml;ffentlichung zeitweise oder endg&uuml;ltig einzustellen.<br><br>";

	  		// This heading mixes an HTML entity for ä with Java escapes for ß and the section sign
	  		// in one literal. That works because the HTML parser resolves the entity, while the
	  		// Java escapes are already plain characters in the string.
	  		data+="<b>2. Verweise und Links (Links gem&auml;\u00df \u00a7 3 TDG)</b><br><br>";
	   	    data+="Bei direkten oder indirekten Verweisen auf fremde Webseiten ('Hyperlinks'), die au\u00dferhalb des Verantwortungsbereiches des Autors liegen, "+
	        "w&uuml;rde eine Haftungsverpflichtung ausschlie\u00dflich in dem Fall in Kraft treten, in dem der Autor von den Inhalten Kenntnis hat und es ihm technisch m&ouml;glich und zumutbar w&auml;re, "+
	   	    "die Nutzung im Falle rechtswidriger Inhalte zu verhindern. "+
	        "Der Autor erkl&auml;rt hiermit ausdr&uuml;cklich, dass zum Zeitpunkt der Linksetzung keine illegalen Inhalte auf den zu verlinkenden Seiten erkennbar waren. "+
	   	    "Auf die aktuelle und zuk&uuml;nftige Gestaltung, die Inhalte oder die Urheberschaft der verlinkten /verkn&uuml;pften Seiten hat der Autor keinerlei Einfluss. "+
	   	    "Deshalb distanziert er sich hiermit ausdr&uuml;cklich von allen Inhalten aller verlinkten /verkn&uuml;pften Seiten, die nach der Linksetzung ver&auml;ndert wurden. "+
	        "Diese Feststellung gilt f&uuml;r alle innerhalb der App gesetzten Links und Verweise sowie f&uuml;r Fremdeintr&auml;ge in vom Autor evtl. eingerichteten "+
	   	    "G&auml;steb&uuml;chern, Diskussionsforen, Linkverzeichnissen, Mailinglisten und in allen anderen Formen von Datenbanken, auf deren Inhalt externe Schreibzugriffe m&ouml;glich sind. "+
	        "F&uuml;r illegale, fehlerhafte oder unvollst&auml;ndige Inhalte und insbesondere f&uuml;r Sch&auml;den, die aus der Nutzung oder Nichtnutzung solcherart dargebotener Informationen entstehen, "+
	   	    "haftet allein der Anbieter der Seite, auf welche verwiesen wurde, nicht derjenige, der &uuml;ber Links auf die jeweilige Ver&ouml;ffentlichung lediglich verweist.<br><br>";

	  		data+="<b>3. Urheber- und Kennzeichenrecht</b><br><br>";
	   	    data+="Der Autor ist bestrebt, in allen Publikationen die Urheberrechte der verwendeten Grafiken, Tondokumente, Videosequenzen und Texte zu beachten, "+
	        "von ihm selbst erstellte Grafiken, Tondokumente, Videosequenzen und Texte zu nutzen oder auf lizenzfreie Grafiken, Tondokumente, Videosequenzen und Texte zur&uuml;ckzugreifen. "+
	        "Alle innerhalb des App- Angebotes genannten und ggf. durch Dritte gesch&uuml;tzten Marken- und Warenzeichen unterliegen uneingeschr&auml;nkt den Bestimmungen "+
	   	    "des jeweils g&uuml;ltigen Kennzeichenrechts und den Besitzrechten der jeweiligen eingetragenen Eigent&uuml;mer. "+
	        "Allein aufgrund der blo\u00dfen Nennung ist nicht der Schluss zu ziehen, dass Markenzeichen nicht durch Rechte Dritter gesch&uuml;tzt sind! "+
	   	    "Das Copyright f&uuml;r ver&ouml;ffentlichte, vom Autor selbst erstellte Objekte bleibt allein beim Autor der Seiten. "+
	        "Eine Vervielf&auml;ltigung oder Verwendung solcher Grafiken, Tondokumente, Videosequenzen und Texte in anderen elektronischen oder "+
	        "gedruckten Publikationen ist ohne ausdr&uuml;ckliche Zustimmung des Autors nicht gestattet.<br><br>";

	  		data+="<b>4. Datenschutz (Nutzerunterrichtung gem&auml;\u00df \u00a7 4 Abs. 1 TDDSG)</b><br><br>";
	   	    // One literal in this paragraph starts with a run of spaces. HTML rendering collapses
	   	    // that run into a single space, so it does not show as indentation.
	   	    data+="Sofern innerhalb des App-Angebotes die M&ouml;glichkeit zur Eingabe pers&ouml;nlicher oder gesch&auml;ftlicher Daten (Emailadressen, Namen, Anschriften) besteht, "+
	        "so erfolgt die Preisgabe dieser Daten seitens des Nutzers auf ausdr&uuml;cklich freiwilliger Basis. "+
	        "Die Inanspruchnahme aller angebotenen Dienste ist - soweit technisch m&ouml;glich und zumutbar - auch ohne Angabe solcher "+
	        "Daten bzw. unter Angabe anonymisierter Daten oder eines Pseudonyms gestattet. "+
	        "Die Nutzung der im Rahmen des Impressums oder vergleichbarer Angaben ver&ouml;ffentlichten Kontaktdaten wie Postanschriften, "+
	   	    "Telefon- und Faxnummern sowie Emailadressen durch Dritte zur &uuml;bersendung von nicht ausdr&uuml;cklich angeforderten Informationen ist nicht gestattet. "+
	   	    "     Rechtliche Schritte gegen die Versender von sogenannten Spam-Mails bei Verst&ouml;\u00dfen gegen dieses Verbot sind ausdr&uuml;cklich vorbehalten. "+
	        "Eine Weitergabe von Daten an Dritte findet nicht statt.<br><br>";

	  		data+="<b>5. Rechtswirksamkeit dieses Haftungsausschlusses</b><br><br>";
	   	    data+="Dieser Haftungsausschluss ist als Teil des App-Angebotes zu betrachten, von dem aus auf diese Seite verwiesen wurde. "+
	 		"Sofern Teile oder einzelne Formulierungen dieses Textes der geltenden Rechtslage nicht, nicht mehr oder nicht vollst&auml;ndig entsprechen sollten, "+
	        "bleiben die &uuml;brigen Teile des Dokumentes in ihrem Inhalt und ihrer G&uuml;ltigkeit davon unber&uuml;hrt.<br><br>";

		}
		
	    
	    // The closing tags are appended after the branch, so all three bodies share the same
	    // header and ending.
	    data+="</body></html>";
	    
	    // loadDataWithBaseURL takes the markup unencoded, unlike loadData, which expects
	    // percent-encoded or base64 data. The utf-8 argument matches the meta tag written into the
	    // header.
	    lbListe.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
	    // This only hides the vertical scroll bar. The page can still be scrolled by touch when
	    // the text is longer than the view.
	    lbListe.setVerticalScrollBarEnabled(false);
	    // Colour 0 is fully transparent in ARGB, so whatever is drawn behind the WebView shows
	    // through instead of a white page.
	    lbListe.setBackgroundColor(0);

	}
	/**
	 * onStop runs each time the activity leaves the foreground, not only when it is destroyed.
	 */
	@Override
    protected void onStop(){
  	  super.onStop();

  	  // This ends the Flurry session tied to this activity context. After a return from the
  	  // background, only onStart and onResume run, and this class calls no new start there.
  	  FlurryAgent.onEndSession(this);

  	}

	/**
	 * Back navigation replaces this screen with a fixed target activity, instead of relying only
	 * on the existing back stack.
	 */
	@Override
	public void onBackPressed() {
		// The default implementation already finishes this activity. Each branch below then starts
		// the next screen and calls finish itself as well.
		super.onBackPressed();
		
		// A value of 0 leads to Allgemein. Any other value, for example 1 or -1, leads to
		// Einstellungen.
		if(Constants.App_Kundenkarte==0)
		{
			// The explicit Intent names the target class directly, so no intent filter is involved
			// in resolving it.
			Intent setIntent = new Intent(this,Allgemein.class);
			startActivity(setIntent);
			this.finish();
		}
		else
		{
			Intent setIntent = new Intent(this,Einstellungen.class);
			startActivity(setIntent);
			this.finish();
		}
}
	
}
