/*
 * Tests DBManager.queryBySqlMap, which runs a SQL query with string arguments against the database
 * named Constants.app.DBName inside a given folder and turns each result row into an instance of a
 * bean class. Before each test, createDatabase writes a three-row station table into that file
 * under MBoxBackUpPath, and two tests query it there. The other test gives an empty folder and a
 * context whose assets hold a different database under DBName, and expects the query to return
 * that asset's rows.
 */
package com.galvitra.dpxlibrary.utils.DBManager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.galvitra.dpxlibrary.Constants.Constants;
import com.galvitra.dpxlibrary.base.DPXApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Querying the library database into beans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DPXApp.class)
public class DBManagerTest {

    /**
     * Row bean with one public field per station column, typed to fit the TEXT, INTEGER and REAL
     * columns the tests read back.
     */
    public static class Station {
        public String name;
        public int seats;
        public double price;
        public String note;
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void createDatabase() {
        // CREATE TABLE has no IF NOT EXISTS, so this fails if the file already holds a station
        // table; each test needs the path to start without one.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Constants.filePath.MBoxBackUpPath + Constants.app.DBName), null);
        db.execSQL("CREATE TABLE station (name TEXT, seats INTEGER, price REAL, note TEXT)");
        db.execSQL("INSERT INTO station VALUES (?, ?, ?, ?)", new Object[]{"东站", 4, 12.5, ""});
        db.execSQL("INSERT INTO station VALUES (?, ?, ?, ?)", new Object[]{"西站", 6, 20, "夜班"});
        // With 2 seats this row falls below the seats >= 4 filter used below, and its null note is
        // never read.
        db.execSQL("INSERT INTO station VALUES (?, ?, ?, ?)", new Object[]{"南站", 2, 8, null});
        db.close();
    }

    @Test
    public void mapsTheMatchingRowsToBeans() {
        // The argument "4" is passed as a string; with ORDER BY seats the result is 东站 (4 seats)
        // then 西站 (6 seats), and 南站 (2 seats) is left out.
        List<Station> rows = DBManager.getManager().queryBySqlMap(context, Constants.filePath.MBoxBackUpPath,
                "SELECT * FROM station WHERE seats >= ? ORDER BY seats", new String[]{"4"}, Station.class);

        assertEquals(2, rows.size());
        assertEquals("东站", rows.get(0).name);
        assertEquals(4, rows.get(0).seats);
        assertEquals(12.5, rows.get(0).price, 0);
        // The empty note written for 东站 comes back as null, so the mapping gives no difference
        // between empty and null text.
        assertNull(rows.get(0).note);
        assertEquals("西站", rows.get(1).name);
        assertEquals("夜班", rows.get(1).note);
    }

    @Test
    public void queriesTheDatabaseCopiedFromTheAssetsIntoAnotherFolder() throws Exception {
        // Builds a one-row database file and zips it under assets/DBName, then loads the zip as
        // APK assets, so that the wrapper's getAssets() can open DBName as an asset.
        File asset = new File(context.getCacheDir(), "asset.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(asset, null);
        db.execSQL("CREATE TABLE station (name TEXT, seats INTEGER, price REAL, note TEXT)");
        db.execSQL("INSERT INTO station VALUES (?, ?, ?, ?)", new Object[]{"北站", 9, 30, "首班"});
        db.close();
        File apk = new File(context.getCacheDir(), "assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + Constants.app.DBName));
            zip.write(Files.readAllBytes(asset.toPath()));
        }
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        Context withAssets = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // The new folder holds no database file, so any rows can only come from the asset. Its
        // path is passed with a trailing separator, just as createDatabase joins MBoxBackUpPath
        // and DBName directly.
        File folder = new File(context.getCacheDir(), "copy");
        folder.mkdirs();

        // Null selection arguments go with a query that has no placeholders.
        List<Station> rows = DBManager.getManager().queryBySqlMap(withAssets, folder.getPath() + File.separator,
                "SELECT * FROM station", null, Station.class);

        assertEquals(1, rows.size());
        assertEquals("北站", rows.get(0).name);
    }

    @Test
    public void answersAnEmptyListWhenNothingMatches() {
        // 北站 exists only in the asset database of the other test, so no row here matches, and the
        // result must be an empty list, not null.
        List<Station> rows = DBManager.getManager().queryBySqlMap(context, Constants.filePath.MBoxBackUpPath,
                "SELECT * FROM station WHERE name = ?", new String[]{"北站"}, Station.class);

        assertTrue(rows.isEmpty());
    }
}
