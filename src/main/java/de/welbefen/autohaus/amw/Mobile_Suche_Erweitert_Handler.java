/*
 * Reads ad listings from a SAX stream into the static data container. Each start of an ad element
 * records its key attribute as an ID. It reuses Constants.cache_data when that is set, so the
 * results of several parses accumulate in one container. first-registration and
 * emission-fuel-consumption elements append attribute values and set flags. When a seller element
 * ends, each value not seen gets an empty string, the flags are cleared and data is stored in
 * Constants.cache_data.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class  Mobile_Suche_Erweitert_Handler 
extends DefaultHandler {
	
	// ===========================================================
	// Fields
	// ===========================================================
    public static Mobile_Suche_Erweitert_GettersSetters data = null;
    StringBuilder sb;
    String elementValue = null;
    Boolean elementOn = false;
    Boolean start = false;
    Boolean isEZ = false;
    Boolean isEEC = false;
    Boolean isEmisssion = false;
    Boolean isEFC_inner = false;
    Boolean isEFC_outer = false;
    Boolean isEFC_combined = false;
    
    /** Getter von XML Daten */
    public static  Mobile_Suche_Erweitert_GettersSetters getXMLData() {
        return Mobile_Suche_Erweitert_Handler.data;
    }
    /** Setter von XML Daten */
    public static void setXMLData(Mobile_Suche_Erweitert_GettersSetters data) {
    	Mobile_Suche_Erweitert_Handler.data = data;
    }		
	public  void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		elementOn = true;
		sb = new StringBuilder();
		/** Start */
		if (localName.equals("ad")) {
			// With a cached container the new ad is appended: after ten cached IDs, it becomes
			// index 10.
			if(Constants.cache_data == null)
			{
				data = new Mobile_Suche_Erweitert_GettersSetters();
			}
			else 
			{
				data = Constants.cache_data;
			}
			data.setID(attributes.getValue("key"));
			start = true;
		}
		/////////////////
		if(localName.equals("first-registration"))
		{
			// getValue returns null when the attribute is missing, and that null is appended as
			// the EZ value.
			data.setEZ(attributes.getValue("value"));
			isEZ = true;
		}
		/////////////////
		if(localName.equals("emission-fuel-consumption"))
		{
			// Each attribute is checked on its own, so an element with only co2-emission sets just
			// that flag; the other values are padded when the seller element ends.
			if(attributes.getValue("energy-efficiency-class") != null)
			{
				data.setEEC(attributes.getValue("energy-efficiency-class"));
				isEEC = true;
			}
			if(attributes.getValue("co2-emission") != null)
			{
				data.setEmission(attributes.getValue("co2-emission"));
				isEmisssion = true;
			}
			if(attributes.getValue("inner") != null)
			{
				data.setEFC_Inner(attributes.getValue("inner"));
				isEFC_inner = true;
			}
			if(attributes.getValue("outer") != null)
			{
				data.setEFC_outer(attributes.getValue("outer"));
				isEFC_outer = true;
			}
			if(attributes.getValue("combined") != null)
			{
				data.setEFC_combined(attributes.getValue("combined"));
				isEFC_combined = true;
			}
			
		}
		/////////////////
	}
 	public  void endElement(String uri, String localName, String qName)
			throws SAXException {
		elementOn = false;
		/** Ende */
		if (localName.equals("seller")) {
			// Padding runs at the end of seller, not of ad, and this is the only place the flags
			// are cleared.
			start = false;
			if(!isEZ)
				data.setEZ("");
			if(!isEEC)
				data.setEEC("");
			if(!isEmisssion)
				data.setEmission("");
			if(!isEFC_inner)
				data.setEFC_Inner("");
			if(!isEFC_outer)
				data.setEFC_outer("");
			if(!isEFC_combined)
				data.setEFC_combined("");  
			Constants.cache_data = data;
			isEZ = false;
			isEEC = false;
			isEmisssion = false;
			isEFC_inner = false;
			isEFC_outer = false;
			isEFC_combined = false;
		}
	}
	/**
	 * sb gathers the text of the current element across split characters calls and restarts at
	 * each startElement. Text after any end tag is ignored, because elementOn is then false.
	 */
	public  void characters(char ch[], int start, int length)
			throws SAXException {
		if (elementOn) {
			for (int i = start; i < start+length; i++) {
				sb.append(ch[i]);
			}
			elementValue = new String(ch, start, length);
		}
	}	
}
