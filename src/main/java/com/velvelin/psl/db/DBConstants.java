/*
 * Holds the table and column names that Queries uses to build the schema and that SQliteHelper
 * uses to create and drop tables. Each nested class groups one table: TABLE_NAME plus its column
 * names. Column types are chosen in Queries, not here.
 */
package com.velvelin.psl.db;

public class DBConstants {

    /**
     * Key/value table; Queries makes ID an auto-increment integer key and KEY a unique text
     * column, so each key has at most one row.
     */
    public static class Feed {
        public static final String TABLE_NAME = "feed_table";
        public static final String ID = "id";
        public static final String KEY = "key";
        public static final String VALUE = "value";
    }

    /**
     * Session table whose ID column is declared an integer primary key, with the other four
     * columns as text.
     */
    public static class UserData {
        public static final String TABLE_NAME = "user_data";
        /**
         * Spelled "iD" while Feed uses "id"; SQLite matches column names case-insensitively, so
         * either spelling finds the column.
         */
        public static final String ID = "iD";
        public static final String STATUS = "status";
        public static final String SESSION_ID = "sessionID";
        public static final String API_KEY = "aPIKey";
        public static final String SECURITY_CODE = "securityCode";
    }

    /**
     * Every column in this table, the ID included, is declared as text in Queries, so numeric and
     * flag values are stored as strings.
     */
    public static class ListCoinOnOf {
        public static final String TABLE_NAME = "coinOnOf";
        public static final String ID = "iD";
        public static final String NAME = "name";
        public static final String ONLINE = "online";
        public static final String SHORTNAME = "shortName";
        public static final String LONGNAME = "longName";
        public static final String MINERFEE = "minerFee";
        public static final String SECURECLOUDETYPE = "secureCloudType";
        public static final String AUTONOMY = "autonomy";
        public static final String LTRENABLED = "lTREnabled";
        public static final String TRANSACTIONEXPIRYMINUTES = "transactionExpiryMinutes";
        public static final String BUYENABLED = "buyEnabled";
        public static final String DECIMALSCALE = "decimalScale";
        public static final String VIRTUALCURRENCY = "virtualCurrency";
        public static final String MINIMUMPAYOUT = "minimumPayout";
        public static final String LASTPAYMENTCHECK = "lastPaymentCheck";
    }

    /**
     * All text columns with a text ID key; this table is dropped and rebuilt on every schema
     * upgrade, so its rows do not survive one.
     */
    public static class CurrencyListDynamic {
        public static final String TABLE_NAME = "dynamiclistTable";
        public static final String ID = "iD";
        public static final String NAME = "name";
        public static final String SHORTNAME = "shortName";
        public static final String LONGNAME = "longName";
        public static final String BUY = "buy";
        public static final String DECIMALSCALE = "decimalScale";
        public static final String SECURECLOUDETYPE = "secureCloudType";
        public static final String VIRTUALCURRENCY = "virtualCurrency";
        public static final String ISINPUTCURRENCY = "isInputCurrency";
    }

    /**
     * Unlike the other coin tables, prices here are real columns and volume and time are integer
     * columns.
     */
    public static class FavouriteCoins {
        public static final String TABLE_NAME = "favourite_coin";
        public static final String ID = "iD";
        public static final String TICKER = "ticker";
        public static final String BID = "bid";
        public static final String ASK = "ask";
        public static final String LASTPRICE = "last_price";
        public static final String PERCENTAGECHANGE = "percentage_change";
        public static final String VOLUME = "volume";
        public static final String TIME = "time";
        /**
         * Maps to the real column input_currency_conversion.
         */
        public static final String inputCurrencyConversion = "input_currency_conversion";
    }

}
