/*
 * Collects vehicle listing fields parsed from XML into parallel string lists plus one results
 * string. Each list setter appends rather than replaces, so one instance accumulates every vehicle
 * of a document, and the getters hand out the live lists themselves.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class As24GettersSetter {
	/**
	 * Single value; unlike the lists, setresults overwrites it.
	 */
	private String results;
	private ArrayList<String> vehicle_id;
	private ArrayList<String> brand_id;
	private ArrayList<String> model_id;	
	private ArrayList<String> mileage;
	private ArrayList<String> price;
	private ArrayList<String> picture;
	private ArrayList<String> init_reg;
	private ArrayList<String> url;

	public As24GettersSetter() {
		results = "";
		vehicle_id = new ArrayList<String>();
		brand_id = new ArrayList<String>();
		model_id = new ArrayList<String>();
		mileage = new ArrayList<String>();	
		price = new ArrayList<String>();
		picture = new ArrayList<String>();
		init_reg = new ArrayList<String>();
		url = new ArrayList<String>();
	}

	public String getresults() {
		return results;
	}

	public void setresults(String results) {
		this.results = results;
	}

	public ArrayList<String> getvehicle_id() {
		return vehicle_id;
	}

	/**
	 * Appends; the nth entry of each list comes from the nth matching element, so the lists line
	 * up per vehicle only when every record carries each field.
	 */
	public void setvehicle_id(String vehicle_id) {
		this.vehicle_id.add(vehicle_id);
	}
	
	public ArrayList<String> getbrand_id() {
		return brand_id;
	}

	public void setbrand_id(String brand_id) {
		this.brand_id.add(brand_id);
	}
	
	public ArrayList<String> getmodel_id() {
		return model_id;
	}

	public void setmodel_id(String model_id) {
		this.model_id.add(model_id);
	}
	
	public ArrayList<String> getmileage() {
		return mileage;
	}

	public void setmileage(String mileage) {
		this.mileage.add(mileage);
	}
	
	public ArrayList<String> getprice() {
		return price;
	}

	public void setprice(String price) {
		this.price.add(price);
	}
	
	public ArrayList<String> getpicture() {
		return picture;
	}

	public void setpicture(String picture) {
		this.picture.add(picture);
	}
	
	public ArrayList<String> getinit_reg() {
		return init_reg;
	}

	public void setinit_reg(String init_reg) {
		this.init_reg.add(init_reg);
	}
	
	public ArrayList<String> geturl() {
		return url;
	}

	public void seturl(String url) {
		this.url.add(url);
	}
}
