/* Stand-in for the KML layer of the maps utilities (stubs/): it reads a raw KML resource and puts
   the coordinates of its routes on the GoogleMap stand-in; it draws nothing. */
package com.google.maps.android.kml;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KmlLayer {
    private final GoogleMap map;
    private final List<LatLng> points = new ArrayList<>();

    public KmlLayer(GoogleMap map, int resourceId, Context context) throws XmlPullParserException, IOException {
        this.map = map;
        InputStream stream = context.getResources().openRawResource(resourceId);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);
            parser.nextTag();
            if (!"kml".equals(parser.getName()))
                throw new XmlPullParserException("Not a KML document: " + parser.getName());
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "coordinates".equals(parser.getName())) {
                    // KML gives "lon,lat[,alt]" tuples separated by white space.
                    for (String tuple : parser.nextText().trim().split("\\s+")) {
                        String[] parts = tuple.split(",");
                        points.add(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
                    }
                }
            }
        } finally {
            stream.close();
        }
    }

    public void addLayerToMap() {
        // All coordinates of the document go into one list, placemark points included, while the
        // library adds each placemark as its own marker, line or polygon.
        map.route.addAll(points);
    }
}
