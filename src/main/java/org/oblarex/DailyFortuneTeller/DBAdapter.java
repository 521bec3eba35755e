/*
 * Keeps a SQLite table of quotes loaded from a raw text resource, one row per line, and hands out
 * one quote per day. The nested helper creates and fills the table on first use and rebuilds it
 * when the version changes. Callers must call open() before getEntry(), which reuses the row
 * stamped with today's local date or stamps a random one, then close().
 */
package org.oblarex.DailyFortuneTeller;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DBAdapter {
    public static final String KEY_ROWID = "_id";
    public static final String KEY_QUOTE = "Quote";
    private static final String TAG = "DBAdapter";

    private static final String DATABASE_NAME = "Random";

    /**
     * Raising this value makes onUpgrade drop the table and reload every quote from the resource.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * getEntry reads column 0 as the id and column 1 as the quote; published holds a
     * month-day-year string or NULL.
     */
    private static final String DATABASE_CREATE =
        "create table tblRandomQuotes (_id integer primary key autoincrement, wish text not null, published text" +
        ");";
    private final Context context;

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    /**
     * Holds the last quote returned; with an empty table getEntry returns it unchanged, a single
     * space on the first call.
     */
    String pred = " ";
    int id;
    
    public DBAdapter(Context ctx) 
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
 
    }
        
    static class DatabaseHelper extends SQLiteOpenHelper 
    {
        private Context mContext;
		
	DatabaseHelper(Context context) 
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {
            db.execSQL(DATABASE_CREATE);
            // Fill the table with one quote per line of the raw resource
            InputStream myinp = mContext.getResources().openRawResource(R.raw.quotes);
	    BufferedReader br = new BufferedReader(new InputStreamReader(myinp));
	   
	    try {
		String strLine;
		while ((strLine = br.readLine()) != null) {
		// Doubling single quotes turns a line like It's into the literal 'It''s'; published starts
		// NULL so no row counts as today's.
		db.execSQL("INSERT INTO tblRandomQuotes (wish, published) VALUES ('"+strLine.replace("'", "''")+"', NULL)");
		}
	   } catch (SQLException e) {
		e.printStackTrace();
	   } catch (IOException e) {
		e.printStackTrace();
	   } finally {
		try {
		    br.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	   }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS tblRandomQuotes");
            onCreate(db);
        }
    }    
    
    public DBAdapter open() throws SQLException 
    {
        // db stays null until this runs, so getEntry needs open() first.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() 
    {
        DBHelper.close();
    }
    
    // Returns today's quote; if none is marked for today, a random one is picked and marked
    public String getEntry() {

   	    // The stamp is compared as text using local time, so a row stamped yesterday no longer
   	    // matches and a new pick is made.
   	    Cursor todays = db.rawQuery("SELECT * FROM tblRandomQuotes WHERE published = strftime('%m-%d-%Y','now','localtime')", null);
   	    if(todays.moveToFirst()) {
   	    	pred = todays.getString(1);
   	    	id = todays.getInt(0);
   	    	}
   	    else {
   	    	// The random pick covers all rows, including ones stamped on earlier days, whose stamp
   	    	// is then overwritten.
   	    	Cursor rnd = db.rawQuery("SELECT * FROM tblRandomQuotes ORDER by RANDOM() LIMIT 1", null);
			if(rnd.moveToFirst()) {
   	    		pred = rnd.getString(1);
   	    		id = rnd.getInt(0);
   	    		db.execSQL("UPDATE tblRandomQuotes SET published = strftime('%m-%d-%Y','now','localtime') WHERE _id = " + id);
   	    	}
			rnd.close();
   	    }
   	    todays.close();
   	return pred;
}    
}
