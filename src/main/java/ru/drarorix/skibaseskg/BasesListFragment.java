/*
 * Shows the ski bases of the current section in a RecyclerView and opens a TabsFragment for the
 * base the user taps. The section comes from SetApplication.cur_section: 1 selects Bases_kg and 2
 * selects Bases_kz. On creation the list scrolls back to the row saved in shared preferences. On a
 * tap the fragment stores the base name and the first fully visible row before it swaps the
 * container. MainActivity.ItemSelected sets cur_section before it commits this fragment, so the
 * value is already in place when onCreateView runs.
 */
package ru.drarorix.skibaseskg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BasesListFragment extends Fragment  implements LVAdapter.ClickListener {

    /**
     * This key must match the key TabsFragment reads from its arguments, or the tapped position
     * arrives as 0.
     */
    private static final String BASE_POSITION = "BasePosition";
    int lastFirstVisiblePosition;

    SharedPreferences sp;
    SharedPreferences.Editor editSp;

    RecyclerView mRecyclerView;

    public BasesListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_list, null);

        FragmentActivity activity = (FragmentActivity)rootview.getContext();

        sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // The value defaults to 0, the top of the list. MainActivity.setBackPosition writes 0
        // whenever the user leaves through the drawer or goes back to the rules page, so only a
        // return from a base restores a deeper position.
        lastFirstVisiblePosition = sp.getInt(SetApplication.LIST_POS_BACK,0);

        mRecyclerView = rootview.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SetApplication.myAppCont);
        mRecyclerView.setLayoutManager(mLayoutManager);

        LVAdapter mAdapter= null;
        // The array chosen here must be the same one itemClicked picks, because the tapped
        // position is later used as an index into it.
        switch (SetApplication.cur_section){
            case 1:
                mAdapter = new LVAdapter(SetApplication.Bases_kg);
                break;
            case 2:
                mAdapter = new LVAdapter(SetApplication.Bases_kz);
                break;
            default:
                break;
        }

        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // The scroll runs after the adapter is attached, so the layout manager has rows to
        // position against. For example, a saved value of 7 opens the list with row 7 at the top.
        mRecyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
        // This records which list (1 or 2) is on screen. onBackPressed uses it to rebuild the same
        // list when the user leaves a base page, where cur_section has become 101.
        SetApplication.cur_table_pos = SetApplication.cur_section;

        return rootview;
    }

    // здесь вызываем второе окно
    @Override
    public void itemClicked(View view, int position) {
        FragmentActivity activity = (FragmentActivity)view.getContext();


        switch (SetApplication.cur_section){
            case 1:
                SetApplication.cur_base_name = SetApplication.Bases_kg[position].name;
                break;
            case 2:
                SetApplication.cur_base_name = SetApplication.Bases_kz[position].name;
                break;
            default:
                break;
        }

        LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The value is RecyclerView.NO_POSITION (-1) when no row is fully visible, and it is
        // stored unchanged.
        lastFirstVisiblePosition = llm.findFirstCompletelyVisibleItemPosition();
        editSp = sp.edit();
        editSp.putInt(SetApplication.LIST_POS_BACK,lastFirstVisiblePosition);
        editSp.apply();

        Fragment f = new TabsFragment();
        Bundle bundle = new Bundle();
        // The position indexes the array selected by cur_section, which is sorted by name in
        // SetApplication.ReadBases. TabsFragment copies it into SetApplication.cur_base_pos.
        bundle.putInt(BASE_POSITION, position);
        f.setArguments(bundle);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, f).commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
