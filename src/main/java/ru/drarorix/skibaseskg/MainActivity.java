/*
 * Hosts every screen of the app in one container behind a navigation drawer, and tracks the
 * visible screen as a number in SetApplication.cur_section. The codes are 1 and 2 for the base
 * lists, 25 for rules, 30 for the store link, 35, 40 and 50 for the info pages, and 101 for a
 * single base. Drawer picks, toolbar menu actions and the back button all go through ItemSelected,
 * which sets that number and then replaces the fragment. The toolbar title and menu visibility are
 * derived from the same number. A banner ad is loaded at start, and a background check hides it
 * and shows a fallback layout when the connectivity probe fails.
 */
package ru.drarorix.skibaseskg;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String ARG_POSITION = "BasePosition";

    private AdView adViewmain;
    private LinearLayout noadsll;

    /**
     * This background task decides between the ad banner and the noadsll layout once the
     * connectivity probe finishes.
     */
    Check_and_Load_Ads loadMyAds;
    private static final String PACKAGE_URL = "market://details?id=ru.sampledev.skibaseskg";

    /**
     * The field is static so that fragments such as TabsFragment can change item visibility. It
     * stays null until onCreateOptionsMenu has run.
     */
    public static Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.hide();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.setItemIconTintList(null);

        // The rules page (section 25) is the start screen, and it is also where the back button
        // sends the user from most other screens.
        ItemSelected(25,new RulesFragment());

        adViewmain = findViewById(R.id.adViewmain);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewmain.loadAd(adRequest);

        noadsll = findViewById(R.id.noadsll);

        loadMyAds = new Check_and_Load_Ads();
        // The probe makes a network request, so it runs in the task's background thread rather
        // than on the UI thread.
        loadMyAds.execute();

    }

    /**
     * Resets the saved list scroll position to the top, so the next BasesListFragment opens at row
     * 0.
     */
    private void setBackPosition(){
        SetApplication.sp.edit().putInt(SetApplication.LIST_POS_BACK,0).apply();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (SetApplication.cur_section>0 && SetApplication.cur_section != 25){
            // From a base page (101) the user goes back to the list stored in cur_table_pos, which
            // keeps its saved scroll position. From any other screen the user goes to the rules
            // page, and the scroll position is reset.
            if (SetApplication.cur_section == 101){
                ItemSelected(SetApplication.cur_table_pos,new BasesListFragment());
            }else{
                ItemSelected(25,new RulesFragment());
                setBackPosition();
            }
            // ItemSelected has already updated cur_section, so the title shown is that of the
            // screen being opened.
            restoreActionBar(SetApplication.cur_section);
        }
        else  {
            super.onBackPressed();
        }
        invalidateOptionsMenu();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The static field is written here because MenuShow and TabsFragment reach the menu
        // through it.
        this.menu = menu;
        MenuShow(false, true, false);
        return true;
    }

    /**
     * Each flag sets the visibility of one toolbar item: the map, the list or the base info. The
     * menu field must already be set, or the lookups fail.
     */
    public static void MenuShow(boolean map, boolean list, boolean info) {
        MenuItem item_map = menu.findItem(R.id.action_settings_map);
        MenuItem item_list = menu.findItem(R.id.action_settings_list);
        MenuItem item_info = menu.findItem(R.id.action_settings_info);

        item_map.setVisible(map);
        item_list.setVisible(list);
        item_info.setVisible(info);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id){
            case  R.id.action_settings_map:
                // From a base page the map keeps section 101, so the info item can return to the
                // base. From a list (section below 20) the section number is kept, so the list
                // item can rebuild the same list.
                if ( SetApplication.cur_section == 101){
                    MenuShow(false,false,true);
                    ItemSelected(101, new BaseMapFragment());
                }else
                 if (SetApplication.cur_section<20){
                     MenuShow(false, true, false);
                     ItemSelected(SetApplication.cur_section, new BaseMapFragment());
                }
                break;
            case R.id.action_settings_list:
                MenuShow(true, false, false);
                // cur_section still holds 1 or 2 while a list's map is shown, so the matching list
                // is reopened.
                ItemSelected(SetApplication.cur_section, new BasesListFragment());
                break;
            case R.id.action_settings_info:
                MenuShow(true, false, false);
                Fragment f = new TabsFragment();
                Bundle bundle = new Bundle();
                // cur_base_pos was stored by TabsFragment when the base was first opened, so the
                // same base's tabs reappear.
                bundle.putInt(ARG_POSITION, SetApplication.cur_base_pos);
                f.setArguments(bundle);
                ItemSelected(101, f);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // invalidateOptionsMenu triggers this method, so the visibility set here replaces what
            // onOptionsItemSelected set. Lists and base pages show only the map item, and every
            // other section hides all three.
            if (SetApplication.cur_section < 20) {
//                cur_section == 1-2
                MenuShow(true, false, false);
            } else if (SetApplication.cur_section == 101) {
                MenuShow(true, false, false);
            } else {
                MenuShow(false, false, false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The section is set before the transaction is committed, because the new fragment reads
     * SetApplication.cur_section when it builds its view.
     */
    public void ItemSelected(int section, Fragment frag){
        SetApplication.cur_section = section;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, frag).commit();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_list_kg) {
            ItemSelected(1,new BasesListFragment());
        } else if (id == R.id.nav_list_kz) {
            ItemSelected(2,new BasesListFragment());
        } else if (id == R.id.nav_rules) {
           ItemSelected(25,new RulesFragment());
        } else if (id == R.id.nav_like) {
            // The store link does not replace the fragment. Code 30 only tells the title update
            // below to skip this pick, since restoreActionBar has no title for it.
            SetApplication.cur_section = 30;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=ru.sampledev.skibaseskg"));
            startActivity(intent);
        }else if (id == R.id.nav_whatnew) {
            ItemSelected(35,new WhatNewFragment());
        } else if (id == R.id.nav_about) {
            ItemSelected(40,new AboutFragment());
        } else if (id == R.id.nav_other) {
        ItemSelected(50,new OthersFragment());
    }

        // Every drawer pick resets the list scroll, so a list opened from the drawer always starts
        // at the top.
        setBackPosition();

        if (SetApplication.cur_section != 30) {
            restoreActionBar(SetApplication.cur_section);
        }
        invalidateOptionsMenu();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Maps a section code to a toolbar title, and 101 uses the current base name. An unlisted code
     * leaves the title empty. For example, a map opened from list 1 keeps section 1 and shows the
     * KG list title.
     */
    public void restoreActionBar(int number) {
        String mTitle = "";
        if (number == 1)
            mTitle = getString(R.string.title_kgbase);
        if (number == 2)
            mTitle = getString(R.string.title_kzbase);
        if (number == 20)
            mTitle = getString(R.string.title_map);
        if (number == 25)
            mTitle = getString(R.string.title_rules);
        if (number == 35)
            mTitle = getString(R.string.title_whatnew);
        if (number == 40)
            mTitle = getString(R.string.title_about);
        if (number == 50)
            mTitle = getString(R.string.title_more);
        if (number == 101)
            mTitle = SetApplication.cur_base_name;


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mTitle);
    }

    /**
     * Reports online only when a network is active and a GET to a fixed web address returns HTTP
     * 200 within the 1000 ms connect timeout. An IOException or any other status gives false. The
     * method blocks on the network, so it is called from Check_and_Load_Ads.doInBackground.
     */
    public boolean checkInternet() {
        boolean isOnline = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            try {
                URL url = new URL("http://www.google.com/");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    isOnline = true;
                }
                urlc.disconnect();
            } catch (IOException e) {
            }
        }
        return isOnline;
    }

    class Check_and_Load_Ads extends AsyncTask<String[], Integer, String[]> {
        /**
         * The field starts as true, so a non-IO exception caught in doInBackground leaves the
         * banner visible.
         */
        boolean inet_ok = true;

        @Override
        protected String[] doInBackground(String[]... thisParams) {
            try {
                inet_ok = checkInternet();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (inet_ok) {
                noadsll.setVisibility(View.GONE);
            } else {
                adViewmain.setVisibility(View.GONE);
                noadsll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        if (adViewmain != null) {
            adViewmain.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adViewmain != null) {
            adViewmain.resume();
        }
        super.onResume();

        // The title is refreshed on every resume from cur_section, which the fragments may have
        // changed in the meantime.
        restoreActionBar(SetApplication.cur_section);
    }

    @Override
    public void onDestroy() {
        if (adViewmain != null) {
            adViewmain.destroy();
        }
        super.onDestroy();
    }
}
