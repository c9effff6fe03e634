/*
 * Holds the image and the two text views of one grid cell, and opens the ViewPagerActivity
 * imported from the activities package when the cell is tapped. The adapter writes into text and
 * type on each bind, and the click reads them at tap time. A reused holder therefore sends its
 * current values, for example "Image#7" and "bridal", as the id2 and type extras.
 */
package com.melvetra.latestmehndidesigns;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetra.latestmehndidesigns.activities.ViewPagerActivity;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    public ImageView image2;
    public TextView text, type;

    public ImageView getImage2() {
        return this.image2;
    }

    public ImageView setImage2() {
        this.image2 = image2;
        return this.image2;
    }

    public TextView getText() {
        return this.text;
    }

    public TextView setText() {
        this.text = text;
        return this.text;
    }

    public TextView getType() {
        return this.type;
    }

    public TextView setType() {
        this.type = type;
        return this.type;
    }


    public RecyclerHolder(View itemView) {
        super(itemView);

        // The view lookups run once per holder, so binding only has to set content.
        this.image2 = (ImageView) itemView.findViewById(R.id.image2);
        this.text = (TextView) itemView.findViewById(R.id.text);
        this.type = (TextView) itemView.findViewById(R.id.type);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent in = new Intent(context, ViewPagerActivity.class);

                in.putExtra("id2", text.getText());
                in.putExtra("type", type.getText());

                context.startActivity(in);
            }
        });
    }

}
