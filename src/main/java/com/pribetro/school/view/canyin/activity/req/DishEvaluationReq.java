/*
 * Holds the fields of one dish evaluation. The caller fills them with setters and then sends the
 * object as the request body. It has no getters, and toString prints all five fields.
 */
package com.pribetro.school.view.canyin.activity.req;

/**
 * Body of recipe/evaluate/save: the recipe, star count, comment, attached images (JSON list)
 * and the anonymity flag ("1" or "0").
 */
public class DishEvaluationReq {

    private String recipeId;
    /**
     * A primitive int, so a star count that is never set is sent as 0, not left out.
     */
    private int star;
    private String comment;
    /**
     * Holds the image list already serialised as a JSON string, not as a list.
     */
    private String attached;
    private String anon;

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAttached(String attached) {
        this.attached = attached;
    }

    public void setAnon(String anon) {
        this.anon = anon;
    }

    @Override
    public String toString() {
        return "DishEvaluationReq{" +
                "recipeId='" + recipeId + '\'' +
                ", star=" + star +
                ", comment='" + comment + '\'' +
                ", attached='" + attached + '\'' +
                ", anon='" + anon + '\'' +
                '}';
    }
}
