/*
 * Holds a model list as parallel string lists in which index x of each list describes the same
 * model row. Each set method appends one entry. Modellliste reads getid, getMarke and
 * getModellreihe in step by index, so those three need equal lengths.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class ModellGettersSetters{
	private ArrayList<String> id = new ArrayList<String>(); 
	private ArrayList<String> Aktiv = new ArrayList<String>();
	private ArrayList<String> Position = new ArrayList<String>();
	/**
	 * Brand IDs stored as text; Modellliste compares them with String.valueOf of a number.
	 */
	private ArrayList<String> Marke = new ArrayList<String>();
	private ArrayList<String> Modellreihe = new ArrayList<String>();
	//The following are the getters and setters
	
	
	public ArrayList<String> getid() {
		return id;
	}
	public void setid(String Id) {
		id.add(Id);
	}
	
	public ArrayList<String> getAktiv() {
		return Aktiv;
	}
	public void setAktiv(String aktiv) {
		Aktiv.add(aktiv);
	}
	
	public ArrayList<String> getPosition() {
		return Position;
	}
	public void setPosition(String position) {
		Position.add(position);
	}
	
	public ArrayList<String> getMarke() {
		return Marke;
	}
	public void setMarke(String marke) {
		Marke.add(marke);
	}
	
	public ArrayList<String> getModellreihe() {
		return Modellreihe;
	}
	public void setModellreihe(String modellreihe) {
		Modellreihe.add(modellreihe);
	}
	
}
