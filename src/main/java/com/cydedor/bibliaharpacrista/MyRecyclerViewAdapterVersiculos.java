/*
 * Binds verse records (Structs.Versos) to RecyclerView rows in two modes, chosen by whether a book
 * list is passed. With books, a row shows a reference such as "Name 3:16" and a colored marker and
 * stars for a score of 1 to 5. It also shows a note mark when the verse has annotations. Without
 * books, the row shows the verse's version name and hides the marker, note and stars. Filtering
 * runs ManipulaBD.getSearchVersos on the typed text, but results are applied only while the
 * class-wide filterOn flag is set through setFilterOn, which also shows the title view that
 * reports the match count.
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
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MyRecyclerViewAdapterVersiculos extends RecyclerView.Adapter<MyRecyclerViewAdapterVersiculos.ViewHolder> implements Filterable {

    // data is passed into the constructor
    MyRecyclerViewAdapterVersiculos(Activity context, View v, ArrayList<Structs.Versos> data, int pos, ArrayList<Structs.Book> bok) {
        this.mInflater = LayoutInflater.from(context);
        this.activity = context;
        this.index = 0;
        this.pos = pos;
        this.livro = bok;
        this.mData = data;
        // titleFilter is found in the passed view v, not in a row, so v must contain a view with
        // id title for setFilterOn and publishResults to use.
        this.titleFilter = v.findViewById(R.id.title);
        // filterOn is static, so constructing any adapter turns filtering off for every instance.
        filterOn = false;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_verso, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the item in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Structs.Versos v = mData.get(position);
        // index becomes the 1-based number of the row bound most recently, which follows scrolling
        // order; getIndex reports it.
        index = position + 1;
        // A non-null book list selects the reference layout; null selects the version layout.
        if (livro != null) {
            // Scores 1 to 5 each pick their own marker background and a matching star tint from
            // Utils.getColor; a score above 5 sets neither.
            if (v.getScore() > 0) {
                if (v.getScore() == 1) {
                    holder.marcador.setBackgroundResource(R.drawable.button_layout_purple2);
                    DrawableCompat.setTint(holder.ratingBar.getProgressDrawable(), Utils.getColor(1));
                } else if (v.getScore() == 2) {
                    holder.marcador.setBackgroundResource(R.drawable.button_layout_blue2);
                    DrawableCompat.setTint(holder.ratingBar.getProgressDrawable(), Utils.getColor(2));
                } else if (v.getScore() == 3) {
                    holder.marcador.setBackgroundResource(R.drawable.button_layout_lemon2);
                    DrawableCompat.setTint(holder.ratingBar.getProgressDrawable(), Utils.getColor(3));
                } else if (v.getScore() == 4) {
                    holder.marcador.setBackgroundResource(R.drawable.button_layout_orange2);
                    DrawableCompat.setTint(holder.ratingBar.getProgressDrawable(), Utils.getColor(4));
                } else if (v.getScore() == 5) {
                    holder.marcador.setBackgroundResource(R.drawable.button_layout_acent2);
                    DrawableCompat.setTint(holder.ratingBar.getProgressDrawable(), Utils.getColor(5));
                }
            } else {
                // Unscored rows: the row at pos gets a white marker, while every other row gets an
                // invisible marker and the tint from Utils.getColor(0).
                if (position == pos) {
                    holder.marcador.setBackgroundResource(R.drawable.button_layout_white);
                } else {
                    DrawableCompat.setTint(holder.ratingBar.getProgressDrawable(), Utils.getColor(0));
                    holder.marcador.setBackgroundResource(R.drawable.button_layout_invisible);
                }
            }
            if (v.getAnot() > 0) {
                holder.textAnot.setVisibility(View.VISIBLE);
            } else {
                holder.textAnot.setVisibility(View.GONE);
            }
            holder.ratingBar.setVisibility(View.VISIBLE);
            // Book numbers are 1-based, so book 43, chapter 3, verse 16 reads the name at livro
            // index 42 and appends " 3:16".
            holder.textViewLCV.setText(livro.get(v.getBook() - 1).getLivro() + " " + v.getChapter() + ":" + v.getVerse());
            holder.ratingBar.setRating(v.getScore());
        } else {
            // Version layout puts the version where the reference would go; INVISIBLE keeps the
            // stars' space in the row, while GONE on the note frees it.
            holder.textViewLCV.setText(v.getVersion());
            holder.textAnot.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.INVISIBLE);
            holder.marcador.setBackgroundResource(R.drawable.button_layout_invisible);
        }
        holder.textViewVersiculo.setText(v.getText());
        holder.textViewLCV.setTextColor(Color.BLACK);
        holder.textViewVersiculo.setTextColor(Color.BLACK);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Reads from the current list, which after a search is the result list.
     */
    Structs.Versos getItem(int id) {
        return mData.get(id);
    }

    private ArrayList<Structs.Versos> mData;
    private Activity activity;
    private ArrayList<Structs.Book> livro;
    private TextView titleFilter;
    private int index, pos;
    /**
     * static, so it is shared by every adapter of this class until the constructor or setFilterOn
     * changes it.
     */
    private static boolean filterOn;

    // parent activity will implement this method to respond to click events
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    void setLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.mLongClickListener = itemLongClickListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ManipulaBD mb = new ManipulaBD();
                // The query gets the typed text and a fixed third argument of 1; constraint must
                // not be null.
                results.values = mb.getSearchVersos(activity, constraint.toString(), 1);
                return results;
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Results that arrive while filterOn is false are dropped with no redraw, so a
                // search finishing after setFilterOn(false) leaves the list alone.
                if (results.values != null && filterOn) {
                    mData = (ArrayList<Structs.Versos>) results.values;
                    // Shows the size of the new list, e.g. 12 matches gives "Results: 12".
                    titleFilter.setText("Results: " + mData.size());
                }
                if (filterOn)
                    notifyDataSetChanged();
            }
        };
    }

    int getIndex() {
        return index;
    }

    /**
     * Pass true before filtering so results get applied. Passing false hides the count and makes
     * later results ignored, but does not restore the earlier list.
     */
    void setFilterOn(boolean x) {
        filterOn = x;
        if (filterOn)
            titleFilter.setVisibility(View.VISIBLE);
        else
            titleFilter.setVisibility(View.GONE);
    }

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private ItemLongClickListener mLongClickListener;

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // allows clicks events to be caught
    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        View marcador;
        TextView textViewVersiculo, textViewLCV, textAnot;
        RatingBar ratingBar;

        ViewHolder(View itemView) {
            super(itemView);
            marcador = itemView.findViewById(R.id.aurea);
            textViewVersiculo = itemView.findViewById(R.id.tv1);
            textViewLCV = itemView.findViewById(R.id.tv2);
            textAnot = itemView.findViewById(R.id.tv3);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null)
                mLongClickListener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press, so onClick is not also fired for it.
            return true;
        }
    }
}
