/*
 * Holds the parsed video feed as seven parallel string lists, one per field; VideosHandler appends
 * to them and Videos reads them back. Each set method appends rather than replaces, and each get
 * method returns the live list itself. Entries line up by index only when every feed entry carries
 * each field exactly once; for example, 3 entries with an ID each give an ID list of size 3.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class VideosGettersSetters {
	 
	 private ArrayList<String> ID = new ArrayList<String>();
	 private ArrayList<String> Position = new ArrayList<String>();
	 private ArrayList<String> Titel = new ArrayList<String>();
	 private ArrayList<String> Video = new ArrayList<String>();
	 private ArrayList<String> Vorschaubild = new ArrayList<String>();
	 private ArrayList<String> gueltig_ab = new ArrayList<String>();
	 private ArrayList<String> gueltig_bis = new ArrayList<String>();
 
 public ArrayList<String> getID(){
  return ID;
 }
 
 public void setID(String ID1){
  ID.add(ID1);
 }
 
 public ArrayList<String> getPosition(){
  return Position;
 }
 
 public void setPosition(String Position1){
  Position.add(Position1);
 }
 
 public ArrayList<String> getTitel(){
  return Titel;
 }
 
 public void setTitel(String Titel1){
  Titel.add(Titel1);
 }
 
 public ArrayList<String> getVideo(){
  return Video;
 }
 
 public void setVideo(String Video1){
  Video.add(Video1);
 }
 
 public ArrayList<String> getVorschaubild(){
  return Vorschaubild;
 }
 
 public void setVorschaubild(String Vorschaubild1){
  Vorschaubild.add(Vorschaubild1);
 }
 
public ArrayList<String> getgueltig_ab(){
  return gueltig_ab;
 }
 
 public void setgueltig_ab(String gueltig_ab1){
  gueltig_ab.add(gueltig_ab1);
 }
 
 public ArrayList<String> getgueltig_bis(){
	  return gueltig_bis;
	 }
	 
	 public void setgueltig_bis(String gueltig_bis1){
	  gueltig_bis.add(gueltig_bis1);
	 }
}
