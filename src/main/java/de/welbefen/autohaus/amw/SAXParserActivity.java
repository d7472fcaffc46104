/*
 * Builds the list of departments that have at least one staff entry at the selected location,
 * reading the parsed data in StartScreen.data. For Mandant 14 or 22 an entry must also carry the
 * selected brand in one of its 15 brand slots, or have all slots "0", and 21 department codes are
 * checked; any other Mandant checks only the location against codes 1 to 5. The labels and their
 * codes go into two lists kept in step by index and are handed to ImageAndTextAdapter. Tapping a
 * row stores its tag in HauptMenu.Abteilung and opens Mitarbeiterliste. Back goes to MeinTeam or
 * MeinAutohaus depending on HauptMenu.listenort.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Shows the list view of different company departments
 */
@SuppressWarnings("rawtypes")
public class SAXParserActivity extends ListActivity {
  Context ctx;
  /**
   * Display labels of the departments found, in the fixed order of the checks below.
   */
  ArrayList<String> arraylist;
  /**
   * Department codes as strings, at the same index as their label in arraylist.
   */
  ArrayList<String> arraylist1;

  ListView listView;

  Intent intent;

  @SuppressWarnings({"unchecked"})
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.abteilungen);
    ctx = getApplicationContext();
    listView = getListView();

    // Starts the Flurry session before the event is logged; onStop ends it.
    Constants.startflurry(this);
    Constants.logflurry("MeinAutohaus_Mitarbeiter");

    RelativeLayout layout = (RelativeLayout) findViewById(R.id.container);
    // HauptMenu.Farbwelt must be a numeric string; Integer.valueOf throws NumberFormatException
    // otherwise, and the same parse recurs below.
    layout.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    ImageView iconView = (ImageView) findViewById(R.id.imageView1);
    iconView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

    TextView TitleView = (TextView) findViewById(R.id.monthNumberLabel);
    TitleView.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

    // Our ArrayList for Listview
    XMLGettersSetters data = StartScreen.data;
    // Both lists start empty on each onCreate, so a recreated activity does not repeat entries.
    arraylist = new ArrayList<String>();
    arraylist1 = new ArrayList<String>();
    // These two Mandant values use the extended department set with brand filtering.
    if (Constants.Mandant == 14 || Constants.Mandant == 22) {

      // One counter per department code. Only whether a counter is above zero is used later, not
      // the count itself.
      int A1 = 0;
      int A2 = 0;
      int A3 = 0;
      int A4 = 0;
      int A5 = 0;
      int A6 = 0;
      int A7 = 0;
      int A8 = 0;
      int A9 = 0;
      int A10 = 0;
      int A11 = 0;
      int A12 = 0;
      int A13 = 0;
      int A14 = 0;
      int A15 = 0;
      int A16 = 0;
      int A17 = 0;
      int A18 = 0;
      int A19 = 0;
      int A20 = 0;
      int A21 = 0;
      // Parsing and then using String.valueOf normalises the brand id, so a markenID of "07" is
      // compared as "7".
      int Marke = Integer.valueOf(HauptMenu.markenID);
      // The id list sets the loop bound; every other list read with x must be at least this long.
      int countx = data.getid().size();
      for (int x = 0; x < countx; x++) {
        // An entry counts when its location matches and either one brand slot equals the selected
        // brand or all 15 slots are "0". Example: with brand 3 selected, an entry with Marke1 "3"
        // counts. With brand 5 selected, the same entry with Marke1 "3" and the rest "0" does not
        // count, because neither rule holds.
        if ((data.getStandort().get(x).contentEquals(HauptMenu.Standort))
            && ((data.getMarke1().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke2().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke3().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke4().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke5().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke6().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke7().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke8().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke9().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke10().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke11().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke12().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke13().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke14().get(x).contentEquals(String.valueOf(Marke))
            || data.getMarke15().get(x).contentEquals(String.valueOf(Marke))
            || (data.getMarke1().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke2().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke3().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke4().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke5().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke6().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke7().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke8().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke9().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke10().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke11().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke12().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke13().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke14().get(x).contentEquals(String.valueOf("0"))
            && data.getMarke15().get(x).contentEquals(String.valueOf("0")))))) {

          // The codes are distinct, so each matching entry raises at most one counter. A code
          // outside this set is counted nowhere.
          if (data.getAbteilung().get(x).equals("1"))
            A1++;
          if (data.getAbteilung().get(x).equals("6"))
            A2++;
          if (data.getAbteilung().get(x).equals("7"))
            A3++;
          if (data.getAbteilung().get(x).equals("2"))
            A4++;
          if (data.getAbteilung().get(x).equals("8"))
            A5++;
          if (data.getAbteilung().get(x).equals("9"))
            A6++;
          if (data.getAbteilung().get(x).equals("10"))
            A7++;
          if (data.getAbteilung().get(x).equals("11"))
            A8++;
          if (data.getAbteilung().get(x).equals("100"))
            A9++;
          if (data.getAbteilung().get(x).equals("3"))
            A10++;
          if (data.getAbteilung().get(x).equals("12"))
            A11++;
          if (data.getAbteilung().get(x).equals("4"))
            A12++;
          if (data.getAbteilung().get(x).equals("13"))
            A13++;
          if (data.getAbteilung().get(x).equals("14"))
            A14++;
          if (data.getAbteilung().get(x).equals("15"))
            A15++;
          if (data.getAbteilung().get(x).equals("16"))
            A16++;
          if (data.getAbteilung().get(x).equals("17"))
            A17++;
          if (data.getAbteilung().get(x).equals("18"))
            A18++;
          if (data.getAbteilung().get(x).equals("19"))
            A19++;
          if (data.getAbteilung().get(x).equals("5"))
            A20++;
          if (data.getAbteilung().get(x).equals("20"))
            A21++;
        }
      }
      // The list order follows these blocks, not the numbers, so code 6 comes right after 1 and
      // code 5 comes near the end.
      if (A1 > 0) {
        arraylist.add("Geschäftsleitung");
        arraylist1.add("1");
      }
      if (A2 > 0) {
        arraylist.add("Betriebs-/Filialleitung");
        arraylist1.add("6");
      }
      if (A3 > 0) {
        arraylist.add("Serviceleitung");
        arraylist1.add("7");
      }
      if (A4 > 0) {
        arraylist.add("Service");
        arraylist1.add("2");
      }
      if (A5 > 0) {
        arraylist.add("Kundendienstleitung");
        arraylist1.add("8");
      }
      if (A6 > 0) {
        arraylist.add("Kundendienst");
        arraylist1.add("9");
      }
      if (A7 > 0) {
        arraylist.add("Werkstattleitung");
        arraylist1.add("10");
      }
      if (A8 > 0) {
        arraylist.add("Werkstatt");
        arraylist1.add("11");
      }
      if (A9 > 0) {
        arraylist.add("SERVICEPLUS");
        arraylist1.add("100");
      }
      if (A10 > 0) {
        arraylist.add("Teile & Zubehör");
        arraylist1.add("3");
      }
      if (A11 > 0) {
        arraylist.add("Verkaufsleitung");
        arraylist1.add("12");
      }
      if (A12 > 0) {
        arraylist.add("Fahrzeugverkauf");
        arraylist1.add("4");
      }
      if (A13 > 0) {
        arraylist.add("Verkauf Neuwagen");
        arraylist1.add("13");
      }
      if (A14 > 0) {
        arraylist.add("Verkauf Gebrauchtwagen");
        arraylist1.add("14");
      }
      if (A15 > 0) {
        arraylist.add("Verkauf Nutzfahrzeuge");
        arraylist1.add("15");
      }
      if (A16 > 0) {
        arraylist.add("Verkauf Motorrad");
        arraylist1.add("16");
      }
      if (A17 > 0) {
        arraylist.add("Groß- und Flottenkunden");
        arraylist1.add("17");
      }
      if (A18 > 0) {
        arraylist.add("Business-Center");
        arraylist1.add("18");
      }
      if (A19 > 0) {
        arraylist.add("Mietwagen");
        arraylist1.add("19");
      }
      if (A20 > 0) {
        arraylist.add("Verwaltung");
        arraylist1.add("5");
      }
      if (A21 > 0) {
        arraylist.add("Zentrale/Information");
        arraylist1.add("20");
      }

    } else {
      // Standard departments 1 to 5
      int A1 = 0;
      int A2 = 0;
      int A3 = 0;
      int A4 = 0;
      int A5 = 0;
      // Here only location and code count; the brand slots are ignored.
      int countx = data.getid().size();
      // Each of the five checks tests the location again, and an entry matches at most one code.
      for (int x = 0; x < countx; x++) {
        if ( data.getStandort().get(x).equals(HauptMenu.Standort)
            && data.getAbteilung().get(x).equals("1")) {
          A1++;
        }
        if ( data.getStandort().get(x).equals(HauptMenu.Standort)
            && data.getAbteilung().get(x).equals("2")) {
          A2++;
        }
        if ( data.getStandort().get(x).equals(HauptMenu.Standort)
            && data.getAbteilung().get(x).equals("3")) {
          A3++;
        }
        if ( data.getStandort().get(x).equals(HauptMenu.Standort)
            && data.getAbteilung().get(x).equals("4")) {
          A4++;
        }
        if ( data.getStandort().get(x).equals(HauptMenu.Standort)
            && data.getAbteilung().get(x).equals("5")) {
          A5++;
        }
      }
      // Logs the location and the five counts under the tag "XML" at error level.
      Log.e("XML", "HauptMenu.Standort: " + HauptMenu.Standort);
      Log.e("XML", "A1: " + A1);
      Log.e("XML", "A2: " + A2);
      Log.e("XML", "A3: " + A3);
      Log.e("XML", "A4: " + A4);
      Log.e("XML", "A5: " + A5);

      if (A1 >= 1) {
        arraylist.add("Geschäftsleitung");
        arraylist1.add("1");
      }
      if (A2 >= 1) {
        // In this branch code 2 is labelled "Service/Werkstatt", while the other branch uses
        // "Service".
        arraylist.add("Service/Werkstatt");
        arraylist1.add("2");
      }
      if (A3 >= 1) {
        arraylist.add("Teile & Zubehör");
        arraylist1.add("3");
      }
      if (A4 >= 1) {
        arraylist.add("Fahrzeugverkauf");
        arraylist1.add("4");
      }
      if (A5 >= 1) {
        arraylist.add("Verwaltung");
        arraylist1.add("5");
      }
    }


    // Converting keeps the two lists' index alignment, so values[i] and values1[i] describe the
    // same department.
    String[] array = new String[arraylist.size()];
    String[] values = arraylist.toArray(array);

    String[] array1 = new String[arraylist1.size()];
    String[] values1 = arraylist1.toArray(array1);

    // The adapter gets the application context captured in onCreate, the row layout and both
    // arrays.
    setListAdapter(new ImageAndTextAdapter(ctx, R.layout.gf_activity_item2, values, values1));

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The row view's tag must be non-null and numeric, or toString or Integer.valueOf throws.
        HauptMenu.Abteilung = Integer.valueOf(arg1.getTag().toString());

        startActivity(new Intent(SAXParserActivity.this, Mitarbeiterliste.class));
        // Finishing removes this list from the back stack once a department has been chosen.
        finish();
      }
    });
  }

  /**
   * Ends the Flurry session started in onCreate.
   */
  protected void onStop() {
    super.onStop();
    FlurryAgent.onEndSession(this);
  }

  /**
   * super.onBackPressed already finishes this activity; the intent that follows decides which
   * screen appears next.
   */
  public void onBackPressed() {
    super.onBackPressed();
    if (HauptMenu.listenort.equals("1")) {
      // listenort is reset before leaving, so the next Back from this screen goes to MeinAutohaus
      // unless something sets it to "1" again.
      HauptMenu.listenort = "0";
      intent = new Intent(this, MeinTeam.class);
      startActivity(intent);
      finish();
    } else {
      intent = new Intent(this, MeinAutohaus.class);
      startActivity(intent);
      finish();
    }
  }
}
