/*
 * SAX handler that fills an As24GettersSetter from a vehicle listing document. A root start tag
 * creates a fresh container in the static data field, characters buffers element text, and
 * endElement stores the trimmed text by element name; callers read the result through getXMLData
 * after parsing.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class As24lHandler extends DefaultHandler {
	
	/**
	 * Static, so the last parse result is shared by all handler instances and replaced whenever a
	 * new root element starts; recognized end tags need it to be non-null.
	 */
	public static As24GettersSetter data = null;
	
	public static As24GettersSetter getXMLData() {
		return data;
	}
	
	public static void setXMLData(As24GettersSetter Data) {
		data = Data;
	}
	
	Boolean elementOn = false;
	/**
	 * Kept true between brand_id's start and end tags, so text there is still collected after a
	 * nested end tag has cleared elementOn.
	 */
	Boolean marke = false;

	StringBuilder sb;
	String elementValue = null;

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		elementOn = true;
		// The buffer restarts at every start tag, so only text after the most recent start tag
		// reaches the next endElement.
		sb = new StringBuilder();
		
		if (localName.equals("root")) {
			data = new As24GettersSetter();
		}
		if (localName.equals("brand_id")) {
			marke = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("brand_id")) {
			marke = false;
		}
		elementOn = false;
		// Start-tag names are matched case-sensitively, end-tag names case-insensitively; elements
		// not listed here are ignored.
		if (localName.equalsIgnoreCase("results")) {
			data.setresults(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("vehicle_id")) {
			data.setvehicle_id(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("brand_id")) {
			data.setbrand_id(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("model_id")) {
			data.setmodel_id(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("mileage")) {
			data.setmileage(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("price")) {
			data.setprice(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("picture")) {
			data.setpicture(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("init_registration")) {
			data.setinit_reg(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("detail_url")) {
			data.seturl(sb.toString().trim());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Every chunk after a start tag is appended until the next end tag clears elementOn, so
		// text that the parser splits into several chunks is kept whole.
		if (elementOn || marke) {
			for (int i=start; i<(start + length); i++) {
				sb.append(ch[i]);
			}
			elementValue = new String(ch, start, length);
		}
	}
}
