package com.pribetro.school.view.person_mag.rep;

/**
 * One person in the card issuing list. The same object is posted back to bind its card, with the
 * numbers typed into the row.
 */
public class IssueIcCardPersonnelRep {

    /**
     * Not read by the screens; kept so the record posted back to the bind endpoint still names
     * the person the list gave.
     */
    private String id;
    private String name;
    private String cardNumber;
    private String cardWithinNumber;
    private int userType;

    public String getName() {
        return name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardWithinNumber() {
        return cardWithinNumber;
    }

    public void setCardWithinNumber(String cardWithinNumber) {
        this.cardWithinNumber = cardWithinNumber;
    }

    public int getUserType() {
        return userType;
    }
}
