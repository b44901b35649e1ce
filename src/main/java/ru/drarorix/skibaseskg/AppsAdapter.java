/*
 * Binds an array of AppLV rows to a list using a given row layout, and fills each row with an
 * icon, a name, a description and a fixed download caption. getView inflates a row only when the
 * list offers no recycled view. It caches the four child views in a ViewHolder stored as the
 * view's tag and reuses that holder on later calls, so the row layout must contain all four ids.
 */
package ru.drarorix.skibaseskg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AppsAdapter extends ArrayAdapter<Object> {
    Context mContext;
    int layoutResourceId;
    AppLV data[] = null;
    String downloadString = "Скачать в Google Play Market";
    LayoutInflater layoutInflater;


    public AppsAdapter(Context mContext, int layoutResourceId, AppLV[] data) {
        // The same array goes to ArrayAdapter, so the adapter's count is data.length and getView
        // is asked only for positions inside the array.
        super(mContext, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(layoutResourceId, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.tvmorename = convertView.findViewById(R.id.tvmorename);
            viewHolder.tvmoredesc = convertView.findViewById(R.id.tvmoredesc);
            viewHolder.tvmoreload = convertView.findViewById(R.id.tvmoreload);

            viewHolder.imageViewmore = convertView.findViewById(R.id.imageViewmore);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view was inflated here earlier, so its tag is always the holder set in
            // the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // itemImage is an Integer that is unboxed here, so a row with a null image throws.
        viewHolder.imageViewmore.setImageResource(data[position].itemImage);
        viewHolder.tvmorename.setText(data[position].itemName);
        viewHolder.tvmoredesc.setText(data[position].itemDesc);
        // The link stored in each row is not used here; every row shows the same caption.
        viewHolder.tvmoreload.setText(downloadString);

        return convertView;
    }

    public class ViewHolder {
        ImageView imageViewmore;
        TextView tvmorename;
        TextView tvmoredesc;
        TextView tvmoreload;

    }
}
