/*
 * Holds records parsed from XML as parallel lists of strings, one list per element name, filled by
 * XMLHandler as each element closes. Every setter appends to its list instead of replacing a
 * value, so calling setVorname twice leaves two entries. Entry i of each list belongs to the i-th
 * record only when every record carries every element. A record that omits, say, Fax shifts all
 * later Fax entries one place forward. Getters return the live lists, so changes made through one
 * reference are seen by every holder of this object.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

/**
 * No constructor is declared, so a new instance starts with all lists empty. An element that never
 * appeared yields an empty list from its getter, not null.
 */
public class XMLGettersSetters {
	/**
	 * Values of ID elements, in document order. All lists below are created once here and never
	 * reassigned, which keeps the references returned by the getters valid for the object's
	 * lifetime.
	 */
	private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> Mandant = new ArrayList<String>();
	private ArrayList<String> Standort = new ArrayList<String>();
	private ArrayList<String> Aktiv = new ArrayList<String>();
	private ArrayList<String> Anrede = new ArrayList<String>();

	private ArrayList<String> Titel = new ArrayList<String>();
	private ArrayList<String> Vorname = new ArrayList<String>();
	private ArrayList<String> Nachname = new ArrayList<String>();
	private ArrayList<String> Abteilung = new ArrayList<String>();

	private ArrayList<String> Funktion = new ArrayList<String>();
	private ArrayList<String> Telefon = new ArrayList<String>();
	private ArrayList<String> Mobil = new ArrayList<String>();
	private ArrayList<String> Fax = new ArrayList<String>();

	private ArrayList<String> EMail = new ArrayList<String>();
	private ArrayList<String> Bild = new ArrayList<String>();
	/**
	 * Marke1 to Marke15 are fifteen separate lists, and XMLHandler maps each Marke element name to
	 * its own setter. A Marke16 element would be ignored unless a list, getter, setter and handler
	 * branch are added for it.
	 */
	private ArrayList<String> Marke1 = new ArrayList<String>();
	private ArrayList<String> Marke2 = new ArrayList<String>();

	private ArrayList<String> Marke3 = new ArrayList<String>();
	private ArrayList<String> Marke4 = new ArrayList<String>();
	private ArrayList<String> Marke5 = new ArrayList<String>();
	private ArrayList<String> Marke6 = new ArrayList<String>();

	private ArrayList<String> Marke7 = new ArrayList<String>();
	private ArrayList<String> Marke8 = new ArrayList<String>();
	private ArrayList<String> Marke9 = new ArrayList<String>();
	private ArrayList<String> Marke10 = new ArrayList<String>();

	private ArrayList<String> Marke11 = new ArrayList<String>();
	private ArrayList<String> Marke12 = new ArrayList<String>();
	private ArrayList<String> Marke13 = new ArrayList<String>();
	private ArrayList<String> Marke14 = new ArrayList<String>();

	private ArrayList<String> Marke15 = new ArrayList<String>();

	/**
	 * Returns the same list object on each call, not a copy, so clearing it clears it for everyone
	 * sharing this instance.
	 */
	public ArrayList<String> getid() {
		return id;
	}

	/**
	 * Appends and never replaces: after setid("7") and setid("9"), getid() returns [7, 9]. A null
	 * argument is stored as a null entry.
	 */
	public void setid(String id) {
		this.id.add(id);
	}

	public ArrayList<String> getMandant() {
		return Mandant;
	}

	public void setMandant(String MandantId) {
		Mandant.add(MandantId);
	}

	public ArrayList<String> getStandort() {
		return Standort;
	}

	public void setStandort(String StandortId) {
		Standort.add(StandortId);
	}

	public ArrayList<String> getAktiv() {
		return Aktiv;
	}

	public void setAktiv(String aktiv) {
		Aktiv.add(aktiv);
	}

	public ArrayList<String> getAnrede() {
		return Anrede;
	}

	public void setAnrede(String anrede) {
		Anrede.add(anrede);
	}

	public ArrayList<String> getVorname() {
		return Vorname;
	}

	public void setVorname(String vorname) {
		Vorname.add(vorname);
	}

	public ArrayList<String> getNachname() {
		return Nachname;
	}

	public void setNachname(String nachname) {
		Nachname.add(nachname);
	}

	public ArrayList<String> getAbteilung() {
		return Abteilung;
	}

	public void setAbteilung(String abteilung) {
		Abteilung.add(abteilung);
	}

	public ArrayList<String> getFunktion() {
		return Funktion;
	}

	public void setFunktion(String funktion) {
		Funktion.add(funktion);
	}

	public ArrayList<String> getTitel() {
		return Titel;
	}

	public void setTitel(String titel) {
		Titel.add(titel);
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

	public ArrayList<String> getEMail() {
		return EMail;
	}

	public void setEMail(String eMail) {
		EMail.add(eMail);
	}

	public ArrayList<String> getBild() {
		return Bild;
	}

	public void setBild(String bild) {
		Bild.add(bild);
	}

	public ArrayList<String> getMarke1() {
		return Marke1;
	}

	/**
	 * Same append-only pattern as setid. The size of getMarke1() equals the number of Marke1
	 * elements parsed into this object.
	 */
	public void setMarke1(String marke1) {
		Marke1.add(marke1);
	}

	public ArrayList<String> getMarke2() {
		return Marke2;
	}

	public void setMarke2(String marke2) {
		Marke2.add(marke2);
	}

	public ArrayList<String> getMarke3() {
		return Marke3;
	}

	public void setMarke3(String marke3) {
		Marke3.add(marke3);
	}

	public ArrayList<String> getMarke4() {
		return Marke4;
	}

	public void setMarke4(String marke4) {
		Marke4.add(marke4);
	}

	public ArrayList<String> getMarke5() {
		return Marke5;
	}

	public void setMarke5(String marke5) {
		Marke5.add(marke5);
	}

	public ArrayList<String> getMarke6() {
		return Marke6;
	}

	public void setMarke6(String marke6) {
		Marke6.add(marke6);
	}

	public ArrayList<String> getMarke7() {
		return Marke7;
	}

	public void setMarke7(String marke7) {
		Marke7.add(marke7);
	}

	public ArrayList<String> getMarke8() {
		return Marke8;
	}

	public void setMarke8(String marke8) {
		Marke8.add(marke8);
	}

	public ArrayList<String> getMarke9() {
		return Marke9;
	}

	public void setMarke9(String marke9) {
		Marke9.add(marke9);
	}

	public ArrayList<String> getMarke10() {
		return Marke10;
	}

	public void setMarke10(String marke10) {
		Marke10.add(marke10);
	}

	public ArrayList<String> getMarke11() {
		return Marke11;
	}

	public void setMarke11(String marke11) {
		Marke11.add(marke11);
	}

	public ArrayList<String> getMarke12() {
		return Marke12;
	}

	public void setMarke12(String marke12) {
		Marke12.add(marke12);
	}

	public ArrayList<String> getMarke13() {
		return Marke13;
	}

	public void setMarke13(String marke13) {
		Marke13.add(marke13);
	}

	public ArrayList<String> getMarke14() {
		return Marke14;
	}

	public void setMarke14(String marke14) {
		Marke14.add(marke14);
	}

	public ArrayList<String> getMarke15() {
		return Marke15;
	}

	/**
	 * Last of the numbered Marke setters. Trimming happens in XMLHandler before the call; this
	 * setter stores the string as given.
	 */
	public void setMarke15(String marke15) {
		Marke15.add(marke15);
	}

}
