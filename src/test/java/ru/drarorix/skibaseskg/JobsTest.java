/*
 * Drives MainActivity under Robolectric the way a user would, through the drawer, the options
 * menu, row taps, map marker taps and the back key, and then checks what the screen shows: the
 * fragment in R.id.container, the toolbar title, the visible menu actions and the URLs that the
 * WebViews loaded. Each test builds a new activity in start, and every step is followed by one
 * second of main-looper time, because fragment changes and map callbacks are posted to the main
 * thread. Maps, ads and Play services come from the stub classes, whose public fields let the
 * tests read markers, camera, route and banner state directly.
 */
package ru.drarorix.skibaseskg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** One short test a job of JOBS.md, through MainActivity as SetApplication and the manifest start it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Kept so that tests can move the same activity through pause, resume, stop and destroy.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // setup runs create, start, resume and makes the activity visible, so views and the
        // options menu exist before any test step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        // idleFor moves the paused main looper's clock one second ahead and runs everything due by
        // then, including delayed posts, while a plain idle would run only what is due at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void drawer(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the activity's navigation listener directly with the menu item, so the drawer does
        // not have to be opened first.
        activity.onNavigationItemSelected(nav.getMenu().findItem(id));
        idle();
    }

    void action(int id) {
        // Takes the item from the static MainActivity.menu, the same menu that visibleActions
        // inspects.
        activity.onOptionsItemSelected(MainActivity.menu.findItem(id));
        idle();
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    String url(View webView) {
        // Robolectric's WebView shadow records the last URL passed to loadUrl; nothing is fetched.
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    /**
     * Keeps only the visible items in menu order, so an assertion checks both which actions show
     * and their order.
     */
    List<Integer> visibleActions() {
        List<Integer> ids = new ArrayList<>();
        Menu menu = MainActivity.menu;
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible()) ids.add(menu.getItem(i).getItemId());
        return ids;
    }

    RecyclerView list() {
        RecyclerView rows = activity.findViewById(R.id.my_recycler_view);
        return rows;
    }

    void tapRow(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen before it is tapped.
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    GoogleMap map() {
        // Takes the map stub out of the child SupportMapFragment of the shown fragment; it holds
        // whatever the app put on the map.
        return ((SupportMapFragment) shown().getChildFragmentManager().findFragmentById(R.id.map)).map;
    }

    /**
     * The full count comes from the adapter, but names are compared only for rows that have views,
     * since getChildCount counts laid-out rows only.
     */
    void assertList(String title, String... names) {
        assertTrue(shown() instanceof BasesListFragment);
        assertEquals(title, title());
        assertEquals(List.of(R.id.action_settings_map), visibleActions());
        RecyclerView rows = list();
        assertEquals(names.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvbasename);
            assertEquals(names[i], name.getText().toString());
        }
    }

    @Test
    public void startShowsRulesWithBothTablesRead() {
        // At launch the rules page is shown and both tables are already loaded, with three bases
        // in one and two in the other.
        assertEquals(activity.getString(R.string.title_rules), title());
        assertTrue(shown() instanceof RulesFragment);
        assertEquals("file:///android_asset/rules.html", url(activity.findViewById(R.id.webView)));
        assertEquals(3, SetApplication.Bases_kg.length);
        assertEquals(2, SetApplication.Bases_kz.length);
    }

    @Test
    public void kyrgyzList() {
        drawer(R.id.nav_list_kg);
        // The rows are expected in name order, the same order as the table itself.
        assertList(activity.getString(R.string.title_kgbase), "Каракол", "Кашка-Суу", "Чункурчак");
    }

    @Test
    public void kazakhList() {
        drawer(R.id.nav_list_kz);
        assertList(activity.getString(R.string.title_kzbase), "Ак Булак", "Шымбулак");
    }

    @Test
    public void tappingRowOpensDetailsInFourTabs() {
        drawer(R.id.nav_list_kz);
        // Row 1 is the second base of the list, so details open for it and the toolbar shows its
        // name.
        tapRow(1);
        assertTrue(shown() instanceof TabsFragment);
        assertEquals(101, SetApplication.cur_section);
        assertEquals("Шымбулак", title());
        // Four tabs in order: HTML pages 1 and 2 around a zoomable SubsamplingScaleImageView at
        // index 1, then page 3.
        List<Fragment> tabs = shown().getChildFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        assertEquals("file:///android_asset/kz_shymbulak_1.html", url(tabs.get(0).getView()));
        assertTrue(tabs.get(1).getView() instanceof SubsamplingScaleImageView);
        assertEquals("file:///android_asset/kz_shymbulak_2.html", url(tabs.get(2).getView()));
        assertEquals("file:///android_asset/kz_shymbulak_3.html", url(tabs.get(3).getView()));
    }

    @Test
    public void backGoesFromDetailsToListToRulesAndCloses() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer(R.id.nav_list_kg);
        // Scrolling first puts row 2 on screen so tapRow can find its holder, and it makes the
        // saved scroll position larger than 0.
        list().scrollToPosition(2);
        idle();
        tapRow(2);
        // Opening details stores the list's scroll position under LIST_POS_BACK; a value above 0
        // shows that the scroll was recorded.
        int saved = SetApplication.sp.getInt(SetApplication.LIST_POS_BACK, 0);
        assertTrue(saved > 0);

        // The drawer is opened without animation, so the first back press has a drawer to close.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes the drawer and the details stay.
        back();
        drawer.computeScroll(); // the frame that ends the closing slide
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof TabsFragment);

        // Each further back goes up one level: from details to the list, from the list to the
        // rules, and from the rules it finishes the activity.
        back();
        assertTrue(shown() instanceof BasesListFragment);
        assertEquals(activity.getString(R.string.title_kgbase), title());
        // The list comes back at the scroll position saved when the row was tapped.
        assertEquals(saved, ((LinearLayoutManager) list().getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        back();
        assertTrue(shown() instanceof RulesFragment);
        assertEquals(activity.getString(R.string.title_rules), title());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapOfAllBasesSelectsByMarkerAndOpensDetails() {
        drawer(R.id.nav_list_kg);
        // The map action on a list puts one marker on the map for each base of that table.
        action(R.id.action_settings_map);
        assertTrue(shown() instanceof BaseMapFragment);
        GoogleMap map = map();
        assertEquals(3, map.markers.size());
        assertEquals(42, map.camera.target.latitude, 0);
        assertEquals(74.5, map.camera.target.longitude, 0);
        View fab = activity.findViewById(R.id.fab);
        Marker tapped = map.markers.get(1);

        // A marker tap turns that marker red, keeps the others blue, makes its base the current
        // one and shows the floating button.
        map.markerClickListener.onMarkerClick(tapped);
        idle();
        assertEquals(BitmapDescriptorFactory.HUE_RED, tapped.icon.hue, 0);
        assertEquals(BitmapDescriptorFactory.HUE_BLUE, map.markers.get(0).icon.hue, 0);
        assertEquals("Кашка-Суу", SetApplication.cur_base_name);
        assertEquals(View.VISIBLE, fab.getVisibility());

        // A tap on empty map, here with a null point, clears the selection: the marker turns blue
        // again and the button hides.
        map.mapClickListener.onMapClick(null);
        idle();
        assertEquals(BitmapDescriptorFactory.HUE_BLUE, tapped.icon.hue, 0);
        assertTrue(fab.getVisibility() != View.VISIBLE);

        map.markerClickListener.onMarkerClick(map.markers.get(2));
        idle();
        // The button opens details for the last selected marker, index 2 here.
        fab.performClick();
        idle();
        assertTrue(shown() instanceof TabsFragment);
        assertEquals("Чункурчак", title());
    }

    @Test
    public void mapOfOneBaseShowsItsRouteAndInfoReturns() {
        drawer(R.id.nav_list_kz);
        // The map opened from one base's details shows that base's route instead of markers.
        tapRow(1);
        action(R.id.action_settings_map);
        GoogleMap map = map();
        assertTrue(map.markers.isEmpty());
        // The stub KmlLayer turns each KML lon,lat tuple into a LatLng, so the first of four
        // points reads latitude 43.128 and longitude 77.080.
        assertEquals(4, map.route.size());
        assertEquals(43.128, map.route.get(0).latitude, 1e-9);
        assertEquals(77.080, map.route.get(0).longitude, 1e-9);
        // The camera is expected at zoom 9, with its target on the latitude of the first route
        // point.
        assertEquals(9, map.camera.zoom, 0);
        assertEquals(43.128, map.camera.target.latitude, 1e-5);

        // The info action goes back to the same base's details, starting on the first tab.
        action(R.id.action_settings_info);
        assertTrue(shown() instanceof TabsFragment);
        assertEquals("Шымбулак", title());
        assertEquals("file:///android_asset/kz_shymbulak_1.html",
                url(shown().getChildFragmentManager().getFragments().get(0).getView()));
    }

    @Test
    public void whatsNew() {
        drawer(R.id.nav_whatnew);
        assertEquals(activity.getString(R.string.title_whatnew), title());
        // The whats-new page loads into its own WebView, webViewPageNew, and not into webView.
        assertEquals("file:///android_asset/whatnew.html", url(activity.findViewById(R.id.webViewPageNew)));
    }

    @Test
    public void about() {
        drawer(R.id.nav_about);
        assertTrue(shown() instanceof AboutFragment);
        assertEquals(activity.getString(R.string.title_about), title());
    }

    @Test
    public void otherAppsListedAndOpenedInMarket() {
        drawer(R.id.nav_other);
        assertEquals(activity.getString(R.string.title_more), title());
        ListView apps = activity.findViewById(R.id.listViewmore);
        // Seven entries are expected; the first name is read from its laid-out row.
        assertEquals(7, apps.getAdapter().getCount());
        TextView name = apps.getChildAt(0).findViewById(R.id.tvmorename);
        assertEquals("ПДД и Штрафы КР (Free)", name.getText().toString());

        // performItemClick calls the list's item listener with position 2; the shadow then hands
        // back the ACTION_VIEW intent that was started, without opening anything.
        apps.performItemClick(apps.getChildAt(2), 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=ru.examplecoder.latinphrases", intent.getDataString());
    }

    @Test
    public void rateThisAppOpensMarketAndKeepsScreen() {
        drawer(R.id.nav_like);
        // The rate item starts a market intent but changes no fragment, so the rules page stays.
        assertEquals("market://details?id=ru.sampledev.skibaseskg",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(shown() instanceof RulesFragment);
    }

    @Test
    public void offlineShowsNoAdsLayoutAndBannerFollowsLifecycle() throws Exception {
        AdView banner = activity.findViewById(R.id.adViewmain);
        // The stub AdView keeps the request given to loadAd, so a non-null value shows that a load
        // was asked for.
        assertTrue(banner.request != null);
        // get waits for loadMyAds to finish, and idle then runs what it posted to the main thread;
        // with no server reachable the check fails, so the banner hides and the no-ads layout
        // shows.
        activity.loadMyAds.get();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noadsll).getVisibility());

        // The banner's pause, resume and destroy follow the activity's lifecycle, as the stub's
        // flags record.
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }

    @Test
    public void menuAndTitleFollowTheSectionAlsoAfterResume() {
        // The rules page shows no actions at all.
        assertEquals(List.of(), visibleActions());
        drawer(R.id.nav_list_kz);
        tapRow(0);
        // Details show only the map action, and the map shows only the info action.
        assertEquals(List.of(R.id.action_settings_map), visibleActions());
        action(R.id.action_settings_map);
        assertEquals(List.of(R.id.action_settings_info), visibleActions());

        // After a pause and a resume, the title and the actions still belong to the tapped base's
        // map rather than to a reset screen.
        controller.pause().resume();
        idle();
        assertEquals("Ак Булак", title());
        assertEquals(List.of(R.id.action_settings_info), visibleActions());
    }

    // The rules and branches that the jobs rest on.

    @Test
    public void tablesAreReadInNameOrderWithResourcesFoundByPrefix() {
        // Resources are found by the base's prefix: for karakol, the drawables fon_karakol and
        // map_karakol and the raw route karakol.
        Base_Item first = SetApplication.Bases_kg[0];
        assertEquals("karakol", first.prefix);
        assertEquals(R.drawable.fon_karakol, first.fonimage);
        assertEquals(R.drawable.map_karakol, first.mapimage);
        assertEquals(R.raw.karakol, first.baseroute);
        assertEquals(42.456f, first.mlat, 0);
        assertEquals(78.530f, first.mlon, 0);
        assertEquals("Чункурчак", SetApplication.Bases_kg[2].name);
        assertEquals(R.raw.akbulak, SetApplication.Bases_kz[0].baseroute);
    }

    @Test
    public void backFromOneBaseMapReturnsToItsTableAndDrawerResetsScroll() {
        drawer(R.id.nav_list_kz);
        tapRow(1);
        action(R.id.action_settings_map);
        // Back from a single base's map skips the details and returns to that base's list, with
        // the section value 2, the list title and the map action.
        back();
        assertTrue(shown() instanceof BasesListFragment);
        assertEquals(2, SetApplication.cur_section);
        assertEquals(activity.getString(R.string.title_kzbase), title());
        assertEquals(List.of(R.id.action_settings_map), visibleActions());

        // Choosing a list from the drawer writes 0 to LIST_POS_BACK, so a new list starts at the
        // top; the default of -1 shows the key was written.
        drawer(R.id.nav_list_kg);
        assertEquals(0, SetApplication.sp.getInt(SetApplication.LIST_POS_BACK, -1));
    }

    @Test
    public void markerMatchingNoBaseKeepsTheLastSelection() {
        drawer(R.id.nav_list_kg);
        action(R.id.action_settings_map);
        GoogleMap map = map();
        map.markerClickListener.onMarkerClick(map.markers.get(2));
        // The public stub constructor makes a marker whose title names no base; the selection from
        // the tap just before, index 2, must stay.
        map.markerClickListener.onMarkerClick(new Marker(new MarkerOptions().title("Нет такой базы")));
        assertEquals(2, SetApplication.cur_base_pos);
        assertEquals("Чункурчак", SetApplication.cur_base_name);
    }

    @Test
    public void routeThatCannotBeReadLeavesTheMapUp() {
        // Changes the shared first base in place so its route points at a drawable, which is not a
        // KML document; the map must still open, with no route and the camera on the base.
        SetApplication.Bases_kg[0].baseroute = R.drawable.fon_karakol;
        drawer(R.id.nav_list_kg);
        tapRow(0);
        action(R.id.action_settings_map);
        assertTrue(shown() instanceof BaseMapFragment);
        GoogleMap map = map();
        assertTrue(map.route.isEmpty());
        assertEquals(42.456, map.camera.target.latitude, 1e-5);
    }

    @Test
    public void internetCheckOnlineThroughThisMachineAndWithoutNetwork() throws Exception {
        // Port 0 lets the system choose a free port; swapping http.proxyPort sends the app's HTTP
        // check to this server, and the finally block puts the old value back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 200 headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
            online.loadMyAds.get();
            idle();
            assertEquals(View.GONE, online.findViewById(R.id.noadsll).getVisibility());
            assertEquals(View.VISIBLE, online.findViewById(R.id.adViewmain).getVisibility());

            ConnectivityManager cm = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the check is expected to return false.
            shadowOf(cm).setActiveNetworkInfo(null);
            assertFalse(online.checkInternet());
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
    }
}
