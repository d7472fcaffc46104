/*
 * Shows a selectable list of fuel types that a SAX parse reads from Kraftstoffe.xml in the app's
 * data directory. KraftstoffHandler receives the parse events, and the results are read afterwards
 * from its static data field. A tap stores the choice in Constants.Kraftstoff and opens the next
 * screen, which Constants.Krafstoffliste selects before being reset to 0. Back opens the same
 * screen a tap would, without storing a choice.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Kraftstoffliste extends ListActivity {

    /**
     * Absolute path into the app's private data directory; Kraftstoffe.xml must already exist
     * there when this screen opens.
     */
    static final String XML_PATH = "/data/data/de.welbefen.autohaus.amw/xml/";
    String[] marken;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.herstellerfestelegen);

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        // HauptMenu.Farbwelt holds the colour scheme as a number in text form; it selects the
        // background, logo and label colour here.
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        ImageView logo = (ImageView) findViewById(R.id.imageView1);
        logo.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        TextView label = (TextView) findViewById(R.id.monthNumberLabel);
        label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        Constants.startflurry(this);
        Constants.logflurry("KraftstoffFestlegen");

        final TextView text = (TextView) findViewById(R.id.monthNumberLabel);
        text.setText("Bitte wählen Sie die Kraftstoffart Ihres Fahrzeuges aus.");

        ArrayList<String> myKraftstoff = new  ArrayList<>();
        ArrayList<String> hersteller = new  ArrayList<>();


        try
        {
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            SAXParser saxP = saxPF.newSAXParser();
            XMLReader xmlR = saxP.getXMLReader();
            // The handler is only the parse target; the parsed values are read later through the
            // static KraftstoffHandler.data, not from this instance.
            KraftstoffHandler myXMLHandler = new KraftstoffHandler();
            xmlR.setContentHandler(myXMLHandler);

            File file = new File(XML_PATH+"Kraftstoffe.xml");
            // try-with-resources closes the stream whether parse returns or throws.
            try (FileInputStream fis = new FileInputStream(file)) {
                System.out.println(fis);
                xmlR.parse(new InputSource(fis));
            }

        }
        catch (Exception e)
        {
            // A missing file or a parse error is only printed, so the list is built from whatever
            // KraftstoffHandler.data already holds, which may be empty.
            System.out.println(e);
        }


        KraftstoffGettersSetters data = KraftstoffHandler.data;

        // Last valid index, so the loop runs once per id: for 3 ids countx is 2 and x takes 0, 1,
        // 2. With no ids countx is -1 and the list stays empty. The Kraftstoff list needs at least
        // as many entries as id, or get(x) throws IndexOutOfBoundsException.
        int countx = data.getid().size()-1;

        //Einlesen der Daten in die ArrayList
        for (int x = 0; x <= countx; x++)
        {
            myKraftstoff.add(data.getKraftstoff().get(x));
        }

        marken = myKraftstoff.toArray(new String[myKraftstoff.size()]);


        // The same marken array is passed as both array arguments of the adapter.
        setListAdapter(new ImageAndTextAdapter(getApplicationContext(),R.layout.herstellerfestlegen_item, marken, marken));

        ListView listView = getListView();
        listView.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The choice comes from the tapped row view's tag, not from marken[position]; a
                // row without a tag makes toString throw a NullPointerException.
                Constants.Kraftstoff = view.getTag().toString();

                // Krafstoffliste names the screen to return to: 1 opens Mietwagenanfrage, while 0
                // and any other value open Fahrzeugdaten. Resetting it to 0 makes the next visit
                // fall back to Fahrzeugdaten unless a caller sets it again.
                switch (Constants.Krafstoffliste){
                    case 0: startActivity(new Intent(Kraftstoffliste.this, Fahrzeugdaten.class));
                        finish();
                        Constants.Krafstoffliste = 0;
                        break;
                    case 1: startActivity(new Intent(Kraftstoffliste.this, Mietwagenanfrage.class));
                        finish();
                        Constants.Krafstoffliste = 0;
                        break;
                    default:
                        startActivity(new Intent(Kraftstoffliste.this, Fahrzeugdaten.class));
                        finish();
                        Constants.Krafstoffliste = 0;
                        break;
                }

            }
        });
    }

    protected void onStop()
    {
        super.onStop();
        // Ends the Flurry session that Constants.startflurry started in onCreate.
        FlurryAgent.onEndSession(this);
    }



    public void onBackPressed() {
        // The default back handling already finishes this activity; the switch then opens the same
        // target a row tap would, but Constants.Kraftstoff keeps its previous value.
        super.onBackPressed();
        switch (Constants.Krafstoffliste){
            case 0: startActivity(new Intent(Kraftstoffliste.this, Fahrzeugdaten.class));
                finish();
                Constants.Krafstoffliste = 0;
                break;
            case 1: startActivity(new Intent(Kraftstoffliste.this, Mietwagenanfrage.class));
                finish();
                Constants.Krafstoffliste = 0;
                break;
            default:
                startActivity(new Intent(Kraftstoffliste.this, Fahrzeugdaten.class));
                finish();
                Constants.Krafstoffliste = 0;
                break;
        }

    }
}
