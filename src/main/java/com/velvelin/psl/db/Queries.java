/*
 * Builds the SQL strings for creating, dropping and emptying the app's tables. Each create method
 * chains QueryGenerator calls, one per column in the order the columns are declared, and finishes
 * with generate on the table name from DBConstants. SQliteHelper runs these strings through
 * execSQL on creation and upgrade.
 */
package com.velvelin.psl.db;

import com.velvelin.psl.db.core.QueryGenerator;

public class Queries {

    /**
     * Makes ID the auto-increment integer key and KEY a unique text column, so two inserts with
     * the same key cannot both be kept.
     */
    public static String createFeed() {
        return QueryGenerator.getInstance()
                              .addIntegerPrimaryKeyAutoIncrement(DBConstants.Feed.ID)
                              .addTextUniqueField(DBConstants.Feed.KEY)
                              .addTextField(DBConstants.Feed.VALUE)
                              .generate(DBConstants.Feed.TABLE_NAME);
    }

    /**
     * STATUS and SESSION_ID are added in one addTextFields call, API_KEY and SECURITY_CODE one at
     * a time; all four end up as text columns after the integer key.
     */
    public static String createUserData() {
        return QueryGenerator.getInstance()
                              .addIntegerPrimaryKey(DBConstants.UserData.ID)
                              .addTextFields(DBConstants.UserData.STATUS,
                                               DBConstants.UserData.SESSION_ID)
                              .addTextField(DBConstants.UserData.API_KEY)
                              .addTextField(DBConstants.UserData.SECURITY_CODE)
                              .generate(DBConstants.UserData.TABLE_NAME);
    }

    /**
     * Fifteen text columns behind a text key; flags, fees and scales are all stored as strings.
     */
    public static String createListOnOf() {
        return QueryGenerator.getInstance()
                              .addTextPrimaryKey(DBConstants.ListCoinOnOf.ID)
                              .addTextField(DBConstants.ListCoinOnOf.NAME)
                              .addTextField(DBConstants.ListCoinOnOf.ONLINE)
                              .addTextField(DBConstants.ListCoinOnOf.SHORTNAME)
                              .addTextField(DBConstants.ListCoinOnOf.LONGNAME)
                              .addTextField(DBConstants.ListCoinOnOf.MINERFEE)
                              .addTextField(DBConstants.ListCoinOnOf.SECURECLOUDETYPE)
                              .addTextField(DBConstants.ListCoinOnOf.AUTONOMY)
                              .addTextField(DBConstants.ListCoinOnOf.LTRENABLED)
                              .addTextField(DBConstants.ListCoinOnOf.TRANSACTIONEXPIRYMINUTES)
                              .addTextField(DBConstants.ListCoinOnOf.BUYENABLED)
                              .addTextField(DBConstants.ListCoinOnOf.DECIMALSCALE)
                              .addTextField(DBConstants.ListCoinOnOf.VIRTUALCURRENCY)
                              .addTextField(DBConstants.ListCoinOnOf.MINIMUMPAYOUT)
                              .addTextField(DBConstants.ListCoinOnOf.LASTPAYMENTCHECK)
                              .generate(DBConstants.ListCoinOnOf.TABLE_NAME);
    }

    /**
     * Text key plus eight text columns; SQliteHelper rebuilds this table on upgrade with whatever
     * columns are listed here.
     */
    public static String createDynamicList() {
        return QueryGenerator.getInstance()
                              .addTextPrimaryKey(DBConstants.CurrencyListDynamic.ID)
                              .addTextField(DBConstants.CurrencyListDynamic.NAME)
                              .addTextField(DBConstants.CurrencyListDynamic.SHORTNAME)
                              .addTextField(DBConstants.CurrencyListDynamic.LONGNAME)
                              .addTextField(DBConstants.CurrencyListDynamic.BUY)
                              .addTextField(DBConstants.CurrencyListDynamic.DECIMALSCALE)
                              .addTextField(DBConstants.CurrencyListDynamic.SECURECLOUDETYPE)
                              .addTextField(DBConstants.CurrencyListDynamic.VIRTUALCURRENCY)
                              .addTextField(DBConstants.CurrencyListDynamic.ISINPUTCURRENCY)
                              .generate(DBConstants.CurrencyListDynamic.TABLE_NAME);
    }

    /**
     * Prices and the conversion rate are declared real, while volume and time are declared
     * integer, so fractional values in those two columns lose their fraction on integer affinity
     * only if they convert exactly.
     */
    public static String createFavouriteCoins() {
        return QueryGenerator.getInstance()
                              .addTextPrimaryKey(DBConstants.FavouriteCoins.ID)
                              .addTextField(DBConstants.FavouriteCoins.TICKER)
                              .addRealField(DBConstants.FavouriteCoins.BID)
                              .addRealField(DBConstants.FavouriteCoins.ASK)
                              .addRealField(DBConstants.FavouriteCoins.LASTPRICE)
                              .addRealField(DBConstants.FavouriteCoins.PERCENTAGECHANGE)
                              .addIntegerField(DBConstants.FavouriteCoins.VOLUME)
                              .addIntegerField(DBConstants.FavouriteCoins.TIME)
                              .addRealField(DBConstants.FavouriteCoins.inputCurrencyConversion)
                              .generate(DBConstants.FavouriteCoins.TABLE_NAME);
    }

    /**
     * The name is pasted straight into the SQL, so it should be one of the DBConstants table
     * names; drop("feed_table") gives "DROP TABLE IF EXISTS feed_table", which does not fail when
     * the table is absent.
     */
    public static String drop(String tableName) {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    /**
     * SQLite has no TRUNCATE statement, so a DELETE without WHERE removes every row while keeping
     * the table and its columns.
     */
    public static String truncate(String tableName) {
        return String.format("DELETE FROM %s", tableName);
    }

}
