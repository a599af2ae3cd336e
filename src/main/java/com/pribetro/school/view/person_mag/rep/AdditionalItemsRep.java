package com.pribetro.school.view.person_mag.rep;

/**
 * One salary addition or deduction: its name and amount, both as text.
 */
public class AdditionalItemsRep {

    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
