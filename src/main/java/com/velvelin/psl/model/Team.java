/*
 * Gson fills teamName from "team_name" and player from "player"; either field stays null when its
 * key is absent.
 */
package com.velvelin.psl.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Team {
    @SerializedName("team_name")
    private String teamName;
    private List<Player> player;

    public String getTeamName() {
        return teamName;
    }

    public List<Player> getPlayer() {
        return player;
    }
}
