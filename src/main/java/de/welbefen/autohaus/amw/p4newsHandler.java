/*
 * Parses an XML news feed with SAX into a p4newsGettersSetters record held in a static field that
 * all handler instances share. Each root start tag replaces that record, so once parsing ends it
 * holds the last root's values. Start tags reset a shared buffer, characters fills it, and each
 * known end tag stores the trimmed buffer in the matching setter.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class p4newsHandler extends DefaultHandler {
    String elementValue = null;
	/**
	 * True from a start tag until the next end tag, so only text inside an element is collected.
	 */
	Boolean elementOn = false;
	Boolean istext=false;
	Boolean iscap=false;
	String text = "";
	/**
	 * Until a root start tag or setXMLData assigns it, this is null and a field end tag would have
	 * nothing to write into.
	 */
	public static p4newsGettersSetters data = null;
    public static p4newsGettersSetters getXMLData() {
        return data;
    }
    public static void setXMLData(p4newsGettersSetters data) {
        p4newsHandler.data = data;
    }
	/**
	 * Holds the characters read since the last reset in startElement.
	 */
	StringBuilder sb;
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		elementOn = true;
		// Reset at every start tag except tags nested inside Text or Thumb, so those values keep
		// all characters read since their own start tag.
		if (!istext && !iscap) {
			sb = new StringBuilder();
		}
		if (localName.equals("root"))
	    {
			// create new instance for each news
			data = new p4newsGettersSetters();
	    }
		if(localName.equals("Text"))
		{
			istext=true;
		}
		if(localName.equals("Thumb"))
		{
			iscap=true;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Text between a closing tag and the next opening tag is dropped from here on, unless the
		// parser is inside Text or Thumb.
		elementOn = false;

		if (localName.equalsIgnoreCase("Text"))
		{
		    istext=false;
		}
        if(localName.equals("Thumb"))
        {
        	iscap=false;
        }

		// Tag names match case-insensitively, and trimming drops surrounding whitespace, so
		// "<Titel> Neu </Titel>" stores "Neu".
		if (localName.equalsIgnoreCase("ID")) 
	      {
	          data.setid(sb.toString().trim());
	      } 
	      else if (localName.equalsIgnoreCase("Datefrom")) 
	      {
	          data.setdatefrom(sb.toString().trim());
	      } 
	      else if (localName.equalsIgnoreCase("Dateto")) 
	      {
	          data.setdateto(sb.toString().trim());
	      } 
	      else if (localName.equalsIgnoreCase("Typ")) 
	      {
	          data.setTyp(sb.toString().trim());
	      } 
	      else if (localName.equalsIgnoreCase("Titel")) 
	      {
	          data.setTitel(sb.toString().trim());
	      } 
	      else if (localName.equalsIgnoreCase("Text")) 
	      {
	          data.setText(sb.toString().trim());
	      } 
	      else if (localName.equalsIgnoreCase("Bild")) 
	      {
	          data.setBild(sb.toString().trim());
	      } 
	      else if (localName.equalsIgnoreCase("Thumb")) 
	      {
	          data.setThumb(sb.toString().trim());
	      } 
	      else if (localName.equalsIgnoreCase("Bildtext")) 
	      {
	          data.setBildtext(sb.toString().trim());
	      }
	      else if (localName.equalsIgnoreCase("AnzeigenIn")) 
	      {
	          data.setAnzeigenIn(sb.toString().trim());
	      }
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text and Thumb keep collecting across chunks; other elements collect until their end tag
		if (elementOn || istext || iscap) {
	        // The parser may deliver one element's text in several calls, so each chunk is
	        // appended rather than replacing the buffer.
	        for (int i = start; i < start + length; i++) {
	            sb.append(ch[i]);
	        }
	        // Holds only the latest chunk, not the accumulated value.
	        elementValue = new String(ch, start, length);;
	    }

	}
}
