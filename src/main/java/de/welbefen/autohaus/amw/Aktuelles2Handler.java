/*
 * Turns one article XML document into an Aktuelles2GettersSetters held in the static field data,
 * which is made anew at each nitf start tag. Start tags supply the media-reference and date.issue
 * attributes; end tags supply the text of hl1, paragraphs and captions. characters collects text
 * into sb, which every start tag replaces, so an end tag sees only text read since the latest
 * start tag. Paragraphs inside body.content but outside a media caption are HTML-encoded and
 * joined into text, which is stored as the body when body.content closes.
 */
package de.welbefen.autohaus.amw;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Aktuelles2Handler  extends DefaultHandler {
	
	StringBuilder sb;
	String elementValue = null;
	Boolean elementOn = false;
	Boolean istext = false;
	Boolean iscap = false;
	/**
	 * Body HTML built so far; it starts empty for each handler instance, and the first paragraph
	 * added is wrapped in bold.
	 */
	String text="";
	
       /**
        * Static, so it is shared by all instances and replaced at the next nitf start; callers
        * read it through getXMLData straight after their parse.
        */
       public static Aktuelles2GettersSetters data = null;

       //return the parsed data
       public static Aktuelles2GettersSetters getXMLData() {
              return data;
       }

       //store the parsed data
       public static void setXMLData(Aktuelles2GettersSetters data) {
        Aktuelles2Handler.data = data;
       }

       // when the starting tag is found
       public void startElement(String uri, String localName, String qName, Attributes attributes)  throws SAXException {
        elementOn = true;
        
        sb = new StringBuilder();

        if (localName.equals("body.content")) {
        	istext = true;
        }
        
        if (localName.equals("media-caption")) {
        	iscap = true;
        }
        
        if (localName.equals("nitf")) {
        	data = new Aktuelles2GettersSetters();
        }
        
        // set the attributes if we are in them
        if (localName.equals("media-reference")) {
        	// Only three variants are kept: thumbnail_4_3 goes to image, and medium_4_3 and
        	// medium_3_4 both go to imagelarge.
        	String attributeValue = attributes.getValue("name"); // fetches the attribute from the media-reference tag
        	if (attributeValue.contentEquals("thumbnail_4_3")) {
        		attributeValue = attributes.getValue("source");
        		data.setimage(attributeValue);
        	} else if (attributeValue.contentEquals("medium_4_3")) {
        		attributeValue = attributes.getValue("source");
        		data.setimagelarge(attributeValue);
        	} else if (attributeValue.contentEquals("medium_3_4")) {
        		attributeValue = attributes.getValue("source");
        		data.setimagelarge(attributeValue);
        	}
        }
        
        if (localName.equals("date.issue")) {
        	String attributeValue = attributes.getValue("norm"); // fetches the attribute from the date.issue tag
        	data.setdate(attributeValue);
        }
   }

       // when the ending tag is found
       public void endElement(String uri, String localName, String qName) throws SAXException {
        elementOn = false;
        
        if (localName.equals("body.content")) {
        	istext = false;
        	data.setbody(text);
        }
        
        if (localName.equals("media-caption")) {
        	iscap = false;
        }
        
        if (localName.equalsIgnoreCase("hl1")) {
          data.sethead(sb.toString().trim());
          
        } else if (localName.equalsIgnoreCase("p")) {
        	if ( istext == true && iscap == false) {
	        	   if (text.contentEquals("")) {
	        		   text=text+"<b>";
	        		   text=text+TextUtils.htmlEncode(sb.toString().trim());
	        		   text=text+"</b><br /><br />";
	        	   } else {
	        		   text=text+TextUtils.htmlEncode(sb.toString().trim());
	        		   text=text+"<br /><br />";
	        	   }
        	}
        } else if (localName.equalsIgnoreCase("media-caption")) {
     	   data.setcaption(TextUtils.htmlEncode(sb.toString().trim())+"<br /><br />");
        }
       }

       // assign the element value
       public void characters(char[] ch, int start, int length) throws SAXException {
               // Because of istext, text that follows a closing child tag inside body.content also
               // reaches sb, until the next start tag resets it.
               if (elementOn || istext == true) {
            	       for (int i = start; i < start+length; i++) { 
            	    	   sb.append(ch[i]);
            	       }
            	       
                       elementValue = new String(ch, start, length);                                
               }
       }
}
