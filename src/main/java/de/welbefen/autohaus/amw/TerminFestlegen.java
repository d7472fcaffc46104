/*
 * Lets the user pick a date for a vehicle appointment, either as day, month and year in a
 * DatePicker or as month and year through stepper buttons, and on save can store a reminder and
 * set an alarm for it. onCreate chooses which input is shown and fills it in from the static
 * Constants.terminText. The save handler formats the chosen date. When
 * BuildConfig.App_LocalNotifications is 1, it also computes the reminder time, replaces any
 * Notifications row for the same vehicle and type, and sets an AlarmManager broadcast keyed by
 * that row's ID. The formatted date is then written back to Constants.terminText before the
 * handler returns to Fahrzeugdaten.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TerminFestlegen extends Activity implements View.OnClickListener{

    String terminArt;
    Cursor cursor;
    /**
     * Reassigned by erstelleDatenbank on every open and closed after each use, so each query or
     * write below must be preceded by a fresh erstelleDatenbank call.
     */
    SQLiteDatabase userDB;
    String sql;
    String notificationText;
    /**
     * Reminder time in epoch milliseconds, computed and then stored in the Notifications row and
     * passed to AlarmManager. If a date parse fails, it keeps whatever value it had before.
     */
    long erinnerungsDatum;
    String erinnerungsDatumText;
    String notificationTitle;
    Button savetermin;
    DatePicker time1;
    Button monthPlus;
    Button monthMinus;
    Button yearPlus;
    Button yearMinus;
    TextView monatLabel, yearLabel;
    int year;
    int month ;
    int day ;
    /**
     * ID read from the first column of the Notifications row. It is used as the PendingIntent
     * request code and as the ID extra of the broadcast.
     */
    int notifcationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminfestlegen);
        savetermin = (Button)findViewById(R.id.setTerminButton);
        monthPlus = (Button)findViewById(R.id.monthPlusButton);
        monthMinus = (Button)findViewById(R.id.monthMinusButton);
        yearPlus = (Button)findViewById(R.id.yearPlusButton);
        yearMinus = (Button)findViewById(R.id.yearMinusButton);
        time1 = (DatePicker)findViewById(R.id.datePicker);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        monthPlus.setOnClickListener(this);
        monthMinus.setOnClickListener(this);
        yearPlus.setOnClickListener(this);
        yearMinus.setOnClickListener(this);
        monatLabel = (TextView)findViewById(R.id.monthNumberLabel);
        yearLabel = (TextView)findViewById(R.id.yearNumberLabel);
        // Defaults for the month/year stepper, overwritten below when a stored month/year date
        // exists. They are also the lower bounds the minus buttons stop at: month 1 and year 2016.
        monatLabel.setText("1");
        yearLabel.setText("2016");

        if(BuildConfig.App_LocalNotifications == 1 ) {
            ((TextView) findViewById(R.id.terminErinnerungText)).setVisibility(View.VISIBLE);
        }


        Resources res = getResources();

        // The first branch shows the month/year box and hides the DatePicker; the else branch does
        // the reverse.
        if(Constants.terminModus !=  "TagMonatJahr"){
            ((RelativeLayout)findViewById(R.id.monthYearBox)).setVisibility(View.VISIBLE);
            time1.setVisibility(View.GONE);

            // An empty terminText, or the literal "Termin festlegen", means no date is stored yet.
            // Otherwise the text is expected in the "M/yyyy" form written by the month/year save
            // path, e.g. "3/2017" gives labels "3" and "2017".
            if(Constants.terminText.length() > 0 && !Constants.terminText.equals("Termin festlegen")  ) {
                String[] termindaten = Constants.terminText.split("\\/");
                monatLabel.setText(termindaten[0]);
                yearLabel.setText(termindaten[1]);
            }

            ((TextView) findViewById(R.id.terminErinnerungText)).setText(res.getString(R.string.monatJahrText));
        }
        else{
            ((RelativeLayout)findViewById(R.id.monthYearBox)).setVisibility(View.GONE);
            time1.setVisibility(View.VISIBLE);

            if(Constants.terminText.length() > 0 && !Constants.terminText.equals("Termin festlegen") ) {
                // A stored text like "05.11.2018" splits into day, month and year. One is
                // subtracted from the month because DatePicker months are zero-based, giving
                // init(2018, 10, 5).
                String[] termindaten = Constants.terminText.split("\\.");
                year = Integer.valueOf(termindaten[2]);
                month = Integer.valueOf(termindaten[1]) - 1;
                day = Integer.valueOf(termindaten[0]);
                time1.init(year, month, day, datePickerListener);
            }
            else{
                // With no stored date, the picker starts on today's date taken from the Calendar
                // above.
                time1.init(year, month, day, datePickerListener);
            }

            ((TextView) findViewById(R.id.terminErinnerungText)).setText(String.format(res.getString(R.string.tagMonatJahrText), 30));
        }

        // HauptMenu.Farbwelt is parsed as an integer colour-scheme index, and Constants maps it to
        // the button, background, icon and font colour resources.
        savetermin.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        ((ImageView) findViewById(R.id.imageView1) ).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        ((TextView) findViewById(R.id.vin) ).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

        savetermin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are reset on every click so that a terminType not matched by the switch
                // below stores empty title and text instead of values left over from an earlier
                // click.
                terminArt = "";
                notificationTitle = "";
                notificationText ="";

                String buttonText;

                // Type 1 reads the month/year labels; every other type reads the DatePicker.
                if(Constants.terminType != 1) {
                    // Day and month are zero-padded to two digits, so 7 March 2017 becomes
                    // "07.03.2017". This is the same dd.MM.yyyy form that onCreate splits on "."
                    // when the screen is opened again.
                    int monthOfYear = time1.getMonth() + 1;
                    int dayOfMonth = time1.getDayOfMonth();
                    String day = String.valueOf(dayOfMonth);
                    if(dayOfMonth < 10){
                        day = "0" + String.valueOf(dayOfMonth);
                    }

                    String month = String.valueOf(monthOfYear);
                    if (monthOfYear < 10){
                        month ="0" + String.valueOf(monthOfYear);
                    }

                    buttonText = day + "." + month + "."+ String.valueOf(time1.getYear());


                    if(BuildConfig.App_LocalNotifications == 1 ) {

                        switch (Constants.terminType) {
                            case 2:
                                terminArt = "Werkstatt-Termin";
                                notificationTitle = terminArt + " fällig";
                                notificationText = String.format(terminArt + " (%s) fällig am %s",
                                                                Constants.terminKennzeichen,
                                                                buttonText);
                                      break;
                            case 3:
                                terminArt = "Reifenwechsel-Termin";
                                notificationTitle = terminArt + " fällig";
                                notificationText = String.format("Winterreifen (%s) wechseln am %s",
                                                                Constants.terminKennzeichen,
                                                                buttonText);
                                break;

                            case 4:
                                terminArt = "Reifenwechsel-Termin";
                                notificationTitle = terminArt + " fällig";
                                notificationText = String.format("Sommerreifen (%s) wechseln am %s",
                                                            Constants.terminKennzeichen,
                                                            buttonText);
                                break;

                            case 5:
                                terminArt = "Ende Finanzierung/Leasing";
                                notificationTitle = terminArt + "";
                                notificationText = String.format(terminArt + " (%s) am %s",
                                                        Constants.terminKennzeichen,
                                                        buttonText);
                                break;

                            case 6:
                                terminArt = "Ende der Garantie";
                                notificationTitle = terminArt + "";
                                notificationText = String.format(terminArt + " (%s)  am %s",
                                                         Constants.terminKennzeichen,
                                                         buttonText);
                                break;
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());


                         try {
                             // The reminder is anchored at 09:00 on the chosen day before the
                             // offset below is applied.
                             erinnerungsDatum = sdf.parse(buttonText + " 09:00:00").getTime();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar d = Calendar.getInstance();
                        d.setTimeInMillis(erinnerungsDatum);

                        Log.d("Calendar Tag ", String.valueOf(d.get(Calendar.DAY_OF_MONTH)));
                        Log.d("Calendar Monat ", String.valueOf(d.get(Calendar.MONTH)+1));
                        Log.d("Calendar Year ", String.valueOf(d.get(Calendar.YEAR)));

                        // Reminder fires 30 days before the appointment
                        d.add(Calendar.DAY_OF_YEAR, -30 );

                        erinnerungsDatumText = sdf.format(d.getTime());
                        erinnerungsDatum = d.getTimeInMillis();

                        Log.d("Calendar Tag ", String.valueOf(d.get(Calendar.DAY_OF_MONTH)));
                        Log.d("Calendar Monat ", String.valueOf(d.get(Calendar.MONTH)+1));
                        Log.d("Calendar Year ", String.valueOf(d.get(Calendar.YEAR)));

                        Log.d("erinnerungsDatumText", erinnerungsDatumText);

                    }

                }
                else{

                    // The labels hold unpadded numbers, so this yields text such as "3/2017",
                    // which onCreate later splits on "/".
                    buttonText = monatLabel.getText().toString() + "/" + yearLabel.getText().toString();

                    if(BuildConfig.App_LocalNotifications == 1) {

                        String huArt = "Hu";
                        terminArt = huArt + "-Termin fällig";
                        notificationTitle = terminArt;

                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                        try {
                            // For this type the reminder is 09:00 on the first day of the chosen
                            // month, with no 30-day offset. The MM pattern also accepts a
                            // single-digit month such as "3" when parsing.
                            erinnerungsDatum = sdf.parse(String.format("01.%s.%s 09:00:00",
                                                                        monatLabel.getText().toString(),
                                                                        yearLabel.getText().toString())).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        erinnerungsDatumText = String.format("01.%s.%s 09:00:00",
                                monatLabel.getText().toString(),
                                yearLabel.getText().toString());

                        notificationText = String.format (terminArt + " " + huArt
                                + "-Termin für (%s) ist fällig in %s",
                                Constants.terminKennzeichen, buttonText);

                    }
                }

                if(BuildConfig.App_LocalNotifications == 1 ) {
                    // Looks up an existing reminder for the current vehicle and appointment type,
                    // with the values concatenated straight into the SQL.
                    sql = "SELECT * FROM Notifications where Fahrzeug = " + Constants.Fahrzeug
                            + " and Typ = " + Constants.terminType;

                    erstelleDatenbank();

                    cursor = userDB.rawQuery(sql, null);

                    Log.d("sql ", sql);
                    Log.d("Menge ", String.valueOf(cursor.getCount()));
                    AlarmManager alarmManager;
                    alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                    // With no earlier row, the reminder is simply inserted. Otherwise the old
                    // alarm is cancelled and its row deleted before the new row is inserted.
                    if (cursor.getCount() < 1) {

                        sql = "INSERT INTO Notifications (Fahrzeug, Typ, Title, Text, ErinnerungsDatum, Datum) "
                                + "VALUES (?, ?, ?, ?, ?, ?)";

                        // The cursor is closed before its database. The database is then reopened
                        // for the insert because userDB was just closed.
                        cursor.close();
                        userDB.close();
                        erstelleDatenbank();
                        userDB.execSQL(sql, new Object[]{Constants.Fahrzeug, Constants.terminType, notificationTitle,
                                notificationText, erinnerungsDatum, buttonText});
                        userDB.close();

                        // The table is queried again to learn the ID of the row just inserted,
                        // since execSQL returns nothing.
                        sql = "SELECT * FROM Notifications where Fahrzeug = " + Constants.Fahrzeug
                                + " and Typ = " + Constants.terminType;

                        erstelleDatenbank();

                        cursor = userDB.rawQuery(sql, null);
                        cursor.moveToFirst();
                        // Column 0 is taken as the row ID; the DELETE below matches on ID with
                        // this same value.
                        notifcationId = cursor.getInt(0);

                        Log.d("notifcationId ", String.valueOf(notifcationId));
                    } else {
                        cursor.moveToFirst();
                        notifcationId = cursor.getInt(0);
                        Log.d("notifcationId ", String.valueOf(notifcationId));

                        // The intent is built exactly like the one scheduled further down.
                        // PendingIntent matching compares the request code, action and category
                        // but not extras, so cancel finds the earlier alarm for this ID.
                        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
                        notificationIntent.addCategory("android.intent.category.DEFAULT");
                        notificationIntent.putExtra("ID", notifcationId);

                        PendingIntent broadcast = PendingIntent.getBroadcast(TerminFestlegen.this, notifcationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        alarmManager.cancel(broadcast);

                        sql = "DELETE FROM Notifications where ID = "
                                + notifcationId;
                        userDB.execSQL(sql);
                        cursor.close();
                        userDB.close();

                        sql = "INSERT INTO Notifications (Fahrzeug, Typ, Title, Text, ErinnerungsDatum, Datum) "
                                + "VALUES (?, ?, ?, ?, ?, ?)";

                        erstelleDatenbank();
                        userDB.execSQL(sql, new Object[]{Constants.Fahrzeug, Constants.terminType, notificationTitle,
                                notificationText, erinnerungsDatum, buttonText});

                        // Because any earlier row for this vehicle and type was deleted above, the
                        // first row of this query is taken as the newly inserted one.
                        sql = "SELECT * FROM Notifications where Fahrzeug = " + Constants.Fahrzeug
                                + " and Typ = " + Constants.terminType;

                        userDB.close();
                        erstelleDatenbank();

                        cursor = userDB.rawQuery(sql, null);
                        cursor.moveToFirst();
                        notifcationId = cursor.getInt(0);

                        Log.d("notifcationId Neu", String.valueOf(notifcationId));
                    }
                    // Both branches leave an open cursor and database at this point, and both are
                    // closed here before the alarm is set.
                    cursor.close();
                    userDB.close();

                    Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
                    notificationIntent.addCategory("android.intent.category.DEFAULT");
                    notificationIntent.putExtra("ID", notifcationId);

                    long jetzigesDatum = System.currentTimeMillis();
                    // A reminder time at or before now is moved one minute later than the computed
                    // time.
                    if(erinnerungsDatum <= jetzigesDatum ){
                        erinnerungsDatum = (erinnerungsDatum + 1*60000);
                        Log.d("erinnerungsDatum Neu", String.valueOf(erinnerungsDatum));
                    }
                    else{
                        Log.d("erinnerungsDatum alt", String.valueOf(erinnerungsDatum));
                        Log.d("jetzigesDatum", String.valueOf(jetzigesDatum));
                    }

                    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                    // PendingIntent, so the ID extra always reflects the current row.
                    PendingIntent broadcast = PendingIntent.getBroadcast(TerminFestlegen.this, notifcationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // RTC_WAKEUP interprets the time as wall-clock milliseconds and wakes the
                    // device to deliver the broadcast.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, erinnerungsDatum, broadcast);
                }


                // This runs whether or not notifications are enabled, so the chosen date is always
                // written back for the calling screen. It is also the text that pre-fills this
                // screen next time.
                Constants.terminText = buttonText;
                startActivity(new Intent(TerminFestlegen.this, Fahrzeugdaten.class));
                finish();
            }
        });
    }

    @Override
    protected void onStop(){
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onClick(View v) {

        // Each stepper button reads the number shown in its label and changes it by one within
        // fixed bounds: months 1 to 12 and years 2016 to 2050. At a bound, the click does nothing.
        switch (v.getId()) {
            case R.id.monthPlusButton:
                // Integer.valueOf throws NumberFormatException if the label does not hold a plain
                // integer, for example after a malformed terminText was split into it.
                int angezeigterMonat = Integer.valueOf(monatLabel.getText().toString());

                if(angezeigterMonat !=  12){
                    angezeigterMonat++;
                    monatLabel.setText(String.valueOf(angezeigterMonat));
                }
                break;

            case R.id.monthMinusButton:
                int angezeigterMonat1 = Integer.valueOf(monatLabel.getText().toString());

                if(angezeigterMonat1 !=  1){
                    angezeigterMonat1--;
                    monatLabel.setText(String.valueOf(angezeigterMonat1));
                }
                break;

            case R.id.yearPlusButton:
                int angezeigtesJahr = Integer.valueOf(yearLabel.getText().toString());

                if(angezeigtesJahr !=  2050){
                    angezeigtesJahr++;
                    yearLabel.setText(String.valueOf(angezeigtesJahr));
                }
                break;

            case R.id.yearMinusButton:

                int angezeigtesJahr1 = Integer.valueOf(yearLabel.getText().toString());

                if(angezeigtesJahr1 !=  2016){
                    angezeigtesJahr1--;
                    yearLabel.setText(String.valueOf(angezeigtesJahr1));
                }

                break;
        }

    }

    /**
     * Registered through time1.init in onCreate, so it is called on every date change in the
     * picker.
     */
    DatePicker.OnDateChangedListener datePickerListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            int realMonth = monthOfYear + 1;
            String mday = String.valueOf(dayOfMonth);
            if(dayOfMonth <= 8) {
                mday = "0" + String.valueOf(dayOfMonth);
            }

            String mmonth = String.valueOf(realMonth);
            if (realMonth <= 8){
                mmonth ="0" + String.valueOf(realMonth);
            }




        }
    };


    /**
     * Opens, or creates if absent, the app-private database "Daten" and stores the handle in
     * userDB. On an exception it only logs the message, leaving userDB at its previous value.
     */
    void erstelleDatenbank(){
        try {
            userDB=openOrCreateDatabase("Daten",MODE_PRIVATE,null);
        } catch (Exception e) {
            Log.d("Datenbank", e.getMessage().toString());
        }
    }



@Override
public void onBackPressed() {
    super.onBackPressed();
    startActivity(new Intent(this, Fahrzeugdaten.class));
    finish();
  
}
}
