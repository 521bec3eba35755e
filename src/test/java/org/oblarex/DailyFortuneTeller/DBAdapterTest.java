/*
 * Checks under Robolectric that opening a DBAdapter fills tblRandomQuotes from the raw quotes
 * file. The tests read rows back through a separate DatabaseHelper connection and compare them, in
 * _id order, with the file's lines. Other tests swap in a context that records when the raw stream
 * closes, plant a version 1 database to force the upgrade, and empty the table to see what
 * getEntry returns.
 */
package org.oblarex.DailyFortuneTeller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the file straight from the source tree, so the relative path only resolves when tests
     * run from the module directory; the activity test reuses it as the list of valid quotes.
     */
    static List<String> quoteLines() throws Exception {
        return Files.readAllLines(Paths.get("src/main/res/raw/quotes.txt"));
    }

    private SQLiteDatabase table() {
        return new DBAdapter.DatabaseHelper(context).getWritableDatabase();
    }

    private List<String> storedQuotes() {
        List<String> quotes = new ArrayList<>();
        // Ordering by _id gives insertion order, which is what lets the result be compared line
        // for line with the file.
        Cursor rows = table().rawQuery("SELECT wish FROM tblRandomQuotes ORDER BY _id", null);
        while (rows.moveToNext()) {
            quotes.add(rows.getString(0));
        }
        rows.close();
        return quotes;
    }

    @Test
    public void firstOpenStoresEveryLineWholeApostrophesKept() throws Exception {
        new DBAdapter(context).open().close();
        // Makes the test meaningful: without an apostrophe in the file, a load that breaks on
        // quoted text would still pass.
        assertTrue(quoteLines().stream().anyMatch(line -> line.contains("'")));
        assertEquals(quoteLines(), storedQuotes());
    }

    @Test
    public void quotesFileIsClosedAfterLoading() {
        // A one-element array, because the anonymous classes can only capture effectively final
        // locals but may still change an element.
        boolean[] closed = {false};
        Resources resources = context.getResources();
        Context watching = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                // Wraps the real assets, metrics and configuration so openRawResource returns the
                // genuine file, only wrapped to flag close.
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new FilterInputStream(super.openRawResource(id)) {
                            @Override
                            public void close() throws IOException {
                                super.close();
                                closed[0] = true;
                            }
                        };
                    }
                };
            }
        };
        new DBAdapter(watching).open().close();
        assertTrue(closed[0]);
    }

    @Test
    public void versionOneDatabaseIsRebuiltFromQuotesWithNoStamps() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Random"), null);
        old.execSQL("create table tblRandomQuotes (_id integer primary key autoincrement, Quote text, published text)");
        old.execSQL("INSERT INTO tblRandomQuotes (Quote, published) VALUES ('old quote', '01-01-2012')");
        old.setVersion(1);
        old.close();

        new DBAdapter(context).open().close();
        assertEquals(quoteLines(), storedQuotes());
        // The rebuilt table must still have a published column, or this query fails instead of
        // counting zero rows.
        Cursor stamped = table().rawQuery("SELECT * FROM tblRandomQuotes WHERE published IS NOT NULL", null);
        assertEquals(0, stamped.getCount());
    }

    @Test
    public void emptyTableGivesSingleSpace() {
        DBAdapter adapter = new DBAdapter(context).open();
        // Deleting through another connection after open leaves getEntry facing an empty table.
        table().execSQL("DELETE FROM tblRandomQuotes");
        assertEquals(" ", adapter.getEntry());
    }
}
