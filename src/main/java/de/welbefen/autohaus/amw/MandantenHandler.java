package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads Status_Mandant.xml: per data file of the Mandant an ID, its file Name and the server Datum (dd.MM.yyyy HH:mm).
 * The callers read the static data after parsing.
 */
public class MandantenHandler extends DefaultHandler {

	public static MandantenGettersSetters data = null;
	StringBuilder sb = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		data = new MandantenGettersSetters();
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
		else if (localName.equalsIgnoreCase("Name"))
			data.setName(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Datum"))
			data.setDatum(sb.toString().trim());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		sb.append(ch, start, length);
	}
}
