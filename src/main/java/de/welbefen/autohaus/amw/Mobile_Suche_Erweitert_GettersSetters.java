/*
 * Collects the fields of search-result ads as seven parallel append-only lists. Each setter adds
 * one entry rather than replacing, and each getter returns the live list, so later additions show
 * through. Index i describes the same ad only while every list gets exactly one entry per ad. When
 * a seller element ends, Mobile_Suche_Erweitert_Handler adds an empty string for each value that
 * ad lacked.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class Mobile_Suche_Erweitert_GettersSetters {
    private ArrayList<String> 	EEC = new ArrayList<String>();
    private ArrayList<String> 	Emission = new ArrayList<String>();
    private ArrayList<String> 	EFC_Inner = new ArrayList<String>();
    private ArrayList<String> 	EFC_outer = new ArrayList<String>();
    private ArrayList<String> 	EFC_combined = new ArrayList<String>();
    private ArrayList<String>	EZ = new ArrayList<String>();
    private ArrayList<String>	ID = new ArrayList<String>();
	
	public ArrayList<String> getEEC() {
        return EEC;
    } 
	/**
	 * Appending twice for one ad would shift every later EEC entry out of line with ID.
	 */
	public void setEEC(String EEC) {
        this.EEC.add(EEC);
    } 
	 public ArrayList<String> getID() {
	        return ID;
	    } 
	 public void setID(String ID) {
	        this.ID.add(ID);
	    } 
	
	 public ArrayList<String> getEmission() {
        return Emission;
    } 
	public void setEmission(String Emission) {
        this.Emission.add(Emission);
    } 
	public ArrayList<String> getEFC_Inner() {
        return EFC_Inner;
    } 
	public void setEFC_Inner(String EFC_Inner) {
        this.EFC_Inner.add(EFC_Inner);
    } 
	public ArrayList<String> getEFC_outer() {
        return EFC_outer;
    } 
	public void setEFC_outer(String EFC_outer) {
        this.EFC_outer.add(EFC_outer);
    }
	public ArrayList<String> getEFC_combined() {
        return EFC_combined;
    }
	public void setEFC_combined(String EFC_combined) {
        this.EFC_combined.add(EFC_combined);
    }
	public ArrayList<String> getEZ() 
	{
        return EZ;
    }
	public void setEZ(String EZ) {
        this.EZ.add(EZ);
    }
	}
