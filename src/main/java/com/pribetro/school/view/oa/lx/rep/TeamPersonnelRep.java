/*
 * Pairs a pending count string with the list of TeamPersonne members.
 */
package com.pribetro.school.view.oa.lx.rep;

import java.util.List;

/**
 * 团队人员
 */
public class TeamPersonnelRep {
    private String pendingCount;
    /**
     * The getter returns this list itself, not a copy, and it stays null until setTeamUsers is
     * called.
     */
    private List<TeamPersonne> teamUsers;

    public String getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(String pendingCount) {
        this.pendingCount = pendingCount;
    }

    public List<TeamPersonne> getTeamUsers() {
        return teamUsers;
    }

    public void setTeamUsers(List<TeamPersonne> teamUsers) {
        this.teamUsers = teamUsers;
    }
}
