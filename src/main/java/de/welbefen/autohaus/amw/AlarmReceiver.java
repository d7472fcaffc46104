/*
 * Turns scheduled alarm broadcasts into status-bar notifications that open StartScreen when
 * tapped. Any ID other than 123456 shows text stored in the local Notifications table. ID 123456
 * instead downloads a news XML feed on a background AsyncTask and parses it through p4newsHandler.
 * It then drops entries outside their date range or, for one MANDANT value, not meant for the
 * user's location, and records new IDs in the News table. Finally it posts one notification for
 * news that is neither read nor reminded. The receiver fields and the shared static data carry
 * state between onReceive and the task callbacks, so the task must run after onReceive has set
 * mcontext and notificationIntent.
 */
package de.welbefen.autohaus.amw;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AlarmReceiver extends BroadcastReceiver {
    Bundle extras;
    Context mcontext;
    String Title;
    String Text;
    String TickerText;
    Intent notificationIntent;
    String sql;
    Cursor c;
    SQLiteDatabase userDB;
    /**
     * Latest parsed feed, shared by every receiver instance. It is assigned the handler's own data
     * reference, so the removals below also change the lists the handler holds.
     */
    static p4newsGettersSetters data;
    /**
     * Plain-array copies of the feed lists, filled after filtered entries are removed, so equal
     * indices describe the same news item.
     */
    String [] id;
    String [] datefrom;
    String [] dateto;
    String [] Typ;
    String [] Titel;
    String [] mText;
    String [] Bild;
    String [] Thumb;
    String [] Bildtext;
    String [] anzeigenin;
    /**
     * Reads the alarm ID from the extras, with 0 when the key is missing, and uses it to choose
     * between a stored notification and the news fetch. notificationIntent is set first because
     * the task's notifications reuse it later.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        notificationIntent = new Intent(context, StartScreen.class);
        Intent i = intent;
        extras = i.getExtras();
        mcontext = context;
        Log.d("Notification Id",String.valueOf(extras.getInt("ID", 0)));
        Log.d("MEIN AUTOHAUS LOG","Alarmreceiver Gestartet, Notification ID :"+String.valueOf(extras.getInt("ID", 0)));
        // ID 123456 triggers the periodic news fetch instead of a stored notification
        if (extras.getInt("ID", 0) != 123456){
            // Column 3 of the matched row becomes both the title and the ticker, and column 4
            // becomes the body text, so the Notifications table's column order must match.
            sql = "SELECT * FROM Notifications where ID = " + extras.getInt("ID", 0);
            erstelleDatenbank(context);
            c = userDB.rawQuery(sql, null);
            c.moveToFirst();
            Title = c.getString(3);
            TickerText = c.getString(3);
            Text = c.getString(4);
            c.close();
            userDB.close();
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(StartScreen.class);
            stackBuilder.addNextIntent(notificationIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this class
            // share one PendingIntent, and each new one updates its extras instead of creating
            // another.
            PendingIntent pendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Notification notification = builder
                    .setContentTitle(Title)
                    .setContentText(Text)
                    .setTicker(TickerText)
                    .setSmallIcon(R.mipmap.icon)
                    .setVibrate(new long[] {100, 200, 100, 200})
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(Text))
                    .setContentIntent(pendingIntent).build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Using the stored row ID as the notification ID means a second alarm for the same row
            // replaces its notification instead of adding one.
            notificationManager.notify(extras.getInt("ID", 0), notification);
        }else{
            Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Start");
            // The fetch runs only when the build flag is non-zero and Constants.Internet reports a
            // connection; otherwise the alarm does nothing.
            if (BuildConfig.App_News_BackgroundFetch != 0){
                if(Constants.Internet(context)){
                    Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Internet Vorhanden Starte Background Task");
                    String link ="http://webportal.dealer-news.example/Api/newsapi.php?id=APP_ID";
                    Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Link "+link);
                    grabURL(link);
                }
            }
        }
    }

    /**
     * Opens or creates the private "Daten" database into userDB. On failure it only logs, and
     * userDB keeps whatever it held before.
     */
    void erstelleDatenbank(Context context){
        try {
            userDB = context.openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
        } catch (Exception e) {
            Log.d("Datenbank", e.getMessage().toString());
        }
    }
    /**
     * Starts the download on an AsyncTask, so the network call runs off the main thread, and
     * parsing plus database work follow in onPostExecute on the main thread.
     */
    public void grabURL(String url) {
        new GrabURL().execute(url);
    }

    private class GrabURL extends AsyncTask<String, Void, Void> {

        private HttpURLConnection connection;
        private URL myurl;
        /**
         * Response lines are appended without line separators, which works for XML because line
         * breaks between elements do not change its structure.
         */
        private String Content = "";
        /**
         * Stays null on success. onPostExecute uses it to decide whether to parse Content.
         */
        private String Error = null;
        @Override
        protected Void doInBackground(String... params) {
            try {
                Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Background Task gestartet");
                myurl = new URL(params[0]);
                connection = (HttpURLConnection) myurl.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.connect();
                InputStream in = new BufferedInputStream(connection.getInputStream());
                if (in != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = bufferedReader.readLine()) != null)
                    {
                        Content += line;
                    }
                    in.close();

                }
            } catch (Exception e) {
                // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a
                // failed download only logs the stored message.
                Error = e.getMessage();
                cancel(true);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }
        @Override
        protected void onCancelled() {
            Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Error "+Error);
        }
        @Override
        protected void onPostExecute(Void unused) {
            // NOTE: You can call UI Element here.
            if (Error != null) {
                Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Error "+Error);
            } else {

                try {
                    SAXParserFactory saxPF = SAXParserFactory.newInstance();
                    SAXParser saxP = saxPF.newSAXParser();
                    XMLReader xmlR = saxP.getXMLReader();
                    p4newsHandler myXMLHandler = new p4newsHandler();
                    xmlR.setContentHandler(myXMLHandler);
                    Log.d("Content",Content);
                    StringReader sr  = new StringReader(Content);
                    InputSource is = new InputSource(sr);
                    is.setEncoding("utf-8");
                    // The handler fills its static data, which is read right after this call. A
                    // parse error prints the exception and returns before any filtering or
                    // database work.
                    saxP.parse(is, myXMLHandler);
                } catch (Exception e) {
                    System.out.println(e);
                    return;
                }
                Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Abfrage erfolgreich");
                AlarmReceiver.data = p4newsHandler.data;
                int Anzahl = AlarmReceiver.data.getdatefrom().size();
                Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Datensätze in XML : "+Anzahl);
                for(int i = 0; i < Anzahl;i++){
                    try {
                        // An entry is marked for deletion when now is at or after 23:59:59 on its
                        // dateto day, or at or before 00:00:01 on its datefrom day. For example,
                        // an entry whose dateto is today stays until 23:59:59 tonight. If either
                        // date fails to parse, the ParseException skips the location check for
                        // that entry, and the entry is kept.
                        if ((new Date()).compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(AlarmReceiver.data.getdateto().get(i)+" 23:59:59")) >= 0 || (new Date()).compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(AlarmReceiver.data.getdatefrom().get(i)+" 00:00:01")) <= 0) {
                            // Marking with "delete" instead of removing keeps indices aligned with
                            // the other parallel lists while this loop is still walking them.
                            AlarmReceiver.data.getid().set(i,"delete");
                            Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Datum Fehler Datensatz : "+i);
                        }
                        if (BuildConfig.MANDANT == 14) {
                            // The location list is pipe-separated, so "3|7" becomes ["3","7"]. An
                            // empty field splits into [""], which the empty check below catches.
                            String [] anzeigenIn = AlarmReceiver.data.getAnzeigenIn().get(i).split("\\|");
                            sql = "SELECT Standort FROM globale_variablen ";
                            erstelleDatenbank(mcontext);
                            c = userDB.rawQuery(sql, null);
                            c.moveToFirst();
                            String Standortid;
                            // When the stored Standort is "16", the location held in
                            // HauptMenu.Standort is used instead of the database value.
                            if(c.getString(0).contentEquals("16")){
                                Standortid  = HauptMenu.Standort;
                            }else{
                                Standortid = c.getString(0);
                            }
                            Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Standortid : " + Standortid);
                            c.close();
                            if (anzeigenIn[0].equalsIgnoreCase("")){
                                AlarmReceiver.data.getid().set(i,"delete");
                                Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, kein Standort angegeben --> nicht anzeigen ! ");
                                userDB.close();
                            }else{
                                userDB.close();
                                // Keeps the entry only if the user's location appears in the list.
                                // With ["3","7"], location "7" keeps it and "5" marks it for
                                // deletion.
                                if (!Arrays.asList(anzeigenIn).contains(Standortid)){
                                    AlarmReceiver.data.getid().set(i,"delete");
                                    Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, News darf nicht in Standort angezeigt werden -> Daten löschen");
                                }
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int Anzahl1 = AlarmReceiver.data.getid().size();
                Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Anzahl : "+Anzahl1);
                // Walks backwards so that removing index i does not shift entries not yet checked.
                // Every parallel list loses the same index so they stay aligned.
                for(int i = Anzahl1 - 1;i >= 0;i--){
                    if(AlarmReceiver.data.getid().get(i).contentEquals("delete")){
                        AlarmReceiver.data.getid().remove(i);
                        AlarmReceiver.data.getdatefrom().remove(i);
                        AlarmReceiver.data.getdateto().remove(i);
                        AlarmReceiver.data.getTyp().remove(i);
                        AlarmReceiver.data.getTitel().remove(i);
                        AlarmReceiver.data.getText().remove(i);
                        AlarmReceiver.data.getBild().remove(i);
                        AlarmReceiver.data.getThumb().remove(i);
                        AlarmReceiver.data.getBildtext().remove(i);
                        AlarmReceiver.data.getAnzeigenIn().remove(i);
                    }
                }
                id = new String[AlarmReceiver.data.getid().size()];
                id = AlarmReceiver.data.getid().toArray(id);
                datefrom = new String[AlarmReceiver.data.getdatefrom().size()];
                datefrom = AlarmReceiver.data.getdatefrom().toArray(datefrom);
                dateto = new String[AlarmReceiver.data.getdateto().size()];
                dateto = AlarmReceiver.data.getdateto().toArray(dateto);
                Typ = new String[AlarmReceiver.data.getTyp().size()];
                Typ = AlarmReceiver.data.getTyp().toArray(Typ);
                Titel = new String[AlarmReceiver.data.getTitel().size()];
                Titel = AlarmReceiver.data.getTitel().toArray(Titel);
                mText = new String[AlarmReceiver.data.getText().size()];
                mText = AlarmReceiver.data.getText().toArray(mText);
                Bild = new String[AlarmReceiver.data.getBild().size()];
                Bild = AlarmReceiver.data.getBild().toArray(Bild);
                Thumb = new String[AlarmReceiver.data.getThumb().size()];
                Thumb = AlarmReceiver.data.getThumb().toArray(Thumb);
                Bildtext = new String[AlarmReceiver.data.getBildtext().size()];
                Bildtext = AlarmReceiver.data.getBildtext().toArray(Bildtext);
                userDB = Constants.erstelleDatenbank(mcontext);
                // Adds a News row with Gelesen and Erinnert set to 0 only for IDs not stored yet.
                // Existing rows keep their flags, so news already read or reminded is not
                // announced again.
                for (String ids : id){
                    sql = "SELECT * FROM News where ID = ?";
                    c = userDB.rawQuery(sql, new String[]{ids});
                    if (c.getCount() < 1){
                        sql = "Insert into News (ID,Gelesen,Erinnert) VALUES (?, 0, 0)";
                        userDB.execSQL(sql, new Object[]{ids});
                    }
                    c.close();
                }
                if(c != null)
                {
                    c.close();
                }
                if (AlarmReceiver.data.getdatefrom().size() == 0){
                    Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Keine Datensätze vorhanden: ");
                }else{
                    // This selects unread, unreminded rows from the whole News table, including
                    // IDs no longer in the feed. The contains checks below skip those rows.
                    sql = "SELECT * From News where gelesen = 0 and Erinnert = 0";
                    c = userDB.rawQuery(sql, null);
                    Log.d("MEIN AUTOHAUS LOG","News Background Abfrage, Datensätze vorhanden: "+ c.getCount());
                    if(c.getCount() > 0) {
                        // With exactly one pending row, the notification shows that item's title
                        // and uses its news ID as the notification ID. Erinnert is set to 1 so
                        // later alarms skip it.
                        if (c.getCount() == 1) {
                            Log.d("MEIN AUTOHAUS LOG", "News Background Abfrage, 1 Datensatz vorhanden");
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mcontext);
                            stackBuilder.addParentStack(StartScreen.class);
                            stackBuilder.addNextIntent(notificationIntent);
                            c.moveToFirst();
                            Integer newsId = c.getInt(0);
                            if (AlarmReceiver.data.getid().contains(String.valueOf(newsId))) {
                                // lastIndexOf finds the item's position in the filtered id list.
                                // That index is valid for the title and text lists because all
                                // were pruned together.
                                Integer newsArrayPos = AlarmReceiver.data.getid().lastIndexOf(String.valueOf(newsId));
                                String newsText = AlarmReceiver.data.getText().get(newsArrayPos);
                                String newsTitel = AlarmReceiver.data.getTitel().get(newsArrayPos);
                                sql = "UPDATE NEWS set Erinnert = 1 where ID = "+newsId;
                                userDB.execSQL(sql);
                                c.close();
                                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(mcontext);
                                Notification notification = builder
                                        .setContentText("Autohaus App: Neue News eingetroffen")
                                        .setTicker("Autohaus App: Neue News eingetroffen")
                                        .setContentTitle("Autohaus App - Neue News")
                                        .setSmallIcon(R.mipmap.icon)
                                        .setVibrate(new long[]{100, 200, 100, 200})
                                        .setStyle(new NotificationCompat.BigTextStyle().bigText("Neue News:\n" + newsTitel))
                                        .setContentIntent(pendingIntent).build();
                                NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);

                                notificationManager.notify(newsId, notification);

                            } else {
                                c.close();
                            }
                        } else {
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mcontext);
                            stackBuilder.addParentStack(StartScreen.class);
                            stackBuilder.addNextIntent(notificationIntent);
                            Log.d("MEIN AUTOHAUS LOG", "News Background Abfrage, Mehrere Datensätze vorhanden");
                            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                            Log.d("MEIN AUTOHAUS LOG", "News Background Abfrage, erstelle Notification ");
                            String newsTitel = "";
                            Integer newsId = 0;
                            // The cursor starts before the first row, so moveToNext visits every
                            // pending row. Each title still present in the feed is appended after
                            // a newline and marked as reminded.
                            while (c.moveToNext()) {
                                newsId = c.getInt(0);
                                if (AlarmReceiver.data.getid().contains(String.valueOf(newsId))) {
                                    Integer newsArrayPos = AlarmReceiver.data.getid().lastIndexOf(String.valueOf(newsId));
                                    // Titles "A" and "B" give newsTitel "\nA\nB", so the body
                                    // reads "Neue News:" followed by an empty line and then one
                                    // title per line.
                                    newsTitel = newsTitel + "\n" + AlarmReceiver.data.getTitel().get(newsArrayPos);
                                    sql = "UPDATE NEWS set Erinnert = 1 where ID = "+newsId;
                                    userDB.execSQL(sql);
                                }
                            }
                            c.close();
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(mcontext);
                            Notification notification = builder
                                    .setContentText("Autohaus App: Neue News eingetroffen")
                                    .setTicker("Autohaus App: Neue News eingetroffen")
                                    .setContentTitle("Autohaus App - Neue News")
                                    .setSmallIcon(R.mipmap.icon)
                                    .setLights(0xff0000ff, 500,500)
                                    .setVibrate(new long[]{100, 200, 100, 200})
                                    .setSound( RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) )
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText("Neue News:\n" + newsTitel))
                                    .setContentIntent(pendingIntent).build();
                            NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                            // newsId holds the last row the loop visited, whether or not it was in
                            // the feed, so that ID identifies the combined notification. A later
                            // alarm with the same last ID replaces it.
                            notificationManager.notify(newsId, notification);

                        }
                    }
                }
            }
            // Closes the database handle that userDB holds at the end of the task.
            userDB.close();
        }

    }

}
