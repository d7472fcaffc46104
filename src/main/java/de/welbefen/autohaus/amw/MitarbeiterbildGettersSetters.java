/*
 * Holds employee picture records as three lists (id, picture, picture date) that grow in step, so
 * index i of each list belongs to one record. Each set call appends instead of replacing, and each
 * get returns the list itself.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class MitarbeiterbildGettersSetters {

    private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> Bild = new ArrayList<String>();
	private ArrayList<String> BildDatum = new ArrayList<String>();

	
	public ArrayList<String> getid() {
	    return id;
	}

	public void setid(String Id) {
	    this.id.add(Id);
	}
	
	public ArrayList<String> getBild() {
	    return Bild;
	}

	public void setBild(String bild) {
	    this.Bild.add(bild);
	}

	public ArrayList<String> getBildDatum() {
	    return BildDatum;
	}

	public void setBildDatum(String bilddatum) {
	    this.BildDatum.add(bilddatum);
	}

}
