/*
 * Holds four parallel string lists (Klasse, Runde, Phase, Text). Each set call appends one entry
 * instead of replacing, and each getter returns the live list. Entries at the same index belong
 * together only if callers add to all four in step.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class QualifikationGettersSetters {
	
	private  ArrayList<String> Klasse= new ArrayList<String>();
	private  ArrayList<String> Runde= new ArrayList<String>();
	private  ArrayList<String> Phase= new ArrayList<String>();
	private  ArrayList<String> Text= new ArrayList<String>();
	
	

	public  ArrayList<String> getKlasse() {
		return Klasse;
	}
	public  void setKlasse(String Klasse1) {
		Klasse.add(Klasse1);
	}
	
	
	
	public  ArrayList<String> getRunde() {
		return Runde;
	}
	public  void setRunde(String Runde1) {
		Runde.add(Runde1);
	}
	
	public  ArrayList<String> getPhase() {
		return Phase;
	}
	public  void setPhase(String Phase1) {
		Phase.add(Phase1);
	}
	
	public  ArrayList<String> getText() {
		return Text;
	}
	public  void setText(String Text1) {
		Text.add(Text1);
	}
	
	

}
