/*
 * Lists other apps as rows in a ListView, and tapping a row opens that app's store page. Row data
 * is built from the parallel arrays of AppItems (icons, names, descriptions and links) into AppLV
 * objects, which AppsAdapter renders with the apps_item layout. The click handler reads the link
 * from the same apps_items array, so row positions and array indexes line up.
 */
package ru.drarorix.skibaseskg;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class OthersFragment extends Fragment {
    AppLV[] apps_items;

    public OthersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.more_programs, container, false);
        AppItems appItems = new AppItems();

        // getLVCount sets how many entries are read from each parallel array, so every array needs
        // at least that many elements.
        int countlv = appItems.getLVCount();
        apps_items = new AppLV[countlv];

        for (int y=0; y<countlv; y++){
            Integer icon = appItems.appicons[y];
            String name = appItems.appnames[y];
            String desc = appItems.appdesc[y];
            String link = appItems.applinks[y];

            apps_items[y] = new AppLV(icon,name,desc,link);
        }


        AppsAdapter appadapter = new AppsAdapter(getActivity().getApplicationContext(),
                R.layout.apps_item, apps_items);
        ListView listMore = rootView.findViewById(R.id.listViewmore);
        listMore.setAdapter(appadapter);


        listMore.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes apps_items directly, because the adapter was built from
                // that same array in the same order.
                loadAppOnMarket(apps_items[position].itemLink);


            }

        });


        return rootView;
    }



    /**
     * Builds a store URI by appending the given package id to the market details prefix, then asks
     * the system to open it.
     */
    public void loadAppOnMarket(String appPackage){
        final String MARKET_LINK = "market://details?id=";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(MARKET_LINK.concat(appPackage)));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

}
