/*
 * Ascending or descending order, named like the SQL ORDER BY keywords.
 */
package com.velvelin.psl.db.core;

public enum SortOrder {
    ASC,
    DESC
}
