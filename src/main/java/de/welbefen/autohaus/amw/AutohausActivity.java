/*
 * Startup activity that prepares the bundled database, stores the display density in
 * Constants.wert, and reads the first row of globale_variablen from the private "Daten" database.
 * The path it takes depends on two things: whether Constants.Mandantnr is one of the listed codes,
 * and whether FirstStart is "0" or "1". On that path it schedules a daily repeating broadcast to
 * AlarmReceiver, enables BootReceiver, sets Constants.firststart, launches HauptMenu or a
 * code-specific selection screen, and finishes. The static helpers check for database files under
 * DB_PATH, copy them from assets under datenbank/, and detach drawable callbacks through a view
 * tree.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

public class AutohausActivity extends Activity {

	public static final String DATA_TABLE_NAME = "Daten";
	public static final int DATABASE_VERSION = 1;
	/**
	 * Absolute directory inside the app's data area; checkDataBase and copyDataBase append the
	 * database name to it directly, so it must end with a slash.
	 */
	static final String DB_PATH = "/data/data/de.welbefen.autohaus.amw/databases/";
	static final String DATA_ASSET_PATH = "datenbank/";
	/**
	 * Set by erstelleDatenbank and null if opening failed; every use in this class opens it, runs
	 * one statement or query, and closes it again.
	 */
	SQLiteDatabase userDB;
	/**
	 * FirstStart, Standort and Farbwelt are read by column index 0, 1 and 2 from the first row of
	 * globale_variablen, so they depend on that table's column order.
	 */
	String FirstStart, Standort, Farbwelt, sql;
	Intent intent;
	DatabaseHelper dataBaseHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any query so the database files exist; an IOException from it is swallowed
		// and startup continues.
		Database();
		Constants.wert = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		dataBaseHelper = new DatabaseHelper(this);
		// The helper is opened only to surface an SQLException as a toast; the finally block
		// closes it on both paths, so after a failure close runs twice.
		try {
			dataBaseHelper.openDataBase();
		} catch (SQLException sqle) {
			dataBaseHelper.close();
			Toast.makeText(this, sqle.toString(), Toast.LENGTH_LONG).show();

		} finally {
			dataBaseHelper.close();

		}

		// Codes in this list take the else branch at the bottom; any other code goes to HauptMenu
		// on both the first and later starts.
		if (!Constants.Mandantnr.contentEquals("120400")
				&& !Constants.Mandantnr.contentEquals("120100")
				&& !Constants.Mandantnr.contentEquals("120600")
				&& !Constants.Mandantnr.contentEquals("120500")
				&& !Constants.Mandantnr.contentEquals("120800")
				&& !Constants.Mandantnr.contentEquals("120700")
				&& !Constants.Mandantnr.contentEquals("121000")
				&& !Constants.Mandantnr.contentEquals("121200")
				&& !Constants.Mandantnr.contentEquals("121300")
				&& !Constants.Mandantnr.contentEquals("120900")
				&& !Constants.Mandantnr.contentEquals("121600")
				&& !Constants.Mandantnr.contentEquals("121700")
				&& !Constants.Mandantnr.contentEquals("122000")
				&& !Constants.Mandantnr.contentEquals("121800")
				&& !Constants.Mandantnr.contentEquals("122100")
				&& !Constants.Mandantnr.contentEquals("122200")
				&& !Constants.Mandantnr.contentEquals("122600")
				&& !Constants.Mandantnr.contentEquals("122400")
				&& !Constants.Mandantnr.contentEquals("122500")
				&& !Constants.Mandantnr.contentEquals("122800")) {
			sql = "SELECT * FROM globale_variablen";
			erstelleDatenbank();
			// If erstelleDatenbank failed, userDB is null and this call throws a
			// NullPointerException; on an empty table moveToFirst returns false and the getString
			// calls below throw.
			Cursor c = userDB.rawQuery(sql, null);
			c.moveToFirst();
			c.getCount();
			FirstStart = c.getString(0);
			Standort = c.getString(1);
			Farbwelt = c.getString(2);
			c.close();
			userDB.close();
			// The flag is stored as text, so it is compared as a string; a value other than "0" or
			// "1" matches neither branch, and nothing is launched.
			if (FirstStart.equals("0")) {
				// The update has no WHERE clause and changes every row: it writes the defaults
				// Standort 35 and Farbwelt 1 and sets FirstStart to 1, so the next launch takes
				// the "1" branch.
				sql = "Update globale_variablen set Standort ='35', Farbwelt='1', FirstStart=1";
				erstelleDatenbank();
				if (userDB != null) {
					userDB.execSQL(sql);
					userDB.close();
				}
				
				Constants.firststart=1;
				intent = new Intent(this, HauptMenu.class);
				startActivity(intent);
				// finish only schedules closing, so the alarm setup below still runs in this call.
				finish();
				
				AlarmManager alarmManager;

				alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Calendar cal = Calendar.getInstance(Locale.GERMANY);
				cal.setTimeInMillis(System.currentTimeMillis());
				// The start is 09:00:00. If that time has already passed today, it moves to the
				// next day.
				cal.set(Calendar.HOUR_OF_DAY, 9);
				Constants.ersterAlarm(cal);

				// Every branch builds the same Intent with request code 123456, so each launch
				// yields a matching PendingIntent and the alarm set below replaces the earlier one
				// instead of adding a second.
				final Intent nIntent = new Intent(this, AlarmReceiver.class);
				nIntent.putExtra("ID", 123456);
				final PendingIntent broadcast = PendingIntent.getBroadcast(this,
						123456, nIntent, 0x08000000);
				// Uses wall-clock time, wakes the device, and repeats every day from cal; being
				// inexact, the system may shift each delivery.
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal
						.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);

				final ComponentName receiver = new ComponentName(
						getApplicationContext(), BootReceiver.class);
				final PackageManager pm = getApplicationContext()
						.getPackageManager();
				// Enables BootReceiver at runtime; DONT_KILL_APP keeps the running process alive
				// through the state change.
				pm.setComponentEnabledSetting(receiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
				
			} else if (FirstStart.equals("1")) {
				AlarmManager alarmManager;

				alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Calendar cal = Calendar.getInstance(Locale.GERMANY);
				cal.setTimeInMillis(System.currentTimeMillis());
				cal.set(Calendar.HOUR_OF_DAY, 9);
				Constants.ersterAlarm(cal);

				final Intent nIntent = new Intent(this, AlarmReceiver.class);
				nIntent.putExtra("ID", 123456);
				final PendingIntent broadcast = PendingIntent.getBroadcast(this,
						123456, nIntent, 0x08000000);
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal
						.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);

				final ComponentName receiver = new ComponentName(
						getApplicationContext(), BootReceiver.class);
				final PackageManager pm = getApplicationContext()
						.getPackageManager();
				pm.setComponentEnabledSetting(receiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
				// Logs the first trigger time in seconds; the branch at 195 logs it in
				// milliseconds.
				Log.d("MEIN AUTOHAUS LOG",
						"News Background Abfrage, alarmManager gesetzt Zeitstempel : "
								+ String.valueOf(cal.getTimeInMillis() / 1000));
		
				
				Constants.firststart=0;
				intent = new Intent(this, HauptMenu.class);
				startActivity(intent);
				finish();
			}
		} else {
			sql = "SELECT * FROM globale_variablen";
			erstelleDatenbank();
			Cursor c = userDB.rawQuery(sql, null);
			c.moveToFirst();
			c.getCount();
			FirstStart = c.getString(0);
			Standort = c.getString(1);
			Farbwelt = c.getString(2);
			c.close();
			userDB.close();
			// For the listed codes the FirstStart flag is not written on this path, so it stays
			// "0" as far as this class is concerned.
			if (FirstStart.equals("0")) {
				Constants.firststart=1;
				AlarmManager alarmManager;

				alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Calendar cal = Calendar.getInstance(Locale.GERMANY);
				cal.setTimeInMillis(System.currentTimeMillis());
				cal.set(Calendar.HOUR_OF_DAY, 9);
				Constants.ersterAlarm(cal);

				final Intent nIntent = new Intent(this, AlarmReceiver.class);
				nIntent.putExtra("ID", 123456);
				final PendingIntent broadcast = PendingIntent.getBroadcast(this,
						123456, nIntent, 0x08000000);
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal
						.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);

				final ComponentName receiver = new ComponentName(
						getApplicationContext(), BootReceiver.class);
				final PackageManager pm = getApplicationContext()
						.getPackageManager();
				pm.setComponentEnabledSetting(receiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
				Log.d("MEIN AUTOHAUS LOG",
						"News Background Abfrage, alarmManager gesetzt Zeitstempel : "
								+ String.valueOf(cal.getTimeInMillis()));
				
				// Each listed code maps to its own selection activity; a listed code without a
				// case here falls through to Standortwahl, for example 120100.
				if (Constants.Mandantnr.contentEquals("120400")) {
					intent = new Intent(this, Standortwahl_Frahnow.class);
				} else if (Constants.Mandantnr.contentEquals("120600")) {
					intent = new Intent(this, Standortwahl_Siebrecht.class);
				} else if (Constants.Mandantnr.contentEquals("120500")) {
					intent = new Intent(this, Standortwahl_Guenther.class);
				} else if (Constants.Mandantnr.contentEquals("120800")) {
					intent = new Intent(this, Herstellerwahl_Suerth.class);
					} else if (Constants.Mandantnr.contentEquals("120700")) {
						intent = new Intent(this, Herstellerwahl_Wiens.class);} 
				 else if (Constants.Mandantnr.contentEquals("121000")) {
					intent = new Intent(this, Standortwahl_Reimers.class);
				 }else if (Constants.Mandantnr.contentEquals("121300")) {
					 intent = new Intent(this, Herstellerwahl_Kehm.class);}
				 else if (Constants.Mandantnr.contentEquals("120900")) {
					intent = new Intent(this, Standortwahl_Amw.class);}
				 else if (Constants.Mandantnr.contentEquals("121200")) {
					intent = new Intent(this, Standortwahl_Denzel.class);}
				 else if (Constants.Mandantnr.contentEquals("121600")) {
					 intent = new Intent(this, Standortwahl_Rinderknecht.class);}
				 else if (Constants.Mandantnr.contentEquals("121700")) {
					intent = new Intent(this, Herstellerwahl_Raith.class);}
				 else if (Constants.Mandantnr.contentEquals("122000")) {
					intent = new Intent(this, Standortwahl_Heusel.class);}
				 else if (Constants.Mandantnr.contentEquals("121800")) {
					intent = new Intent(this, Standortwahl_RenaultWien.class);}
				 else if (Constants.Mandantnr.contentEquals("122100")) {
					 intent = new Intent(this, Standortwahl_Autotag.class);}
				 else if (Constants.Mandantnr.contentEquals("122200")) {
						intent = new Intent(this, Standortwahl_Kruell.class);}
				 else if (Constants.Mandantnr.contentEquals("122600")) {
			 			intent = new Intent(this, Standortwahl_Epple.class);
			 			}else if (Constants.Mandantnr.contentEquals("122400")) {
			 				intent = new Intent(this, Standortwahl_Schnitzler.class);}else if (Constants.Mandantnr.contentEquals("122500")) {
			 					intent = new Intent(this, Standortwahl_Suverkruep.class);}else if (Constants.Mandantnr.contentEquals("122800")) {
			 						intent = new Intent(this, Standortwahl_Freier.class);}
				 else {
					intent = new Intent(this, Standortwahl.class);
				}
				startActivity(intent);
				finish();
			} else if (FirstStart.equals("1")) {
				// A returning user of a listed code skips the selection screen and goes to
				// HauptMenu.
				Constants.firststart=0;
				AlarmManager alarmManager;
				alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Calendar cal = Calendar.getInstance(Locale.GERMANY);
				cal.setTimeInMillis(System.currentTimeMillis());
				cal.set(Calendar.HOUR_OF_DAY, 9);
				Constants.ersterAlarm(cal);

				final Intent nIntent = new Intent(this, AlarmReceiver.class);
				nIntent.putExtra("ID", 123456);
				final PendingIntent broadcast = PendingIntent.getBroadcast(this,
						123456, nIntent, 0x08000000);
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal
						.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);

				final ComponentName receiver = new ComponentName(
						getApplicationContext(), BootReceiver.class);
				final PackageManager pm = getApplicationContext()
						.getPackageManager();
				pm.setComponentEnabledSetting(receiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);

				intent = new Intent(this, HauptMenu.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * If createDataBase throws an IOException, checkDatabase is skipped and the error is dropped.
	 */
	private void Database() {
		DatabaseHelper mDbHelper = new DatabaseHelper(this);
		try {
			mDbHelper.createDataBase();

			new DatabaseAdapter(this).checkDatabase();
		} catch (IOException mIOException) {
		}

	}

	/**
	 * Only tests that the file exists under DB_PATH; it says nothing about whether the file holds
	 * a usable database.
	 */
	public static boolean checkDataBase(String databaseName) {
		File databaseFile = new File(DB_PATH + databaseName);
		Log.d("Datenbank", "checkDataBase()");
		return databaseFile.exists();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Ends the analytics session each time the activity stops.
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Copies the asset datenbank/<name> to DB_PATH/<name> in 1024-byte chunks, overwriting any
	 * existing file; the nested finally blocks close the output and then the input even when a
	 * read or write fails.
	 */
	public static void copyDataBase(String databaseName, Context context)
			throws IOException {
		Log.d("Datenbank", "copyDatabase()");
		// Throws before anything is written if the asset is missing; FileOutputStream also throws
		// if the databases directory does not exist.
		InputStream myInput = context.getAssets().open(
				DATA_ASSET_PATH + databaseName);
		try {
			// Path to the just created empty db
			String outFileName = DB_PATH + databaseName;

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);
			try {
				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myOutput.flush();
			} finally {
				// Close the streams
				myOutput.close();
			}
		} finally {
			myInput.close();
		}
	}

	// Diese Funktion erstellt eine Datenbank sofern noch keine besteht

	void erstelleDatenbank() {
		// DATA_TABLE_NAME ("Daten") serves here as the database file name. If opening fails,
		// userDB is null.
		try {
			userDB = this.openOrCreateDatabase(DATA_TABLE_NAME,
					MODE_PRIVATE, null);
		} catch (Exception e) {
			userDB = null;
			Log.d("Datenbank", String.valueOf(e.getMessage()));
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Walks the view tree depth-first, clearing each background's callback so the drawable no
	 * longer refers back to its view.
	 */
	static void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Children are removed only after this loop, so getChildCount stays constant while
			// iterating.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// removeAllViews throws for some ViewGroups, for example an AdapterView; the exception
			// is printed and the walk of the remaining tree continues.
			try {
				((ViewGroup) view).removeAllViews();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}
}
