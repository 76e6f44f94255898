/*
 * Adapts a list of Structs.Hino to RecyclerView rows in one of two modes fixed by op at
 * construction. When op is 1, each row shows the title with a rating bar for the hymn's score. Any
 * other value shows a zero-padded number followed by the title. When op is 1, the filter replaces
 * the list with ManipulaBD.getSearchHinos results for the typed text and redraws every row; in the
 * other mode filtering leaves the list as it is. Taps and long presses on a row go through the
 * ViewHolder to listeners the activity registers, along with the row's adapter position.
 */
package com.cydedor.bibliaharpacrista;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MyRecyclerViewAdapterHinos
        extends RecyclerView.Adapter<MyRecyclerViewAdapterHinos.ViewHolder> implements Filterable {

    /**
     * Display mode fixed at construction; 1 selects search mode both in binding and in filtering.
     */
    private int op;
    /**
     * Set to 0 in the constructor and not changed anywhere here, so getIndex returns 0.
     */
    private int index;
    private LayoutInflater mInflater;
    /**
     * Rows currently shown; the constructor stores the passed list itself, and a filter result
     * replaces it.
     */
    private ArrayList<Structs.Hino> mData;
    private ItemClickListener mClickListener;
    private ItemLongClickListener mLongClickListener;
    private Activity activity;

    // data is passed into the constructor
    MyRecyclerViewAdapterHinos(Activity context, ArrayList<Structs.Hino> data, int op) {
        this.mInflater = LayoutInflater.from(context);
        this.activity = context;
        this.index = 0;
        this.op = op;
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hinario, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the item in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Structs.Hino h = mData.get(position);
        // Search mode shows the title alone, with the score drawn as stars.
        if (op == 1) { // search
            holder.autor.setText(h.getTitle());
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(h.getScore());
        } else {
            holder.ratingBar.setVisibility(View.GONE);
            // Pads one-digit numbers so the list lines up, e.g. id 7 shows "07: Title" while id 12
            // shows "12: Title".
            if (h.getId() < 10) {
                holder.autor.setText("0" + h.getId() + ": " + h.getTitle());
            } else {
                holder.autor.setText(h.getId() + ": " + h.getTitle());
            }
        }
        holder.autor.setTextColor(Color.BLACK);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Reads from the current list, which after a search is the result list and not the data passed
     * to the constructor.
     */
    Structs.Hino getItem(int id) {
        return mData.get(id);
    }

    // parent activity will implement this method to respond to click events
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    void setLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.mLongClickListener = itemLongClickListener;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Android runs performFiltering on a worker thread, so the
        // database query stays off the UI thread, and runs publishResults back on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ManipulaBD mb = new ManipulaBD();
                if (op == 1) {
                    // constraint must not be null, since toString is called on it.
                    results.values = mb.getSearchHinos(activity, constraint.toString());
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null result (any op other than 1) keeps the current list, but every row is
                // still redrawn.
                if (results.values != null) {
                    mData = (ArrayList<Structs.Hino>) results.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    public int getIndex() {
        return index;
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // allows clicks events to be caught
    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position and a new position always goes through onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView autor;
        RatingBar ratingBar;

        ViewHolder(View itemView) {
            super(itemView);
            autor = itemView.findViewById(R.id.tv2);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the data is changing; the
            // listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null)
                mLongClickListener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press, so the same touch does not also fire
            // onClick.
            return true;
        }
    }
}
