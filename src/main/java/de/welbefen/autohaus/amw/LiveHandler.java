/*
 * Parses a live-match XML feed with SAX and fills one LiveGettersSetters object held in the static
 * field data. startElement reads attributes and starts a fresh text buffer, characters adds text
 * to it while a tag is open, and endElement stores the trimmed text of leaf elements such as
 * referee names, stadium, spectators and event text. Score elements are routed by a counter and a
 * flag: the first one goes to the home team unless Constants.isalarm is set, later ones to the
 * away team, and scores nested in an event go to that event. Callers read the result through
 * getXMLData after parsing.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LiveHandler extends DefaultHandler {

	/**
	 * Static, so every handler instance writes into the same object, and getXMLData returns
	 * whatever the last events element created or setXMLData stored.
	 */
	public static LiveGettersSetters data = null;
	StringBuilder sb;
	String elementValue = null;
	Boolean elementOn = false, event = false;
	/**
	 * zahl counts home scores taken and city counts city elements seen; neither is reset in this
	 * class, so both carry over across documents parsed with the same handler.
	 */
	int zahl = 0, city = 0;

	public static LiveGettersSetters getXMLData() {
		return data;
	}

	public static void setXMLData(LiveGettersSetters data) {
		LiveHandler.data = data;
	}

	// Is called when tag starts
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		elementOn = true;
		sb = new StringBuilder();

		// Every other branch writes into data, so data must be non-null before those tags arrive,
		// either from an earlier events element or from setXMLData.
		if (localName.equals("events")) {
			data = new LiveGettersSetters();
		}

		else if (localName.equals("teamHome")) {

			String attributeValue = attributes.getValue("teamId");
			data.setteamHome(attributeValue);
		} else if (localName.equals("score")) {
			// Example: with isalarm false, the first score fills the home fields and raises zahl
			// to 1, so each later score falls to the else branch.
			if (zahl == 0 && Constants.isalarm == false) {
				data.setteamHomet(attributes.getValue("total"));
				data.setteamHomep1(attributes.getValue("period1"));
				data.setteamHomep2(attributes.getValue("period2"));
				data.setteamHomep3(attributes.getValue("period3"));
				data.setteamHomep4(attributes.getValue("period4"));
				data.setteamHomep5(attributes.getValue("period5"));
				zahl++;
			} else {
				// event is true only between an event start tag and its end tag, so a score inside
				// an event fills the event score lists instead of the away fields.
				if (event == false) {
					data.setteamAwayt(attributes.getValue("total"));
					data.setteamAwayp1(attributes.getValue("period1"));
					data.setteamAwayp2(attributes.getValue("period2"));
					data.setteamAwayp3(attributes.getValue("period3"));
					data.setteamAwayp4(attributes.getValue("period4"));
					data.setteamAwayp5(attributes.getValue("period5"));
				} else {
					data.seteventscorehome(attributes.getValue("home"));
					data.seteventscoreaway(attributes.getValue("away"));
				}
			}
		} else if (localName.equals("teamAway")) {
			String attributeValue = attributes.getValue("teamId");
			data.setteamAway(attributeValue);
		} else if (localName.equals("referee")) {
			String attributeValue = attributes.getValue("id");
			data.setreferee(attributeValue);
		} else if (localName.equals("venue")) {
			String attributeValue = attributes.getValue("id");
			data.setvenue(attributeValue);
		} else if (localName.equals("spectators")) {
			String attributeValue = attributes.getValue("soldOut");
			data.setspectatorssold(attributeValue);
		} else if (localName.contentEquals("event")) {
			data.setevemtmid(attributes.getValue("messageId"));
			data.seteventtid(attributes.getValue("typId"));
			data.seteventmin(attributes.getValue("min"));
			data.seteventteamid(attributes.getValue("teamId"));
			data.seteventextra(attributes.getValue("extra"));
			data.seteventid(attributes.getValue("eventId"));
			event = true;
		}
	}

	// Is called when tag ends
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		elementOn = false;

		if (localName.contentEquals("event")) {
			// Clearing the flag sends any later score outside an event back to the away fields.
			event = false;
			// An event without a score child (a card, a substitution) gets an empty score, so the
			// score lists stay in step with the other event lists by index.
			if (data.geteventscorehome().size() < data.geteventid().size()) {
				data.seteventscorehome("");
				data.seteventscoreaway("");
			}
		}

		// These names are matched ignoring case, while event and text below must match exactly.
		if (localName.equalsIgnoreCase("firstName")) {
			data.setrefereefn(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("lastName")) {
			data.setrefereeln(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("nat")) {
			data.setrefereenat(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("city")) {
			// The first city element is taken as the referee's city and every later one as the
			// venue's, so this relies on the referee block coming before the venue.
			if (city == 0) {
				data.setrefereecity(sb.toString().trim());
				city++;
			} else {
				data.setvenuc(sb.toString().trim());
			}

		} else if (localName.equalsIgnoreCase("stadium")) {
			data.setvenuen(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("spectators")) {
			data.setspectators(sb.toString().trim());
		} else if (localName.contentEquals("text")) {
			data.seteventtext(sb.toString().trim());
		}

	}

	// Collects the text chunks after a start tag
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// A parser may split one text node across several calls. elementOn stays set until the
		// element ends, so every piece is collected.
		if (elementOn) {

			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
			}

			// Holds only the latest chunk, unlike sb, which gathers all of them.
			elementValue = new String(ch, start, length);

		}
	}

}
