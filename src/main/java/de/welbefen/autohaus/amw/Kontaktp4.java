/*
 * Shows two themed buttons, each of which prepares a plain-text e-mail to a fixed address through
 * a chooser: one for a general contact and one for a newsletter request, both with app name and
 * version in the subject. p4click counts its calls, and on the fourth it writes demo user data,
 * three vehicle records and the consent flag into the local Daten database, shows a summary and
 * resets the counter. Back navigation opens Allgemein or Einstellungen, depending on
 * Constants.App_Kundenkarte.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Kontaktp4 extends Activity implements View.OnClickListener {
    /**
     * Holds the intent of whichever mail button was tapped last.
     */
    Intent intent;
    /**
     * Reopened by erstelleDatenbank before each update and set to null when opening fails.
     */
    SQLiteDatabase userDB;

    Button mail1, mail2;
    /**
     * Call counter for p4click; it is reset to zero after the demo data are written, and it starts
     * at zero again if the activity is recreated.
     */
    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kontaktp4);
        mail1 = (Button) findViewById(R.id.kontakt1);
        mail2 = (Button) findViewById(R.id.kontakt2);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        mail1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        mail2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

        ImageView myImage = (ImageView) findViewById(R.id.imageView1);
        myImage.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

        TextView EinTitel = (TextView) findViewById(R.id.monthNumberLabel);
        EinTitel.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));


        mail1.setOnClickListener(this);
        mail2.setOnClickListener(this);
        // The analytics session started here is ended in onStop.
        Constants.startflurry(this);
        Constants.logflurry("Kontakt");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Both branches build the same kind of ACTION_SEND intent and differ only in body, subject and
     * chooser title. A missing mail app leads to a short notice rather than an uncaught exception.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.kontakt1) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@appmaker.example"});
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hallo Beispiel-Team,\n");
            // The subject carries the app name and version from Constants.
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, Constants.App_Name + " " + Constants.AppVersion);
            try {
                startActivity(Intent.createChooser(intent, "Kontakt"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Kein Email Programm vorgegeben",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.kontakt2) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@appmaker.example"});
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hallo Beispiel-Team,\n\n" +
                    "bitte sendet mir zukünftig Euren Newsletter mit Infos über neue Apps und Updates zu.\n");
            // The newsletter subject adds a prefix in front of the same name and version.
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Newsletter " + Constants.App_Name + " " + Constants.AppVersion);
            try {
                startActivity(Intent.createChooser(intent, "Newsletter Anmeldung"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Kein Email Programm vorgegeben",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Nach dem vierten Klick werden Testdaten in die Datenbank geschrieben
    public void p4click(View view){
        // The counter rises on each call, and nothing else happens until it reaches four; for
        // example, calls one to three only increment i.
        i++;
        if (i==4){
        // This update has no WHERE clause, so every row of Benutzerdaten receives the demo values.
        String sql = "Update Benutzerdaten set Vorname ='Max', Nachname='Mustermann', Strasse='Musterstr. 1',Plz='12345',Ort='Musterstadt', Geburtsdatum='25.02.1965', Telefon='01234-5678900', Mobil='0151-00000000', Email='info@appmaker.example', Kundennummer='12025'";
        // Each statement opens its own connection and closes it afterwards; a failed open leaves
        // userDB null, and that statement is simply skipped.
        erstelleDatenbank();
        if (userDB != null) {
            userDB.execSQL(sql);
            userDB.close();
        }
        // The three vehicle statements touch only the rows with _id 1, 2 and 3 in turn.
        sql = "Update Fahrzeugdaten set Marke ='BMW', Modell='3er', Kraftstoff='Diesel',Kennzeichen='HA-AC 123',Fahrgestell='BMW90123456789',Erstzulassung='10/2011',HU='9/2014',Sreifenmarke='Continental',Sreifengroesse='205 60',Wreifenmarke='Bridgestone',Wreifengroesse='1950 50',Mobilitaet='1',Garantie='1',Versicherung='Axa AG',Versicherungnr='0011223344',Versicherungtyp='5',Selbstbeteiligung='500,00 €', TSelbstbeteiligung='300,00 €', Modellfreitext='320d' where _id=1";
        erstelleDatenbank();
        if (userDB != null) {
            userDB.execSQL(sql);
            userDB.close();
        }
        sql = "Update Fahrzeugdaten set Marke ='Opel', Modell='Adam', Kraftstoff='Benzin',Kennzeichen='DO-PP 2000',Fahrgestell='WOL012345678',Erstzulassung='10/2013',HU='10/2015',Sreifenmarke='Cintinental',Sreifengroesse='205 60 R 15',Wreifenmarke='Bridgestone',Wreifengroesse='195 50 R 15',Mobilitaet='1',Garantie='1',Versicherung='Generali',Versicherungnr='8900012345',Versicherungtyp='7',Selbstbeteiligung='', TSelbstbeteiligung='150,00 €', Modellfreitext='' where _id=2";
        erstelleDatenbank();
        if (userDB != null) {
            userDB.execSQL(sql);
            userDB.close();
        }
        sql = "Update Fahrzeugdaten set Marke ='VW', Modell='Touran', Kraftstoff='Benzin',Kennzeichen='HA-LP 30',Fahrgestell='VWL1134873291',Erstzulassung='12/2013',HU='12/2016',Sreifenmarke='Pirelli',Sreifengroesse='195 50 R 15',Wreifenmarke='Continental',Wreifengroesse='195 50 R 15',Mobilitaet='0',Garantie='1',Versicherung='AXA AG',Versicherungnr='XX12799100',Versicherungtyp='5',Selbstbeteiligung='1.000,00 €', TSelbstbeteiligung='150,00 €', Modellfreitext='' where _id=3";
        erstelleDatenbank();
        if (userDB != null) {
            userDB.execSQL(sql);
            userDB.close();
        }
        // Sets the consent flag in every row of globale_variablen.
        sql = "Update globale_variablen set Zustimmung=1";
        erstelleDatenbank();
        if (userDB != null) {
            userDB.execSQL(sql);
            userDB.close();
        }
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Dummy-Daten kopiert !");
        // The dialog is not cancelable, so only its OK button closes the summary.
        alert.setCancelable(false);
        alert.setMessage("- Benutzer-Daten angelegt\n- 3 neue Fahrzeuge angelegt\n- Nutzerzustimmung = OK");
        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
            }
        });
        alert.show();
        // The reset comes after the dialog is shown, so four more calls write the same data again.
        i=0;
        }
    }
    /**
     * Unlike the method of the same name in Kontakt, a failure here clears userDB, so the callers
     * above can test for null.
     */
    void erstelleDatenbank() {
        try {
            userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);
        } catch (Exception e) {
            userDB = null;
            Log.d("Datenbank", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A value of 0 returns to Allgemein and any other value goes to Einstellungen; either way,
        // this activity finishes.
        if(Constants.App_Kundenkarte==0) {
            Intent i = new Intent(getApplicationContext(), Allgemein.class);
            startActivity(i);
            finish();
        }else{
            Intent i = new Intent(getApplicationContext(), Einstellungen.class);
            startActivity(i);
            finish();
        }
    }
}
