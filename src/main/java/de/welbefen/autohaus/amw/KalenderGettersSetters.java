/*
 * Holds calendar data as ten string lists: a plain day/capacity pair, three numbered day/capacity
 * pairs, and year and month. Each set method appends one value to its list rather than replacing
 * it, so repeated calls build the list in call order. Each get method returns the list object
 * itself, so changes a caller makes show up in this holder and in later gets.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class KalenderGettersSetters {

	/**
	 * Every list starts empty, so a get before any set returns an empty list, never null.
	 */
	private ArrayList<String> day = new ArrayList<String>();
	private ArrayList<String> capacity = new ArrayList<String>();
	private ArrayList<String> day1 = new ArrayList<String>();
	private ArrayList<String> capacity1 = new ArrayList<String>();
	private ArrayList<String> day2 = new ArrayList<String>();
	private ArrayList<String> capacity2 = new ArrayList<String>();
	private ArrayList<String> day3 = new ArrayList<String>();
	private ArrayList<String> capacity3 = new ArrayList<String>();		
	private ArrayList<String> year = new ArrayList<String>();
	private ArrayList<String> month = new ArrayList<String>();
	
	public ArrayList<String> getday() {
		return day;
	}
	
	/**
	 * Appends even when the value is already present, so two calls with "5" store "5" twice.
	 */
	public void setday(String string) {
		day.add(string);
	}
	
	public ArrayList<String> getcapacity() {
		return capacity;
	}
	
	public void setcapacity(String string) {
		capacity.add(string);
	}	
	
	public ArrayList<String> getday1() {
		return day1;
	}
	
	public void setday1(String string) {
		day1.add(string);
	}
	
	public ArrayList<String> getcapacity1() {
		return capacity1;
	}
	
	public void setcapacity1(String string) {
		capacity1.add(string);
	}		
	
	public ArrayList<String> getday2() {
		return day2;
	}
	
	public void setday2(String string) {
		day2.add(string);
	}
	
	public ArrayList<String> getcapacity2() {
		return capacity2;
	}
	
	public void setcapacity2(String string) {
		capacity2.add(string);
	}			
	
	public ArrayList<String> getday3() {
		return day3;
	}
	
	public void setday3(String string) {
		day3.add(string);
	}
	
	public ArrayList<String> getcapacity3() {
		return capacity3;
	}
	
	public void setcapacity3(String string) {
		capacity3.add(string);
	}		
	
	public ArrayList<String> getyear() {
		return year;
	}
	
	public void setyear(String string) {
		year.add(string);
	}
	
	public ArrayList<String> getmonth() {
		return month;
	}
	
	public void setmonth(String string) {
		month.add(string);
	}			

}
