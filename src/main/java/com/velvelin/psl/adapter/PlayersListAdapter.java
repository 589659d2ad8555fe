/*
 * Backs a vertical list of players, one row each. A row shows the name and role with captain and
 * wicket-keeper markers, a profile picture loaded by Picasso and a flag drawable found from the
 * flag text. Its details link opens LiveScoreActivity, which receives the player's details URL.
 * Rows are reused through the convertView pattern, so each call resets every view it touches.
 */
package com.velvelin.psl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvelin.psl.R;
import com.velvelin.psl.general.Utility;
import com.velvelin.psl.model.Player;
import com.velvelin.psl.ui.LiveScoreActivity;

import java.text.MessageFormat;
import java.util.List;

public class PlayersListAdapter extends BaseAdapter {
    private List<Player> playerList;
    private Context context;

    public PlayersListAdapter(List<Player> playerList,Context context){
        this.playerList = playerList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return playerList.size();
    }

    @Override
    public Player getItem(int position) {
        return playerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_players_vert,viewGroup,false);
        }

        Player model = getItem(position);

        TextView txPlayerName = view.findViewById(R.id.playerName);
        TextView txPlayingRole = view.findViewById(R.id.playingRole);
        TextView txDetails = view.findViewById(R.id.more_details);
        ImageView countryImage = view.findViewById(R.id.countryImage);
        ImageView PlayerImage = view.findViewById(R.id.player_profile);
        // The name and role set here are replaced below by the marker-aware text, which is what
        // the row ends up showing.
        txPlayerName.setText(model.getName());
        txPlayingRole.setText(model.getRole());
        // Picasso loads the picture from the player's URL asynchronously and sets it on this
        // ImageView when it arrives.
        Picasso.get().load(model.getPlayerPictureUrl()).into(PlayerImage);

        if (model.getIsCaptain()){
            txPlayerName.setText(MessageFormat.format("{0} (C)", model.getName()));
        }else {
            txPlayerName.setText(model.getName());
        }

        if(model.getIsWicketKeeper()){
            txPlayingRole.setText(MessageFormat.format("{0}/WicketKeeper", model.getRole()));
        }else{
            txPlayingRole.setText(model.getRole());
        }
        // The flag text becomes a drawable name by lower-casing, trimming and removing all
        // whitespace, so "New Zealand" becomes "newzealand".
        String flag = model.getFlag().toLowerCase().trim().replaceAll("\\s","");
        int resId = Utility.getResourseId(context,flag,"drawable",context.getPackageName());
        // The looked-up id is applied as it is, with no default flag as the horizontal player list
        // uses.
        countryImage.setImageResource(resId);
        
        // A new listener is set on each bind, and the lambda captures this position's model. A
        // reused row therefore opens the link of the player it now shows.
        txDetails.setOnClickListener(v -> {
            Intent intent = new Intent(context, LiveScoreActivity.class);
            // LiveScoreActivity receives the URL under the key "scoreUrl", so both sides must use
            // the same key.
            intent.putExtra("scoreUrl", model.getDetailsLink());
            context.startActivity(intent);
        });

        return view;
    }
}
