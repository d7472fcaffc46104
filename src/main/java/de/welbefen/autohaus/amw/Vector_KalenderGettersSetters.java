/*
 * Holds the calendar data parsed by Vector_KalenderHandler. It has up to four month buckets, each
 * a pair of parallel lists of two-digit day strings and capacity strings. It also keeps month and
 * year lists with one entry per distinct month, in order of arrival. Every set method appends to
 * its list rather than replacing it, and every get method returns the list itself, so callers read
 * and change the stored data directly.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class Vector_KalenderGettersSetters {
 
	/**
	 * Bucket 0. Day and capacity share indexes, so day.get(i) has capacity.get(i); the numbered
	 * pairs below hold buckets 1 to 3.
	 */
	private ArrayList<String> day = new ArrayList<String>();
	private ArrayList<String> capacity = new ArrayList<String>(); 
	private ArrayList<String> day1 = new ArrayList<String>(); 
	private ArrayList<String> capacity1 = new ArrayList<String>();
	private ArrayList<String> day2 = new ArrayList<String>(); 
	private ArrayList<String> capacity2 = new ArrayList<String>();
	private ArrayList<String> day3 = new ArrayList<String>(); 
	private ArrayList<String> capacity3 = new ArrayList<String>();
	/**
	 * year.get(i) and month.get(i) describe bucket i.
	 */
	private ArrayList<String> year = new ArrayList<String>();
	private ArrayList<String> month = new ArrayList<String>();
	
    public ArrayList<String> getday() {
        return day;
    }
 
    public void setday(String day) {
        this.day.add(day);
    }
    
    public ArrayList<String> getcapacity() {
        return capacity;
    }
 
    public void setcapacity(String capacity) {
        this.capacity.add(capacity);
    }
    
 public ArrayList<String> getday1() {
        return day1;
    }
 
    public void setday1(String day1) {
        this.day1.add(day1);
    }
    
    public ArrayList<String> getcapacity1() {
        return capacity1;
    }
 
    public void setcapacity1(String capacity1) {
        this.capacity1.add(capacity1);
    }
    
    public ArrayList<String> getday2() {
        return day2;
    }
 
    public void setday2(String day2) {
        this.day2.add(day2);
    }
    
    public ArrayList<String> getcapacity2() {
        return capacity2;
    }
 
    public void setcapacity2(String capacity2) {
        this.capacity2.add(capacity2);
    }
    public ArrayList<String> getday3() {
        return day3;
    }
 
    public void setday3(String day3) {
        this.day3.add(day3);
    }
    
    public ArrayList<String> getcapacity3() {
        return capacity3;
    }
 
    public void setcapacity3(String capacity3) {
        this.capacity3.add(capacity3);
    }
    
    public ArrayList<String> getyear() {
        return year;
    }
 
    public void setyear(String year) {
        this.year.add(year);
    }
    
    public ArrayList<String> getmonth() {
        return month;
    }
 
    public void setmonth(String month) {
        this.month.add(month);
    }
}
