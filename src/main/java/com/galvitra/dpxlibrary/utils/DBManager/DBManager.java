/*
 * Opens an SQLite database shipped in the app's assets, copying it to a file path on first use,
 * and runs queries on it. queryBySqlMap turns each result row into a column-to-string map and maps
 * it onto an instance of the requested class.
 */
package com.galvitra.dpxlibrary.utils.DBManager;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.galvitra.dpxlibrary.Constants.Constants;
import com.galvitra.dpxlibrary.utils.UtilsMapBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DBManager {

    private static DBManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static DBManager getManager() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /**
     * Returns an open database at pathStr + DBName, copying the asset of the same name there first
     * when the file is missing; returns null if the copy fails.
     */
    public SQLiteDatabase openDatabase(Context context, String pathStr, String recordName, String DBName) {
        SQLiteDatabase database = null;
        // pathStr is joined to DBName without a separator, so it must end with one, e.g.
        // "/data/db/" + "app.db".
        File jhPath = new File(pathStr + DBName);
        //To judge "If database exists,if not there is creating one method"
        if (jhPath.exists()) {
            database = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
        } else {
            try {
                InputStream is;
                AssetManager assetManager = context.getAssets();
                is = assetManager.open(DBName);
                // copy the database from assets to the target path
                FileOutputStream fos = new FileOutputStream(pathStr + DBName);
                byte[] buffer = new byte[1024];
                int count = 0;
                // End of stream returns -1 and ends the loop; each write covers only the count
                // bytes actually read.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
                Log.i("test", "写入成功");
            } catch (IOException e) {
                e.printStackTrace();
                return database;
            }
            // After the copy, the database is opened through a recursive call on the file just
            // copied.
            database = openDatabase(context, pathStr, recordName, DBName);

        }
        return database;
    }


    /**
     * Concatenates colName from every row, starting from the first whatever the cursor's position;
     * rows "ab" and "cd" give "abcd", and an empty cursor gives null.
     */
    protected String getStringFromCursor(Cursor cursor, String colName) {
        String str = null;
        if (cursor.moveToFirst()) {
            str = cursor.getString(cursor.getColumnIndex(colName));
            while (cursor.moveToNext()) {
                str = str + cursor.getString(cursor.getColumnIndex(colName));
            }
        }
        return str;
    }

    public String nullToString(String str) {
        return TextUtils.isEmpty(str) ? null : str;
    }

    public <T> ArrayList<T> queryBySqlMap(Context context, String pathStr, String sql, String[] selectionArgs, Class<T> clazz) {
        ArrayList<T> resultArray;
        DBManager dm = getManager();
        SQLiteDatabase db = dm.openDatabase(context, pathStr, Constants.filePath.recordName, Constants.app.DBName);
        // A database that could not be copied from the assets has no rows to give.
        if (db == null) {
            return new ArrayList<T>();
        }
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        resultArray = new ArrayList<T>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Each column is read as a string, and empty values are stored as null.
                hashMap.put(cursor.getColumnName(i), nullToString(cursor.getString(i)));
            }
            Object object = null;
            try {
                object = UtilsMapBean.mapToBean(hashMap, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If mapping fails the stack trace is printed and null is still added, so the list
            // keeps one entry per row.
            resultArray.add((T) object);
        }
        cursor.close();
        db.close();
        return resultArray;
    }

    /**
     * Appends the arguments comma-separated plus a closing parenthesis: "IN (" with ["1", "2"]
     * gives "IN (1,2)"; an empty array gives just ")".
     */
    private String sqlAddArgs(String sqlPrefix, String[] selectionArgs) {
        for (int i = 0; i < selectionArgs.length; i++) {
            if (i == selectionArgs.length - 1) {
                sqlPrefix = sqlPrefix + selectionArgs[i];
            } else {
                sqlPrefix = sqlPrefix + selectionArgs[i] + ",";
            }
        }
        sqlPrefix = sqlPrefix + ")";
        return sqlPrefix;
    }
}
