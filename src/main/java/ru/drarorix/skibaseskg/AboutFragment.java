/*
 * Fills the about screen by inflating its fixed layout; the fragment keeps no state and reads no
 * data.
 */
package ru.drarorix.skibaseskg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the about text of the app.
 */
public class AboutFragment extends Fragment {

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // false leaves adding the returned view to container to the fragment manager.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

}
