/*
 * Gives read-only access to a SQLite database whose file comes ready-made from the app's assets.
 * createDataBase must run before openDataBase, because openDataBase opens whatever file sits at
 * the database path and only that method puts one there. close then releases myDataBase before the
 * helper's own close, so it expects openDataBase to have run. The helper's version is fixed at 1
 * and its create and upgrade hooks are empty, so tables and data come only from the shipped file.
 */
package ru.drarorix.skibaseskg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bases database ships prebuilt in assets. createDataBase copies it to the app's database
 * path once, and no schema is created in code.
 */
public class BasesDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "bases.db";

    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public BasesDB(Context context) {
        super(context, DB_NAME, null, 1);
        myContext = context;
    }

    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // A file already at the path is kept as it is, even if the asset has changed since it was
        // copied.
        if (dbFile.exists())
            return;
        // Creates the databases folder, which need not exist before the app's first database is
        // made.
        dbFile.getParentFile().mkdirs();

        InputStream input = myContext.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the copy; each pass writes only the
        // bytes actually read, so a last short chunk is not padded.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    public void openDataBase() {
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // myDataBase is set only in openDataBase, so close needs that call to have happened first.
        myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
