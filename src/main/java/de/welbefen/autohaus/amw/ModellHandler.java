/*
 * Fills one static ModellGettersSetters from a SAX parse. startDocument replaces the object, each
 * element start empties the text buffer and characters fills it. When an ID, Aktiv, Position,
 * Marke or Modellreihe element ends (case ignored), its trimmed text goes to the matching setter;
 * other elements are skipped.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads Modellreihen.xml: ID, Aktiv, Position, Marke (numeric brand ID) and Modellreihe of each model.
 * The callers read the static data after parsing.
 */
public class ModellHandler extends DefaultHandler {

	public static ModellGettersSetters data = null;
	StringBuilder sb = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		// A fresh object per document keeps an earlier parse's models out of the result.
		data = new ModellGettersSetters();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Marke here holds the brand's ID as text; it is stored as read, not resolved to a name.
		if (localName.equalsIgnoreCase("ID"))
			data.setid(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Aktiv"))
			data.setAktiv(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Position"))
			data.setPosition(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke"))
			data.setMarke(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Modellreihe"))
			data.setModellreihe(sb.toString().trim());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// One element's text may come in several calls, so the pieces are joined before use.
		sb.append(ch, start, length);
	}
}
