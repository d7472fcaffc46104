/*
 * Holds the parsed brand tree; each call to setAS24_models appends one brands-level list instead
 * of replacing the contents.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class Autoscout_Tree_Getters {

	private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> AS24_models=new ArrayList<ArrayList<ArrayList<ArrayList<String>>>>();
	
public Autoscout_Tree_Getters(){
	
}
	public ArrayList<ArrayList<ArrayList<ArrayList<String>>>> getAS24_models() {
		return AS24_models;
	}

	

	public void setAS24_models(
			ArrayList<ArrayList<ArrayList<String>>> as24_Tree_Name) {
		AS24_models.add(as24_Tree_Name);
		
	}

}
