/*
 * SAX handler that turns a capacities XML document into a Vector_KalenderGettersSetters stored in
 * the static data field. A "Capacities" start creates a fresh object. Each "Date" end splits its
 * text into year, month and day, records the month and year when that month is not yet listed, and
 * appends the day to the current bucket. Each following "Status" end appends its text as that
 * day's capacity to the same bucket. Text is gathered in sb, which every start tag resets.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Vector_KalenderHandler extends DefaultHandler{
 
    public static Vector_KalenderGettersSetters data = null;
    StringBuilder sb;
   
    String elementValue = null;
    Boolean elementOn = false;
    Boolean elem1=false;
    Boolean elem2=false;
    Boolean first=false;
    /**
     * Index of the current month bucket, 0 to 3. It is not reset when a new Capacities element
     * starts, so each parse needs a fresh handler.
     */
    int month=0;
    
 
    public static Vector_KalenderGettersSetters getXMLData() {
        return data;
    }
 
    public static void setXMLData(Vector_KalenderGettersSetters data2) {
        data = data2;   
    }
 
    @Override
    public void startElement(
               String uri, 
               String localName,
               String qName, 
               Attributes attributes) throws SAXException {
                         
        this.elementOn = true;
        sb = new StringBuilder();
          
        if (localName.equals("Capacities"))
        {   
        	data = new Vector_KalenderGettersSetters();
        	first=true;
        }	
       
 
        if (localName.equalsIgnoreCase("Date"))
        {
        	elem1=true;	
        }
       
        if (localName.equalsIgnoreCase("Date"))
        {
        	elem2=true;	
        }
       
    }
 
    @Override
    public void endElement(
			String uri,
			String localName, 
			String qName)
			throws SAXException
	{
   
        this.elementOn = false;
        if (localName.equalsIgnoreCase("Date"))
        {
        	// Text such as "2015-03-07" splits into year "2015", month "03" and day "07".
        	String[] date = sb.toString().trim().split("\\-");    
        	// Computed before the month is added, so it is true only when the list already has
        	// entries and lacks this month.
        	boolean newMonth = data.getmonth().size()>0 && !data.getmonth().contains(date[1]);
			
           	if (data.getmonth().size()>0)
           	{
       			if (!data.getmonth().contains(date[1]))
       			{
       				data.setmonth(date[1]);
       				data.setyear(date[0]);
       			}
           	}
           	else
           	{
           		data.setmonth(date[1]);
           		data.setyear(date[0]);
           	}
           	
           	// Dates must arrive sorted, and the first date of a month not yet listed moves to the
           	// next bucket. Dates after the fourth month are not stored.
           	if (newMonth && !first)
            {
            	// For dates 03-30, 03-31 and 04-01, the third one adds month "04" and moves filing
            	// to bucket 1.
            	month=month+1;
            }
            
            if (month==0)
            {
            	data.setday(date[2]);
            	first=false;
            }
            if (month==1)
            {
            	data.setday1(date[2]);
            }
            if (month==2)
            {
            	data.setday2(date[2]);
            }
            if (month==3)
            {
            	data.setday3(date[2]);
            }
        	elem1=false;	
        }
        else if (localName.equalsIgnoreCase("Status"))
        {
           	// A Status must follow its Date, because it is filed under the bucket that Date chose.
           	// A Status after the fourth month is dropped like its date.
           	if (month==0)
           	{
           		data.setcapacity(sb.toString().trim());
           	}
           	if (month==1)
           	{
           		data.setcapacity1(sb.toString().trim());
           	}
           	if (month==2)
           	{
           		data.setcapacity2(sb.toString().trim());
           	}
           	if (month==3)
           	{
           		data.setcapacity3(sb.toString().trim());
           	}
        	elem2=false;	
        }	
       
    }
 
    @Override
    public void characters(char[] ch, int start, int length)
        throws SAXException {
                 
        // extract the text between elements
        if (this.elementOn || elem1 || elem2)
        {       	
            // Text is kept only inside an element or between a Date start and its Status end.
            // Several calls for one element all add to sb.
            for(int i=start ;i<start+length;i++)
            {
               sb.append(ch[i]);      	                      
            }
            elementValue = new String(ch, start, length);
        }
      
    }
}
