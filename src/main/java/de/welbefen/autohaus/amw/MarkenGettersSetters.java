/*
 * Holds brand rows as four parallel string lists (id, Aktiv, Position, Marke); each set call
 * appends instead of replacing and each get returns the live list, so one row spans the same index
 * in all four only when they are filled in step.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class MarkenGettersSetters {

	private ArrayList<String> id;
	private ArrayList<String> Aktiv;
	private ArrayList<String> Position;
	private ArrayList<String> Marke;

	public MarkenGettersSetters() {
		super();
		this.id = new ArrayList<String>();
		this.Aktiv = new ArrayList<String>();
		this.Position = new ArrayList<String>();
		this.Marke = new ArrayList<String>();
	}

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
}
