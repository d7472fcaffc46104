package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads ID, Bild (picture URL, may be empty) and BildDatum (dd.MM.yyyy HH:mm) of each employee in Mitarbeiter.xml.
 * The callers read the static data after parsing.
 */
public class MitarbeiterbildHandler extends DefaultHandler {

	public static MitarbeiterbildGettersSetters data = null;
	StringBuilder sb = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		data = new MitarbeiterbildGettersSetters();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("ID"))
			data.setid(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Bild"))
			data.setBild(sb.toString().trim());
		else if (localName.equalsIgnoreCase("BildDatum"))
			data.setBildDatum(sb.toString().trim());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		sb.append(ch, start, length);
	}
}
