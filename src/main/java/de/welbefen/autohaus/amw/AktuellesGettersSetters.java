/*
 * Collects media references from the feed index in document order; each setmediareference call
 * appends one entry.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class AktuellesGettersSetters {
	
	private ArrayList<String> mediareference = new ArrayList<String>();
	
	public ArrayList<String> getmediareference(){
		return mediareference;
	}
	
	public void setmediareference(String mediareference1){
		mediareference.add(mediareference1);
	}
}
