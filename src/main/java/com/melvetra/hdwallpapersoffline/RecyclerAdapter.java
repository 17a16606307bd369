/*
 * Grid adapter that shows every image of one category, chosen by a type key. The constructor maps
 * the key to a TypedArray of drawable resources. Each bound cell gets a label of "Image#" plus its
 * position, the key itself in a second text view, and its picture loaded by Glide. RecyclerHolder
 * later reads both texts back to open the full-screen viewer at the same position.
 */
package com.melvetra.hdwallpapersoffline;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class RecyclerAdapter extends RecyclerView.Adapter {

    private TypedArray imgs;
    private Context context;
    private String itemstype;

    /**
     * itemstype must be non-null. Keys are the ones CategoriesActivity sends, and any unrecognized
     * key falls through to the material array. ViewPagerActivity holds the same mapping, and the
     * two must agree or the viewer would page through a different array than the grid showed.
     */
    public RecyclerAdapter(String itemstype, Context context) {
        this.itemstype = itemstype;
        this.context = context;
        if (itemstype.equals("architecture")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.architectures);
        } else if (itemstype.equals("autumn")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.autumn);
        } else if (itemstype.equals("fire")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.fireandworks);
        } else if (itemstype.equals("flower")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.flowers);
        }else if (itemstype.equals("food")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.foods);
        }else if (itemstype.equals("nature")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.nature);
        }
        else if (itemstype.equals("quote")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.quotesandwords);
        }
        else if (itemstype.equals("vehicle")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.vehicles);
        }
        else if (itemstype.equals("light")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.light);
        }
        else {
            imgs = this.context.getResources().obtainTypedArray(R.array.material);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item_layout,viewGroup,false);
        return new RecyclerHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerHolder, int i) {
        RecyclerHolder holder = (RecyclerHolder)recyclerHolder;
        // The label is also the data channel: "Image#5" for position 5 is parsed back to 5 by
        // ViewPagerActivity, so this format can't change without changing that parsing.
        holder.text.setText("Image#"+i, TextView.BufferType.NORMAL);
        // The category key is stored in a view so the click handler in RecyclerHolder can forward
        // it.
        holder.type.setText(itemstype);
        // Glide loads the resource asynchronously and scales it into the cell's image view.
        Glide.with(context)
                .load(imgs.getResourceId(i, -1))
                .into(holder.image2);
    }

    @Override
    public int getItemCount() {
        // One cell per array entry.
        return imgs.length();
    }
}
