/*
 * SAX handler that flattens a service-group XML document into a Vector_ServiceartenGettersSetters
 * held in the static data field. A "serviceGroups" start creates a fresh object. The groupCode,
 * groupDescription and serviceCode values are remembered as they end, and each serviceDescription
 * end appends one row to all five lists, with status "0" for not chosen. The remembered group
 * values carry over to every following service until the next group replaces them, so the group
 * fields must come before their services.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Vector_ServiceArtenHandler extends DefaultHandler{
		 
	    public static Vector_ServiceartenGettersSetters data = null;
	    StringBuilder sb;
	   
	    String elementValue = null;
	    Boolean elementOn = false;
	    int month=0;
	    String Vector_Merk_groupCode;
	    String Vector_Merk_groupDescription;
	    String Vector_Merk_serviceCode;
	 
	    public static Vector_ServiceartenGettersSetters getXMLData() {
	        return data;
	    }
	 
	    public static void setXMLData(Vector_ServiceartenGettersSetters data2) {
	        data = data2;   
	    }
	 
	    @Override
	    public void startElement(
	               String uri, 
	               String localName,
	               String qName, 
	               Attributes attributes) throws SAXException {
	                         
	        this.elementOn = true;
	        // Reset at every start tag, so sb holds only the text of the element now open.
	        sb = new StringBuilder();
	          
	        if (localName.equals("serviceGroups"))
	        {   
	        	data = new Vector_ServiceartenGettersSetters();
	        }		 
	    }
	 
	    @Override
	    public void endElement(
				String uri, 
				String localName,
				String qName)
				throws SAXException { 
	   
	        this.elementOn = false;
	        if (localName.equalsIgnoreCase("groupCode"))
	        {
	        	Vector_Merk_groupCode =sb.toString().trim();	
	   
	        }
	        else if (localName.equalsIgnoreCase("groupDescription"))
	        {
	        	Vector_Merk_groupDescription =sb.toString().trim();	
	        }
	        else if (localName.equalsIgnoreCase("serviceCode"))
	        {
	        	Vector_Merk_serviceCode =sb.toString().trim();	        
	        }
	        else if (localName.equalsIgnoreCase("serviceDescription"))
	        {
	           	
	        	// One row per service: the five lists grow together and share indexes. A service
	        	// without its own serviceCode gets the one remembered from the service before it.
	        	data.setVector_groupCode(Vector_Merk_groupCode);
	           	data.setVector_groupDescription(Vector_Merk_groupDescription);
	           	data.setVector_serviceCode(Vector_Merk_serviceCode);
	           	data.setVector_serviceDescription(sb.toString().trim());
	         
	           	data.setVector_serviceStatus("0");
	        }	
	    }
	 
	    @Override
	    public void characters(char[] ch, int start, int length)
	        throws SAXException {
	                 
	        // extract the text between elements
	        if (this.elementOn)
	        {       	
	            for(int i=start ;i<start+length;i++)
	            {
	               sb.append(ch[i]);      	                    	                      
	            }
	            elementValue = new String(ch, start, length);
	            // elementOn stays set until the end tag, so every characters() chunk of the
	            // element is kept.
	            this.elementOn = true;   
	            
	        }         
	      
	    }
	}
