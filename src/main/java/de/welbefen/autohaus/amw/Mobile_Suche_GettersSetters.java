/*
 * Holds one parsed search result as parallel string lists with one entry per ad, plus a single
 * total hit count. Every set method except setergebnisse appends to its list instead of replacing
 * a value, so calling one twice adds two entries. Entries line up by index across lists only while
 * each list gets exactly one value per ad. The getters return the live lists, so a caller that
 * edits a returned list changes the stored data.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class Mobile_Suche_GettersSetters{
	/**
	 * Total hit count; setergebnisse overwrites it, unlike the list setters.
	 */
	private int ergebnisse=0;
	/**
	 * The search handler fills this with each ad's image count, while bild gets the gallery
	 * address.
	 */
	private ArrayList<String> bilder = new ArrayList<String>();   
	private ArrayList<String> Marke = new ArrayList<String>(); 
	private ArrayList<String> Modell = new ArrayList<String>(); 
	private ArrayList<String> bild = new ArrayList<String>(); 
	private ArrayList<String> preis = new ArrayList<String>(); 
	private ArrayList<String> kilometer= new ArrayList<String>(); 
	private ArrayList<String> ID= new ArrayList<String>();
	private ArrayList<String> URL= new ArrayList<String>();
	/**
	 * Link gets the detail-page address, separate from the ad address kept in URL.
	 */
	private ArrayList<String> Link= new ArrayList<String>();
	//The following are the getters and setters
	
	
	public ArrayList<String> getLink() {
		return Link;
	}
	public void setLink(String link1) {
		Link.add(link1);
	}
	
	public int getergebnisse() {
		return ergebnisse;
	}
	public void setergebnisse(int ergebnisse1) {
		ergebnisse = ergebnisse1;
	}
	
	public ArrayList<String> getMarke() {
		return Marke;
	}
	public void setMarke(String Marke1) {
		Marke.add(Marke1);
	}
	
	public ArrayList<String> getModell() {
		return Modell;
	}
	public void setModell(String Modell1) {
		Modell.add(Modell1);
	}
	
	public ArrayList<String> getbilder() {
		return bilder;
	}
	public void setbilder(String bilder1) {
		bilder.add(bilder1);
	}
	
	public ArrayList<String> getbild() {
		return bild;
	}
	public void setbild(String bild1) {
		bild.add(bild1);
	}
	
	public ArrayList<String> getkilometer() {
		return kilometer;
	}
	public void setkilometer(String kilometer1) {
		kilometer.add(kilometer1);
	}
	
	public ArrayList<String> getpreis() {
		return preis;
	}
	public void setpreis(String preis1) {
		preis.add(preis1);
	}
	
	public ArrayList<String> getID() {
		return ID;
	}
	public void setID(String ID1) {
		ID.add(ID1);
	}
	
	public ArrayList<String> getURL() {
		return URL;
	}
	public void setURL(String URL1) {
		URL.add(URL1);
	}
}
