/*
 * View holder for one grid cell. It finds the image, label and type views once, and on tap opens
 * ViewPagerActivity, passing the label text as "id2" and the category text as "type". The viewer
 * depends on the label being "Image#" plus the position.
 */
package com.melvetra.hdwallpapersoffline;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    public ImageView image2;
    public ImageView getImage2(){
        return image2;
    }
    public ImageView setImage2 (){

        return image2 = image2;
    }

    public TextView text;

    public TextView getText(){
        return text;
    }
    public TextView setText (){

        return text = text;
    }

    public TextView type;
    public TextView getType(){
        return type;
    }
    public TextView setType (){

        return type = type;
    }

    public RecyclerHolder (View itemView){
        super(itemView);
        image2 = itemView.findViewById(R.id.image2);
        text = itemView.findViewById(R.id.text);
        type = itemView.findViewById(R.id.type);

        // The listener reads text and type at click time, so after the holder is reused it
        // forwards whatever the latest bind wrote, not the values from the first bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = v.getContext();
                Intent intent = new Intent(context, ViewPagerActivity.class);
                intent.putExtra("id2", text.getText());
                intent.putExtra("type", type.getText());
                context.startActivity(intent);


            }
        });
    }


}
