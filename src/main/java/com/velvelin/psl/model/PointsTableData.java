/*
 * Holds one row of a points table as text and turns it into a JSON string. A row is built either
 * with the six-argument constructor or with the empty constructor plus setters. toJSON reads every
 * field back through its getter.
 */
package com.velvelin.psl.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsTableData {

    /**
     * Counts and points are kept as strings, so they are written to JSON as strings such as "5",
     * not as numbers.
     */
    private String teamName;
    private String matchesPlayed;
    private String matchesWon;
    private String matchesLost;
    private String matchesWithoutResult;
    private String points;

    public PointsTableData(String teamName, String matchesPlayed, String matchesWon, String matchesLost, String matchesWithoutResult, String points) {
        this.teamName = teamName;
        this.matchesPlayed = matchesPlayed;
        this.matchesWon = matchesWon;
        this.matchesLost = matchesLost;
        this.matchesWithoutResult = matchesWithoutResult;
        this.points = points;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public PointsTableData() {

    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getMatchesPlayed() {
        return matchesPlayed;
    }

    public void setMatchesPlayed(String matchesPlayed) {
        this.matchesPlayed = matchesPlayed;
    }

    public String getMatchesWon() {
        return matchesWon;
    }

    public void setMatchesWon(String matchesWon) {
        this.matchesWon = matchesWon;
    }

    public String getMatchesLost() {
        return matchesLost;
    }

    public void setMatchesLost(String matchesLost) {
        this.matchesLost = matchesLost;
    }

    public String getMatchesWithoutResult() {
        return matchesWithoutResult;
    }

    public void setMatchesWithoutResult(String matchesWithoutResult) {
        this.matchesWithoutResult = matchesWithoutResult;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }


    /**
     * Keys match the field names. A null field is left out, because org.json's put removes the key
     * when given null. For example, a row with only teamName set yields an object holding the
     * single key teamName.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("teamName", getTeamName());
            json.put("matchesPlayed", getMatchesPlayed());
            json.put("matchesWon", getMatchesWon());
            json.put("matchesLost", getMatchesLost());
            json.put("matchesWithoutResult", getMatchesWithoutResult());
            json.put("points", getPoints());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
