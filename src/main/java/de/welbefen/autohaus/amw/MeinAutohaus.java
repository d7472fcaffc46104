/*
 * Builds the dealership screen for the currently chosen location and routes each tapped menu row
 * to another screen, a phone call or a location or brand chooser. onCreate themes the layout from
 * HauptMenu.Farbwelt, looks up the index of HauptMenu.Standort in StartScreen.data1 and stores it
 * in HauptMenu.merkstandort, which the title text and the call action both read later. The menu
 * texts depend on Constants.Mehrere_Standorte and Constants.Mandant and reach the list through
 * ImageAndTextAdapter as the final step of onCreate. Dialing needs a runtime permission; a refusal
 * is answered in onRequestPermissionsResult with dialogs that lead to the app's system settings
 * page.
 */
package de.welbefen.autohaus.amw;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

/**
 * As a ListActivity it gets its list through getListView() and fills it with setListAdapter()
 * rather than looking the ListView up by a custom id.
 */
public class MeinAutohaus extends ListActivity {

    /**
     * Shared by every navigation branch and by onBackPressed; each branch assigns a fresh Intent
     * before starting it, so nothing carries over between taps.
     */
    Intent intent;
    /**
     * Menu row texts in display order; the case numbers of the click handler must follow this
     * order, e.g. index 7 is the 'festlegen' entry handled by case 7.
     */
    String options[];
    /**
     * Handed to the adapter together with options; onCreate fills it with a single entry while
     * options has seven or eight.
     */
    String icons[];
    ListView liste;
    TextView standort;
    /**
     * Request code sent with the call permission request; onRequestPermissionsResult reacts only
     * when this same value 99 comes back.
     */
    int requestTelID = 99;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // As ListActivity requires, this layout must contain a ListView with the id
        // android:id/list, besides the views looked up below.
        setContentView(R.layout.mitarbeiter);

        // Starts the analytics session that onStop ends, then logs a visit to this screen under a
        // fixed event name.
        Constants.startflurry(this);
        Constants.logflurry("MeinAutohaus");

        // Standortbezeichnung

        standort = (TextView) findViewById(R.id.standort);

        // The application context, not the activity, is what the list adapter receives at the end
        // of onCreate.
        Context ctx = getApplicationContext();
        ctx.getResources();

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        // Background and header icon follow the colour scheme number in HauptMenu.Farbwelt; the
        // icon additionally depends on Constants.bereich.
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        ImageView iconview = (ImageView) findViewById(R.id.imageView1);
        iconview.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

        standort.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));

        // Location data loaded by StartScreen; its lists are read here as parallel lists, so one
        // index picks id, display name and phone number of the same location.
        StandorteGettersSetters data1 = StartScreen.data1;
        //Standortposition ermitteln
        int countx = (int) data1.getId().size();
        // Linear search for the chosen location id; with duplicate ids the last match wins, and
        // with no match merkstandort keeps whatever value it held before.
        for (int x = 0; x < countx; x++) {
            if (((String) data1.getId().get(x)).equals(HauptMenu.Standort)) {
                HauptMenu.merkstandort = x;
            }
        }

        // The index found above selects the display name; an index outside the list would throw
        // IndexOutOfBoundsException here.
        standort.setText("Standort: " + (String) StartScreen.data1.getStandortbezeichnung().get(HauptMenu.merkstandort));

        // Bild des Standorts

        iconview = (ImageView) findViewById(R.id.imageView2);
        // Loads the location photo from the assets, e.g. a Standort value of "3" gives the file
        // bild3_1.jpg in the Standorte folder.
        Bitmap teaser = Capa.getBitmapFromAsset("Standorte/", "bild" + HauptMenu.Standort + "_1.jpg", "", getAssets(), false);
        iconview.setImageBitmap(teaser);

        // Single-location builds pick a fixed list by Mandant; the checks run in order and each
        // later match replaces options, so the last matching branch decides.
        if ((!Constants.Mehrere_Standorte)) {
            if (Constants.Mandant == 8 || Constants.Mandant == 9 || Constants.Mandant == 11) {
                // For Mandant 8, 9 and 11 the eighth row is 'Meine Marke' festlegen; as row 7 it
                // opens Herstellerwahl_Suerth, Herstellerwahl_Wiens or Herstellerwahl_Kehm in case
                // 7 of the click handler.
                options = new String[]{"Kontakt", "Mitarbeiter", "Öffnungszeiten", "Unsere Leistungen", "Mein Autohaus anrufen", "Kunden-Feedback", "Autohaus bewerten", "'Meine Marke' festlegen"};
            } else {
                options = new String[]{"Kontakt", "Mitarbeiter", "Öffnungszeiten", "Unsere Leistungen", "Mein Autohaus anrufen", "Kunden-Feedback", "Autohaus bewerten"};
            }
            // Mandant 17, 19, 20 and 21 get an eighth entry that the list handler maps to case 7.
            // All other single-location Mandant values apart from 8, 9 and 11 stop at seven entries.
            if (Constants.Mandant == 17 || Constants.Mandant == 19 || Constants.Mandant == 20 || Constants.Mandant == 21) {
                options = new String[]{"Kontakt", "Mitarbeiter", "Öffnungszeiten", "Unsere Leistungen", "Mein Autohaus anrufen", "Kunden-Feedback", "Autohaus bewerten", "'Mein Autohaus' festlegen"};
            }
            if (Constants.Mandant == 15) {
                options = new String[]{"Kontakt", "Mitarbeiter", "Öffnungszeiten", "Unsere Leistungen", "Mein Autohaus anrufen", "Kunden-Feedback", "Autohaus bewerten"};
            }
        } else {
            options = new String[]{"Kontakt", "Mitarbeiter", "Öffnungszeiten", "Unsere Leistungen", "Mein Autohaus anrufen", "'Mein Autohaus' festlegen"};
            // With several locations the list has eight rows, so row 7 is reachable and opens the
            // chooser that belongs to the current Mandant.
            options = new String[]{"Kontakt", "Mitarbeiter", "Öffnungszeiten", "Unsere Leistungen", "Mein Autohaus anrufen", "Kunden-Feedback", "Autohaus bewerten", "'Mein Autohaus' festlegen"};
        }

        icons = new String[]{"Test"};
        liste = getListView();
        liste.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                switch (Integer.valueOf(String.valueOf(arg3))) {
                    case 0:
                        // Kontakt
                        intent = new Intent(MeinAutohaus.this, Kontakt.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 1:
                        // Mitarbeiter
                        intent = new Intent(MeinAutohaus.this, SAXParserActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        // Öffnungszeiten
                        intent = new Intent(MeinAutohaus.this, Oeffnungszeiten.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 3:
                        // Leistungen
                        intent = new Intent(MeinAutohaus.this, Leistungen.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 4:
                        // Anrufen
                        Constants.logflurry("MeinAutohaus_MeinAutohausAnrufen");
                        if (!Constants.waehlenErlaubt(MeinAutohaus.this)) {
                            Constants.callPermisson(MeinAutohaus.this, requestTelID);
                        } else {
                            intent = new Intent(Intent.ACTION_CALL);
                            String WahlNr = (String) StartScreen.data1.getTelefon().get(HauptMenu.merkstandort);
                            intent.setData(Uri.parse("tel:" + WahlNr));
                            startActivity(intent);
                            break;
                        }
                        break;
                    case 5:
                        //Autohaus
                        Constants.Stwahl_MA = true;
                        if (Constants.Mandant == 9) {
                            intent = new Intent(MeinAutohaus.this, Herstellerwahl_Wiens.class);
                        } else if (Constants.Mandant == 8) {
                            intent = new Intent(MeinAutohaus.this, Herstellerwahl_Suerth.class);
                        } else if (Constants.Mandant == 10) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Reimers.class);
                        } else if (Constants.Mandant == 11) {
                            intent = new Intent(MeinAutohaus.this,
                                    Herstellerwahl_Kehm.class);
                        } else if (Constants.Mandant == 2) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl.class);
                        } else if (Constants.Mandant == 5) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Frahnow.class);
                        } else if (Constants.Mandant == 7) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Guenther.class);
                        } else if (Constants.Mandant == 13) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Amw.class);
                        } else if (Constants.Mandant == 14) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Denzel.class);
                        } else if (Constants.Mandant == 16) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Rinderknecht.class);
                            finish();
                        } else if (Constants.Mandant == 17) {
                            intent = new Intent(MeinAutohaus.this,
                                    Herstellerwahl_Raith.class);
                        } else if (Constants.Mandant == 19) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Heusel.class);
                        } else if (Constants.Mandant == 20) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_RenaultWien.class);
                        } else if (Constants.Mandant == 21) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Autotag.class);
                        } else {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Siebrecht.class);
                        }
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // Handles taps on the menu rows; each case number is a row id and has to stay aligned with
        // the position of the matching text in options.
        liste.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The long row id is converted to an Integer through its decimal string; an id
                // outside int range would make Integer.valueOf throw NumberFormatException.
                switch (Integer.valueOf(String.valueOf(arg3))) {
                    case 0:
                        // Kontakt
                        intent = new Intent(MeinAutohaus.this, Kontakt.class);
                        startActivity(intent);
                        // finish() removes this screen after the target starts, so leaving the
                        // target screen does not come back to this instance.
                        finish();
                        break;
                    case 1:
                        // Mitarbeiter
                        intent = new Intent(MeinAutohaus.this, SAXParserActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        // Öffnungszeiten
                        intent = new Intent(MeinAutohaus.this, Oeffnungszeiten.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 3:
                        // Leistungen
                        intent = new Intent(MeinAutohaus.this, Leistungen.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 4:
                        // Anrufen
                        if (!Constants.waehlenErlaubt(MeinAutohaus.this)) {
                            Constants.callPermisson(MeinAutohaus.this, requestTelID);
                        } else {
                            Constants.logflurry("MeinAutohaus_MeinAutohausAnrufen");
                            // ACTION_CALL dials at once instead of opening the dialer, which is
                            // why the permission check above guards it; the number is the one
                            // stored for the location at merkstandort.
                            intent = new Intent(Intent.ACTION_CALL);
                            String WahlNr = (String) StartScreen.data1.getTelefon().get(HauptMenu.merkstandort);
                            intent.setData(Uri.parse("tel:" + WahlNr));
                            // Unlike the other rows this one does not finish the activity, so the
                            // screen is still there after the call.
                            startActivity(intent);
                            break;
                        }
                        break;
                    case 5:
                        // The complaint form opens only when HauptMenu.benutzerdaten equals 1; any
                        // other value shows the message from Constants.benutzermeldung instead.
                        if (HauptMenu.benutzerdaten != 1) {
                            Constants.benutzermeldung(MeinAutohaus.this);
                        } else {
                            intent = new Intent(MeinAutohaus.this, Reklamation.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 6:
                        // Autohaus bewerten
                        if (HauptMenu.benutzerdaten != 1) {
                            Constants.benutzermeldung(MeinAutohaus.this);
                        } else {
                            // Not cancelable: the back key and taps outside cannot close it, so
                            // Weiter, the only button, is the one way out and always leads to the
                            // rating screen.
                            AlertDialog alertDialog = new AlertDialog.Builder(MeinAutohaus.this).create();
                            alertDialog.setTitle("Sehr geehrter Nutzer!");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Wir wollen Ihnen stets bestmögliche Leistungen bieten. Ihre Zufriedenheit ist ein wichtiger Faktor für unser tägliches Arbeiten.\n" +
                                    "Falls dennoch etwas nicht ganz nach Ihren Wünschen verläuft, teilen Sie uns dieses bitte mit. So können wir erkennen, in welchen Bereichen wir uns weiterentwickeln und verbessern müssen.\n\n" +
                                    "Danke für  Ihr Engagement – Die Mitarbeiter des Autohauses");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Weiter",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Dismissing before finish() keeps the dialog from
                                            // outliving the window of the activity that is about
                                            // to close.
                                            alertDialog.dismiss();
                                            intent = new Intent(MeinAutohaus.this, Bewertungssystem_Bewertung.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                        }
                        break;
                    case 7:
                        // Autohaus festlegen
                        Constants.Stwahl_MA = true;

                        // Mandant 8, 9, 11 and 17 open a brand chooser, the other listed values a
                        // location chooser; any unlisted Mandant, e.g. 15 or 25, falls through to
                        // Standortwahl_Siebrecht.
                        if (Constants.Mandant == 9) {
                            intent = new Intent(MeinAutohaus.this, Herstellerwahl_Wiens.class);
                        } else if (Constants.Mandant == 8) {
                            intent = new Intent(MeinAutohaus.this, Herstellerwahl_Suerth.class);
                        } else if (Constants.Mandant == 10) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Reimers.class);
                        } else if (Constants.Mandant == 11) {
                            intent = new Intent(MeinAutohaus.this,
                                    Herstellerwahl_Kehm.class);
                        } else if (Constants.Mandant == 2) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl.class);
                        } else if (Constants.Mandant == 5) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Frahnow.class);
                        } else if (Constants.Mandant == 7) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Guenther.class);
                        } else if (Constants.Mandant == 13) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Amw.class);
                        } else if (Constants.Mandant == 14) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Denzel.class);
                        } else if (Constants.Mandant == 16) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Rinderknecht.class);
                            finish();
                        } else if (Constants.Mandant == 17) {
                            intent = new Intent(MeinAutohaus.this,
                                    Herstellerwahl_Raith.class);
                            finish();
                        } else if (Constants.Mandant == 19) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Heusel.class);
                        } else if (Constants.Mandant == 20) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_RenaultWien.class);
                        } else if (Constants.Mandant == 21) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Autotag.class);
                        } else if (Constants.Mandant == 22) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Kruell.class);
                        } else if (Constants.Mandant == 23) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Epple.class);
                        } else if (Constants.Mandant == 24) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Schnitzler.class);
                        } else if (Constants.Mandant == 26) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Suverkruep.class);
                        } else if (Constants.Mandant == 27) {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Freier.class);
                        } else {
                            intent = new Intent(MeinAutohaus.this,
                                    Standortwahl_Siebrecht.class);
                        }
                        startActivity(intent);
                        finish();
                        break;
                    // Row ids above 7 do nothing.
                    default:
                        break;
                }
            }
        });
        // Last step of onCreate: the row texts chosen above become the list content, each row laid
        // out with gf_activity_item2.
        setListAdapter(new ImageAndTextAdapter(ctx, R.layout.gf_activity_item2, options, icons));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the call permission request is handled; results for any other request code are
        // ignored.
        if (requestCode == requestTelID) {
            // Only the first result is checked; an empty result array, as after an interrupted
            // request, and a grant both end here without any dialog.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MeinAutohaus.this);
                builder.setMessage("Leider kann diese Funktion nicht gestartet werden, da Sie das wählen einer Telefonnummer nicht erlaubt haben.");

                // Leads through a second explanatory dialog to the app details page in the system
                // settings, where the permission can be switched on by hand.
                builder.setPositiveButton("Erlaubnis erteilen", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MeinAutohaus.this);
                        mBuilder.setMessage("Sie werden nun zu der App-Einstellungen Seite weiter geleitet. Um die entsprechende Erlaubnis zu erteilen, klicken Sie auf den Menüpunkt Berechtigungen.");
                        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI with this app's own package name selects its
                                // details page rather than a general settings screen.
                                intent.setData(Uri.parse("package:" + MeinAutohaus.this.getPackageName()));
                                MeinAutohaus.this.startActivity(intent);
                            }
                        });
                        AlertDialog dialog1 = mBuilder.create();
                        dialog1.show();
                    }
                });
                // No action is needed: pressing an AlertDialog button already dismisses the
                // dialog, leaving the user on this screen.
                builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the analytics session on every stop; within this class the session is started only
        // in onCreate.
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity; the main menu is then started
        // explicitly, so back always lands on HauptMenu whatever lies below in the back stack.
        super.onBackPressed();
        intent = new Intent(MeinAutohaus.this,
                HauptMenu.class);
        startActivity(intent);
        finish();
    }

}
