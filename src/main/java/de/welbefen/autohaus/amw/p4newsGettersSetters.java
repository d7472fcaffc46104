/*
 * Holds parsed news items as parallel string lists, one entry per item in each list. Each set
 * method appends rather than replaces. Index i refers to the same item in every list only if each
 * setter runs once per item. The get methods return the internal lists themselves, so callers that
 * change them change this object.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class p4newsGettersSetters {

	private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> datefrom = new ArrayList<String>();
	private ArrayList<String> dateto = new ArrayList<String>();
	private ArrayList<String> Typ = new ArrayList<String>();
	private ArrayList<String> Titel = new ArrayList<String>();
	private ArrayList<String> Text = new ArrayList<String>();
	private ArrayList<String> Bild = new ArrayList<String>();
	private ArrayList<String> Thumb = new ArrayList<String>();
	private ArrayList<String> Bildtext = new ArrayList<String>();
	private ArrayList<String> AnzeigenIn = new ArrayList<String>();
	
	public ArrayList<String> getid() {
		return id;
	}

	/**
	 * Appends; calling it twice for one item shifts every later ID against the other lists.
	 */
	public void setid(String id) {
		this.id.add(id);
	}
	
	public ArrayList<String> getdatefrom() {
		return datefrom;
	}

	public void setdatefrom(String datefrom) {
		this.datefrom.add(datefrom);
	}
	
	public ArrayList<String> getdateto() {
		return dateto;
	}
	
	public void setdateto(String dateto) {
		this.dateto.add(dateto);
	}
	
	public ArrayList<String> getTyp() {
		return Typ;
	}

	public void setTyp(String Typ) {
		this.Typ.add(Typ);
	}

	public ArrayList<String> getTitel() {
		return Titel;
	}

	public void setTitel(String Titel) {
		this.Titel.add(Titel);
	}

	
	public ArrayList<String> getText() {
		return Text;
	}

	public void setText(String Text) {
		this.Text.add(Text);
	}
	
	public ArrayList<String> getBild() {
		return Bild;
	}

	public void setBild(String Bild) {
		this.Bild.add(Bild);
	}
	
	public ArrayList<String> getThumb() {
		return Thumb;
	}

	public void setThumb(String Thumb) {
		this.Thumb.add(Thumb);
	}
	
	public ArrayList<String> getBildtext() {
		return Bildtext;
	}

	public void setBildtext(String Bildtext) {
		this.Bildtext.add(Bildtext);
	}
	
	public ArrayList<String> getAnzeigenIn() {
		return AnzeigenIn;
	}

	public void setAnzeigenIn(String AnzeigenIn) {
		this.AnzeigenIn.add(AnzeigenIn);
	}
	
}
