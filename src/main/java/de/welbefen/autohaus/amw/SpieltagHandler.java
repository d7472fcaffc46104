package de.welbefen.autohaus.amw;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SpieltagXMLHandler
 */
public class SpieltagHandler extends DefaultHandler{

	// ===========================================================
	// Fields
	// ===========================================================

	public static SpieltagGettersSetters data = null;
	/**
	 * Replaced at every start tag; characters appends the element's text to it.
	 */
	StringBuilder sb;

	String elementValue = null;
	Boolean elementOn = false;
	int menge = 0; //Zähler für die score-Elemente: 0 = Heimmannschaft, 1 = Gastmannschaft

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static SpieltagGettersSetters getXMLData() {
		return data;
	}
	/**
	 * Replaces the shared result that Spieltag reads after parsing.
	 */
	public static void setXMLData(SpieltagGettersSetters data) {
		SpieltagHandler.data = data;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Externe Entitäten werden nicht nachgeladen
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// Every external entity resolves to empty input, so it adds no text and nothing is read
		// from file or network.
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		elementOn = true;
		sb = new StringBuilder();
		
		//Benötigter Inhalt
		
		//fixture
		//&lt;fixture date="2012-09-01" time="20:30:00" round="3" eventId="110901006"&gt;

		//teamHome
		//&lt;teamHome teamId="68" name="Hannover 96"&gt;

		//score
		//&lt;score total="3" period1="1" period2="2" /&gt;

		//teamAway
		//&lt;teamAway teamId="1" name="Bayer 04 Leverkusen"&gt;

		if (localName.equals("event")) {
			
			// Each event element starts a new container. fixture, teamHome, score and teamAway
			// must come inside an event, after data exists.
			data = new SpieltagGettersSetters();
			
		} 
		
		else if (localName.equals("fixture")) {
			
			data.setround(attributes.getValue("round"));
			data.setdate(attributes.getValue("date"));
			data.seteventid(attributes.getValue("eventId"));
			menge = 0;
			
		} 
		
		else if (localName.equals("teamHome")) {
			
			data.setteamhomeid(attributes.getValue("teamId"));
			
		} 
		
		else if (localName.equals("score")) {
			
			//Die erste Anweisung wird immer die Heimmannschaft angeben, dann die Gastmannschaft
			
			if(menge == 0){
				
				//Heimmannschaft
			data.setteamhomescore(attributes.getValue("total"));
			data.setteamhomescore1(attributes.getValue("period1"));
			data.setteamhomescore2(attributes.getValue("period2"));
			// menge alternates 0,1,0,…: scores go home, away, home. It is reset at every new
			// fixture, so one odd score does not shift later pairs.
			menge++;
			
			}
			else{
				
				//Gastmannschaft
				data.setteamawayscore(attributes.getValue("total"));
				data.setteamawayscore1(attributes.getValue("period1"));
				data.setteamawayscore2(attributes.getValue("period2"));
				menge=0;
				
			}
			
			
		} 
		
		else if (localName.equals("teamAway")) {
			
			data.setteamawayid(attributes.getValue("teamId"));
			
		} 
	

	}

	/**
	 * 
	 * Ending XML-Element
	 * 
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException {


		// Also stops text after a child's end tag from being taken into the parent element.
		elementOn = false;

	}

	/**
	 * Collects the character data of the current element
	 */
	//	<fixture date="2013-08-18" time="06:00:00" round="3" eventId="130811005">

	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException {

		if (elementOn) {

			// Exclusive end index: start 5 and length 3 copy indices 5, 6 and 7.
			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
			}
			elementValue = new String(ch, start, length);
		}
		
	}




}
