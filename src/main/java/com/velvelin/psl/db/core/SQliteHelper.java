/*
 * Creates the app's SQLite schema and rebuilds part of it on version changes. newInstance is the
 * only way to build one, passing the name and version to SQLiteOpenHelper with no cursor factory.
 * onCreate runs the five create queries from Queries on first open. Any upgrade drops and
 * recreates the dynamic list, coin on/off and favourite coin tables, losing their rows, while the
 * feed and user data tables keep theirs.
 */
package com.velvelin.psl.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.velvelin.psl.db.DBConstants;
import com.velvelin.psl.db.Queries;

public class SQliteHelper extends SQLiteOpenHelper {

    private SQliteHelper(Context context, String databaseName, int version) {
        // A null factory makes the helper use SQLite's default cursors.
        super(context, databaseName, null, version);
    }

    @NonNull
    public static SQliteHelper newInstance(Context context, String databaseName, int version) {
        return new SQliteHelper(context, databaseName, version);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        db.execSQL(Queries.createFeed());
        db.execSQL(Queries.createUserData());
        db.execSQL(Queries.createListOnOf());
        db.execSQL(Queries.createFavouriteCoins());
        db.execSQL(Queries.createDynamicList());
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are ignored, so every upgrade, whatever the step, runs the same
        // rebuild.
        updateSchema(db);
    }

    private void dropTables(  @NonNull SQLiteDatabase db) {
        db.execSQL(Queries.drop(DBConstants.Feed.TABLE_NAME));
        db.execSQL(Queries.drop(DBConstants.UserData.TABLE_NAME));
        db.execSQL(Queries.drop(DBConstants.ListCoinOnOf.TABLE_NAME));
        db.execSQL(Queries.drop(DBConstants.CurrencyListDynamic.TABLE_NAME));
    }

    private void updateSchema(@NonNull SQLiteDatabase db)  {
        // Each table is dropped before it is created again, so the new table takes its current
        // column list from Queries.
        db.execSQL(Queries.drop(DBConstants.CurrencyListDynamic.TABLE_NAME));
        db.execSQL(Queries.createDynamicList());
        db.execSQL(Queries.drop(DBConstants.ListCoinOnOf.TABLE_NAME));
        db.execSQL(Queries.createListOnOf());
        db.execSQL(Queries.drop(DBConstants.FavouriteCoins.TABLE_NAME));
        db.execSQL(Queries.createFavouriteCoins());
    }

}
