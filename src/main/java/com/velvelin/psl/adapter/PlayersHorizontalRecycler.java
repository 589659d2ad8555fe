/*
 * Backs a horizontal RecyclerView of players. Each bound row shows a flag drawable looked up from
 * the player's flag text, with a default flag as fallback. It also shows the name with a captain
 * marker and the role with a wicket-keeper suffix. The holder caches the three views so binding
 * does no repeated lookups.
 */
package com.velvelin.psl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvelin.psl.R;
import com.velvelin.psl.general.Utility;
import com.velvelin.psl.model.Player;

import java.text.MessageFormat;
import java.util.List;

public class PlayersHorizontalRecycler extends RecyclerView.Adapter<PlayersHorizontalRecycler.PlayerViewHolder> {

    /**
     * The caller's list is used directly, and getItemCount reads its size on every call.
     */
    private List<Player> playerList;
    Context context;

    public PlayersHorizontalRecycler(List<Player> playerList, Context context) {
        this.playerList = playerList;
        this.context = context;
    }


    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_players_row,viewGroup,false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerViewHolder holder, int i) {
        // The flag text is lower-cased, trimmed and stripped of all whitespace to form a drawable
        // name, so " Sri Lanka" becomes "srilanka".
        String flagName = playerList.get(i).getFlag().toLowerCase().trim().replaceAll("\\s","");
        int imageId = Utility.getResourseId(context,flagName,"drawable",context.getPackageName());

        // The code treats a result of 0 as no drawable with that name, and then shows def_flag.
        // Because some image is always set, a recycled holder never keeps the previous player's
        // flag.
        if (imageId != 0){
            holder.countryImage.setImageResource(imageId);
        }else{
            holder.countryImage.setImageResource(R.drawable.def_flag);
        }

        // The MessageFormat pattern appends a marker, so a captain named Ali is shown as "Ali
        // (C)".
        if(playerList.get(i).getIsCaptain()){
            holder.playerName.setText(MessageFormat.format("{0} (C)", playerList.get(i).getName()));
        }else {
            holder.playerName.setText(playerList.get(i).getName());
        }

        // A wicket-keeper's role gains a suffix, so "Batsman" is shown as "Batsman/WicketKeeper".
        if(playerList.get(i).getIsWicketKeeper()){
            holder.playingRole.setText(MessageFormat.format("{0}/WicketKeeper", playerList.get(i).getRole()));
        }else{
            holder.playingRole.setText(playerList.get(i).getRole());
        }



    }

    @Override
    public int getItemCount() {
        return playerList.size();
    }

    /**
     * Looks up the flag, name and role views once per inflated row, and every later bind reuses
     * them.
     */
    class PlayerViewHolder extends RecyclerView.ViewHolder{

        ImageView countryImage;
        TextView playerName;
        TextView playingRole;

        PlayerViewHolder(View view){
            super(view);
            countryImage = view.findViewById(R.id.countryImage);
            playerName = view.findViewById(R.id.playerName);
            playingRole = view.findViewById(R.id.playingRole);

        }
    }
}
