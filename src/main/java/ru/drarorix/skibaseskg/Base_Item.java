/*
 * A plain data record for one base: id, display name, asset prefix, place text, coordinates and
 * three resource ids for the background, the map image and the KML route.
 */
package ru.drarorix.skibaseskg;

public class Base_Item {
    public int id;
    public String name;
    public String prefix;
    public String place;
    public float mlat;
    public float mlon;
    public int fonimage;
    public int mapimage;
    public int baseroute;

    /**
     * The argument order differs from the field order: the background image comes before latitude
     * and longitude.
     */
    public Base_Item(int num, String mName, String mPref, String mPlace, int mfon, float mmlat, float mmlon, int mMapimage, int mRoute){
        id = num;
        name = mName;
        prefix = mPref;
        place = mPlace;
        fonimage = mfon;
        mlat = mmlat;
        mlon = mmlon;
        mapimage = mMapimage;
        baseroute = mRoute;
    }

}
