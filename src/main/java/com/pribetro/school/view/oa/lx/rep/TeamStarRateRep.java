package com.pribetro.school.view.oa.lx.rep;

/**
 * The score a star count of a team's evaluation is worth.
 */
public class TeamStarRateRep {
    private String orderNum;
    private String starCount;
    private String score;

    public String getOrderNum() {
        return orderNum;
    }

    public String getStarCount() {
        return starCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
