/*
 * Holds one parsed league table as parallel string lists, one list per column, where index i in
 * every list belongs to the i-th team in feed order. TabelleHandler appends one value per closing
 * element through the set methods, and Tabelle walks the lists by index to build its rows. The
 * lists stay aligned only while each team contributes exactly one value to each column. Getters
 * return the lists themselves, so changes made through them change this container.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class TabelleGettersSetters {

    /**
     * Team ids come from the teamId attribute of each team element; a team without that attribute
     * adds a null entry.
     */
    private ArrayList<String> teamid;
    /**
     * Ranks and all other values are stored as the trimmed raw text from the feed; callers parse
     * numbers themselves, as Tabelle does with Integer.valueOf.
     */
    private ArrayList<String> rank;
    private ArrayList<String> gamesplayed;
    private ArrayList<String> prevRank;
    private ArrayList<String> goals;
    private ArrayList<String> goalsConceded;
    private ArrayList<String> points;
    /**
     * The overall won, drawn and lost counts and goalDiff are filled by the handler but not read
     * by Tabelle, which computes the difference itself from goals and goalsConceded.
     */
    private ArrayList<String> won;
    private ArrayList<String> drawn;
    private ArrayList<String> lost;
    private ArrayList<String> goalDiff;
    /**
     * Home columns, indexed per team like the overall columns.
     */
    private ArrayList<String> home_position;
    private ArrayList<String> home_played;
    private ArrayList<String> home_won;
    private ArrayList<String> home_drawn;
    private ArrayList<String> home_lost;
    private ArrayList<String> home_diff;
    private ArrayList<String> home_for;
    private ArrayList<String> home_against;
    private ArrayList<String> home_points;
    /**
     * Away columns, indexed per team like the rest.
     */
    private ArrayList<String> away_position;
    private ArrayList<String> away_played;
    private ArrayList<String> away_won;
    private ArrayList<String> away_drawn;
    private ArrayList<String> away_lost;
    private ArrayList<String> away_diff;
    private ArrayList<String> away_for;
    private ArrayList<String> away_against;
    private ArrayList<String> away_points;
    
    public TabelleGettersSetters() {
    	
    	// Every list starts empty, so no getter returns null. A feed with a table element but no
    	// teams gives Tabelle a loop of zero rows.
    	teamid = new ArrayList<String>();
    	rank = new ArrayList<String>();
    	gamesplayed = new ArrayList<String>(); 
    	prevRank = new ArrayList<String>();
    	goals = new ArrayList<String>();
    	goalsConceded = new ArrayList<String>();
    	points = new ArrayList<String>();
    	won = new ArrayList<String>();
    	drawn = new ArrayList<String>();
    	lost = new ArrayList<String>();
    	goalDiff = new ArrayList<String>();
    	home_position = new ArrayList<String>();
    	home_played = new ArrayList<String>();
    	home_won = new ArrayList<String>();
    	home_drawn = new ArrayList<String>();
    	home_lost = new ArrayList<String>();
    	home_diff = new ArrayList<String>();
    	home_for = new ArrayList<String>();
    	home_against = new ArrayList<String>();
    	home_points = new ArrayList<String>();
    	away_position = new ArrayList<String>();
    	away_played = new ArrayList<String>();
    	away_won = new ArrayList<String>();
    	away_drawn = new ArrayList<String>();
    	away_lost = new ArrayList<String>();
    	away_diff = new ArrayList<String>();
    	away_for = new ArrayList<String>();
    	away_against = new ArrayList<String>();
    	away_points = new ArrayList<String>();
    	
    }
    
    //setX() f&uuml;gt neues Element in die Liste *x* hinzu.
    //NICHT diee ganze Liste l&ouml;schen! nur das letzte Element anh&auml;ngen
    //getX() gibt entsprechende Objekte zur&uuml;ck
    
    public ArrayList<String> getteamid() {
    	// Returns the live list, not a copy.
    	return teamid;
    }
    
    /**
     * Appends rather than replaces, so calling it twice for one team shifts every later team's id
     * by one index.
     */
    public void setteamid(String teamid1) {
    	teamid.add(teamid1);
    }
    
    
    public ArrayList<String> getgamesplayed() {
    	return gamesplayed;
    }
    
    public void setgamesplayed(String gamesplayed1) {
    	gamesplayed.add(gamesplayed1);
    }
    
    
    /**
     * Its size decides how many rows Tabelle draws.
     */
    public ArrayList<String> getrank() {
    	return rank;
    }
    
    public void setrank(String rank1) {
    	rank.add(rank1);
    }
    
    
    /**
     * Read together with getrank at the same index to choose the up, down or level icon.
     */
    public ArrayList<String> getprevRank() {
    	return prevRank;
    }
    
    public void setprevRank(String prevRank1) {
    	prevRank.add(prevRank1);
    }
    
    
    /**
     * Tabelle subtracts this list from getgoals at the same index; goals "50" and goalsConceded
     * "30" give +20.
     */
    public ArrayList<String> getgoalsConceded() {
    	return goalsConceded;
    }
    
    public void setgoalsConceded(String goalsConceded1) {
    	goalsConceded.add(goalsConceded1);
    }
    
    
    public ArrayList<String> getgoals() {
    	return goals;
    }
    
    public void setgoals(String goals1) {
    	goals.add(goals1);
    }
    
    
    /**
     * Shown unchanged, HTML-encoded, in the bold last column of each row.
     */
    public ArrayList<String> getpoints() {
    	return points;
    }
    
    public void setpoints(String points1) {
    	points.add(points1);
    }
    
    
    public ArrayList<String> getwon() {
    	return won;
    }
    
    public void setwon(String won1) {
    	won.add(won1);
    }
    
    
    public ArrayList<String> getdrawn() {
    	return drawn;
    }
    
    public void setdrawn(String drawn1) {
    	drawn.add(drawn1);
    }
    
    
    public ArrayList<String> getlost() {
    	return lost;
    }
    
    public void setlost(String lost1) {
    	lost.add(lost1);
    }
    
    
    public ArrayList<String> getgoalDiff() {
    	return goalDiff;
    }
    
    public void setgoalDiff(String goalDiff1) {
    	// Kept as the feed's own text; it is not checked against goals minus goalsConceded.
    	goalDiff.add(goalDiff1);
    }
    
    
    public ArrayList<String> gethome_position() {
    	return home_position;
    }
    
    /**
     * Like the other setters, it appends one entry for one closing element of the same name.
     */
    public void sethome_position(String home_position1) {
    	home_position.add(home_position1);
    }
    
    
    public ArrayList<String> gethome_played() {
    	return home_played;
    }
    
    public void sethome_played(String home_played1) {
    	home_played.add(home_played1);
    }
    
    
    public ArrayList<String> gethome_won() {
    	return home_won;
    }
    
    public void sethome_won(String home_won1) {
    	home_won.add(home_won1);
    }
    
    
    public ArrayList<String> gethome_drawn() {
    	return home_drawn;
    }
    
    public void sethome_drawn(String home_drawn1) {
    	home_drawn.add(home_drawn1);
    }
    
    
    public ArrayList<String> gethome_lost() {
    	return home_lost;
    }
    
    public void sethome_lost(String home_lost1) {
    	home_lost.add(home_lost1);
    }
    
    
    public ArrayList<String> gethome_diff() {
    	return home_diff;
    }
    
    public void sethome_diff(String home_diff1) {
    	home_diff.add(home_diff1);
    }
    
    
    public ArrayList<String> gethome_for() {
    	return home_for;
    }
    
    public void sethome_for(String home_for1) {
    	home_for.add(home_for1);
    }
    
    
    public ArrayList<String> gethome_against() {
    	return home_against;
    }
    
    public void sethome_against(String home_against1) {
    	home_against.add(home_against1);
    }
    
    
    public ArrayList<String> gethome_points() {
    	return home_points;
    }
    
    public void sethome_points(String home_points1) {
    	home_points.add(home_points1);
    }
    
    
    public ArrayList<String> getaway_position() {
    	return away_position;
    }
    
    public void setaway_position(String away_position1) {
    	away_position.add(away_position1);
    }
    
    
    public ArrayList<String> getaway_played() {
    	return away_played;
    }
    
    public void setaway_played(String away_played1) {
    	away_played.add(away_played1);
    }
    
    
    public ArrayList<String> getaway_won() {
    	return away_won;
    }
    
    public void setaway_won(String away_won1) {
    	away_won.add(away_won1);
    }
    
    
    public ArrayList<String> getaway_drawn() {
    	return away_drawn;
    }
    
    public void setaway_drawn(String away_drawn1) {
    	away_drawn.add(away_drawn1);
    }
    
    
    public ArrayList<String> getaway_lost() {
    	return away_lost;
    }
    
    public void setaway_lost(String away_lost1) {
    	away_lost.add(away_lost1);
    }
    
    
    public ArrayList<String> getaway_diff() {
    	return away_diff;
    }
    
    public void setaway_diff(String away_diff1) {
    	away_diff.add(away_diff1);
    }
    
    
    public ArrayList<String> getaway_for() {
    	return away_for;
    }
    
    public void setaway_for(String away_for1) {
    	away_for.add(away_for1);
    }
    
    
    public ArrayList<String> getaway_against() {
    	return away_against;
    }
    
    public void setaway_against(String away_against1) {
    	away_against.add(away_against1);
    }
    
    
    public ArrayList<String> getaway_points() {
    	return away_points;
    }
    
    /**
     * Like every setter here, it appends null and repeated values without checks.
     */
    public void setaway_points(String away_points1) {
    	away_points.add(away_points1);
    }
    
    
}
