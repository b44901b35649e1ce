/*
 * Shows one base as four swipeable tabs with a sliding tab strip. When created, it copies the base
 * position from its arguments into SetApplication.cur_base_pos, switches cur_section to 101, and
 * sets the toolbar menu so only the map item is visible. Each page is a BaseItemFragment built
 * from the page index, which presumably reads the base through cur_base_pos. The fragment needs
 * arguments, and it needs MainActivity.menu to be set already.
 */
package ru.drarorix.skibaseskg;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

public class TabsFragment extends Fragment {

    private static final String BASE_POSITION = "BasePosition";


    public TabsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting up base position and menu items
        Bundle bundle = getArguments();
        // Both callers, BasesListFragment and MainActivity, set this argument. A fragment created
        // without arguments would fail here.
        SetApplication.cur_base_pos = bundle.getInt(BASE_POSITION);

        // Section 101 makes back navigation return to the list in cur_table_pos, and it makes the
        // toolbar title the base name.
        SetApplication.cur_section = 101; //all pages to show text toolbar and back button

        // The visibility is set directly on the static menu. A later invalidateOptionsMenu
        // recomputes it in MainActivity.onPrepareOptionsMenu.
        MenuItem item_map = MainActivity.menu.findItem(R.id.action_settings_map);
        MenuItem item_list = MainActivity.menu.findItem(R.id.action_settings_list);
        MenuItem item_info = MainActivity.menu.findItem(R.id.action_settings_info);
        item_map.setVisible(true);
        item_list.setVisible(false);
        item_info.setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_baseitem, container, false);

        FragmentActivity activity = (FragmentActivity)getContext();

        ViewPager pager = rootView.findViewById(R.id.pager);
        // Pages are nested inside this fragment, so they belong to the child fragment manager
        // rather than the activity's.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager());

        // With four pages and a limit of 4, every page stays in memory once created, so swiping
        // does not recreate them.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapter);


        PagerSlidingTabStrip tabs = rootView.findViewById(R.id.tabs);
        tabs.setIndicatorColor(Color.BLUE);
        tabs.setDividerColor(ContextCompat.getColor(activity, R.color.my_blue));

        tabs.setViewPager(pager);

        Toolbar mytoolbar = activity.findViewById(R.id.toolbar);
        // cur_base_name was set by BasesListFragment.itemClicked before this fragment was
        // committed.
        mytoolbar.setTitle(SetApplication.cur_base_name);

        return rootView;
    }

    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The title count decides how many pages exist, so adding a page means adding a title.
         */
        private final String[] TITLES = {"Основное", "Схема трасс", "Услуги и цены", "Контакты"};

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position runs from 0 to 3 and selects which section of the base the page shows.
            return BaseItemFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }



}
