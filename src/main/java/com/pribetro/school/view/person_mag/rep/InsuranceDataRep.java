package com.pribetro.school.view.person_mag.rep;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * One insurance or housing fund deduction. type "1" is reckoned on the social security base, "2"
 * on the provident fund base; rate is a percentage of that base and money the amount.
 * The setters do not notify: the adapter redraws rows itself.
 */
public class InsuranceDataRep extends BaseObservable {

    private String name;
    private String type;
    private String rate;
    private String money;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Bindable
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    @Bindable
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
