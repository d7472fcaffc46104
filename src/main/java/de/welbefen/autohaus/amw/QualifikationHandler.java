package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the qualifying live ticker: per entry Klasse ("Info" or "0" to "14"), Runde, Phase (Q1, Q2, Q3) and Text.
 * The callers read the static data after parsing.
 */
public class QualifikationHandler extends DefaultHandler {

	public static QualifikationGettersSetters data = null;
	StringBuilder sb = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		data = new QualifikationGettersSetters();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("Klasse"))
			data.setKlasse(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Runde"))
			data.setRunde(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Phase"))
			data.setPhase(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Text"))
			data.setText(sb.toString().trim());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		sb.append(ch, start, length);
	}
}
