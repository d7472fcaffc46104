/*
 * SAX handler that builds a StatGettersSetters from car status XML. An opening Cars element
 * replaces the static data with a fresh object. Closing a LicensePlate, VIN, Status or DateTime
 * element appends that element's trimmed text to the matching list. Text is gathered in sb, which
 * startElement resets at every element, so only text after the most recent opening tag is kept.
 * Field elements must follow a Cars element, because endElement writes into data. Cars is matched
 * by exact case, the field names ignoring case.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StatHandler extends DefaultHandler {
	public static StatGettersSetters data = null;
	StringBuilder sb;
	String elementValue = null;
	Boolean elementOn = false, elem1 = false, elem2 = false, elem3 = false,
			elem4 = false;
	int month = 0;

	public static StatGettersSetters getXMLData() {
		return data;
	}

	public static void setXMLData(StatGettersSetters data) {
		StatHandler.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		this.elementOn = true;

		sb = new StringBuilder();

		if (localName.equals("Cars")) {
			StatHandler.data = new StatGettersSetters();
		}
		if (localName.equalsIgnoreCase("LicensePlate")) {
			elem1 = true;
		}
		if (localName.equalsIgnoreCase("VIN")) {
			elem2 = true;
		}
		if (localName.equalsIgnoreCase("Status")) {
			elem3 = true;
		}
		if (localName.equalsIgnoreCase("DateTime")) {
			elem4 = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		this.elementOn = false;

		if (localName.equalsIgnoreCase("LicensePlate")) {
			data.setLicensePlate(sb.toString().trim());
			elem1 = false;
		} else if (localName.equalsIgnoreCase("VIN")) {
			data.setVIN(sb.toString().trim());
			elem2 = false;
		} else if (localName.equalsIgnoreCase("Status")) {
			data.setStatus(sb.toString().trim());
			elem3 = false;
		} else if (localName.equalsIgnoreCase("DateTime")) {
			data.setDateTime(sb.toString().trim());
			elem4 = false;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text value across several calls, so appending to sb keeps the whole
		// value. elementValue holds only the last chunk.
		if (this.elementOn || elem1 || elem2 || elem3 || elem4) {
			for (int i = start; i < start + length; i++)
				sb.append(ch[i]);
			this.elementValue = new String(ch, start, length);
		}

	}
}
