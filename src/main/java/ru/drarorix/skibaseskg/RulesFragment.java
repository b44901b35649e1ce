/*
 * Shows the bundled rules.html asset in a WebView configured for UTF-8 text, pinch zoom, overlay
 * scrollbars, automatic image loading and DOM storage. It is the start screen (section 25) and the
 * place where back navigation lands.
 */
package ru.drarorix.skibaseskg;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class RulesFragment extends Fragment {

    public RulesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with attachToRoot set to false because the fragment manager
        // attaches it to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_rules, container, false);

        WebView webinfo = rootView.findViewById(R.id.webView);

        webinfo.getSettings().setDefaultTextEncodingName("utf-8");
        webinfo.getSettings().setSupportZoom(true);
        webinfo.getSettings().setBuiltInZoomControls(true);
        // With this style the scrollbars are drawn over the page content instead of reserving
        // space inside the view.
        webinfo.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webinfo.setScrollbarFadingEnabled(true);
        webinfo.getSettings().setLoadsImagesAutomatically(true);
        webinfo.getSettings().setDomStorageEnabled(true); // for localStorage in HTML

        // The layout behind the page shows through. Software rendering is used together with it.
        webinfo.setBackgroundColor(Color.TRANSPARENT);
        webinfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        webinfo.loadUrl("file:///android_asset/rules.html");


        return rootView;
    }

}
