package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Timer;

public class Vector_ServiceTermin extends Activity {

	/**
	 * None of these static lists has an initializer, so each stays null until code assigns it.
	 * Being static, they are shared by every instance of this activity and keep their contents
	 * across a recreated activity while the process lives.
	 */
	public static ArrayList<String> Rows_Section0_Code;
	public static ArrayList<String> Rows_Section1_Code;
	public static ArrayList<String> Rows_Section2_Code;
	public static ArrayList<String> Rows_Section3_Code;
	public static ArrayList<String> Rows_Section4_Code;
	public static ArrayList<String> Rows_Section5_Code;
	public static ArrayList<String> Rows_Section6_Code;
	public static ArrayList<String> Rows_Section7_Code;
	public static ArrayList<String> Rows_Section8_Code;
	public static ArrayList<String> Rows_Section9_Code;
	public static ArrayList<String> Rows_Section10_Code;
	public static ArrayList<String> Rows_Section11_Code;
	public static ArrayList<String> Rows_Section12_Code;
	public static ArrayList<String> Rows_Section13_Code;
	public static ArrayList<String> Rows_Section14_Code;
	public static ArrayList<String> Rows_Section15_Code;
	public static ArrayList<String> Rows_Section16_Code;
	public static ArrayList<String> Rows_Section17_Code;
	public static ArrayList<String> Rows_Section18_Code;
	public static ArrayList<String> Rows_Section19_Code;
	
	/**
	 * Static as well, so a value set by one instance stays visible to later instances until it is
	 * replaced.
	 */
	public static Vector_ServiceartenGettersSetters data;
	
	TextView submit;
	ProgressDialog progress;
	/**
	 * The same rule holds here: null until assigned, and shared by all instances.
	 */
	public static ArrayList<String> Sectioncode;
	public static ArrayList<String> Sectionlist;
	public static ArrayList<String> Rows_Section0;
	public static ArrayList<String> Rows_Section1;
	public static ArrayList<String> Rows_Section2;
	public static ArrayList<String> Rows_Section3;
	public static ArrayList<String> Rows_Section4;
	public static ArrayList<String> Rows_Section5;
	public static ArrayList<String> Rows_Section6;
	public static ArrayList<String> Rows_Section7;
	public static ArrayList<String> Rows_Section8;
	public static ArrayList<String> Rows_Section9;
	public static ArrayList<String> Rows_Section10;
	public static ArrayList<String> Rows_Section11;
	public static ArrayList<String> Rows_Section12;
	public static ArrayList<String> Rows_Section13;
	public static ArrayList<String> Rows_Section14;
	public static ArrayList<String> Rows_Section15;
	public static ArrayList<String> Rows_Section16;
	public static ArrayList<String> Rows_Section17;
	public static ArrayList<String> Rows_Section18;
	public static ArrayList<String> Rows_Section19;

	SQLiteDatabase userDB;
	Cursor c;
	String sql;
	Button service;
	LinearLayout text;
	RelativeLayout ersatzmobilitaetBox;
	Button ersatzmobilitaet_button;
	TextView ersatzmobilitaet_text;
	TextView wunsch;
	TextView fahrzeug;
	TextView termin;
	Button setcar;
	TextView standort;
	TextView setabholung;
	TextView abholung;
	TextView stunde;
	TextView minuten;
	int standort_1;
	/**
	 * Instance fields like this start fresh with each new activity, unlike the static lists above.
	 */
	long timeInMilliseconds = 0;
	Timer timer; 
	DownCount counter;
	/**
	 * These start as empty strings, not null.
	 */
	String servicelink = "";
	String VectorVerzeichnis = "";
	String FTP_NUTZER = "";
	String dateinameTimer = "";

}
