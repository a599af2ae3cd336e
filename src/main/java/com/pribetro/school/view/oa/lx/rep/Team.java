package com.pribetro.school.view.oa.lx.rep;

/**
 * A group heading of the team member list (leader, administrators, members).
 */
public class Team {
    private String id;
    private String name;

    public Team(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
