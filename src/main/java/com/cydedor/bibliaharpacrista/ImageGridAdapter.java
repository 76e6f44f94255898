/*
 * Shows bitmaps as RecyclerView items, one ImageView from item_grid per bitmap. Taps are reported
 * by position to an optional ItemClickListener. The adapter holds the caller's list itself, not a
 * copy, and reads it on every bind and count.
 */
package com.cydedor.bibliaharpacrista;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.GridItemViewHolder> {

    private Context c;
    private LayoutInflater mInflater;
    /**
     * The item count and the bitmap at each position are read directly from this list.
     */
    private ArrayList<Bitmap> imageList;

    public ImageGridAdapter(Context c, ArrayList<Bitmap> imageList) {
        this.c = c;
        this.imageList = imageList;
        this.mInflater = LayoutInflater.from(c);
    }

    public class GridItemViewHolder extends RecyclerView.ViewHolder {

        ImageView siv;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            siv = itemView.findViewById(R.id.siv);
        }
    }

    public ImageGridAdapter.GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_grid, parent, false);
        return new GridItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ImageGridAdapter.GridItemViewHolder holder, final int position) {
        holder.siv.setImageBitmap(imageList.get(position));

        holder.siv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when no listener is set. The position reported is the one
                // captured when the item was bound.
                if (mClickListener != null) mClickListener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return imageList.size();
    }


    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stays null until setClickListener is called.
     */
    private ItemClickListener mClickListener;

}
