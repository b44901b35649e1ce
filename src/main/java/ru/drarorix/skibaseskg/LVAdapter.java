/*
 * Binds an array of Base_Item to RecyclerView rows and passes row taps on to one ClickListener.
 * The adapter keeps the array reference it was given and reads it again on every bind, so its
 * length is the row count and each position is an array index. setClickListener must be called
 * before a row can be tapped, because every holder forwards its click to that listener with the
 * row's adapter position.
 */
package ru.drarorix.skibaseskg;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row a base, in array order, so adapter positions index Bases_kg / Bases_kz. Rows are
 * inflated from the parent's context, the activity, which itemClicked casts to.
 */
public class LVAdapter extends RecyclerView.Adapter<LVAdapter.ViewHolder> {

    private Base_Item[] items;
    private ClickListener clickListener;

    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    public LVAdapter(Base_Item[] bases) {
        items = bases;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The background is set on every bind, because a recycled row view still carries the
        // previous item's drawable.
        holder.itemView.setBackgroundResource(items[position].fonimage);
        holder.tvbasename.setText(items[position].name);
        holder.tvbaseplace.setText(items[position].place);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * An inner class, not static, so each holder reaches the adapter's clickListener as it stands
     * when the row is tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvbasename;
        TextView tvbaseplace;

        public ViewHolder(View v) {
            super(v);
            tvbasename = v.findViewById(R.id.tvbasename);
            tvbaseplace = v.findViewById(R.id.tvbaseplace);
            // The whole row view is the click target, not just the two texts.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's index in the current data, the same index into
            // items; it is RecyclerView.NO_POSITION (-1) while a layout is pending.
            clickListener.itemClicked(v, getAdapterPosition());
        }
    }
}
