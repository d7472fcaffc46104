/*
 * Shows the contact details of the selected location as an HTML table in a WebView, reading each
 * value from the shared StartScreen.data1 lists at index HauptMenu.merkstandort, and offers three
 * buttons. Each call button checks the dial permission through Constants. Without it, the button
 * only requests the permission with requestTelID; with it, the button starts an ACTION_CALL
 * intent. onRequestPermissionsResult answers a denial with dialogs that lead to the app settings
 * page. The e-mail button reads the stored user record from the local Daten database, picks a
 * recipient from the tenant and location settings, and hands a prefilled message to a chooser.
 * Going back opens MeinAutohaus and finishes this screen.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Kontakt extends Activity implements View.OnClickListener {
    /**
     * SQL text for the user-data query, set in the e-mail branch of onClick just before it is run.
     */
    String sql;
    /**
     * Result of that query; it is closed again before the e-mail branch builds its intent.
     */
    Cursor cursor;
    /**
     * Set by erstelleDatenbank and closed at the end of the database read in onClick.
     */
    SQLiteDatabase userDB;
    Button send;
    Button call, call24;
    /**
     * Same object as StartScreen.data1; each getter used here returns a list that is indexed by
     * the selected location HauptMenu.merkstandort.
     */
    StandorteGettersSetters data1;
    /**
     * Request code handed to Constants.callPermisson; onRequestPermissionsResult reacts only to
     * results carrying this code.
     */
    int requestTelID = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kontakt);
        Constants.startflurry(this);
        Constants.logflurry("MeinAutohaus_Kontakt");

        WebView webview = (WebView) findViewById(R.id.webViewkontakt);
        String s;

        data1 = StartScreen.data1;

        String zeile = "<hr size='1' color='black' />";
        call = (Button) findViewById(R.id.autohaus);
        call24 = (Button) findViewById(R.id.hotline);

        // The 24h button is hidden when the location has no emergency number, an empty string
        // counting as none.
        if (StartScreen.data1.getNotfall_Telefon().get(HauptMenu.merkstandort).length() == 0)
            call24.setVisibility(View.GONE);
        else call24.setVisibility(View.VISIBLE);

        // This runs after the check above, so switching the feature off in Constants.notrufnummer
        // hides the button even when a number exists.
        if (Constants.notrufnummer == false) call24.setVisibility(View.GONE);

        send = (Button) findViewById(R.id.email);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        // HauptMenu.Farbwelt is a numeric string whose parsed value selects the background, button
        // and font resources from Constants; Integer.valueOf throws if it is not numeric.
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        call.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        call24.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        send.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

        ImageView myImage = (ImageView) findViewById(R.id.imageView1);
        myImage.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

        TextView EinTitel = (TextView) findViewById(R.id.monthNumberLabel);
        EinTitel.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        call.setOnClickListener(this);
        call24.setOnClickListener(this);
        send.setOnClickListener(this);

        // Kontaktdaten
        s = "<html><head><style>body{text-align:center;};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
        // First table: company, an optional second company line, street, and PLZ with place, each
        // in the 214-wide second column beside an empty 52-wide first column.
        s = s + "<table>";
        s = s + "<colgroup>";
        s = s + "<col width='52'>";
        s = s + "<col width='214'>";
        s = s + "</colgroup>";

        s = s + "<tr><td></td>" +
                "<td><font face='Arial' size='2' color='black'>" + data1.getFirma().get(HauptMenu.merkstandort) +
                "</td></tr>";

        // The second company line is written only when it is non-empty.
        if (!data1.getFirma2().get(HauptMenu.merkstandort).equals("")) {
            s = s + "<tr><td></td>" +
                    "<td><font face='Arial' size='2' color='black'>" + data1.getFirma2().get(HauptMenu.merkstandort) +
                    "</td></tr>";
        }

        s = s + "<tr><td></td>" +
                "<td><font face='Arial' size='2' color='black'>" + data1.getStrasse().get(HauptMenu.merkstandort) +
                "</td></tr>";


        // PLZ and place share one row, joined by a non-breaking space so they stay on one line.
        s = s + "<tr><td></td>" +
                "<td><font face='Arial' size='2' color='black'>" + data1.getPLZ().get(HauptMenu.merkstandort) + "&nbsp;" + data1.getOrt().get(HauptMenu.merkstandort) +
                "</td></tr>";
        s = s + "</table>";


        s = s + "<br>";
        // A horizontal rule separates the address block from the communication table below.
        s = s + zeile;


        s = s + "<table>";


        // A blank spacer row is added only when telephone, fax, mobile and emergency number are
        // all present.
        if (!data1.getTelefon().get(HauptMenu.merkstandort).equals("") &&
                !data1.getFax().get(HauptMenu.merkstandort).equals("") &&
                !data1.getMobil().get(HauptMenu.merkstandort).equals("") &&
                !data1.getNotfall_Telefon().get(HauptMenu.merkstandort).equals(""))
            s = s + "<tr><td>" + "&nbsp;" + "</td><td>" + "</td></tr>";


        // Each of the following rows is written only for a non-empty value, so a missing field
        // drops the whole row, label included.
        if (!data1.getTelefon().get(HauptMenu.merkstandort).equals("")) {
            s = s + "<tr><td><font face='Arial' size='2' color='black'>Telefon:</td>" +
                    "<td><font face='Arial' size='2' color='black'>" + data1.getTelefon().get(HauptMenu.merkstandort) +
                    "</td></tr>";
        }

        if (!data1.getFax().get(HauptMenu.merkstandort).equals("")) {
            s = s + "<tr><td><font face='Arial' size='2' color='black'>Fax:</td>" +
                    "<td><font face='Arial' size='2' color='black'>" + data1.getFax().get(HauptMenu.merkstandort) +
                    "</td></tr>";
        }

        if (!data1.getMobil().get(HauptMenu.merkstandort).equals("")) {
            s = s + "<tr><td><font face='Arial' size='2' color='black'>Mobil:</td>" +
                    "<td><font face='Arial' size='2' color='black'>" + data1.getMobil().get(HauptMenu.merkstandort) +
                    "</td></tr>";
        }

        if (!data1.getNotfall_Telefon().get(HauptMenu.merkstandort).equals("")) {
            s = s + "<tr><td><font face='Arial' size='2' color='black'>24h-Hotline:</td>" +
                    "<td><font face='Arial' size='2' color='black'>" + data1.getNotfall_Telefon().get(HauptMenu.merkstandort) +
                    "</td></tr>";
        }

        if (!data1.getEMail().get(HauptMenu.merkstandort).equals("")) {
            s = s + "<tr><td><font face='Arial' size='2' color='black'>E-Mail:</td>" +
                    "<td><font face='Arial' size='2' color='black'>" + data1.getEMail().get(HauptMenu.merkstandort) +
                    "</td></tr>";
        }

        if (!data1.getWeb_Adresse().get(HauptMenu.merkstandort).equals("")) {
            s = s + "<tr><td><font face='Arial' size='2' color='black'>Internet:</td>" +
                    "<td><font face='Arial' size='2' color='black'>" + data1.getWeb_Adresse().get(HauptMenu.merkstandort) +
                    "</td></tr>";
        }

        // The closing spacer row is written unconditionally.
        s = s + "<tr><td>" + "&nbsp;" + "</td><td>" + "</td></tr>";
        s = s + "</table>";

        s = s + "</body></html>";

        // Returning false lets the WebView itself load any link tapped in the page.
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // The UTF-8 encoding here matches the charset meta tag in the page head, so non-ASCII
        // characters in the data render correctly.
        webview.loadDataWithBaseURL("", s, "text/html", "utf-8", null);

        webview.setVerticalScrollBarEnabled(false);
        // A fully transparent colour lets the themed container background show through the page.
        webview.setBackgroundColor(0x00000000);

    }

    /**
     * Dispatches on the view id. Both call buttons dial directly once permission is granted;
     * otherwise they only trigger the permission request, and the user must tap again afterwards.
     * The e-mail button needs no permission.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.autohaus) {
            if (!Constants.waehlenErlaubt(this)) {
                Constants.callPermisson(this, requestTelID);
            } else {
                Constants.logflurry("MeinAutohaus_Kontakt_AutohausAnrufen");
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The main number is dialled as stored; unlike the hotline number below, spaces
                // are not removed.
                String WahlNr = String.valueOf(data1.getTelefon().get(HauptMenu.merkstandort));
                intent.setData(Uri.parse("tel:" + WahlNr));
                startActivity(intent);
            }

        } else if (v.getId() == R.id.hotline) {
            if (!Constants.waehlenErlaubt(this)) {
                Constants.callPermisson(this, requestTelID);
            } else {
                Constants.logflurry("MeinAutohaus_Kontakt_24StundenHotlineAnrufen");
                Intent intent = new Intent(Intent.ACTION_CALL);
                String WahlNr = data1.getNotfall_Telefon().get(HauptMenu.merkstandort);
                // Spaces are stripped before the tel: URI is built; for example, 0800 123 456
                // becomes tel:0800123456.
                WahlNr = WahlNr.replace(" ","");
                intent.setData(Uri.parse("tel:" + WahlNr));
                startActivity(intent);
            }

        } else if (v.getId() == R.id.email) {

            Constants.logflurry("MeinAutohaus_Kontakt_EMailSenden");

            // The HTML body starts with a fixed sentence, and the user's card data are appended
            // below it as br-separated lines.
            String Mail_Text = "<br/>" +
                    "Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: " +
                    "<br/>";
            // Kontaktdaten Kundenkarte
            sql = "SELECT * FROM Benutzerdaten";

            // Opens the private Daten database into the userDB field, which rawQuery then uses.
            erstelleDatenbank();
            cursor = userDB.rawQuery(sql, null);

            // Only the first row of Benutzerdaten is read, and columns are addressed by position,
            // so changing the table's column order changes the mail text.
            cursor.moveToFirst();
            Mail_Text = Mail_Text + "<br/>Kundennummer: " + cursor.getString(10);
            // A null company column is written as empty text, while other null columns appear as
            // the text null through string concatenation.
            Mail_Text = Mail_Text + "<br/>Firma: " + (cursor.getString(11) == null ? "" : cursor.getString(11));
            Mail_Text = Mail_Text + "<br/>Name: " + cursor.getString(1) + " " + cursor.getString(2);
            Mail_Text = Mail_Text + "<br/>Strasse: " + cursor.getString(3);
            Mail_Text = Mail_Text + "<br/>PLZ/Ort: " + cursor.getString(4) + " " + cursor.getString(5);
            Mail_Text = Mail_Text + "<br/>Telefon: " + cursor.getString(7);
            Mail_Text = Mail_Text + "<br/>Mobil: " + cursor.getString(8);
            Mail_Text = Mail_Text + "<br/>E-Mail: " + cursor.getString(9);
            // Cursor and database are closed before the intent is built, so the next tap reopens
            // them through erstelleDatenbank.
            cursor.close();
            userDB.close();

            Mail_Text = Mail_Text + "<br/>";

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            // The type message/rfc822 narrows the chooser to apps that handle e-mail messages.
            intent.setType("message/rfc822");
            // Verteiler je Standort angelegt
            // Constants.Mandant dient als Identifikation

            if (Constants.Mandant == 13) {
                // For Mandant 13, the shared Constants.App_Mail_MeinAutohausKontakt is overwritten
                // according to the location, and an unknown location sets it to empty text; the
                // new value stays in Constants after this screen closes.
                switch (Integer.valueOf(HauptMenu.Standort)) {
                    case 35:
                        Constants.App_Mail_MeinAutohausKontakt = "info.standort1@autohaus-a.example";
                        break;
                    case 36:
                        Constants.App_Mail_MeinAutohausKontakt = "info.standort2@autohaus-a.example";
                        break;
                    case 37:
                        Constants.App_Mail_MeinAutohausKontakt = "service.standort3@autohaus-a.example";
                        break;
                    case 38:
                        Constants.App_Mail_MeinAutohausKontakt = "service.standort4@autohaus-a.example";
                        break;
                    case 67:
                        Constants.App_Mail_MeinAutohausKontakt = "info.standort1@autohaus-a.example";
                        break;
                    default:
                        Constants.App_Mail_MeinAutohausKontakt = "";
                        break;
                }
            }
            // Other tenants use the configured Constants value unchanged, unless the Mandant 14
            // block below replaces it.
            String mail = Constants.App_Mail_MeinAutohausKontakt;
            // Mandant 14 picks the recipient by comparing the location string; a location not
            // listed here keeps the Constants value.
            if (Constants.Mandant == 14) {
                if (HauptMenu.Standort.contentEquals("46")) mail = "standort1@autohaus-b.example";
                if (HauptMenu.Standort.contentEquals("47")) mail = "standort2@autohaus-b.example";
                if (HauptMenu.Standort.contentEquals("50")) mail = "standort3@autohaus-b.example";
                if (HauptMenu.Standort.contentEquals("51")) mail = "standort4@autohaus-b.example";
                if (HauptMenu.Standort.contentEquals("53")) mail = "standort5@autohaus-b.example";
                if (HauptMenu.Standort.contentEquals("54")) mail = "standort6@autohaus-b.example";
                if (HauptMenu.Standort.contentEquals("55")) mail = "standort7@autohaus-b.example";
                if (HauptMenu.Standort.contentEquals("56")) mail = "standort8@autohaus-b.example";
                if (HauptMenu.Standort.contentEquals("58")) mail = "standort9@autohaus-b.example";
                // Location 57 additionally depends on HauptMenu.markenID; a brand id not listed in
                // these checks keeps the previous value of mail.
                if (HauptMenu.Standort.contentEquals("57")) {
                    if (HauptMenu.markenID.contentEquals("2") || HauptMenu.markenID.contentEquals("15"))
                        mail = "standort10@autohaus-b.example";
                    if (HauptMenu.markenID.contentEquals("16") || HauptMenu.markenID.contentEquals("8"))
                        mail = "standort10@autohaus-b.example";
                    if (HauptMenu.markenID.contentEquals("37") || HauptMenu.markenID.contentEquals("9") || HauptMenu.markenID.contentEquals("29"))
                        mail = "standort10@autohaus-b.example";
                    if (HauptMenu.markenID.contentEquals("34") || HauptMenu.markenID.contentEquals("5") || HauptMenu.markenID.contentEquals("38") || HauptMenu.markenID.contentEquals("11") || HauptMenu.markenID.contentEquals("40")  || HauptMenu.markenID.contentEquals("39") || HauptMenu.markenID.contentEquals("39"))
                        mail = "standort10@autohaus-b.example";
                }
            }
            // EXTRA_EMAIL expects an array of recipients; here it holds the single chosen address.
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mail});
            // Html.fromHtml turns the br tags into line breaks, so the body reaches the mail app
            // as text after the greeting taken from Constants.
            intent.putExtra(android.content.Intent.EXTRA_TEXT, Constants.App_Mail_Anrede + ",\n\n" +
                    Html.fromHtml(Mail_Text));
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Kontakt-Anfrage " + Constants.App_Mail_Betreffzusatz);
            try {
                // ActivityNotFoundException is caught so that a short notice is shown when no app
                // can take the chooser intent.
                startActivity(Intent.createChooser(intent, "Kontakt-Anfrage"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only a denial produces feedback. An empty result array or a grant shows nothing, and the
     * user taps the call button again to dial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == requestTelID) {
            // Wenn Anfrage abgelehnt wurde
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Dann zeige eine Info
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Leider kann diese Funktion nicht gestartet werden, da Sie das wählen einer Telefonnummer nicht erlaubt haben.");
                // The positive button opens a second, explanatory dialog; only that dialog's OK
                // button sends the user to the system settings.
                builder.setPositiveButton("Erlaubnis erteilen", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Kontakt.this);
                        mBuilder.setMessage("Sie werden nun zu der App-Einstellungen Seite weiter geleitet. Um die entsprechende Erlaubnis zu erteilen," +
                                " klicken Sie auf den Menüpunkt Berechtigungen.");
                        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI built from getPackageName targets this app's own
                                // details page in the settings.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        AlertDialog dialog1 = mBuilder.create();
                        dialog1.show();
                    }
                });
                // The cancel handler does nothing beyond the default closing of the dialog.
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
        // Ends the analytics session that Constants.startflurry began in onCreate.
        FlurryAgent.onEndSession(this);
    }

    /**
     * Opens or creates the private database Daten in userDB; a failure is only logged.
     */
    void erstelleDatenbank() {
        try {
            userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);
        } catch (Exception e) {
            Log.d("Datenbank", e.getMessage().toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MeinAutohaus is started fresh and this activity is finished, rather than relying on the
        // back stack.
        Intent i = new Intent(getApplicationContext(), MeinAutohaus.class);
        startActivity(i);
        finish();
    }
}
