package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills the shared static data object from a capacities XML. Dates and capacities
 * are sorted into up to four month slots (month 0 to 3), and a date in a month not yet listed
 * marks the start of the next slot.
 */
public class KalenderHandler extends DefaultHandler {
	 // ===========================================================
    // Fields
    // ===========================================================
		String elementValue = null;
	    Boolean elementOn = false;
	    Boolean elem1 = false;
	    Boolean elem2 = false;
	    public static KalenderGettersSetters data = null;
	    StringBuilder sb;
	    Boolean first = false;
		int month =0;
	


    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public static KalenderGettersSetters getXMLData() {
        return data;
    }

    public static void setXMLData(KalenderGettersSetters data) {
    	KalenderHandler.data = data;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	elementOn = true;
    	// sb is recreated at every start tag, so it only holds text read since the latest opening
    	// element.
    	sb = new StringBuilder();

        // Each Capacities element replaces the shared data object; getXMLData returns whatever was
        // built last.
        if (localName.equals("Capacities")) {
            /** Start */
            data = new KalenderGettersSetters();
            first = true;
        }  
        
        if(localName.equalsIgnoreCase("Date")){
        	elem1 = true;
        }
         	
        if(localName.equalsIgnoreCase("Date")){
        	elem2 = true;
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        elementOn = false;
  
        if(localName.equalsIgnoreCase("Date")){
        	 /** set value */ 
        	String[] date = sb.toString().trim().split("\\-");
        	boolean newMonth = data.getmonth().size()>0 && !data.getmonth().contains(date[1]);
        	// A month and its year are appended only if that month is not already listed, so each
        	// month appears once, in document order.
        	if(data.getmonth().size()>0){
        		if(!data.getmonth().contains(date[1])){
		        			data.setmonth(date[1]);
		        			data.setyear(date[0]);
		        	}
        	}else{
        			data.setmonth(date[1]);
        			data.setyear(date[0]);
        	}
        	// Ein neuer Monat beginnt mit dem ersten Datum eines noch nicht gelisteten Monats (außer beim ersten Eintrag)
        	if(newMonth&&!first){
        		month++;
        	}


        	// Only slots 0 to 3 are kept; dates past a fourth new month are not stored.
        	if(month==0){
        		data.setday(date[2]);
        		first = false;
        	}
        	if(month==1){
        		data.setday1(date[2]);
        	}
        	if(month==2){
        		data.setday2(date[2]);
        	}
        	if(month==3){
        		data.setday3(date[2]);
        	}
        	elem1 = false;
        }else if(localName.equalsIgnoreCase("Capacity")){
        	// A Capacity goes into the slot of the most recent Date, so it must come after its
        	// Date in the XML.
        	if(month==0){
        		data.setcapacity(sb.toString().trim());
        	}
        	if(month==1){
        		data.setcapacity1(sb.toString().trim());
        	}
        	if(month==2){
        		data.setcapacity2(sb.toString().trim());
        	}
        	if(month==3){
        		data.setcapacity3(sb.toString().trim());
        	}
        	elem2 = false;
        }
           	
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if(elementOn||elem1||elem2)
        {
        	
        	for(int i=start;i<start+length;i++)
        	{
	                sb.append(ch[i]);
	             
        		}
            elementValue = new String(ch, start, length);
        }
 
    }
}
