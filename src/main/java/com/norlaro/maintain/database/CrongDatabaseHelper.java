/*
 * Defines the crong.db schema, at version 3, with the attachment, search-history, userim and
 * bubble tables used by this package's DAOs. No table has a primary key or unique constraint, so
 * any uniqueness is left to each DAO. All columns are text except type, belongType and searchType.
 */
package com.norlaro.maintain.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库
 */
public class CrongDatabaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "crong.db";
    /**
     * Raising this number makes onUpgrade run on existing installs.
     */
    private static int DB_VERSION = 3;

    public CrongDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table attachment(" +
                "uuid text, " +
                "fileName text," +
                "size text," +
                "uploadTime text," +
                "localPath text," +
                "type int," +
                "downloadPath text," +
                "belongType int," +
                "project text," +
                "device text," +
                "source text," +
                "downloadTime text," +
                "uploadName text," +
                "uploadId text," +
                "ownerId text," +
                "total text)");
        db.execSQL("create table histsearch(" +
                "searchName text, " +
                "searchType int, " +
                "time text) ");
        db.execSQL("create table userim(userId text,id text,name text,avatar text)");
        db.execSQL("create table bubble(userId text,onlineGroupBubble text,singleBubble text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 or 2 to 3 is handled: attachment and search-history rows are
        // discarded and the schema is rebuilt; any other version pair leaves the database
        // untouched.
        if ((oldVersion == 1 || oldVersion == 2) && newVersion == 3) {
            db.execSQL("drop table attachment");
            db.execSQL("drop table histsearch");
            onCreate(db);
        }
    }

}
