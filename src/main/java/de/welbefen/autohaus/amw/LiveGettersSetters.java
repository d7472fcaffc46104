/*
 * Holds the data of live match feeds as parallel string lists, one list per field, for the home
 * and away teams, referee, venue, spectators and match events. Each setter appends its value
 * instead of replacing one, so the lists grow with every call and are never cleared by this class.
 * A caller filling related lists in the same order keeps them aligned, so index i across them
 * describes the same item. Each getter returns the list itself, not a copy, so changes made by a
 * caller alter the stored data.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class LiveGettersSetters {

	/**
	 * Home-side lists: teamHome, teamHomet and teamHomep1 to teamHomep5. Each list is created at
	 * declaration, so a getter never returns null and returns an empty list before the first
	 * setter call.
	 */
	private ArrayList<String> teamHome = new ArrayList<String>();
	private ArrayList<String> teamHomet = new ArrayList<String>();
	private ArrayList<String> teamHomep1 = new ArrayList<String>();
	private ArrayList<String> teamHomep2 = new ArrayList<String>();
	private ArrayList<String> teamHomep3 = new ArrayList<String>();
	private ArrayList<String> teamHomep4 = new ArrayList<String>();
	private ArrayList<String> teamHomep5 = new ArrayList<String>();

	/**
	 * Away-side lists, mirroring the home-side set field for field.
	 */
	private ArrayList<String> teamAway = new ArrayList<String>();
	private ArrayList<String> teamAwayt = new ArrayList<String>();
	private ArrayList<String> teamAwayp1 = new ArrayList<String>();
	private ArrayList<String> teamAwayp2 = new ArrayList<String>();
	private ArrayList<String> teamAwayp3 = new ArrayList<String>();
	private ArrayList<String> teamAwayp4 = new ArrayList<String>();
	private ArrayList<String> teamAwayp5 = new ArrayList<String>();

	/**
	 * Referee lists. Values are kept as plain strings with no parsing or checks.
	 */
	private ArrayList<String> referee = new ArrayList<String>();
	private ArrayList<String> refereefn = new ArrayList<String>();
	private ArrayList<String> refereeln = new ArrayList<String>();
	private ArrayList<String> refereenat = new ArrayList<String>();
	private ArrayList<String> refereecity = new ArrayList<String>();

	/**
	 * Venue lists, appended in the same way as the others.
	 */
	private ArrayList<String> venue = new ArrayList<String>();
	private ArrayList<String> venuen = new ArrayList<String>();
	private ArrayList<String> venuc = new ArrayList<String>();

	/**
	 * Spectator figures stay strings, so a caller that needs numbers must parse them itself.
	 */
	private ArrayList<String> spectators = new ArrayList<String>();
	private ArrayList<String> spectatorssold = new ArrayList<String>();

	/**
	 * Event lists. These are the ones that can grow long, one entry per event. For example, three
	 * seteventmin calls give geteventmin().size() == 3, with the minutes at indices 0 to 2 in call
	 * order.
	 */
	private ArrayList<String> evemtmid = new ArrayList<String>();
	private ArrayList<String> eventtid = new ArrayList<String>();
	private ArrayList<String> eventmin = new ArrayList<String>();
	private ArrayList<String> eventteamid = new ArrayList<String>();
	private ArrayList<String> eventextra = new ArrayList<String>();
	private ArrayList<String> eventscorehome = new ArrayList<String>();
	private ArrayList<String> eventscoreaway = new ArrayList<String>();
	private ArrayList<String> eventtext = new ArrayList<String>();
	private ArrayList<String> eventid = new ArrayList<String>();

	/**
	 * Returns the live list. Adding to or removing from it here changes what later callers see.
	 */
	public ArrayList<String> getteamHome() {
		return teamHome;
	}

	/**
	 * Appends instead of overwriting. A duplicate value is stored again, and null is stored as a
	 * null element because ArrayList accepts it.
	 */
	public void setteamHome(String teamHome1) {
		teamHome.add(teamHome1);
	}

	public ArrayList<String> getteamHomet() {
		return teamHomet;
	}

	public void setteamHomet(String teamHomet1) {
		teamHomet.add(teamHomet1);
	}

	public ArrayList<String> getteamHomep1() {
		return teamHomep1;
	}

	public void setteamHomep1(String teamHomep11) {
		teamHomep1.add(teamHomep11);
	}

	public ArrayList<String> getteamHomep2() {
		return teamHomep2;
	}

	public void setteamHomep2(String teamHomep21) {
		teamHomep2.add(teamHomep21);
	}

	public ArrayList<String> getteamHomep3() {
		return teamHomep3;
	}

	public void setteamHomep3(String teamHomep31) {
		teamHomep3.add(teamHomep31);
	}

	public ArrayList<String> getteamHomep4() {
		return teamHomep4;
	}

	public void setteamHomep4(String teamHomep41) {
		teamHomep4.add(teamHomep41);
	}

	public ArrayList<String> getteamHomep5() {
		return teamHomep5;
	}

	public void setteamHomep5(String teamHomep51) {
		teamHomep5.add(teamHomep51);
	}

	/**
	 * The away getters and setters follow the same append-and-share pattern as the home ones.
	 */
	public ArrayList<String> getteamAway() {
		return teamAway;
	}

	public void setteamAway(String teamAway1) {
		teamAway.add(teamAway1);
	}

	public ArrayList<String> getteamAwayt() {
		return teamAwayt;
	}

	public void setteamAwayt(String teamAwayt1) {
		teamAwayt.add(teamAwayt1);
	}

	public ArrayList<String> getteamAwayp1() {
		return teamAwayp1;
	}

	public void setteamAwayp1(String teamAwayp11) {
		teamAwayp1.add(teamAwayp11);
	}

	public ArrayList<String> getteamAwayp2() {
		return teamAwayp2;
	}

	public void setteamAwayp2(String teamAwayp21) {
		teamAwayp2.add(teamAwayp21);
	}

	public ArrayList<String> getteamAwayp3() {
		return teamAwayp3;
	}

	public void setteamAwayp3(String teamAwayp31) {
		teamAwayp3.add(teamAwayp31);
	}

	public ArrayList<String> getteamAwayp4() {
		return teamAwayp4;
	}

	public void setteamAwayp4(String teamAwayp41) {
		teamAwayp4.add(teamAwayp41);
	}

	public ArrayList<String> getteamAwayp5() {
		return teamAwayp5;
	}

	public void setteamAwayp5(String teamAwayp51) {
		teamAwayp5.add(teamAwayp51);
	}

	/**
	 * Referee entries line up with the matching venue and spectator entries only if the caller
	 * appends to every list for each match.
	 */
	public ArrayList<String> getreferee() {
		return referee;
	}

	public void setreferee(String referee1) {
		referee.add(referee1);
	}

	public ArrayList<String> getrefereefn() {
		return refereefn;
	}

	public void setrefereefn(String refereefn1) {
		refereefn.add(refereefn1);
	}

	public ArrayList<String> getrefereeln() {
		return refereeln;
	}

	public void setrefereeln(String refereeln1) {
		refereeln.add(refereeln1);
	}

	public ArrayList<String> getrefereenat() {
		return refereenat;
	}

	public void setrefereenat(String refereenat1) {
		refereenat.add(refereenat1);
	}

	public ArrayList<String> getrefereecity() {
		return refereecity;
	}

	public void setrefereecity(String refereecity1) {
		refereecity.add(refereecity1);
	}

	public ArrayList<String> getvenue() {
		return venue;
	}

	public void setvenue(String venue1) {
		venue.add(venue1);
	}

	public ArrayList<String> getvenuen() {
		return venuen;
	}

	public void setvenuen(String venuen1) {
		venuen.add(venuen1);
	}

	public ArrayList<String> getvenuc() {
		return venuc;
	}

	public void setvenuc(String venuc1) {
		venuc.add(venuc1);
	}

	/**
	 * Holds the count as it arrived, so an empty or non-numeric string is kept as is.
	 */
	public ArrayList<String> getspectators() {
		return spectators;
	}

	public void setspectators(String spectators1) {
		spectators.add(spectators1);
	}

	public ArrayList<String> getspectatorssold() {
		return spectatorssold;
	}

	public void setspectatorssold(String spectatorssold1) {
		spectatorssold.add(spectatorssold1);
	}

	/**
	 * The event getters share their lists in the same way. Reading the lists while another caller
	 * is still appending can show them at different lengths.
	 */
	public ArrayList<String> getevemtmid() {
		return evemtmid;
	}

	public void setevemtmid(String evemtmid1) {
		evemtmid.add(evemtmid1);
	}

	public ArrayList<String> geteventtid() {
		return eventtid;
	}

	public void seteventtid(String eventtid1) {
		eventtid.add(eventtid1);
	}

	public ArrayList<String> geteventmin() {
		return eventmin;
	}

	public void seteventmin(String eventmin1) {
		eventmin.add(eventmin1);
	}

	public ArrayList<String> geteventteamid() {
		return eventteamid;
	}

	public void seteventteamid(String eventteamid1) {
		eventteamid.add(eventteamid1);
	}

	public ArrayList<String> geteventextra() {
		return eventextra;
	}

	public void seteventextra(String eventextra1) {
		eventextra.add(eventextra1);
	}

	public ArrayList<String> geteventscorehome() {
		return eventscorehome;
	}

	/**
	 * Scores are appended per event, so the latest score is at the last index of the list.
	 */
	public void seteventscorehome(String eventscorehome1) {
		eventscorehome.add(eventscorehome1);
	}

	public ArrayList<String> geteventscoreaway() {
		return eventscoreaway;
	}

	public void seteventscoreaway(String eventscoreaway1) {
		eventscoreaway.add(eventscoreaway1);
	}

	public ArrayList<String> geteventtext() {
		return eventtext;
	}

	public void seteventtext(String eventtext1) {
		eventtext.add(eventtext1);
	}

	public ArrayList<String> geteventid() {
		return eventid;
	}

	/**
	 * The last setter, with the same append behaviour. Since nothing here clears the lists, a new
	 * parse needs a new instance to start empty.
	 */
	public void seteventid(String eventid1) {
		eventid.add(eventid1);
	}

}
