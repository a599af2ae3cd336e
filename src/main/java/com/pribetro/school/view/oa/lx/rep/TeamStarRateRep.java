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

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getStarCount() {
        return starCount;
    }

    public void setStarCount(String starCount) {
        this.starCount = starCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
