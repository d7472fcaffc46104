/*
 * Holds four string lists that grow by one entry per set call. The setters append rather than
 * replace, and the getters return the stored lists themselves, so callers can change them.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class RennenLiveGettersSetters {
    
	/**
	 * An index refers to the same record across lists only if callers append to every list once
	 * per record.
	 */
	private ArrayList<String> Live = new ArrayList<String>();
	private ArrayList<String> Text = new ArrayList<String>();
    private ArrayList<String> Runde = new ArrayList<String>();
    private ArrayList<String> Klasse = new ArrayList<String>();

    public ArrayList<String> getLive() {
        return Live;
    }
    public void setLive(String Live1) {
        this.Live.add(Live1);
    }

    public ArrayList<String> getRunde() {
        return Runde;
    }
    public void setRunde(String Runde1) {
        this.Runde.add(Runde1);
    }

    public ArrayList<String> getText() {
        return Text;
    }
    
    public void setText(String Text1) {
        this.Text.add(Text1);
    }

    public ArrayList<String> getKlasse() {
        return Klasse;
    }
    
    public void setKlasse(String Klasse1) {
        this.Klasse.add(Klasse1);
    }
}
