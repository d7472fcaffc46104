/*
 * SAX callback handler that builds a Mobile_Suche_GettersSetters from a search response, taking
 * every stored value from element attributes. A result element creates a fresh container, and
 * later elements append to it. Flags record which optional elements (make, model, mileage, images,
 * price) appeared; when a seller element closes, each missing one gets a default and the flags
 * reset. The result sits in a static field shared by all instances, so a later parse replaces the
 * earlier one.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//  This Handler will handle the incoming Mobile.de Search

public class Mobile_Suche_Handler extends DefaultHandler{
	// Used to Store all the Data
	public static Mobile_Suche_GettersSetters data= null;
	// Used to get the values inbetween xml objects
	StringBuilder sb;
	String elementValue=null;
	Boolean elementOn=false;
	Boolean start=false;
	// Used to fill possibly empty objects
	Boolean ismarke=false;
	Boolean ismodel=false;
	Boolean ismileage=false;
	Boolean isimage=false;
	Boolean isprice=false;
	
	
	public static Mobile_Suche_GettersSetters getXMLData() {
		return data;
	}
	public static void setXMLData(Mobile_Suche_GettersSetters data) {
		Mobile_Suche_Handler.data = data;
	}
	//With this it "catches" the object that the handler is in
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		elementOn = true;	
		sb = new StringBuilder();
		if(localName.equals("result")){
			// The result element must come before any other handled element; otherwise data is
			// null or left over from an earlier parse. Integer.valueOf throws
			// NumberFormatException if total is absent or not numeric.
			data = new Mobile_Suche_GettersSetters();
			data.setergebnisse(Integer.valueOf(attributes.getValue("total")));
		}
		if(localName.equals("detail-page")){
			// trim throws NullPointerException when the url attribute is missing.
			data.setLink(attributes.getValue("url").trim());
		}
		if(localName.equals("ad")){
			data.setID(attributes.getValue("key"));
			data.setURL(attributes.getValue("url"));
			start =true;
		}
		if(localName.equals("make")){
			data.setMarke(attributes.getValue("key"));
			ismarke=true;
		}
		if(localName.equals("model-description")){
			data.setModell(attributes.getValue("value"));
			ismodel=true;
		}
		if(localName.equals("mileage")){
			data.setkilometer(attributes.getValue("value"));
			ismileage=true;
		}
		if(localName.equals("images")){
			data.setbilder(attributes.getValue("count"));
			data.setbild(attributes.getValue("gallery-url"));
			isimage=true;
		}
		if(localName.equals("consumer-price-amount")){
			data.setpreis(attributes.getValue("value"));
			isprice=true;
		}
	}
	//With this it "closes" the object that the handler was in
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		elementOn = false;
		if(localName.equals("seller")){
			start=false;
			// Defaults keep the lists aligned by ad: for an ad with make and price but no mileage,
			// kilometer gets "0 km" here, so its index still matches Marke.
			if(ismarke == false){
				data.setMarke("");
			}
			if(ismodel == false){
				data.setModell("");
			}
			if(isimage == false){
				data.setbild("http://webportal.car-dealer.example/Daten/AppDaten/Grafiken/FahrzeugSuche_Platzhalter.jpg");
			}
			if(ismileage == false){
				data.setkilometer("0 km");
			}
			if(isprice == false){
				data.setpreis("0 €");
			}
			// Reset so the next ad's checks start clean.
			ismarke=false;
			ismodel=false;
			ismileage=false;
			isimage=false;
			isprice=false;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// characters can arrive in several chunks per element; sb collects all of them, but
		// elementValue keeps only the last chunk. Because any end tag clears elementOn, text after
		// a closing child element is not collected.
		if (elementOn) {
			for(int i = start; i < start+length; i ++){
                sb.append(ch[i]);
        }
			elementValue = new String(ch, start, length);
		}
	}
	
}
