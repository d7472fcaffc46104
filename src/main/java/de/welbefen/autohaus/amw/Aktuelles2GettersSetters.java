/*
 * Holds the fields parsed from one article document as separate lists. Each set method appends
 * rather than replaces, and each get returns the stored list itself, so when Aktuelles sorts
 * getdate() the stored dates are reordered. The lists fill independently, so their sizes can
 * differ.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class Aktuelles2GettersSetters {
	
	private ArrayList<String> mediareference = new ArrayList<String>();
	private ArrayList<String> head = new ArrayList<String>();
	private ArrayList<String> body = new ArrayList<String>();
	private ArrayList<String> image = new ArrayList<String>();
	private ArrayList<String> imagelarge = new ArrayList<String>();
	private ArrayList<String> caption = new ArrayList<String>();
	/**
	 * Raw norm attribute values of date.issue, in document order until a caller sorts them.
	 */
	private ArrayList<String> date = new ArrayList<String>();

	
	
	public ArrayList<String> getmediareference(){
		return mediareference;
	}
	
	public void setmediareference(String mediareference1){
		mediareference.add(mediareference1);
	}
	
	public ArrayList<String> gethead(){
		return head;
	}
	
	public void sethead(String head1){
		head.add(head1);
	}
	
	public ArrayList<String> getbody(){
		return body;
	}
	
	public void setbody(String body1){
		body.add(body1);
	}
	
	public ArrayList<String> getimage(){
		return image;
	}
	
	public void setimage(String image1){
		image.add(image1);
	}
	
	public ArrayList<String> getcaption(){
		return caption;
	}
	
	public void setcaption(String caption1){
		caption.add(caption1);
	}
	
	public ArrayList<String> getimagelarge(){
		return imagelarge;
	}
	
	public void setimagelarge(String image1){
		imagelarge.add(image1);
	}
	
	public ArrayList<String> getdate(){
		return date;
	}
	
	public void setdate(String date1){
		date.add(date1);
	}
}
