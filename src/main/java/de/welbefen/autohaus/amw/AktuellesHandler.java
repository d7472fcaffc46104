package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a dpa index feed: the source attribute of every media-reference element, in document
 * order. Each one points to an article that Aktuelles2Handler parses afterwards. The callers read
 * the static data after parsing.
 */
public class AktuellesHandler extends DefaultHandler {

	public static AktuellesGettersSetters data = null;

	@Override
	public void startDocument() throws SAXException {
		data = new AktuellesGettersSetters();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("media-reference")) {
			data.setmediareference(attributes.getValue("source"));
		}
	}
}
