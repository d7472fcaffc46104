/*
 * Keeps two lists that grow in step, ids and texts. Each set call appends one value and each get
 * returns the list itself.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class Vector_ResponseGettersSetters {

	private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> text = new ArrayList<String>();

    public ArrayList<String> getid() {
        return id;
    }
 
    public void setid(String id1) {
        this.id.add(id1);
    }
	
    public ArrayList<String> gettext() {
        return text;
    }
 
    public void settext(String text) {
        this.text.add(text);
    }
}
