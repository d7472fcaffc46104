/*
 * Holds car status records as four parallel string lists: plate, VIN, status and timestamp. The
 * lists are filled one value at a time by the setters.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class StatGettersSetters {

    private ArrayList<String> LicensePlate;
    private ArrayList<String> VIN;
    private ArrayList<String> Status;
    private ArrayList<String> DateTime;
    

    /**
     * Each set method appends rather than replaces. Index i refers to the same record across all
     * lists only if every record supplied all four values. The getters return the live lists.
     */
    public StatGettersSetters(){
    	LicensePlate = new ArrayList<String>();
        VIN = new ArrayList<String>();
        Status = new ArrayList<String>();
        DateTime = new ArrayList<String>();
    }
    
    public ArrayList<String> getLicensePlate() {
        return LicensePlate;
    }
    public void setLicensePlate(String LicensePlate1) {
        this.LicensePlate.add(LicensePlate1);
    }
    
    public ArrayList<String> getVIN() {
        return VIN;
    }
    public void setVIN(String VIN1) {
        this.VIN.add(VIN1);
    }
    
    public ArrayList<String> getStatus() {
        return Status;
    }
    public void setStatus(String Status1) {
        this.Status.add(Status1);
    }
    
    public ArrayList<String> getDateTime() {
        return DateTime;
    }
    public void setDateTime(String DateTime1) {
        this.DateTime.add(DateTime1);
    }
    
}
