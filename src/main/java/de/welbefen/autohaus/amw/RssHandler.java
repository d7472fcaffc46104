/*
 * SAX callback that turns an RSS feed into an RssGettersSetters held in the static field data.
 * startElement opens a fresh text buffer and sets a flag for each tag of interest. characters
 * copies text into that buffer, and endElement trims it and appends it to the list for that tag. A
 * channel start creates the result object, so it must come before any title, itemimage,
 * description or pubDate ends, and each new channel replaces the previous result.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssHandler extends DefaultHandler {

    /**
     * Static, so all handler instances share one result, and it is read afterwards through
     * getXMLData.
     */
    public static RssGettersSetters data = null;
    String elementValue = null;
    Boolean elementOn = false;
    Boolean item = false;
    Boolean istext = false;
    Boolean isheadline = false;
    Boolean isdate = false;
    Boolean isimage = false;
    StringBuilder sb;

    
    public static RssGettersSetters getXMLData() {
    	return data;
    }

    public static void setXMLData(RssGettersSetters data) {
        RssHandler.data = data;
    }

    public RssHandler() {

    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
    	elementOn = true;
    	// Because each start tag replaces the buffer, text that comes before a nested child
    	// element is lost when the child starts.
    	sb = new StringBuilder();
    
    	if(localName.equals("title"))
    		istext=true;
    	if(localName.equals("itemimage"))
    		isheadline=true;
    	if(localName.equals("description"))
    		isimage=true;
    	if(localName.equals("pubDate"))
    		isdate=true;
    	if (localName.equals("channel"))
    		
    		data = new RssGettersSetters();
    	else if (localName.equals("item")) {
    		
                item = true;
    	}
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        elementOn = false;

        if(localName.equals("title"))
    		istext=false;
    	if(localName.equals("itemimage"))
    		isheadline=false;
    	if(localName.equals("description"))
    		isimage=false;
    	if(localName.equals("pubDate"))
    		isdate=false;
  
         // Titles and descriptions equal to the fixed feed name are skipped, so their indexes can
         // drift from bild and date.
         if (localName.equalsIgnoreCase("title") && !(sb.toString().trim().equals("AZ-West.de"))) {
        	     data.settitel(sb.toString().trim());
        	     }
            // Without a double quote there is no index 1 and an empty image is stored. `<img src="a.jpg">`
            // splits into `<img src=`, `a.jpg`, `>` and yields a.jpg.
            if (localName.equalsIgnoreCase("itemimage")) {
            	// image URL is the first quoted value in the element
            	String[] parts = sb.toString().trim().split("\"");
            	data.setbild(parts.length > 1 ? parts[1] : "");
            	}
            if (localName.equalsIgnoreCase("description") && !(sb.toString().trim().equals("AZ-West.de"))){
            	data.settext(sb.toString().trim());
            	}
            if (localName.equalsIgnoreCase("pubDate")) {
            	data.setdate(sb.toString().trim());
            	}
       
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
  	
        // elementOn is false between an end tag and the next start tag; text there is still
        // appended while any tag flag remains set, for example after a nested child inside an open
        // title.
        if (elementOn||istext||isheadline||isimage||isdate) {
        	for(int i=start;i<start+length;i++)
        		sb.append(ch[i]);
            // Holds only the most recent chunk, not the whole element text.
            elementValue = new String(ch, start, length);
            
        }

    }

}
