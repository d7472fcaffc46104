/*
 * Holds the parsed service catalogue as five parallel lists with one index per service: group
 * code, group description, service code, service description and status. Each set method appends
 * one value and each get returns the list itself, which Vector_Serviceadapter uses to change
 * statuses in place.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class Vector_ServiceartenGettersSetters {

	private ArrayList<String> Vector_groupCode = new ArrayList<String>();
	private ArrayList<String> Vector_groupDescription = new ArrayList<String>();
	private ArrayList<String> Vector_serviceCode = new ArrayList<String>();
	private ArrayList<String> Vector_serviceDescription = new ArrayList<String>();
	/**
	 * Filled with "0" by Vector_ServiceArtenHandler and switched between "0" and "1" by
	 * Vector_Serviceadapter.onClick.
	 */
	private ArrayList<String> Vector_serviceStatus = new ArrayList<String>();
	
    public ArrayList<String> getVector_groupCode() {
        return Vector_groupCode;
    }
 
    public void setVector_groupCode(String Vector_groupCode1) {
        this.Vector_groupCode.add(Vector_groupCode1);
    }
	
    public ArrayList<String> getVector_groupDescription() {
        return Vector_groupDescription;
    }
 
    public void setVector_groupDescription(String Vector_groupDescription1) {
        this.Vector_groupDescription.add(Vector_groupDescription1);
    }
    
    public ArrayList<String> getVector_serviceCode() {
        return Vector_serviceCode;
    }
 
    public void setVector_serviceCode(String Vector_serviceCode1) {
        this.Vector_serviceCode.add(Vector_serviceCode1);
    }
    
    public ArrayList<String> getVector_serviceDescription() {
        return Vector_serviceDescription;
    }
 
    public void setVector_serviceDescription(String Vector_serviceDescription1) {
        this.Vector_serviceDescription.add(Vector_serviceDescription1);
    }
    
    public ArrayList<String> getVector_serviceStatus() {
        return Vector_serviceStatus;
    }
 
    public void setVector_serviceStatus(String Vector_serviceStatus1) {
        this.Vector_serviceStatus.add(Vector_serviceStatus1);
    }
}
