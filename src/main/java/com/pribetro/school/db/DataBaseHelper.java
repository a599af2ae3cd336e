/*
 * Keeps string values under string keys in one SQLite table built from Table.tables. setKeyValue
 * hands its existence check and its insert or update to the single writer thread as one task.
 * runWrite lets insert and update run inline when they are already on that thread, so the check
 * and the write stay in the same task instead of queueing behind it. getValue, hasKey_Value and
 * clearAllData work on the caller's thread through getDB, and each method catches and prints its
 * own exceptions.
 */
package com.pribetro.school.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribetro.school.base.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Key/value store on the single table Table.TABLE_MAP in six.db. insert and update run in call
 * order on one background thread, delete on a new thread, and all return before the write
 * completes. Reads run on the calling thread.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /* 数据库名称 */
    public static final String DATABASE_NAME = "six.db";

    /* 数据库版本 */
    public static final int DATABASE_VERSION = 1;

    /**
     * Created lazily by getInstance and left null if the constructor threw, so getInstance can
     * return null.
     */
    private static DataBaseHelper instance;
    /**
     * Set by the executor's thread factory so runWrite can tell whether it is running on the
     * writer thread; it is volatile because other threads read it.
     */
    private static volatile Thread writerThread;
    /**
     * A single-thread executor runs queued writes one at a time, in the order they were submitted.
     */
    private static final ExecutorService WRITER =
            Executors.newSingleThreadExecutor(r -> writerThread = new Thread(r));
    public static DataBaseHelper getInstance(Context context){
            // The outer check skips the lock once the instance exists, and the inner check stops
            // two threads that both saw null from each building a helper.
            if (instance == null) {
                synchronized (DataBaseHelper.class) {
                    if (instance == null) {
                        try {
                            instance = new DataBaseHelper(context);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            }

        return instance;
    }

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DataBaseHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, version);
    }

    public DataBaseHelper(Context context, SQLiteDatabase.CursorFactory factory,
                          int version, DatabaseErrorHandler errorHandler) {
        super(context, DATABASE_NAME, factory, version, errorHandler);
    }

    /**
     * 创建数据库
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        L.i(db.getPath());

        // Each entry is a complete CREATE statement, run when the database file is first created.
        for (int i = 0; i < Table.tables.length; i++) {
            String table = Table.tables[i];
            db.execSQL(table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //为指定的key设置value
    public synchronized void setKeyValue(String key, String value) {
        try {
            // The existence check and the chosen insert or update run together on the writer
            // thread, after earlier writes. setKeyValue therefore returns before the value is stored.
            WRITER.execute(() -> {
                // This task already runs on the writer thread, so the update or insert below takes
                // runWrite's inline branch and finishes inside this same task.
                if (hasKey_Value(key)) {
                    update(key, value);
                } else {
                    insert(key, value);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取数据库
    public synchronized SQLiteDatabase getDB() {
        // Returns null when the database cannot be opened; insert checks for null, and the other
        // callers land in their catch blocks.
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return db;
    }

    private void runWrite(Runnable r) {
        // On the writer thread the task runs at once; queueing it instead would delay it until
        // after the current task, splitting setKeyValue's check from its write.
        if (Thread.currentThread() == writerThread) {
            r.run();
        } else {
            WRITER.execute(r);
        }
    }

    //插入数据
    private synchronized void insert(String key, String value) {
        // The Thread is used only as a Runnable: runWrite calls its run method or queues it, and
        // never starts it.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ContentValues values = new ContentValues();
                    // The "" prefix turns a null key or value into the text "null" rather than an
                    // SQL NULL.
                    values.put("K", "" + key);
                    values.put("VALUE", "" + value);
                    SQLiteDatabase db = getDB();
                    if (db == null)
                        return;
                    // A handle that is closed or read-only makes the insert return without
                    // writing.
                    if (!db.isOpen() || db.isReadOnly()) {
                        return;
                    }
                    db.beginTransaction();
                    db.insert(Table.TABLE_MAP, null, values);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        runWrite(t);

    }

    // 删除指定的key对应的值
    public synchronized void delete(String key) {
        // Unlike insert and update, this thread is started directly, so a delete is not ordered
        // with queued writes and may run before or after them.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    SQLiteDatabase db = getDB();
                    // Marking success before the delete still commits it, because endTransaction
                    // checks the flag only when it runs.
                    db.beginTransaction();
                    db.setTransactionSuccessful();
                    db.delete(Table.TABLE_MAP, "K=?", new String[]{"" + key});
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        t.start();
    }

    // 更新指定的key对应的值
    public synchronized void update(String key, String value) {
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ContentValues values = new ContentValues();
                    values.put("K", "" + key);
                    values.put("VALUE", "" + value);
                    SQLiteDatabase db = getDB();
                    db.beginTransaction();
                    // The WHERE clause matches every row with this key, and K is rewritten to the
                    // same text.
                    db.update(Table.TABLE_MAP, values, "K=?", new String[]{"" + key});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        runWrite(t);
    }

    //获得指定key对应的值
    public synchronized String getValue(String key, String defautValue) {
        // Starts as the default in text form, so a missing key or a failed query returns it, and a
        // null default comes back as "null".
        String result = "" + defautValue;
        try {
            SQLiteDatabase db = getDB();
            db.beginTransaction();
            Cursor c = db.rawQuery("SELECT * FROM " + Table.TABLE_MAP + " WHERE K = ?",
                    new String[]{"" + key});

            // Only the first matching row is read; for example, with key "a" absent and default
            // "x", the result is "x".
            if (c.moveToNext()) {
                result = "" + c.getString(c.getColumnIndex("VALUE"));
            }

            c.close();
            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 清除数据库中的全部数据
    public synchronized void clearAllData() {
        try {
            SQLiteDatabase db = getDB();
            db.beginTransaction();
            db.delete(Table.TABLE_MAP, null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //数据库中是否已经存在该key
    public synchronized boolean hasKey_Value(String key) {
        int count = 0;
        try {
            SQLiteDatabase db = getDB();
            Cursor c = db.rawQuery("SELECT * FROM " + Table.TABLE_MAP + " WHERE K = ?",
                    new String[]{"" + key});

            //取总行数
            count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (count == 0) {
            return false;
        }

        return true;
    }

}
