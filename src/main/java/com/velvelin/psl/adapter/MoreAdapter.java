/*
 * Feeds a list view with one row per string, inflating or reusing a row layout and pairing each
 * title with an icon. The icon is chosen by row position rather than by the row's text.
 */
package com.velvelin.psl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvelin.psl.R;

import java.util.ArrayList;

/**
 * Holds the caller's list directly, so getCount and getItem read it as it is at each call.
 */
public class MoreAdapter extends BaseAdapter {
    private ArrayList<String> moreRows;
    private Context context;


    public MoreAdapter( ArrayList<String> moreRows, Context context)
    {
        this.moreRows = moreRows;
        this.context = context;
    }
    @Override
    public int getCount() {
        return  moreRows.size();
    }

    @Override
    public String getItem(int i) {
        return moreRows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused as it is, and only a null view is inflated, with no
        // attachment to the parent.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_more, viewGroup, false);
        }


        String moreRowModel = getItem(i);
        TextView textView = view.findViewById(R.id.moreRowTitle);
        ImageView imageView = view.findViewById(R.id.moreRowIco);

        textView.setText(moreRowModel);

        // Icons follow position only: 0 is the schedules icon and 5 is the share icon. The order
        // of moreRows must therefore match this chain. Rows past index 5 get no setImageResource
        // call here.
        if(i==0){
            imageView.setImageResource(R.drawable.schedules_icon);
        }else if(i==1){
            imageView.setImageResource(R.drawable.pointstable);
        }else if(i==2){
            imageView.setImageResource(R.drawable.memes);
        }else if(i==3){
            imageView.setImageResource(R.drawable.topmomemts);
        }else if(i==4){
            imageView.setImageResource(R.drawable.rating_ico);

        }else if(i==5){
            imageView.setImageResource(R.drawable.share_app);
        }

        return view;
    }
}
