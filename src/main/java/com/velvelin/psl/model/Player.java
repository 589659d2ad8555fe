/*
 * Gson data model for one player record. Gson fills it from JSON by reflection, and callers read
 * it back through plain getters and setters.
 */
package com.velvelin.psl.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Player {
    @SerializedName("details_link")
    private String detailsLink;
    @Expose
    private String flag;
    /**
     * Boolean wrappers stay null when the key is absent from the JSON. Callers must check for null
     * before unboxing, for example before using getIsCaptain() in an if.
     */
    @SerializedName("is_captain")
    private Boolean isCaptain;
    @SerializedName("is_wicket_keeper")
    private Boolean isWicketKeeper;
    @Expose
    private String name;
    @SerializedName("player_picture_url")
    private String playerPictureUrl;
    @Expose
    private String role;

    public String getDetailsLink() {
        return detailsLink;
    }

    public void setDetailsLink(String detailsLink) {
        this.detailsLink = detailsLink;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Boolean getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(Boolean isCaptain) {
        this.isCaptain = isCaptain;
    }

    public Boolean getIsWicketKeeper() {
        return isWicketKeeper;
    }

    public void setIsWicketKeeper(Boolean isWicketKeeper) {
        this.isWicketKeeper = isWicketKeeper;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayerPictureUrl() {
        return playerPictureUrl;
    }

    public void setPlayerPictureUrl(String playerPictureUrl) {
        this.playerPictureUrl = playerPictureUrl;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
