/*
 * Holds three growing string lists, id, Name and Datum. Each set method appends to one list
 * instead of replacing it, and each getter returns that list itself.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class GlobalGettersSetters {
	private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> Name = new ArrayList<String>();
	private ArrayList<String> Datum = new ArrayList<String>();

	public ArrayList<String> getid() {
		return id;
	}

	public void setid(String Id) {
		this.id.add(Id);
	}

	public ArrayList<String> getName() {
		return Name;
	}

	public void setMandant(String Nameid) {
		this.Name.add(Nameid);
	}

	public ArrayList<String> getDatum() {
		return Datum;
	}

	public void setStandort(String DatumId) {
		this.Datum.add(DatumId);
	}

}
