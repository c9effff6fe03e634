/*
 * Fills a grid with one design category. The constructor turns a category key into a TypedArray of
 * drawable ids, and each bound cell shows its image through Glide beside two text views that hold
 * a position caption and the key. RecyclerHolder's click listener forwards those two texts to the
 * full-screen viewer, so their format is shared with it.
 */
package com.melvetra.latestmehndidesigns;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class RecyclerAdapter extends RecyclerView
        .Adapter {

    private String itemstype;
    private Context context;
    private TypedArray imgs = null;


    /**
     * Some keys differ from their array names, such as "beautiful" mapping to bindian and "foot"
     * to feet. Any other key, including the "popular" key that CategoriesActivity can send, takes
     * the last branch and loads tikki, so imgs is set after every call. A null key throws at the
     * first equals.
     */
    public RecyclerAdapter(String itemstype, Context context) {
        this.context = context;
        this.itemstype = itemstype;

        if (itemstype.equals("arabic")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.arabic);
        } else if (itemstype.equals("attractive")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.attractive);
        } else if (itemstype.equals("beautiful")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.bindian);
        } else if (itemstype.equals("bridal")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.bridal);
        } else if (itemstype.equals("diwali")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.diwali);
        } else if (itemstype.equals("eid")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.eid);
        } else if (itemstype.equals("finger")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.finger);
        } else if (itemstype.equals("foot")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.feet);
        } else if (itemstype.equals("full")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.fullhand);
        } else if (itemstype.equals("simple")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.simplehenna);
        } else if (itemstype.equals("tikki")) {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.tikki);
        } else {
            this.imgs = this.context.getResources().obtainTypedArray(R.array.tikki);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false);
        return new RecyclerHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecyclerHolder mayHolder = (RecyclerHolder) holder;
        // The caption carries the position; the viewer parses it back out.
        mayHolder.getText().setText("Image#" + position, TextView.BufferType.NORMAL);
        mayHolder.getType().setText(this.itemstype);
        // The resource id is boxed as an Integer so that Glide loads it as a drawable resource;
        // for example, position 4 loads the fifth id of imgs.
        Glide.with(this.context).load(Integer.valueOf(imgs.getResourceId(position, -1))).into(mayHolder.getImage2());
    }

    @Override
    public int getItemCount() {
        // The count is the array length, so positions run from 0 to length minus 1.
        return imgs.length();
    }
}
