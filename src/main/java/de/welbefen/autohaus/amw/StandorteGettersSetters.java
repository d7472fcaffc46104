/*
 * Holds the location data read from one XML document as parallel string lists, one list per
 * element name. StandorteHandler calls a setter each time an element of that name closes, so
 * setters append rather than replace, and each list ends up with one entry per occurrence in
 * document order. Index i of two lists refers to the same location only when every location in the
 * document carries both elements; one missing element shifts all later entries of that list.
 * Getters hand out the lists themselves, so a reader sees later appends and any change it makes is
 * kept.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

/**
 * The handler creates a fresh instance whenever it meets the element named root, so such a
 * document always starts from empty lists; an instance passed to StandorteHandler.setXMLData is
 * filled only if no root element replaces it.
 */
public class StandorteGettersSetters {

		// Getter and setters for xml nodes of Standorte XML Nodes
		private ArrayList<String> id = new ArrayList<String>();

		/**
		 * Stored as trimmed text; nothing here turns it into a boolean, so callers compare the
		 * strings themselves.
		 */
		private ArrayList<String> Aktiv = new ArrayList<String>(); 
		
		private ArrayList<String> Farbwelt = new ArrayList<String>(); 
		
		private ArrayList<String> Standortbezeichnung = new ArrayList<String>(); 

		/**
		 * Firma and Firma2 stay apart because the handler compares whole element names, so an
		 * element Firma2 never lands in this list.
		 */
		private ArrayList<String> Firma = new ArrayList<String>(); 

		private ArrayList<String> Firma2 = new ArrayList<String>(); 				
		
		private ArrayList<String> Strasse = new ArrayList<String>(); 
		
		private ArrayList<String> Land = new ArrayList<String>(); 

		/**
		 * Kept as a string and never parsed, so leading zeros and any letters in the value survive
		 * unchanged.
		 */
		private ArrayList<String> PLZ = new ArrayList<String>(); 

		private ArrayList<String> Ort = new ArrayList<String>();

		private ArrayList<String> Telefon = new ArrayList<String>(); 
		
		private ArrayList<String> Mobil = new ArrayList<String>(); 
		
		private ArrayList<String> Fax = new ArrayList<String>(); 
		
		/**
		 * The web, e-mail and phone lists that follow take the element text as given; no format
		 * check happens on the way in.
		 */
		private ArrayList<String> Web_Adresse = new ArrayList<String>(); 
		
		private ArrayList<String> Web_Mobil_Adresse = new ArrayList<String>(); 
		
		private ArrayList<String> EMail = new ArrayList<String>(); 
		
		private ArrayList<String> Notfall_Telefon = new ArrayList<String>(); 
		
		private ArrayList<String> Schaden_Email = new ArrayList<String>(); 
		
		private ArrayList<String> Reklamations_EMail = new ArrayList<String>(); 		
		
		private ArrayList<String> HolBringService = new ArrayList<String>(); 
		
		private ArrayList<String> Mietwagen_EMail = new ArrayList<String>(); 
		
		/**
		 * The Offen_ lists hold opening-hours text per area and weekday group exactly as written,
		 * with no parsing of times.
		 */
		private ArrayList<String> Offen_Verkauf_MoFr = new ArrayList<String>(); 
		
		private ArrayList<String> Offen_Verkauf_Sa = new ArrayList<String>(); 
		
		private ArrayList<String> Offen_Besichtigung_Sa = new ArrayList<String>(); 
		
		private ArrayList<String> Offen_Besichtigung_So = new ArrayList<String>(); 
		
		private ArrayList<String> Offen_Service_MoFr = new ArrayList<String>(); 
		
		private ArrayList<String> Offen_Service_Sa = new ArrayList<String>(); 
		
		private ArrayList<String> Offen_TeileZubehoer_MoFr = new ArrayList<String>(); 
		
		private ArrayList<String> Offen_TeileZubehoer_Sa = new ArrayList<String>(); 
		
		/**
		 * While a Termin_EMail element is open the handler also raises its leistungen flag, so
		 * this text is gathered the same way as Leistungen.
		 */
		private ArrayList<String> Termin_EMail = new ArrayList<String>(); 
		
		private ArrayList<String> Terminkalender_Rot = new ArrayList<String>(); 
		
		private ArrayList<String> Terminkalender_Gelb = new ArrayList<String>(); 		
		
		/**
		 * Radwechseltag_von and Radwechseltag_bis are plain text; no date parsing or check that
		 * von comes before bis is done here.
		 */
		private ArrayList<String> Radwechseltag_von = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_bis = new ArrayList<String>(); 
		
		/**
		 * There are sixteen numbered lists, each fed only by the element with the same number; an
		 * element numbered 17 matches no branch in the handler and its text is dropped.
		 */
		private ArrayList<String> Radwechseltag_1 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_2 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_3 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_4 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_5 = new ArrayList<String>(); 		
		
		private ArrayList<String> Radwechseltag_6 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_7 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_8 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_9 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_10 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_11 = new ArrayList<String>(); 				

		private ArrayList<String> Radwechseltag_12 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_13 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_14 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_15 = new ArrayList<String>(); 
		
		private ArrayList<String> Radwechseltag_16 = new ArrayList<String>(); 
		
		/**
		 * Leistungen text is trimmed only at both ends, so line breaks inside a multi-line value
		 * are kept in the stored entry.
		 */
		private ArrayList<String> Leistungen = new ArrayList<String>(); 						
		
		private ArrayList<String> Ersatzmobilitaet = new ArrayList<String>(); 
		
		/**
		 * Returns the list itself, not a copy; clearing it here also empties what later readers of
		 * this object see.
		 */
		public ArrayList<String> getErsatzmobilitaet() {
			return Ersatzmobilitaet;
		}

		/**
		 * Appends one entry per call, so calling twice with the same text stores it twice; a null
		 * argument is stored as a null entry by ArrayList.
		 */
		public void setErsatzmobilitaet(String ersatzmobilitaet_string) {
			Ersatzmobilitaet.add(ersatzmobilitaet_string);
		}	


		public ArrayList<String> getId() {
			return id;
		}

		/**
		 * The parameter shares the field's name, so this.id is needed to reach the list; a plain
		 * id here would mean the String argument.
		 */
		public void setId(String id) {
			this.id.add(id);
		}

		public ArrayList<String> getAktiv() {
			return Aktiv;
		}

		/**
		 * Like every setter in this class it adds to the end of its list and never overwrites an
		 * earlier value.
		 */
		public void setAktiv(String aktiv) {
			Aktiv.add(aktiv);
		}

		public ArrayList<String> getFarbwelt() {
			return Farbwelt;
		}

		public void setFarbwelt(String farbwelt) {
			Farbwelt.add(farbwelt);
		}

		public ArrayList<String> getStandortbezeichnung() {
			return Standortbezeichnung;
		}

		public void setStandortbezeichnung(String standortbezeichnung) {
			Standortbezeichnung.add(standortbezeichnung);
		}

		public ArrayList<String> getFirma() {
			return Firma;
		}

		public void setFirma(String firma) {
			Firma.add(firma);
		}

		public ArrayList<String> getFirma2() {
			return Firma2;
		}

		public void setFirma2(String firma2) {
			Firma2.add(firma2);
		}

		public ArrayList<String> getStrasse() {
			return Strasse;
		}

		public void setStrasse(String strasse) {
			Strasse.add(strasse);
		}

		public ArrayList<String> getLand() {
			return Land;
		}

		public void setLand(String land) {
			Land.add(land);
		}

		/**
		 * Named getPLZ so the property reads as PLZ; the handler fills it from elements named PLZ
		 * in any case.
		 */
		public ArrayList<String> getPLZ() {
			return PLZ;
		}

		/**
		 * The odd parameter name pLZ only avoids clashing with the field; it has no effect on the
		 * stored value.
		 */
		public void setPLZ(String pLZ) {
			PLZ.add(pLZ);
		}

		public ArrayList<String> getOrt() {
			return Ort;
		}

		public void setOrt(String ort) {
			Ort.add(ort);
		}

		public ArrayList<String> getTelefon() {
			return Telefon;
		}

		public void setTelefon(String telefon) {
			Telefon.add(telefon);
		}

		public ArrayList<String> getMobil() {
			return Mobil;
		}

		public void setMobil(String mobil) {
			Mobil.add(mobil);
		}

		public ArrayList<String> getFax() {
			return Fax;
		}

		public void setFax(String fax) {
			Fax.add(fax);
		}

		public ArrayList<String> getWeb_Adresse() {
			return Web_Adresse;
		}

		public void setWeb_Adresse(String web_Adresse) {
			Web_Adresse.add(web_Adresse);
		}

		public ArrayList<String> getWeb_Mobil_Adresse() {
			return Web_Mobil_Adresse;
		}

		public void setWeb_Mobil_Adresse(String web_Mobil_Adresse) {
			Web_Mobil_Adresse.add(web_Mobil_Adresse);
		}

		public ArrayList<String> getEMail() {
			return EMail;
		}

		public void setEMail(String eMail) {
			EMail.add(eMail);
		}

		public ArrayList<String> getNotfall_Telefon() {
			return Notfall_Telefon;
		}

		public void setNotfall_Telefon(String notfall_Telefon) {
			Notfall_Telefon.add(notfall_Telefon);
		}

		public ArrayList<String> getSchaden_Email() {
			return Schaden_Email;
		}

		public void setSchaden_Email(String schaden_Email) {
			Schaden_Email.add(schaden_Email);
		}

		public ArrayList<String> getReklamations_EMail() {
			return Reklamations_EMail;
		}

		public void setReklamations_EMail(String reklamations_EMail) {
			Reklamations_EMail.add(reklamations_EMail);
		}

		public ArrayList<String> getHolBringService() {
			return HolBringService;
		}

		public void setHolBringService(String holBringService) {
			HolBringService.add(holBringService);
		}

		public ArrayList<String> getMietwagen_EMail() {
			return Mietwagen_EMail;
		}

		public void setMietwagen_EMail(String mietwagen_EMail) {
			Mietwagen_EMail.add(mietwagen_EMail);
		}

		public ArrayList<String> getOffen_Verkauf_MoFr() {
			return Offen_Verkauf_MoFr;
		}

		public void setOffen_Verkauf_MoFr(String offen_Verkauf_MoFr) {
			Offen_Verkauf_MoFr.add(offen_Verkauf_MoFr);
		}

		public ArrayList<String> getOffen_Verkauf_Sa() {
			return Offen_Verkauf_Sa;
		}

		public void setOffen_Verkauf_Sa(String offen_Verkauf_Sa) {
			Offen_Verkauf_Sa.add(offen_Verkauf_Sa);
		}

		public ArrayList<String> getOffen_Besichtigung_Sa() {
			return Offen_Besichtigung_Sa;
		}

		public void setOffen_Besichtigung_Sa(String offen_Besichtigung_Sa) {
			Offen_Besichtigung_Sa.add(offen_Besichtigung_Sa);
		}

		public ArrayList<String> getOffen_Besichtigung_So() {
			return Offen_Besichtigung_So;
		}

		public void setOffen_Besichtigung_So(String offen_Besichtigung_So) {
			Offen_Besichtigung_So.add(offen_Besichtigung_So);
		}

		public ArrayList<String> getOffen_Service_MoFr() {
			return Offen_Service_MoFr;
		}

		public void setOffen_Service_MoFr(String offen_Service_MoFr) {
			Offen_Service_MoFr.add(offen_Service_MoFr);
		}

		public ArrayList<String> getOffen_Service_Sa() {
			return Offen_Service_Sa;
		}

		public void setOffen_Service_Sa(String offen_Service_Sa) {
			Offen_Service_Sa.add(offen_Service_Sa);
		}

		public ArrayList<String> getOffen_TeileZubehoer_MoFr() {
			return Offen_TeileZubehoer_MoFr;
		}

		public void setOffen_TeileZubehoer_MoFr(String offen_TeileZubehoer_MoFr) {
			Offen_TeileZubehoer_MoFr.add(offen_TeileZubehoer_MoFr);
		}

		public ArrayList<String> getOffen_TeileZubehoer_Sa() {
			return Offen_TeileZubehoer_Sa;
		}

		public void setOffen_TeileZubehoer_Sa(String offen_TeileZubehoer_Sa) {
			Offen_TeileZubehoer_Sa.add(offen_TeileZubehoer_Sa);
		}

		public ArrayList<String> getTermin_EMail() {
			return Termin_EMail;
		}

		/**
		 * Termin_EMail1 and the similar names with a trailing 1 below are just parameters; they do
		 * not refer to fields.
		 */
		public void setTermin_EMail(String Termin_EMail1) {
			Termin_EMail.add(Termin_EMail1);
		}

		public ArrayList<String> getTerminkalender_Rot() {
			return Terminkalender_Rot;
		}

		public void setTerminkalender_Rot(String Terminkalender_Rot1) {
			Terminkalender_Rot.add(Terminkalender_Rot1);
		}

		public ArrayList<String> getTerminkalender_Gelb() {
			return Terminkalender_Gelb;
		}

		public void setTerminkalender_Gelb(String Terminkalender_Gelb1) {
			Terminkalender_Gelb.add(Terminkalender_Gelb1);
		}

		public ArrayList<String> getRadwechseltag_von() {
			return Radwechseltag_von;
		}

		public void setRadwechseltag_von(String Radwechseltag_von1) {
			Radwechseltag_von.add(Radwechseltag_von1);
		}

		public ArrayList<String> getRadwechseltag_bis() {
			return Radwechseltag_bis;
		}

		public void setRadwechseltag_bis(String Radwechseltag_bis1) {
			Radwechseltag_bis.add(Radwechseltag_bis1);
		}

		public ArrayList<String> getRadwechseltag_1() {
			return Radwechseltag_1;
		}

		/**
		 * The parameter Radwechseltag_11 hides the field of that name inside this method, so
		 * Radwechseltag_11 in this body means the argument, not the eleventh list.
		 */
		public void setRadwechseltag_1(String Radwechseltag_11) {
			Radwechseltag_1.add(Radwechseltag_11);
		}

		public ArrayList<String> getRadwechseltag_2() {
			return Radwechseltag_2;
		}

		public void setRadwechseltag_2(String Radwechseltag_21) {
			Radwechseltag_2.add(Radwechseltag_21);
		}

		public ArrayList<String> getRadwechseltag_3() {
			return Radwechseltag_3;
		}

		public void setRadwechseltag_3(String Radwechseltag_31) {
			Radwechseltag_3.add(Radwechseltag_31);
		}

		public ArrayList<String> getRadwechseltag_4() {
			return Radwechseltag_4;
		}

		public void setRadwechseltag_4(String Radwechseltag_41) {
			Radwechseltag_4.add(Radwechseltag_41);
		}

		public ArrayList<String> getRadwechseltag_5() {
			return Radwechseltag_5;
		}

		public void setRadwechseltag_5(String Radwechseltag_51) {
			Radwechseltag_5.add(Radwechseltag_51);
		}

		public ArrayList<String> getRadwechseltag_6() {
			return Radwechseltag_6;
		}

		public void setRadwechseltag_6(String Radwechseltag_61) {
			Radwechseltag_6.add(Radwechseltag_61);
		}

		public ArrayList<String> getRadwechseltag_7() {
			return Radwechseltag_7;
		}

		public void setRadwechseltag_7(String Radwechseltag_71) {
			Radwechseltag_7.add(Radwechseltag_71);
		}

		public ArrayList<String> getRadwechseltag_8() {
			return Radwechseltag_8;
		}

		public void setRadwechseltag_8(String Radwechseltag_81) {
			Radwechseltag_8.add(Radwechseltag_81);
		}

		public ArrayList<String> getRadwechseltag_9() {
			return Radwechseltag_9;
		}

		public void setRadwechseltag_9(String Radwechseltag_91) {
			Radwechseltag_9.add(Radwechseltag_91);
		}

		public ArrayList<String> getRadwechseltag_10() {
			return Radwechseltag_10;
		}

		public void setRadwechseltag_10(String Radwechseltag_101) {
			Radwechseltag_10.add(Radwechseltag_101);
		}

		public ArrayList<String> getRadwechseltag_11() {
			return Radwechseltag_11;
		}

		/**
		 * Appends to the eleventh list; this is the only setter whose list name is also used as a
		 * parameter elsewhere, in setRadwechseltag_1.
		 */
		public void setRadwechseltag_11(String Radwechseltag_111) {
			Radwechseltag_11.add(Radwechseltag_111);
		}

		public ArrayList<String> getRadwechseltag_12() {
			return Radwechseltag_12;
		}

		public void setRadwechseltag_12(String Radwechseltag_121) {
			Radwechseltag_12.add(Radwechseltag_121);
		}

		public ArrayList<String> getRadwechseltag_13() {
			return Radwechseltag_13;
		}

		public void setRadwechseltag_13(String Radwechseltag_131) {
			Radwechseltag_13.add(Radwechseltag_131);
		}

		public ArrayList<String> getRadwechseltag_14() {
			return Radwechseltag_14;
		}

		public void setRadwechseltag_14(String Radwechseltag_141) {
			Radwechseltag_14.add(Radwechseltag_141);
		}

		public ArrayList<String> getRadwechseltag_15() {
			return Radwechseltag_15;
		}

		public void setRadwechseltag_15(String Radwechseltag_151) {
			Radwechseltag_15.add(Radwechseltag_151);
		}

		public ArrayList<String> getRadwechseltag_16() {
			return Radwechseltag_16;
		}

		/**
		 * Last of the numbered setters; adding a seventeenth day needs a new field, getter, setter
		 * and a matching branch in the handler.
		 */
		public void setRadwechseltag_16(String Radwechseltag_161) {
			Radwechseltag_16.add(Radwechseltag_161);
		}

		/**
		 * Leistungen and Ersatzmobilitaet receive the full text of their element, like the other
		 * fields, even when the parser delivers it in several pieces.
		 */
		public ArrayList<String> getLeistungen() {
			return Leistungen;
		}

		/**
		 * Called once per closing Leistungen element, with the buffer as it stands at that moment.
		 */
		public void setLeistungen(String Leistungen1) {
			Leistungen.add(Leistungen1);
		}

		
}
