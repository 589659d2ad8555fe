/*
 * Holds one scheduled match: both team names, the date, vanue, match number, whether the match has
 * been played, and the winner. It serializes these to a JSON string through toJSON. It can be
 * built in one step with the full constructor, or built empty and filled by setters.
 */
package com.velvelin.psl.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleDataModel {
    private String team1name;
    private String team2name;
    private String date;
    private String vanue;
    private String matchNumber;
    /**
     * This field is a primitive, so it defaults to false and is always written to the JSON, unlike
     * the string fields.
     */
    private boolean isMatchPassed;
    private String winnerteam;

    /**
     * The argument order differs from the field order: isMatchPassed and winnerteam come before
     * matchNumber, which is last.
     */
    public ScheduleDataModel(String team1name, String team2name, String date, String vanue, boolean isMatchPassed, String winnerteam, String matchNumber) {
        this.team1name = team1name;
        this.team2name = team2name;
        this.date = date;
        this.vanue = vanue;
        this.isMatchPassed = isMatchPassed;
        this.winnerteam = winnerteam;
        this.matchNumber = matchNumber;
    }

    public ScheduleDataModel() {

    }

    public boolean isMatchPassed() {
        return isMatchPassed;
    }

    public void setMatchPassed(boolean matchPassed) {
        isMatchPassed = matchPassed;
    }

    public String getWinnerteam() {
        return winnerteam;
    }

    public void setWinnerteam(String winnerteam) {
        this.winnerteam = winnerteam;
    }

    public String getTeam1name() {
        return team1name;
    }

    public void setTeam1name(String team1name) {
        this.team1name = team1name;
    }

    public String getTeam2name() {
        return team2name;
    }

    public void setTeam2name(String team2name) {
        this.team2name = team2name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVanue() {
        return vanue;
    }

    public void setVanue(String vanue) {
        this.vanue = vanue;
    }


    /**
     * Not all keys follow the field names: date is written as date_time and matchNumber as
     * match_number. Null strings drop out of the object, because put removes a key when given
     * null.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("team1name", getTeam1name());
            json.put("team2name", getTeam2name());
            json.put("date_time", getDate());
            json.put("vanue", getVanue());
            json.put("isMatchPassed", isMatchPassed());
            json.put("winnerteam", getWinnerteam());
            json.put("match_number", getMatchNumber());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }
}
