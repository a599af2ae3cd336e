/*
 * Lists the SQL that DataBaseHelper.onCreate runs; table_map has an auto-increment id and the text
 * columns K and VALUE.
 */
package com.pribetro.school.db;

public class Table {

    /**
     * 键值对
     */
    public static final String TABLE_MAP = "table_map";


    public static final String[] tables = new String[]{
            "CREATE TABLE IF NOT EXISTS table_map(_id INTEGER PRIMARY KEY AUTOINCREMENT,K NTEXT,VALUE NTEXT)"
    };
}
