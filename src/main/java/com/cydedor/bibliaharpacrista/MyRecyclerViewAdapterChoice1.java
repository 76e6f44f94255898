package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists Structs.Book items. Each row shows getLivro() drawn in the typeface resolved from the
 * item's id.
 */
public class MyRecyclerViewAdapterChoice1 extends RecyclerView.Adapter<MyRecyclerViewAdapterChoice1.ViewHolder> {

   private ArrayList<Structs.Book> mData;
   private LayoutInflater mInflater;
   private ItemClickListener mClickListener;
   private Activity activity;


    // data is passed into the constructor
    MyRecyclerViewAdapterChoice1(Activity activity, ArrayList<Structs.Book> data) {
        this.mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        // The list is kept by reference. Later changes to it show only after a notify call.
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_choice1, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Structs.Book item = mData.get(position);
        holder.name.setText(item.getLivro());
        holder.name.setTextColor(Color.BLACK);
        // The typeface is looked up again on every bind.
        holder.name.setTypeface(Utils.getTypecace(activity, item.getId()));
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        ImageView image;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.tv1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until a listener is set. getAdapterPosition() can be -1 while a
            // layout update is pending.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // convenience method for getting data at click position
    Structs.Book getItem(int id) {
        // Throws IndexOutOfBoundsException for an id outside mData.
        return mData.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
