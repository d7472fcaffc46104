package de.welbefen.autohaus.amw;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;

/**
 * Alarms registered with AlarmManager do not survive a reboot. After boot this re-arms the daily
 * news fetch and every reminder that is still due.
 */
public class BootReceiver extends BroadcastReceiver {
	SQLiteDatabase userDb;
	String sql;
	Cursor c;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// Wenn das Smartphone vollständig gestartet wurde Jobs setzen
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			
			Log.d("MEIN AUTOHAUS LOG", "Android wurde vollständig gestartet");
			
			// Wenn Background News aktiviert
			if (BuildConfig.App_News_BackgroundFetch == 1) {
				
				// Initialisiere den Alarmdienst
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

				// Initialisiere den Kalender
				Calendar cal = Calendar.getInstance(Locale.GERMANY);

				// Initialisiere den Kalender und setze ihn auf Jetzt
				cal.setTimeInMillis(System.currentTimeMillis());

				// Wiederholrate in Millisekunde
				int repeat = 1000 * 60 * 60 * 24;

				// setze die Stunde
				cal.set(Calendar.HOUR_OF_DAY, 9);
				Constants.ersterAlarm(cal);

				// Intent für den AlarmReceiver
				Intent nIntent = new Intent(context, AlarmReceiver.class);
				// The start is 09:00:00. If that time has already passed today, it moves to the
				// next day. Repeat is 1000·60·60·24 = 86,400,000 ms.
				nIntent.putExtra("ID", 123456);

				// A fixed request code with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so
				// each boot replaces the daily alarm rather than adding another.
				PendingIntent broadcast = PendingIntent.getBroadcast(context, 123456, nIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				// setze den täglichen Alarm um 9 Uhr
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), repeat, broadcast);
				
				Log.d("MEIN AUTOHAUS LOG", "Tägliche News-Abfrage gesetzt");
			}
			
			//Wenn Notifications für Termine aktiviert werden soll
			if (BuildConfig.App_LocalNotifications == 1) {
				// Only reminders whose time is now or later are selected. Past ones are not
				// re-armed.
				Log.d("MEIN AUTOHAUS LOG", "Notifications für Termine setzen");
				
				// Erzeuge das jetzige Datum in der richtigen Notation
	        	long jetzigesDatum = System.currentTimeMillis();
	        	
	        	// Erstelle die Datenbank
				userDb = Constants.erstelleDatenbank(context);
				
				// Suche alle Termine aus der Datenbank, die nach dem jetzigen Datum liegen
	    		sql = "SELECT * FROM Notifications where ErinnerungsDatum >= "+jetzigesDatum;
	    		
	    		// Führe den Befehl aus
	    		c = userDb.rawQuery(sql, null);
	    		
	    		// Wenn Notifications in der Datenbank sind
	    		if (c.getCount() > 0){
	    			
	    			Log.d("MEIN AUTOHAUS LOG", "Notifications sind in Datenbank gesetzt");
	    			// Durchlaufe alle Notifications
	    			while (c.moveToNext()) {
	    				
	    				// Notification ID
	    				int notificationid = c.getInt(0);
	    				
	    				// Notification Datum in Millisekunden
	    				long DatumInt = c.getLong(5);

	    				// Columns are read by position from SELECT *: 0 is the ID and 5 the
	    				// reminder time in ms. A change in the table's column order breaks this.
	    				Log.d("MEIN AUTOHAUS LOG", "Notification mit der ID "+notificationid+" setzen");
	    				
						// Erstelle neuen Intent für Broadcast
						Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
						
						// The notification ID is also the request code, so each reminder gets its
						// own PendingIntent. A repeated ID replaces the earlier alarm.
						notificationIntent.addCategory("android.intent.category.DEFAULT");
						
						// Keyname der Notification ID
						notificationIntent.putExtra("ID", notificationid);

						// PendingIntent für den Broadcast der Notification
						PendingIntent broadcast = PendingIntent.getBroadcast(context, notificationid, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						
						// Hole den Alarmdienst
						AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						
						// Setze Alarmzeit mit dem Datum von oben
						alarmManager.set(AlarmManager.RTC_WAKEUP, DatumInt, broadcast);

						Log.d("MEIN AUTOHAUS LOG", "Notification mit der ID "+notificationid+" gesetzt");
	    			}
	    		}
	    		c.close();
	    		userDb.close();
			}
		}
	}

}
