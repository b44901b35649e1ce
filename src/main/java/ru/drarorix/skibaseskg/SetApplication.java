/*
 * Sets up the app's shared state once at process start. It opens the default preferences, makes
 * sure the bundled bases database exists, and reads both base tables into static arrays before
 * closing the database. The activity and fragments then read and write the static fields (current
 * section, base position and name, list choice) instead of passing values between screens.
 */
package ru.drarorix.skibaseskg;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.io.IOException;

public class SetApplication extends Application {
    /**
     * Any value below 20 counts as a list in MainActivity. 25 through 50 are the info pages, and
     * 101 is a single base.
     */
    public static int cur_section=1; // 1-KG,2-KZ, 2X - MiscSection, 101 - base item
    /**
     * This is the index into the array of the current list, set by TabsFragment from its
     * arguments.
     */
    public static int cur_base_pos = 0;
    public static int cur_table_pos = 0;
    public static String cur_base_name = ""; // used as toolbar title for a base

    public static final String LIST_POS_BACK = "returnposition";

    public static BasesDB mydb;

    public static Base_Item[] Bases_kg;
    public static Base_Item[] Bases_kz;

    public static Context myAppCont;
    public static SharedPreferences sp;


    /**
     * table_name is indexed from 0 (KG, then KZ). BasePrefix is indexed by section number, so
     * entries 1 and 2 match sections 1 and 2.
     */
    public static String[] table_name = new String[]{"bases_kg", "bases_kz"};
    public static String[] BasePrefix = new String[]{"null", "kg_", "kz_"};

    @Override
    public void onCreate() {
        super.onCreate();
        myAppCont = getApplicationContext();

        sp = PreferenceManager.getDefaultSharedPreferences(myAppCont);

        mydb = new BasesDB(this);
        try {
            // A failure to create the database becomes an Error, which stops the application from
            // starting.
            mydb.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Ошибка создания базы");
        }
        mydb.openDataBase();

        // This runs after myAppCont is set and the database is opened, because ReadBases needs
        // both.
        Bases_kg = ReadBases(table_name[0]);
        Bases_kz = ReadBases(table_name[1]);

        mydb.close();

    }

    /**
     * Reads one table, ordered by Name, into an array whose index is the row's rank in that order.
     * List positions and cur_base_pos index this array.
     */
    public static Base_Item[] ReadBases(String base_name) {
        String[] myquery = new String[]{"_id", "Name", "prefix", "Place",
                "MarkerLat", "MarkerLon"};

        SQLiteDatabase sqdb = mydb.getWritableDatabase();

        Cursor cursor = sqdb.query(base_name, myquery, null, null, null, null,
                "Name ASC");

        // The array is sized from the row count, so each cursor step fills exactly one slot.
        Base_Item[] items = new Base_Item[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            // The id and marker coordinates are stored as text and parsed, so a non-numeric value
            // throws NumberFormatException.
            int id = Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("_id")));
            String name = cursor.getString(cursor.getColumnIndex("Name"));

            String prefix = cursor.getString(cursor.getColumnIndex("prefix"));
            String place = cursor.getString(cursor.getColumnIndex("Place"));
            // Resource names are built from the prefix. For example, prefix "abc" looks up
            // drawable fon_abc, drawable map_abc and raw abc. getIdentifier returns 0 for any name
            // that does not exist.
            String fonname = "fon_"+ prefix;
            int fonimage = myAppCont.getResources().getIdentifier(fonname,
                    "drawable", myAppCont.getApplicationContext().getPackageName());
            float mlat = Float.parseFloat(cursor.getString(cursor
                    .getColumnIndex("MarkerLat")));
            float mlon = Float.parseFloat(cursor.getString(cursor
                    .getColumnIndex("MarkerLon")));
            String mapname = "map_" + prefix;
            int mapimage = myAppCont.getResources().getIdentifier(mapname,
                    "drawable", myAppCont.getApplicationContext().getPackageName());
            int baseroute = myAppCont.getResources().getIdentifier(prefix,
                    "raw", myAppCont.getApplicationContext().getPackageName());

            items[i] = new Base_Item(id, name, prefix, place, fonimage, mlat, mlon, mapimage, baseroute);
            ++i;
        }

        cursor.close();
        // The handle is closed after each table, so every call opens a fresh one through
        // getWritableDatabase.
        sqdb.close();

        return items;
    }


}
