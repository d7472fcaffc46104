/*
 * Wraps DatabaseHelper to open the app database for writing and to close the helper, the database
 * and the cursor. Opening a database this way runs the helper's create or upgrade callbacks.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseAdapter {
    private String TAG = DatabaseAdapter.class.getSimpleName();
    private SQLiteOpenHelper dbHelper;
    private SQLiteDatabase mDatabase;
    private Context mContext;
    private Cursor mCursor;

	public DatabaseAdapter(Context context) {
        mContext = context;
    }

	/**
	 * open must be called before close, since close uses dbHelper without a null check.
	 */
	public DatabaseAdapter open() {
		dbHelper = new DatabaseHelper(mContext);
		mDatabase = dbHelper.getWritableDatabase();
		
		return this;
	}
	public void close() {		
		dbHelper.close();
        if (mDatabase != null)
            mDatabase.close();
        if (mCursor != null)
            mCursor.close();
	}
	
	/**
	 * Opens the database once and closes it straight away, which forces any version upgrade to
	 * run. Failures are swallowed, and close still runs in finally.
	 */
	public void checkDatabase() {
        try {
            open();
        } catch (Exception e) {
            return;
        } finally {
            close();
        }
	}
}
