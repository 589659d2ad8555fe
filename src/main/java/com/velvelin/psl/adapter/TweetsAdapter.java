/*
 * Fills list rows with the text and creation time of each Status in the supplied list. getView
 * reuses the recycled row when one is passed and otherwise inflates a new one, then a fresh
 * TweetViewHolder finds both text views and sets them. Item IDs are simply positions.
 */
package com.velvelin.psl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvelin.psl.R;
import com.velvelin.psl.model.Status;

import java.util.List;

public class TweetsAdapter extends BaseAdapter {
    private Context context;
    private List<Status> statuses;

    public TweetsAdapter(Context context, List<Status> statuses) {
        this.context = context;
        this.statuses = statuses;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Status getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_twitter, parent, false);

        // The holder is not kept on the row, so the view lookups run again on every call.
        new TweetViewHolder(convertView, getItem(position));
        return convertView;
    }

    class TweetViewHolder {
        private TextView tweetText, tweetDate;

        TweetViewHolder(View itemView, Status status) {
            tweetText = itemView.findViewById(R.id.news_text);
            tweetDate = itemView.findViewById(R.id.news_time);

            setData(status);
        }

        private void setData(Status status) {
            tweetText.setText(status.getText());
            // Removes every occurrence of the literal "+0000 " from the creation time; any other
            // text is left as it is.
            tweetDate.setText(status.getCreatedAt().replace("+0000 ",""));
        }
    }
}
