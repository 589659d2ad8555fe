/*
 * Each getInstance call returns a fresh builder whose add methods append "name TYPE" pieces to one
 * list and hand back the same builder, so calls can chain; generate then joins the pieces with ",
 * " inside a CREATE TABLE IF NOT EXISTS statement. For example,
 * addIntegerPrimaryKey("id").addTextFields("key", "value").generate("feed") gives "CREATE TABLE IF
 * NOT EXISTS feed (id INTEGER PRIMARY KEY, key TEXT, value TEXT)".
 */
package com.velvelin.psl.db.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one CREATE TABLE statement; columns appear in the order they are added.
 */
public class QueryGenerator {
    private final List<String> columns = new ArrayList<>();

    /**
     * Private, so getInstance is the only way to get a builder.
     */
    private QueryGenerator() {
    }

    public static QueryGenerator getInstance() {
        return new QueryGenerator();
    }

    private QueryGenerator add(String name, String definition) {
        columns.add(name + " " + definition);
        return this;
    }

    public QueryGenerator addIntegerPrimaryKeyAutoIncrement(String name) {
        return add(name, "INTEGER PRIMARY KEY AUTOINCREMENT");
    }

    public QueryGenerator addIntegerPrimaryKey(String name) {
        return add(name, "INTEGER PRIMARY KEY");
    }

    public QueryGenerator addTextPrimaryKey(String name) {
        return add(name, "TEXT PRIMARY KEY");
    }

    public QueryGenerator addTextUniqueField(String name) {
        return add(name, "TEXT UNIQUE");
    }

    public QueryGenerator addTextField(String name) {
        return add(name, "TEXT");
    }

    /**
     * Adds one TEXT column per name, in argument order; passing no names adds nothing.
     */
    public QueryGenerator addTextFields(String... names) {
        for (String name : names) {
            addTextField(name);
        }
        return this;
    }

    public QueryGenerator addRealField(String name) {
        return add(name, "REAL");
    }

    public QueryGenerator addIntegerField(String name) {
        return add(name, "INTEGER");
    }

    /**
     * Does not clear the list, so a second call gives the same text; with no columns added the
     * parentheses are empty.
     */
    public String generate(String tableName) {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s)", tableName, TextUtils.join(", ", columns));
    }
}
