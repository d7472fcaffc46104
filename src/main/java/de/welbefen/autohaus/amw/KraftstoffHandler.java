/*
 * Fills one static KraftstoffGettersSetters from a SAX parse. startDocument replaces the object,
 * each element start empties the text buffer and characters fills it. When an ID, Aktiv, Position
 * or Kraftstoff element ends (case ignored), its trimmed text goes to the matching setter; other
 * elements are skipped.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads Kraftstoffe.xml: ID, Aktiv, Position and Kraftstoff of each fuel type.
 * The callers read the static data after parsing.
 */
public class KraftstoffHandler extends DefaultHandler {

	public static KraftstoffGettersSetters data = null;
	StringBuilder sb = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		// A new object per document, so values from an earlier parse never mix into this one.
		data = new KraftstoffGettersSetters();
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
		else if (localName.equalsIgnoreCase("Aktiv"))
			data.setAktiv(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Position"))
			data.setPosition(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Kraftstoff"))
			data.setKraftstoff(sb.toString().trim());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may deliver one element's text in several chunks, so they are appended and
		// read only when the element ends.
		sb.append(ch, start, length);
	}
}
