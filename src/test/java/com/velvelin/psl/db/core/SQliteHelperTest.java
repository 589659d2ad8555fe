/*
 * Robolectric tests open real SQLite files through SQliteHelper.newInstance with a file name and a
 * schema version, then inspect them with two raw-query helpers. One helper lists columns as "name
 * TYPE", adding " PK" for key columns; the other counts rows. The first test checks the five
 * tables' schemas and the Feed key constraint. The second writes rows at version 1, reopens at
 * version 2, and expects the Feed and UserData rows to survive while the other three tables come
 * back empty.
 */
package com.velvelin.psl.db.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvelin.psl.db.DBConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SQliteHelperTest {

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1) + " " + cursor.getString(2) + (cursor.getInt(5) > 0 ? " PK" : ""));
            }
        }
        return columns;
    }

    private static long count(SQLiteDatabase db, String table) {
        // COUNT(*) always yields exactly one row, so moveToFirst always lands on it.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void createsTheFiveTablesWithTheColumnsOfQueries() {
        // Each test uses its own file name, so their rows do not mix.
        SQLiteDatabase db = SQliteHelper.newInstance(RuntimeEnvironment.getApplication(), "psl.db", 1).getWritableDatabase();

        assertEquals("[id INTEGER PK, key TEXT, value TEXT]", columns(db, DBConstants.Feed.TABLE_NAME).toString());
        assertEquals("[iD INTEGER PK, status TEXT, sessionID TEXT, aPIKey TEXT, securityCode TEXT]", columns(db, DBConstants.UserData.TABLE_NAME).toString());
        // For this table only the column count and the first column are checked.
        assertEquals(15, columns(db, DBConstants.ListCoinOnOf.TABLE_NAME).size());
        assertEquals("iD TEXT PK", columns(db, DBConstants.ListCoinOnOf.TABLE_NAME).get(0));
        assertEquals("[iD TEXT PK, name TEXT, shortName TEXT, longName TEXT, buy TEXT, decimalScale TEXT, secureCloudType TEXT, virtualCurrency TEXT, isInputCurrency TEXT]",
                columns(db, DBConstants.CurrencyListDynamic.TABLE_NAME).toString());
        assertEquals("[iD TEXT PK, ticker TEXT, bid REAL, ask REAL, last_price REAL, percentage_change REAL, volume INTEGER, time INTEGER, input_currency_conversion REAL]",
                columns(db, DBConstants.FavouriteCoins.TABLE_NAME).toString());
        // Feed keys are unique: a second row with the same key is refused.
        ContentValues feed = new ContentValues();
        feed.put(DBConstants.Feed.KEY, "k");
        db.insert(DBConstants.Feed.TABLE_NAME, null, feed);
        // The second insert of the same values returns -1 instead of throwing, which is how
        // SQLiteDatabase.insert reports a constraint failure.
        assertEquals(-1, db.insert(DBConstants.Feed.TABLE_NAME, null, feed));
        db.close();
    }

    @Test
    public void upgradeRebuildsTheCachedTablesAndKeepsFeedAndUserData() {
        SQLiteDatabase db = SQliteHelper.newInstance(RuntimeEnvironment.getApplication(), "upgrade.db", 1).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(DBConstants.Feed.KEY, "tweets");
        db.insert(DBConstants.Feed.TABLE_NAME, null, row);
        row = new ContentValues();
        // Only the key is set; the other columns stay null.
        row.put(DBConstants.UserData.ID, 1);
        db.insert(DBConstants.UserData.TABLE_NAME, null, row);
        for (String table : new String[]{DBConstants.ListCoinOnOf.TABLE_NAME, DBConstants.CurrencyListDynamic.TABLE_NAME, DBConstants.FavouriteCoins.TABLE_NAME}) {
            row = new ContentValues();
            row.put("iD", "a");
            db.insert(table, null, row);
        }
        // Closing lets the next helper reopen the same file at a higher version.
        db.close();

        // Opening a version 1 file at version 2 makes the helper run its upgrade path from 1 to 2.
        db = SQliteHelper.newInstance(RuntimeEnvironment.getApplication(), "upgrade.db", 2).getWritableDatabase();

        assertEquals(1, count(db, DBConstants.Feed.TABLE_NAME));
        assertEquals(1, count(db, DBConstants.UserData.TABLE_NAME));
        // Each of these three tables held one row before the upgrade.
        assertEquals(0, count(db, DBConstants.ListCoinOnOf.TABLE_NAME));
        assertEquals(0, count(db, DBConstants.CurrencyListDynamic.TABLE_NAME));
        assertEquals(0, count(db, DBConstants.FavouriteCoins.TABLE_NAME));
        db.close();
    }
}
