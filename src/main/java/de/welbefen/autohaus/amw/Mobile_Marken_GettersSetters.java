/*
 * Holds an append-only list of names: setMarke adds one entry instead of replacing, and getMarke
 * returns the live list.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class Mobile_Marken_GettersSetters {
    private ArrayList<String> 	Marke = new ArrayList<String>();

    public ArrayList<String> getMarke() {
        return Marke;
    }
    
    public void setMarke(String Marke1) {
        this.Marke.add(Marke1);
    }
}
