package de.welbefen.autohaus.amw;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private final String TAG = DatabaseHelper.class.getSimpleName();

	static final String DB_PATH       = "/data/data/de.welbefen.autohaus.amw/databases/";
	static final String DATA_ASSET_PATH = "datenbank/";
	/**
	 * Raising this number calls onUpgrade on the next open, and onUpgrade only records the
	 * versions in Constants.
	 */
	public static final int DATABASE_VERSION = 11;
	public static final String DATA_TABLE_NAME = "Daten";

	private SQLiteDatabase myDatabase; 
	private final Context mContext;
	
	public DatabaseHelper(Context context) {
		// DATA_TABLE_NAME is also used as the database file name, which is the same one
		// openDataBase builds from DB_PATH.
		super(context, DATA_TABLE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}	
	
	/**
	 * Creates an empty database on the system and rewrites it with your own database.
	 */
	public void createDataBase() throws IOException{

        Log.d("Datenbank","createDataBase()");

		if(AutohausActivity.checkDataBase(DATA_TABLE_NAME)){
			//database already exists
            Log.d("Datenbank","checkDataBase()");
		}else{
			//By calling this method and empty database will be created into the default system path
			this.getReadableDatabase();
            Log.d("Datenbank", "copyDataBase()");
            try {			     
    			// An IOException from the copy is passed on to the caller, and the helper is
    			// still closed first.
    			AutohausActivity.copyDataBase(DATA_TABLE_NAME,mContext);
    		} catch (IOException e) {
    			this.close();
    			throw e;
        	}
			this.close();
		}

	}


	/**
	 * Open the database.
	 * 
	 */		
	public void openDataBase() throws SQLException{

        Log.d("Datenbank","openDataBase()");

		String myPath = DB_PATH + DATA_TABLE_NAME;
		// This throws SQLException if the file is missing or unreadable. The handle is closed
		// right away.
		myDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		 
		//close the database
        myDatabase.close();
	}

 	@Override
	public void onCreate(SQLiteDatabase db) {

        Log.d("Datenbank", "onCreate()");

	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.d("Datenbank","onUpgrade()");
		Log.v(TAG, "onUpgrade() - OldVersion = " + oldVersion + " / newVersion = " + newVersion);
        Constants.updatedb=true;
        Constants.updatedbold=oldVersion;
        Constants.updatedbnew=newVersion;

	}
}
