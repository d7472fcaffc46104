/*
 * Holds a parsed fixture feed as parallel lists of strings, one list per fixture attribute. Each
 * set method appends its value rather than replacing one, and each get method returns the list
 * itself, so changes made through it change the stored data. Entries at the same index belong to
 * the same fixture only as long as every fixture adds exactly one value to each list; readers
 * index date, round, team and score lists by one shared position.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

/**
 * SpieltagXMLGettersSetters
 */
public class SpieltagGettersSetters {

	/**
	 * One entry per fixture in feed order; entries may be null, since add accepts null.
	 */
	private ArrayList<String> date = new ArrayList<String>();
	private ArrayList<String> round = new ArrayList<String>();
	private ArrayList<String> eventid = new ArrayList<String>();
	private ArrayList<String> teamhomeid = new ArrayList<String>();
	private ArrayList<String> teamhomescore = new ArrayList<String>();
	/**
	 * The numbered score lists hold further score values next to each total; which value lands in
	 * which list is decided by the caller of the matching set method.
	 */
	private ArrayList<String> teamhomescore1 = new ArrayList<String>();
	private ArrayList<String> teamhomescore2 = new ArrayList<String>();

	private ArrayList<String> teamawayid = new ArrayList<String>();
	private ArrayList<String> teamawayscore = new ArrayList<String>();
	private ArrayList<String> teamawayscore1 = new ArrayList<String>();
	private ArrayList<String> teamawayscore2 = new ArrayList<String>();

	public ArrayList<String> getdate() {
		return date;
	}
	/**
	 * Appends; calling it twice for one fixture shifts every later date against the other lists.
	 */
	public void setdate(String date1) {
		date.add(date1);
	}

	public ArrayList<String> getround() {
		return round;
	}
	public void setround(String round1) {
		round.add(round1);
	}

	public ArrayList<String> geteventid() {
		return eventid;
	}
	public void seteventid(String eventid1) {
		eventid.add(eventid1);
	}

	public ArrayList<String> getteamhomeid() {
		return teamhomeid;
	}
	public void setteamhomeid(String teamhomeid1) {
		teamhomeid.add(teamhomeid1);
	}

	public ArrayList<String> getteamhomescore() {
		return teamhomescore;
	}
	public void setteamhomescore(String teamhomescore1) {
		teamhomescore.add(teamhomescore1);
	}

	public ArrayList<String> getteamhomescore1() {
		return teamhomescore1;
	}
	public void setteamhomescore1(String teamhomescore2) {
		teamhomescore1.add(teamhomescore2);
	}

	public ArrayList<String> getteamhomescore2() {
		return teamhomescore2;
	}
	public void setteamhomescore2(String teamhomescore3) {
		teamhomescore2.add(teamhomescore3);
	}

	public ArrayList<String> getteamawayid() {
		return teamawayid;
	}
	public void setteamawayid(String teamawayid1) {
		teamawayid.add(teamawayid1);
	}

	public ArrayList<String> getteamawayscore() {
		return teamawayscore;
	}
	public void setteamawayscore(String teamawayscore1) {
		teamawayscore.add(teamawayscore1);
	}

	public ArrayList<String> getteamawayscore1() {
		return teamawayscore1;
	}
	public void setteamawayscore1(String teamawayscore2) {
		teamawayscore1.add(teamawayscore2);
	}

	public ArrayList<String> getteamawayscore2() {
		return teamawayscore2;
	}
	public void setteamawayscore2(String teamawayscore3) {
		teamawayscore2.add(teamawayscore3);
	}


}
