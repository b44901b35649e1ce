/*
 * Builds one tab of a base's detail pager: tabs 0, 2 and 3 load local HTML assets into a WebView,
 * and tab 1 shows a zoomable map image. onCreate reads the tab index from the arguments and picks
 * the base record from SetApplication's kg or kz array, using the current table and base
 * positions. onCreateView then builds each asset path from the table's prefix plus the base's own
 * prefix. Instances must come from newInstance so that the arguments bundle exists.
 */
package ru.drarorix.skibaseskg;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class BaseItemFragment extends Fragment {

    private static final String TAB_POSITION = "position";

    /**
     * These are static and shared by all instances, so every instance's onCreateView sees the
     * values from the most recent onCreate. The pager creates all tabs before their views, so
     * onCreateView takes its tab from its own arguments.
     */
    public static int table_position;
    public static int base_position;
    public static int tab_position;

    /**
     * Static and shared across instances. It is assigned only when the table position is 1 or 2;
     * for any other value it keeps the previous base, or stays null on first use, and onCreateView
     * then throws on myBase.prefix.
     */
    private static Base_Item myBase;

    /**
     * For example, newInstance(2) stores position 2, and that tab later loads the base's "_2.html"
     * asset.
     */
    public static BaseItemFragment newInstance(int position){
        BaseItemFragment f = new BaseItemFragment();
        Bundle b = new Bundle();
        b.putInt(TAB_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments returns null for an instance not made by newInstance, which makes this line
        // throw.
        tab_position = getArguments().getInt(TAB_POSITION);
        base_position = SetApplication.cur_base_pos;
        table_position = SetApplication.cur_table_pos;


        switch (table_position)
        {
            case 1:
                myBase = SetApplication.Bases_kg[base_position];
                break;
            case 2:
                myBase = SetApplication.Bases_kz[base_position];
                break;
        }

    }

    /**
     * The view passed in must contain webViewInfo; each caller passes a freshly inflated
     * layout_base_main.
     */
    public void infoLoad(View view, String url){
        WebView webinfo = view.findViewById(R.id.webViewInfo);
        webinfo.getSettings().setDefaultTextEncodingName("utf-8");
        webinfo.getSettings().setSupportZoom(true);
        webinfo.getSettings().setBuiltInZoomControls(true);
        webinfo.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webinfo.setScrollbarFadingEnabled(true);
        webinfo.getSettings().setLoadsImagesAutomatically(true);
        webinfo.getSettings().setDomStorageEnabled(true);
        webinfo.setBackgroundColor(Color.TRANSPARENT);
        webinfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);


        webinfo.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;

        String base_prefix= SetApplication.BasePrefix[table_position] + myBase.prefix;

        int id = getArguments().getInt(TAB_POSITION);


        // Only tab ids 0 to 3 build a view; any other id returns null.
        switch (id) {
            case 0:
                rootView = inflater.inflate(R.layout.layout_base_main, container, false);

                String url0 = "file:///android_asset/" + base_prefix + "_1.html";
                infoLoad(rootView, url0);
                break;

            case 1:
                rootView = inflater.inflate(R.layout.layout_base_map, container, false);

                SubsamplingScaleImageView imageView = rootView.findViewById(R.id.imageViewMap);
                // mapimage is used as a drawable resource id, and the image view handles zooming
                // and tiling.
                imageView.setImage(ImageSource.resource(myBase.mapimage));
                break;

            case 2:
                rootView = inflater.inflate(R.layout.layout_base_main, container, false);

                String url2 = "file:///android_asset/" + base_prefix + "_2.html";
                infoLoad(rootView, url2);
                break;

            case 3:
                rootView = inflater.inflate(R.layout.layout_base_main, container, false);

                String url3 = "file:///android_asset/" + base_prefix + "_3.html";
                infoLoad(rootView, url3);
                break;

        }

        return rootView;
    }
}
