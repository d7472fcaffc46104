/*
 * SAX callbacks that copy the text of known elements of a location XML document into a shared
 * StandorteGettersSetters. startElement opens a fresh buffer for every element and creates a new
 * data object on the element named root; characters appends text to that buffer while collecting
 * is on; endElement trims the buffer and hands it to the setter whose name matches the closing
 * element, ignoring names it does not know. The result sits in a static field shared by all
 * handler instances and is read afterwards through getXMLData; a later parse replaces an earlier
 * result.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StandorteHandler extends DefaultHandler{
		 /**
		  * Null until a root element is seen or setXMLData is called; endElement dereferences it
		  * for each known field element, so field elements that close before either happens throw
		  * NullPointerException.
		  */
		 public static StandorteGettersSetters data1=null;

		 /**
		  * Replaced in every startElement, so it holds text from the most recently opened element
		  * onward; endElement reads it before the next element starts.
		  */
		 StringBuilder sb;

		 String elementValue = null;
		 /**
		  * elementOn lets characters() collect the text of an element until it closes. The two
		  * flags below keep collecting until their element closes.
		  */
		 Boolean elementOn = false;
		 /**
		  * Also raised by Termin_EMail and lowered by the end of either element, so the two share
		  * one flag.
		  */
		 Boolean leistungen = false;
		 Boolean ersatzmobilitaet = false;


		 /**
		  * Returns whatever the latest parse built; call it after the parser has finished with the
		  * document.
		  */
		 public static StandorteGettersSetters getXMLData() {
			 return data1;
		 }

		 public static void setXMLData(StandorteGettersSetters data1) {
			 StandorteHandler.data1 = data1;
		 }

	 /**
	  * Names are taken from localName, which SAX fills only when namespace processing is on; qName
	  * is not consulted.
	  */
	 @Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			// Collecting switches on for every element, container or leaf; text before a child
			// element is lost when the child's start replaces sb.
			elementOn = true;

			sb = new StringBuilder();
			// root is compared case-sensitively with equals, unlike the other names, so ROOT would
			// not create a new data object.
			if (localName.equals("root")) {
				data1 = new StandorteGettersSetters();
			}else if (localName.equalsIgnoreCase("Leistungen")) {
				leistungen = true;
			}else if (localName.equalsIgnoreCase("Termin_EMail")) {
				leistungen = true;
			}else if (localName.equalsIgnoreCase("Ersatzmobilitaet")) {
				ersatzmobilitaet = true;
			}

		}

	 @Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// Turning collecting off keeps whitespace between sibling elements out of the buffer,
			// unless one of the two flags is still raised.
			elementOn = false;

			// The flags are lowered before the value is stored; the order does not change the
			// stored text because sb is already complete.
			if (localName.equalsIgnoreCase("Leistungen")) {
				leistungen = false;
			}
			
			if (localName.equalsIgnoreCase("Termin_EMail")) {
				leistungen = false;
			}
			
			// Text between the last nested element and this close is still appended to sb while
			// ersatzmobilitaet is true.
			if (localName.equalsIgnoreCase("Ersatzmobilitaet")) {
				ersatzmobilitaet = false;
			}			

			/** Sets the values after retrieving the values from the XML tags */

			if (localName.equalsIgnoreCase("ID"))
				data1.setId(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Aktiv"))
				data1.setAktiv(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Farbwelt"))
				data1.setFarbwelt(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Standortbezeichnung"))
				data1.setStandortbezeichnung(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Firma"))
				data1.setFirma(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Firma2"))
				data1.setFirma2(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Strasse"))
				data1.setStrasse(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Land"))
				data1.setLand(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("PLZ"))
				data1.setPLZ(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Ort"))
				data1.setOrt(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Telefon"))
				data1.setTelefon(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Mobil"))
				data1.setMobil(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Fax"))
				data1.setFax(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Web_Adresse"))
				data1.setWeb_Adresse(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Web_Mobil_Adresse"))
				data1.setWeb_Mobil_Adresse(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("EMail"))
				data1.setEMail(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Notfall_Telefon"))
				data1.setNotfall_Telefon(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Schaden_Email"))
				data1.setSchaden_Email(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Reklamations_EMail"))
				data1.setReklamations_EMail(sb.toString().trim()); 
		 	else if (localName.equalsIgnoreCase("HolBringService"))
				data1.setHolBringService(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Mietwagen_EMail"))
				data1.setMietwagen_EMail(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Offen_Verkauf_MoFr"))
				data1.setOffen_Verkauf_MoFr(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Offen_Verkauf_Sa"))
				data1.setOffen_Verkauf_Sa(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Offen_Besichtigung_Sa"))
				data1.setOffen_Besichtigung_Sa(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Offen_Besichtigung_So"))
				data1.setOffen_Besichtigung_So(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Offen_Service_MoFr"))
				data1.setOffen_Service_MoFr(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Offen_Service_Sa"))
				data1.setOffen_Service_Sa(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Offen_TeileZubehoer_MoFr"))
				data1.setOffen_TeileZubehoer_MoFr(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Offen_TeileZubehoer_Sa"))
				data1.setOffen_TeileZubehoer_Sa(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Termin_EMail"))
				data1.setTermin_EMail(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Terminkalender_Rot"))
				data1.setTerminkalender_Rot(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Terminkalender_Gelb"))
				data1.setTerminkalender_Gelb(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_von"))
				data1.setRadwechseltag_von(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_bis"))
				data1.setRadwechseltag_bis(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_1"))
				data1.setRadwechseltag_1(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_2"))
				data1.setRadwechseltag_2(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_3"))
				data1.setRadwechseltag_3(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_4"))
				data1.setRadwechseltag_4(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_5"))
				data1.setRadwechseltag_5(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_6"))
				data1.setRadwechseltag_6(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_7"))
				data1.setRadwechseltag_7(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_8"))
				data1.setRadwechseltag_8(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_9"))
				data1.setRadwechseltag_9(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_10"))
				data1.setRadwechseltag_10(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_11"))
				data1.setRadwechseltag_11(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_12"))
				data1.setRadwechseltag_12(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_13"))
				data1.setRadwechseltag_13(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_14"))
				data1.setRadwechseltag_14(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_15"))
				data1.setRadwechseltag_15(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Radwechseltag_16"))
				data1.setRadwechseltag_16(sb.toString().trim());
			else if (localName.equalsIgnoreCase("Leistungen"))
			data1.setLeistungen(sb.toString().trim()); 
			else if (localName.equalsIgnoreCase("Ersatzmobilitaet"))
			data1.setErsatzmobilitaet(sb.toString().trim()); 

		}

	 /**
	  * Only gathers text; nothing reaches the data object until endElement.
	  */
	 @Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			// A parser may split one text node across several calls; every chunk is appended
			// until the element closes.
			if (elementOn || leistungen || ersatzmobilitaet) {
				// Copies ch[start] up to ch[start + length - 1] into sb right away, since SAX may
				// reuse the array after this call returns.
				for (int i = start; i < start + length; i++) {
					sb.append(ch[i]);
				}

				elementValue = new String(ch, start, length);
			}

		}

}
