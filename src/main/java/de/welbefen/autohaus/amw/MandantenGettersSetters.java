/*
 * Holds client rows as three parallel string lists; each set call appends instead of replacing and
 * each get returns the live list, so entry i of id, Name and Datum belong together only when
 * filled in step.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class MandantenGettersSetters {

	private ArrayList<String> id;
	private ArrayList<String> Name;
	private ArrayList<String> Datum;

	public MandantenGettersSetters() {
		super();
		this.id = new ArrayList<String>();
		this.Name = new ArrayList<String>();
		this.Datum = new ArrayList<String>();
	}

	public ArrayList<String> getid() {
		return id;
	}

	public void setid(String Id) {
		id.add(Id);
	}

	public ArrayList<String> getName() {
		return Name;
	}

	public void setName(String Nameid) {
		Name.add(Nameid);
	}

	public ArrayList<String> getDatum() {
		return Datum;
	}

	public void setDatum(String DatumId) {
		Datum.add(DatumId);
	}

}
