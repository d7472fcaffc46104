package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the dealer system's answer file (Termin-Antwort) to an appointment inquiry: id and text.
 * The callers read the static data after parsing.
 */
public class Vector_ResponseKalenderHandler extends DefaultHandler {

	public static Vector_ResponseGettersSetters data = null;
	StringBuilder sb = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		data = new Vector_ResponseGettersSetters();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("id"))
			data.setid(sb.toString().trim());
		else if (localName.equalsIgnoreCase("text"))
			data.settext(sb.toString().trim());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		sb.append(ch, start, length);
	}
}
