/*
 * Holds one row of per-element totals for a recipe: the recipe and element ids, a sort number, the
 * element name, its total content with a separate unit, and a function text. All seven fields are
 * Strings with plain getters and setters, so any numeric parsing or formatting happens elsewhere.
 */
package com.pribetro.school.view.canyin.activity.rep;

public class ElementTotalRep {

    private String recipeId;
    private String elementId;
    /**
     * sortNo is kept as a String, so any comparison of it as-is is textual; for example "10" sorts
     * before "9".
     */
    private String sortNo;
    private String element;
    private String totalContent;
    private String unit;
    private String function;

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getTotalContent() {
        return totalContent;
    }

    public void setTotalContent(String totalContent) {
        this.totalContent = totalContent;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
