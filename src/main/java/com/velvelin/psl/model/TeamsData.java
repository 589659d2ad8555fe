package com.velvelin.psl.model;

import java.util.List;

/**
 * The root of teams_data.json.
 */
public class TeamsData {
    /**
     * Stays null when the JSON has no teams key.
     */
    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }
}
