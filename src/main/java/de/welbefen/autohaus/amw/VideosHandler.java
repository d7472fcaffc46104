/*
 * Turns the video feed into a VideosGettersSetters object kept in a static field. startElement
 * creates a new container at each root element and starts a fresh text buffer for every element.
 * characters appends text to that buffer, and endElement stores the trimmed buffer in the list
 * whose field name matches the element, ignoring case. Results are read afterwards through
 * getXMLData, so the static field is shared by all handler instances and holds the last parse.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VideosHandler extends DefaultHandler {
	String elementValue = null;
	  public static VideosGettersSetters data = null;
	  Boolean elementOn = false;

	  public static VideosGettersSetters getXMLData() {
	   return data;
	  }

	public static void setXMLData(VideosGettersSetters data) {
	   VideosHandler.data = data;
	  }

	StringBuilder sb;
	Boolean test = false;
	/** Called when tag starts */
	  @Override
	  public void startElement(String uri, String localName, String qName,
	    Attributes attributes) throws SAXException {
		  
		 
	   elementOn = true;
	   sb = new StringBuilder();
	   
	   if (localName.equals("root")) {
	    /** Start */
	    data = new VideosGettersSetters();
	   }
	   
	   if (localName.equals("Vorschaubild")) {
		    /** Start */
		    test = true;
		   }
	  }
	  
	  /** Called when tag closing */
	  @Override
	  public void endElement(String uri, String localName, String qName)
	    throws SAXException {
		  
		  
	   elementOn = false;
	   if (localName.equalsIgnoreCase("ID"))
	    data.setID(sb.toString().trim());
	   else if (localName.equalsIgnoreCase("Position"))
		    data.setPosition(sb.toString().trim());
	   else if (localName.equalsIgnoreCase("Titel"))
		    data.setTitel(sb.toString().trim());
	   else if (localName.equalsIgnoreCase("Video"))
		    data.setVideo(sb.toString().trim());
	   else if (localName.equalsIgnoreCase("Vorschaubild")){
		    data.setVorschaubild(sb.toString().trim());
		    test = false;
	   }
	   else if (localName.equalsIgnoreCase("gueltig_ab"))
		    data.setgueltig_ab(sb.toString().trim());
	   else if (localName.equalsIgnoreCase("gueltig_bis"))
		    data.setgueltig_bis(sb.toString().trim());
	  }
	  
	  @Override
	  public void characters(char[] ch, int start, int length)
	    throws SAXException {

	   // elementOn is cleared at every end tag, but test stays true until Vorschaubild closes, so
	   // text after a child element inside Vorschaubild is still collected.
	   if (elementOn || test) {
	    for (int i = start; i < start + length; i++) {
	     sb.append(ch[i]);
	    }
	    elementValue = new String(ch, start, length);
	   }
	  }
	}
