/*
 * Collects feed entries as four string lists filled by RssHandler. Each set call appends one
 * value, and the getters return the stored lists themselves. titel and text can end up shorter
 * than bild and date because the handler skips some values.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class RssGettersSetters {
    
	private ArrayList<String> titel = new ArrayList<String>();
    private ArrayList<String> bild = new ArrayList<String>();
    private ArrayList<String> text = new ArrayList<String>();
    private ArrayList<String> date = new ArrayList<String>();

    public ArrayList<String> gettitel() {
        return titel;
    }
    public void settitel(String Titel) {
        this.titel.add(Titel);
    }

    public ArrayList<String> getbild() {
        return bild;
    }
    public void setbild(String Bild) {
        this.bild.add(Bild);
    }

    public ArrayList<String> gettext() {
        return text;
    }
    
    public void settext(String Text) {
        this.text.add(Text);
    }

    public ArrayList<String> getdate() {
        return date;
    }
    
    public void setdate(String Date) {
        this.date.add(Date);
    }
}
