/*
 * Holds one range row as strings. Only the lower and upper limits have setters, so they are the
 * values code can change after loading; order number and star count are read-only.
 */
package com.pribetro.school.view.oa.lx.rep;

/**
 * A score range of a team's evaluation grades and the stars it earns.
 */
public class TeamSectionRep {
    private String orderNum;
    private String starCount;
    private String lowerLimit;
    private String upperLimit;

    public String getOrderNum() {
        return orderNum;
    }

    public String getStarCount() {
        return starCount;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }
}
