/*
 * Shows a list of vehicle manufacturers and passes the chosen one to the form selected by
 * Constants.Markenartid. When Constants.Markenart is 0, the list comes from Marken.xml, parsed
 * with SAX into MarkenHandler.data, with Abarth placed first for Mandant 14. Otherwise it comes
 * from Constants.markenah, which is first replaced by fixed lists depending on Constants.Mandant
 * and HauptMenu.Standort. A click stores the row view's tag in Constants.Fahrzeugmarke and opens
 * the target form, and the back button opens the same form without storing anything. Colours
 * follow HauptMenu.Farbwelt, and the Flurry session started in onCreate is ended in onStop.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Markenliste extends ListActivity {

    /**
     * Absolute directory in the app's data area. Marken.xml is read from here, so the file must
     * exist there before this screen opens or the parse step fails.
     */
    static final String XML_PATH = "/data/data/de.welbefen.autohaus.amw/xml/";

    String marke;

    /**
     * Names shown when Markenart is 0: the optional Abarth entry followed by the XML entries, in
     * the order the handler stored them.
     */
    String[] marken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.herstellerfestelegen);


        final RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

        // HauptMenu.Farbwelt must parse as an integer; it selects the background, icon and font
        // colour.
        container.setBackgroundResource(Constants.getbackground(Integer
                .valueOf(HauptMenu.Farbwelt)));

        ((TextView) this.findViewById(R.id.monthNumberLabel))
                .setText("Bitte wählen Sie einen Hersteller aus.");


        ((ImageView) this.findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer
                .valueOf(HauptMenu.Farbwelt), Constants.bereich));


        ((TextView) this.findViewById(R.id.monthNumberLabel)).setTextColor(Constants
                .getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

        Constants.startflurry(this);

        // Logs the HerstellerFestlegen event right after the session start.
        Constants.logflurry("HerstellerFestlegen");

        ArrayList<String> myMarke = new ArrayList<String>();

        try {

            /** Handling XML */
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            SAXParser saxP = saxPF.newSAXParser();
            XMLReader xmlR = saxP.getXMLReader();

            // MarkenHandler receives the SAX events, and its results are read afterwards through
            // the static MarkenHandler.data.
            MarkenHandler myXMLHandler = new MarkenHandler();
            xmlR.setContentHandler(myXMLHandler);

            // external entities are replaced by empty input
            xmlR.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            File file = new File(XML_PATH + "Marken.xml");
            FileInputStream fis = new FileInputStream(file);
            // The finally block closes the stream whether parse returns or throws.
            try {
                xmlR.parse(new InputSource(fis));
            } finally {
                fis.close();
            }

        } catch (Exception e) {
            // A missing file or malformed XML is only printed. Execution continues and reads
            // MarkenHandler.data anyway.
            System.out.println(e);
        }

        MarkenGettersSetters data = MarkenHandler.data;

        // Abarth is added before the XML entries, so for Mandant 14 it is always the first row.
        if (Constants.Mandant == 14) {
            myMarke.add("Abarth");
        }

        // countx is the last valid index, so the loop visits all size() entries; with 3 ids x
        // takes 0, 1, 2, and with none countx is -1 and the loop is skipped. getMarke() must hold
        // at least as many entries as getid().
        int countx = data.getid().size() - 1;

        for (int x = 0; x <= countx; x++) {
            myMarke.add(data.getMarke().get(x));
        }

        marken = myMarke.toArray(new String[myMarke.size()]); // Marken = Array

        // Markenart 0 shows the XML list, with the same array passed for both array arguments of
        // ImageAndTextAdapter.
        if (Constants.Markenart == 0)
        {
            this.setListAdapter(new ImageAndTextAdapter(getApplicationContext(),
                    R.layout.herstellerfestlegen_item, marken, marken));

        } else {
            // Otherwise Constants.markenah is used. The checks below are independent ifs. Within
            // each Mandant the Standort values differ, so at most one of them replaces markenah,
            // and if none matches, markenah keeps the value it already had.
            if (Constants.Mandant == 8 && Constants.Markenartid == 5) {
                Constants.markenah = new String[]{"Opel", "KIA"};
            }

            if (Constants.Mandant == 14) {
                // contentEquals compares the characters of HauptMenu.Standort with the literal;
                // for example, Standort "47" yields seven brands starting with BMW.
                if (HauptMenu.Standort.contentEquals("46"))
                {
                    Constants.markenah = new String[]{"Hyundai",
                            "Mitsubishi", "Volvo"};
                }

                if (HauptMenu.Standort.contentEquals("47"))
                {
                    Constants.markenah = new String[]{"BMW", "Hyundai",
                            "Mitsubishi", "Volvo", "Fiat", "Alfa Romeo",
                            "Fiat Professional"};
                }
                if (HauptMenu.Standort.contentEquals("50"))
                {
                    Constants.markenah = new String[]{"BMW", "Mini"};
                }
                if (HauptMenu.Standort.contentEquals("51"))
                {
                    Constants.markenah = new String[]{"Hyundai",
                            "Mitsubishi", "Volvo", "Fiat Professional",};
                }
                if (HauptMenu.Standort.contentEquals("53"))
                {
                    Constants.markenah = new String[]{"Hyundai",
                            "Mitsubishi", "Volvo", "Alfa Romeo", "Fiat Professional","Abarth","BMW"};
                }
                if (HauptMenu.Standort.contentEquals("54"))
                {
                    Constants.markenah = new String[]{"Fiat", "Alfa Romeo",
                            "Lancia", "Fiat Professional","Jeep"};
                }
                if (HauptMenu.Standort.contentEquals("55"))
                {
                    Constants.markenah = new String[]{"BMW", "Mini",
                            "Hyundai",};
                }
                if (HauptMenu.Standort.contentEquals("56"))
                {
                    Constants.markenah = new String[]{"Hyundai",
                            "Mitsubishi"};
                }
                if (HauptMenu.Standort.contentEquals("58"))
                {
                    Constants.markenah = new String[]{"Hyundai",
                            "Mitsubishi", "Volvo"};
                }
                if (HauptMenu.Standort.contentEquals("57")) {

                    Constants.markenah = new String[]{"BMW", "Mini",
                            "Hyundai", "Mitsubishi", "Jaguar", "Land Rover",
                            "Volvo", "Fiat", "Alfa Romeo", "Lancia",
                            "Fiat Professional", "Abarth", "Jeep"};
                }


            }

            if (Constants.Mandant == 22) {

                // These Standort ids and lists match the ones MarkenWahlKruell writes and shows,
                // e.g. 95 with Ford, Opel, Citroen, Honda, Nissan, Renault, so a Standort chosen
                // there offers the same brands here.
                if (HauptMenu.Standort.contentEquals("95"))
                {
                    Constants.markenah = new String[]{"Ford",
                            "Opel", "Citroen", "Honda", "Nissan","Renault"};
                }

                if (HauptMenu.Standort.contentEquals("88"))
                {
                    Constants.markenah = new String[]{"Volvo"};
                }
                if (HauptMenu.Standort.contentEquals("89"))
                {
                    Constants.markenah = new String[]{"Ford", "Opel"};
                }
                if (HauptMenu.Standort.contentEquals("96"))
                {
                    Constants.markenah = new String[]{"Ford", "Volvo"};
                }
                if (HauptMenu.Standort.contentEquals("90"))
                {
                    Constants.markenah = new String[]{"Jaguar",
                            "Land Rover"};
                }
                if (HauptMenu.Standort.contentEquals("91"))
                {
                    Constants.markenah = new String[]{"Ford", "Volvo",
                            "Citroen"};
                }
                if (HauptMenu.Standort.contentEquals("92"))
                {
                    Constants.markenah = new String[]{"Ford"};
                }
                if (HauptMenu.Standort.contentEquals("93"))
                {
                    Constants.markenah = new String[]{"Volvo", "Citroen"};
                }
                if (HauptMenu.Standort.contentEquals("94"))
                {

                    Constants.markenah = new String[]{"Ford", "Volvo"};
                }

            }

            if (Constants.Mandant == 24) {

                if (HauptMenu.Standort.contentEquals("100"))
                {
                    Constants.markenah = new String[]{"Audi",
                            "SKODA"};
                }
                if (HauptMenu.Standort.contentEquals("101"))
                {
                    Constants.markenah = new String[]{"VW", "SEAT"};
                }
                if (HauptMenu.Standort.contentEquals("102"))
                {
                    Constants.markenah = new String[]{"VW", "Audi",
                            "SKODA",};
                }
            }


            // Both adapter arguments receive Constants.markenah, which must be non-null by this
            // point.
            this.setListAdapter(new ImageAndTextAdapter(getApplicationContext(),
                    R.layout.herstellerfestlegen_item, Constants.markenah, Constants.markenah));

        }

        ListView lv = getListView();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {

                // The clicked row view's tag, not its position, is taken as the chosen brand and
                // kept in the shared Constants.Fahrzeugmarke for the next form.
                Constants.Fahrzeugmarke = view.getTag().toString();

                // Markenartid selects which form receives the brand. Values outside 1 to 6 do
                // nothing, and the list stays open.
                switch (Constants.Markenartid) {

                    case 1: // Fahrzeugdaten
                        startActivity(new Intent(Markenliste.this,
                                Fahrzeugdaten.class));
                        finish();
                        break;

                    case 2: // Probefahrt
                        startActivity(new Intent(Markenliste.this,
                                Probefahrt.class));
                        finish();
                        break;

                    case 3: // Fahrzeuganfrage
                        startActivity(new Intent(Markenliste.this,
                                Fahrzeuganfrage.class));
                        finish();
                        break;

                    case 4: // Fahrzeuginfos
                        startActivity(new Intent(Markenliste.this,
                                Fahrzeuginfos.class));
                        finish();
                        break;

                    case 5: // Mietwagenanfrage
                        startActivity(new Intent(Markenliste.this,
                                Mietwagenanfrage.class));
                        finish();
                        break;

                    case 6: // Fahrzeugsuche
                        startActivity(new Intent(Markenliste.this,
                                AutoSuche.class));
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the switch opens the same form a click would,
        // leaving Constants.Fahrzeugmarke unchanged. For any other Markenartid only the default
        // handling happens.
        super.onBackPressed();
        switch (Constants.Markenartid) {
            case 1: // Fahrzeugdaten
                startActivity(new Intent(Markenliste.this,
                        Fahrzeugdaten.class));
                finish();
                break;

            case 2: // Probefahrt
                startActivity(new Intent(Markenliste.this,
                        Probefahrt.class));
                finish();
                break;

            case 3: // Fahrzeuganfrage
                startActivity(new Intent(Markenliste.this,
                        Fahrzeuganfrage.class));
                finish();
                break;

            case 4: // Fahrzeuginfos
                startActivity(new Intent(Markenliste.this,
                        Fahrzeuginfos.class));
                finish();
                break;

            case 5: // Mietwagenanfrage
                startActivity(new Intent(Markenliste.this,
                        Mietwagenanfrage.class));
                finish();
                break;

            case 6: // Fahrzeugsuche
                startActivity(new Intent(Markenliste.this,
                        AutoSuche.class));
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends the Flurry session begun by Constants.startflurry in onCreate.
        FlurryAgent.onEndSession(this);

    }
}
