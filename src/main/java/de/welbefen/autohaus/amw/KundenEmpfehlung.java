/*
 * Lets the user recommend a prospective customer to the dealer by e-mail. The form collects name,
 * phone, e-mail, a remark, interest areas and allowed contact ways. submit checks the required
 * fields, builds an HTML body, appends the user's own data from the local Benutzerdaten table, and
 * picks the recipient from Constants.Mandant, HauptMenu.Standort and HauptMenu.markenID before
 * handing everything to a mail app chooser. Tapping the remark area stores the form in static
 * Constants fields and opens WriteText. On the next onCreate, Constants.ksaved triggers loadData,
 * which restores the form and then clears the stored copy.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class KundenEmpfehlung extends Activity {

    /**
     * Opened by erstelleDatenbank inside submit and closed again there after the user's data has
     * been read.
     */
    SQLiteDatabase userDB;
    Cursor cursor;
    String sql;

    /**
     * Remark text; it is shown here, while editing happens in WriteText.
     */
    TextView wunsch;
    CheckBox box1;
    CheckBox box2;
    CheckBox box3;
    CheckBox box4;
    CheckBox box5;
    CheckBox box6;
    EditText text1;
    EditText text2;
    EditText text3;
    TextView fahrzeug;
    /**
     * Tap area for the remark; it leaves this screen for WriteText instead of editing in place.
     */
    LinearLayout text;

    /** Called when the activity is first created. */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kundenempfehlung);

        Button submit = (Button) findViewById(R.id.radwechsel);

        text1 = (EditText) findViewById(R.id.editText1);
        text2 = (EditText) findViewById(R.id.EditText02);
        text3 = (EditText) findViewById(R.id.EditText03);

        wunsch = (TextView)findViewById(R.id.textView7);
        text = (LinearLayout) findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a non-empty remark is copied to GText, so an empty field leaves any earlier
                // GText untouched.
                if (wunsch.getText().toString().length() >= 1){
                    Constants.GText = wunsch.getText().toString();
                }
                // The form is saved before leaving because this activity finishes and its views
                // are lost; onCreate restores them on return through ksaved.
                saveData();
                Constants.GTextid = 13;
                startActivity(new Intent(KundenEmpfehlung.this, WriteText.class));
                finish();
            }
        });

        box1 = (CheckBox) findViewById(R.id.datum1);
        box2 = (CheckBox) findViewById(R.id.datum2);
        box3 = (CheckBox) findViewById(R.id.datum3);
        box4 = (CheckBox) findViewById(R.id.CheckBox03);
        box5 = (CheckBox) findViewById(R.id.CheckBox07);
        box6 = (CheckBox) findViewById(R.id.datum4);

        // A non-zero ksaved means saveData ran and nothing has cleared it since, so the previous
        // input is put back before the views are themed.
        if (Constants.ksaved != 0){
            loadData();
        }

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        box3.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        box4.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        box5.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        box6.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        ImageView logo = (ImageView) findViewById(R.id.imageView1);
        logo.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        TextView label = (TextView) findViewById(R.id.monthNumberLabel);
        label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        Constants.startflurry(this);
        Constants.logflurry("KundenEmpfehlen");

    }

    /**
     * Copies every text field to Constants and stores each checkbox as 1 or 0. Setting ksaved to 1
     * marks the stored set as valid for loadData.
     */
    void saveData(){
        Constants.kname = text1.getText().toString();
        Constants.ktel = text2.getText().toString();
        Constants.kmail = text3.getText().toString();
        Constants.kWish = wunsch.getText().toString();
        if (box1.isChecked()){
            Constants.knkauf = 1;}
        else Constants.knkauf = 0;
        if (box2.isChecked()){
            Constants.kgkauf = 1;}
        else Constants.kgkauf = 0;
        if (box3.isChecked()){
            Constants.kserv = 1;}
        else Constants.kserv = 0;
        if (box4.isChecked()){
            Constants.kteile = 1;}
        else Constants.kteile = 0;
        if (box5.isChecked()){
            Constants.kptel = 1;}
        else Constants.kptel = 0;
        if (box6.isChecked()){
            Constants.kpmail = 1;}
        else Constants.kpmail = 0;
        Constants.ksaved = 1;
    }

    /**
     * Puts back every field saved by saveData, mapping non-zero flags to checked boxes.
     */
    void loadData(){
        text1.setText(Constants.kname);
        text2.setText(Constants.ktel);
        text3.setText(Constants.kmail);
        wunsch.setText(Constants.kWish);
        if (Constants.knkauf != 0){
            box1.setChecked(true);}
        else {
            box1.setChecked(false);
        }
        if (Constants.kgkauf != 0){
            box2.setChecked(true);}
        else {
            box2.setChecked(false);
        }
        if (Constants.kserv != 0){
            box3.setChecked(true);}
        else {
            box3.setChecked(false);
        }
        if (Constants.kteile != 0){
            box4.setChecked(true);}
        else {
            box4.setChecked(false);
        }
        if (Constants.kptel != 0){
            box5.setChecked(true);}
        else {
            box5.setChecked(false);
        }
        if (Constants.kpmail != 0){
            box6.setChecked(true);}
        else {
            box6.setChecked(false);
        }

        // When GText holds text, it replaces the kWish value restored a few lines above.
        if (Constants.GText != ""){
            wunsch.setText(Constants.GText);
        }

        // The stored copy is dropped right after use, so a later visit starts empty unless
        // saveData runs again.
        clearData();

    }

    /**
     * Resets every stored form value to empty text or 0, including GText and the ksaved marker.
     */
    void clearData(){
        Constants.ksaved = 0;
        Constants.kname = "";
        Constants.ktel = "";
        Constants.kmail = "";
        Constants.kWish = "";
        Constants.knkauf = 0;
        Constants.kgkauf = 0;
        Constants.kserv = 0;
        Constants.kteile = 0;
        Constants.kptel = 0;
        Constants.kpmail = 0;
        Constants.GText = "";

    }

    protected void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Checks run in this order: name, phone, then at least one contact way. The first one that
     * fails shows a dialog that can only be closed with OK, and nothing is sent. The e-mail field,
     * the interest boxes and the remark are optional.
     */
    public void submit(View v) {

// Wenn Name nicht ausgefüllt
        if (text1.getText().toString().contentEquals(""))
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Der Name fehlt ...");
            // Setting Dialog Message
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Bitte geben Sie den Namen ein.");

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }


// Wenn Telefon nicht ausgefüllt
        else if (text2.getText().toString().contentEquals(""))
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Die Telefonnummer fehlt ...");
            // Setting Dialog Message
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Bitte geben Sie eine Telefonnummer ein.");

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }



// Wenn keine Kontaktart ausgefüllt
        else if (box5.isChecked() == false && box6.isChecked() == false)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Kontaktart fehlt ...");
            // Setting Dialog Message
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Bitte geben Sie an, wie wir den Interessenten kontaktieren dürfen.");

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }


//Mail bilden und senden

        else
        {
            // The body is built as HTML with <br/> breaks and turned into text by Html.fromHtml
            // when the intent is filled. Name, phone and e-mail go in unescaped.
            String Mail_Text = "ich möchte Ihnen hiermit folgenden Interessenten empfehlen:<br/><br/>";
            Mail_Text = Mail_Text + "Name: " + text1.getText().toString() + "<br/>";
            Mail_Text = Mail_Text + "Telefon-Nr.: " + text2.getText().toString() + "<br/>";
            Mail_Text = Mail_Text + "E-Mail: " + text3.getText().toString() + "<br/><br/>";
            Mail_Text = Mail_Text + "Meine Empfehlung betrifft folgende Bereiche:<br/><br/>";

            if (box1.isChecked() == true)
                Mail_Text = Mail_Text + "- Neuwagenkauf<br/>";
            if (box2.isChecked() == true)
                Mail_Text = Mail_Text + "- Gebrauchtwagenkauf<br/>";
            if (box3.isChecked() == true)
                Mail_Text = Mail_Text + "- Service-/Werkstattleistungen<br/>";
            if (box4.isChecked() == true)
                Mail_Text = Mail_Text + "- Teile/Zubehör<br/>";

            if (wunsch.getText().toString().contentEquals(""))
            {}
            else
            {
                // The remark is HTML-escaped so characters like < and & stay literal. Its newlines
                // become <br/> because fromHtml treats plain line breaks as spaces.
                Mail_Text = Mail_Text + "<br/>Bemerkungen: <br/>" + TextUtils.htmlEncode(wunsch.getText().toString()).replace("\n", "<br/>")  + "<br/><br/>";
            }

            Mail_Text = Mail_Text + "Bitte kontaktieren Sie den/die Interessent(in):<br/>";
            if (box5.isChecked() == true)
                Mail_Text = Mail_Text + "- per Telefon<br/>";
            if (box6.isChecked() == true)
                Mail_Text = Mail_Text + "- per E-Mail<br/>";

            Mail_Text = Mail_Text + "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";

            //-------------- Adressdaten einlesen zum Mailtext hinzufügen---------------------------
            sql = "SELECT * FROM Benutzerdaten";
            // Reopens the private database on every send; the cursor and database are closed again
            // once the sender block is written.
            erstelleDatenbank();
            cursor = userDB.rawQuery(sql, null);
            // Only the first row of Benutzerdaten is used. With no rows the sender details are
            // left out, but their heading line is still sent. Column 6 is not read. A null value
            // other than company (column 11) appears as the text "null" through string
            // concatenation.
            if (cursor.moveToFirst()) {

            Mail_Text = Mail_Text + "<br/>Kundennummer: " + cursor.getString(10);
            Mail_Text = Mail_Text + "<br/>Firma: " +((cursor.getString(11)==null)?"":cursor.getString(11));
            Mail_Text = Mail_Text + "<br/>Name: " + cursor.getString(1) + " " + cursor.getString(2);
            Mail_Text = Mail_Text + "<br/>Strasse: " + cursor.getString(3);
            Mail_Text = Mail_Text + "<br/>PLZ/Ort: " +  cursor.getString(4) + " " + cursor.getString(5);
            Mail_Text = Mail_Text + "<br/>Telefon: " + cursor.getString(7);
            Mail_Text = Mail_Text + "<br/>Mobil: " + cursor.getString(8);
            Mail_Text = Mail_Text + "<br/>E-Mail: " + cursor.getString(9);
            }

            cursor.close();
            userDB.close();

            Mail_Text = Mail_Text + "<br/><br/>";


            //-------------- Mailsoftware starten---------------------------
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");

            // For Mandant 13 the recipient depends on the numeric site: sites 35 to 38 and 67 all
            // get the same address, and any other site gets an empty one. A non-numeric Standort
            // makes Integer.valueOf throw NumberFormatException.
            if(Constants.Mandant == 13){
                switch (Integer.valueOf(HauptMenu.Standort))
                {
                    case 35: Constants.App_Mail_KundenEmpfehlen = "recommendation@dealer-a.example";
                        break;
                    case 36: Constants.App_Mail_KundenEmpfehlen = "recommendation@dealer-a.example";
                        break;
                    case 37: Constants.App_Mail_KundenEmpfehlen = "recommendation@dealer-a.example";
                        break;
                    case 38: Constants.App_Mail_KundenEmpfehlen = "recommendation@dealer-a.example";
                        break;
                    case 67: Constants.App_Mail_KundenEmpfehlen = "recommendation@dealer-a.example";
                        break;
                    default: Constants.App_Mail_KundenEmpfehlen = "";
                        break;}}

            // For Mandant values other than 13 and 14, the address already held in
            // App_Mail_KundenEmpfehlen is used unchanged.
            String mail = Constants.App_Mail_KundenEmpfehlen;

            // For Mandant 14 each listed site overrides the address, and an unlisted site keeps
            // App_Mail_KundenEmpfehlen. Site 57 further depends on markenID: for example, Standort
            // "57" with markenID "9" gives the group3 address. A markenID that is not listed keeps
            // the previous value.
            if (Constants.Mandant == 14){

                if (HauptMenu.Standort.contentEquals("46")){mail = "site46@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("47")){mail = "site47@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("50")){mail = "site50@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("51")){mail = "site51@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("53")){mail = "site53@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("54")){mail = "site54@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("55")){mail = "site55@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("56")){mail = "site56@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("58")){mail = "site58@dealer-b.example";}

                if (HauptMenu.Standort.contentEquals("57")){

                    if (HauptMenu.markenID.contentEquals("2") || HauptMenu.markenID.contentEquals("15")){mail = "group1.site57@dealer-b.example";}

                    if (HauptMenu.markenID.contentEquals("16") || HauptMenu.markenID.contentEquals("8")){mail = "group2.site57@dealer-b.example";}

                    if (HauptMenu.markenID.contentEquals("37") || HauptMenu.markenID.contentEquals("9") || HauptMenu.markenID.contentEquals("29")){mail = "group3.site57@dealer-b.example";}

                    if (HauptMenu.markenID.contentEquals("34") || HauptMenu.markenID.contentEquals("5") || HauptMenu.markenID.contentEquals("38") || HauptMenu.markenID.contentEquals("11") || HauptMenu.markenID.contentEquals("40") || HauptMenu.markenID.contentEquals("39")){mail = "group4.site57@dealer-b.example";}

                }

            }

            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {mail});
            // The greeting from App_Mail_Anrede comes first. The Spanned result of fromHtml is
            // converted to plain text by the string concatenation, so no formatting survives.
            intent.putExtra(Intent.EXTRA_TEXT, Constants.App_Mail_Anrede + ",\n\n" + Html.fromHtml(Mail_Text));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Interessenten Empfehlung " + Constants.App_Mail_Betreffzusatz);

            try
            {
                // The chooser lets the user pick a mail app. If no app can take the intent,
                // ActivityNotFoundException is caught and only a toast is shown.
                startActivity(Intent.createChooser(intent, "Interessenten Empfehlung absenden"));
            }
            catch (ActivityNotFoundException ex) {
                Toast.makeText(KundenEmpfehlung.this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
            }
        }






    }

    /**
     * Opens or creates the app-private database "Daten". A failure is only logged, so userDB then
     * keeps its previous value.
     */
    void erstelleDatenbank()
    {
        try
        {
            userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
        }
        catch (Exception e){Log.d("Datenbank", e.getMessage().toString());}
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The back button discards any form stored for WriteText. App_Kundenkarte 0 leads to
        // Allgemein, and any other value leads to Einstellungen.
        clearData();
        if (Constants.App_Kundenkarte  == 0) {
            startActivity(new Intent(KundenEmpfehlung.this, Allgemein.class));
            finish();
        }
        else {
            startActivity(new Intent(KundenEmpfehlung.this, Einstellungen.class));
            finish();
        }

    }
}
