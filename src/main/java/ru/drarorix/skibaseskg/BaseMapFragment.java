/*
 * Shows bases on a Google map, choosing its mode from SetApplication.cur_section: 1 shows all kg
 * bases, 2 shows all kz bases, and 101 shows a single base with its KML route. Tapping a marker
 * stores that base as SetApplication's current base and shows a floating button that belongs to
 * the host activity. Pressing the button, only in multi-base mode, replaces the activity's
 * container with a TabsFragment for the chosen base and sets the section to 101. Tapping the map
 * hides the button and resets the marker colours. A location-API GoogleApiClient connects in
 * onStart and disconnects in onStop; its callbacks do nothing.
 */
package ru.drarorix.skibaseskg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.kml.KmlLayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class BaseMapFragment extends Fragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMapClickListener{

    private static final String ARG_POSITION = "BasePosition";

    /**
     * Only index 1, the normal map, is used, in onMapReady.
     */
    private final int[] MAP_TYPES = {GoogleMap.MAP_TYPE_SATELLITE,
                    GoogleMap.MAP_TYPE_NORMAL,
                    GoogleMap.MAP_TYPE_HYBRID,
                    GoogleMap.MAP_TYPE_TERRAIN,
                    GoogleMap.MAP_TYPE_NONE};
    /**
     * Built in onCreate and connected in onStart, which the fragment lifecycle runs after
     * onCreate.
     */
    private GoogleApiClient mGoogleApiClient;

    View rootView;
    /**
     * Filled only by addAllBase; in single-base mode the list stays empty because addOneBase is
     * called with add false.
     */
    List<Marker> markers;
    int base_pos;
    FloatingActionButton fab;
    /**
     * Set true in section 101. While true, the button does nothing, tapped markers are not turned
     * red and the button is not shown.
     */
    boolean shownOneBase = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(SetApplication.myAppCont)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // Read once at creation; later marker taps change SetApplication.cur_base_pos but not this
        // field, which only the single-base view and addRoute use.
        base_pos = SetApplication.cur_base_pos;
        markers = new ArrayList<>();

        // The button lives in the host activity's layout, so the context must be a
        // FragmentActivity whose layout contains R.id.fab; it is found here, before this fragment
        // has a view.
        fab = ((FragmentActivity) getContext()).findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shownOneBase == false){
                    MainActivity.MenuShow(true,false,false);

                    Fragment f = new TabsFragment();
                    Bundle bundle = new Bundle();
                    // Carries the base chosen by the latest marker tap (set in findBase), not
                    // base_pos.
                    bundle.putInt(ARG_POSITION, SetApplication.cur_base_pos);
                    f.setArguments(bundle);

                    // If a map fragment is shown again with this value, onMapReady takes the
                    // single-base branch.
                    SetApplication.cur_section = 101;

                    FragmentActivity activity = (FragmentActivity) view.getContext();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();

                    // Replacing this fragment destroys it, and onDestroy then hides the shared
                    // button.
                    fragmentManager.beginTransaction().replace(R.id.container, f).commit();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_map, container, false);

        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Markers, the camera and the listeners are set only in onMapReady, which runs later.
        // fragment_map must hold a SupportMapFragment with id map, or the lookup gives null and
        // this call throws.
        mapFragment.getMapAsync(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The button belongs to the activity, so it is hidden here to keep it from staying visible
        // over whatever replaces this fragment.
        if (fab.isShown())
            fab.hide();
    }

    /**
     * With add false the options are built but no marker is placed; the single-base view uses this
     * and shows only the route.
     */
    public void addOneBase(GoogleMap googleMap, Base_Item onebase, boolean add){
        LatLng place = new LatLng(onebase.mlat,onebase.mlon);
        MarkerOptions marker = new MarkerOptions().position(place).title(onebase.name);
        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

        if (add){
            Marker onemarker = googleMap.addMarker(marker);
            markers.add(onemarker);
        }
    }

    /**
     * The route resource comes from the kg or kz array for table position 1 or 2; any other value
     * adds nothing. Parse and read errors are printed, and the map is left without a route.
     */
    public void addRoute(GoogleMap googleMap) {
        try {
            if (SetApplication.cur_table_pos == 1) {
                KmlLayer layer = new KmlLayer(googleMap, SetApplication.Bases_kg[base_pos].baseroute, SetApplication.myAppCont);
                layer.addLayerToMap();
            }

            if (SetApplication.cur_table_pos == 2) {
                KmlLayer layer = new KmlLayer(googleMap, SetApplication.Bases_kz[base_pos].baseroute, SetApplication.myAppCont);
                layer.addLayerToMap();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    public void addAllBase(GoogleMap googleMap, Base_Item[] Bases){
        for (Base_Item onebase : Bases) {
            addOneBase(googleMap, onebase, true);
        }
    }

    /**
     * mas holds zoom, bearing and tilt in that order; for example, {5.5f, 0, 0} gives zoom 5.5, a
     * north-up view and no tilt.
     */
    public void CameraMove(GoogleMap googleMap, LatLng mapStart, float[] mas ){
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(mapStart)
                .zoom(mas[0])
                .bearing(mas[1])
                .tilt(mas[2])
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Scans linearly by exact name, and with duplicate names the last match wins. With no match,
     * cur_base_pos keeps its old value and cur_base_name is still read from that position.
     */
    private void findBase(Base_Item[] Base, String myName){
        for (int i = 0; i<Base.length; i++){
            if (Base[i].name.equals(myName)){
                SetApplication.cur_base_pos = i;
            }
        }
        SetApplication.cur_base_name = Base[SetApplication.cur_base_pos].name;
    }

    /**
     * Returning true consumes the tap, so the map's default centring and info-window behaviour is
     * skipped, and the info window is opened explicitly below.
     */
    public boolean onMarkerClick(Marker marker) {

        if (SetApplication.cur_table_pos == 1) {
            findBase(SetApplication.Bases_kg, marker.getTitle());
        }

        if (SetApplication.cur_table_pos == 2) {
            findBase(SetApplication.Bases_kz, marker.getTitle());
        }

        // Every listed marker is reset to blue first, so at most one marker (the tapped one) ends
        // up red.
        for (Marker mark : markers) {
            mark.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        }

        if (!shownOneBase) {
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            fab.show();
        }

        marker.showInfoWindow();

        return true;
    }

    public void onInfoWindowClick(Marker marker) {
    }

    public void onMapClick(LatLng point) {
        boolean shown = fab.isShown();
        // The non-short-circuit & evaluates both plain booleans and gives the same result as &&.
        if (!shownOneBase&shown) {
            fab.hide();

            for (Marker mark : markers) {
                mark.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
            }
        }
    }

    public void onMapReady(GoogleMap googleMap) {
        // Camera presets: all kg bases at (42, 74.5) with zoom 5.5, all kz bases at (47, 70) with
        // zoom 3.5, and a single base at its own coordinates with zoom 9.
        LatLng kgStart = new LatLng(42, 74.5);
        LatLng kzStart = new LatLng(47, 70);
        float[] setmas_one = {9, 0, 0};
        float[] setmas_kg = {5.5f, 0, 0};
        float[] setmas_kz = {3.5f, 0, 0};

        // Any other section adds nothing, leaves the camera where it is and keeps shownOneBase
        // false.
        switch (SetApplication.cur_section) {
            case 1:
                addAllBase(googleMap, SetApplication.Bases_kg);
                CameraMove(googleMap,kgStart,setmas_kg);

                shownOneBase = false;
                break;
            case 2:
                addAllBase(googleMap, SetApplication.Bases_kz);
                CameraMove(googleMap,kzStart,setmas_kz);

                shownOneBase = false;
                break;
            case 101:
                if (SetApplication.cur_table_pos == 1) {
                    addOneBase(googleMap, SetApplication.Bases_kg[base_pos], false);
                    addRoute(googleMap);
                    LatLng kgOne = new LatLng(SetApplication.Bases_kg[base_pos].mlat, SetApplication.Bases_kg[base_pos].mlon);
                    CameraMove(googleMap, kgOne, setmas_one);
                }
                if (SetApplication.cur_table_pos == 2) {
                    addOneBase(googleMap, SetApplication.Bases_kz[base_pos], false);
                    addRoute(googleMap);
                    LatLng kzOne = new LatLng(SetApplication.Bases_kz[base_pos].mlat, SetApplication.Bases_kz[base_pos].mlon);
                    CameraMove(googleMap, kzOne, setmas_one);
                }
                shownOneBase = true;
                break;
        }

        // Initialize listeners.
        initListeners(googleMap);
        googleMap.setMapType(MAP_TYPES[1]);
    }

    private void initListeners(GoogleMap googleMap) {
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setOnMapClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only while connected or connecting, so a client that is already disconnected
        // is left alone.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
