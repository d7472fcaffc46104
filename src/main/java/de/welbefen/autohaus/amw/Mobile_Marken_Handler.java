package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a mobile.de reference data list (makes, or the models of one make): the key attribute of
 * every item element, in document order. The key is what the search URL needs. The callers read
 * the static data after parsing.
 */
public class Mobile_Marken_Handler extends DefaultHandler {

	public static Mobile_Marken_GettersSetters data = null;

	@Override
	public void startDocument() throws SAXException {
		data = new Mobile_Marken_GettersSetters();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("item")) {
			data.setMarke(attributes.getValue("key"));
		}
	}
}
