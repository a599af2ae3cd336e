package com.pribetro.school.view.setting.req;

/**
 * 添加个税纳税比例 请求: the income bracket (min-max), the tax rate in percent and the quick deduction.
 * Bound two-way to the inputs of activity_add_personal_income_tax and posted as the JSON body.
 */
public class AddPersonalIncomeTaxReq {

    private String min;//起征最低税额
    private String max;//起征最高税额
    private String rate;//个人所得税比例
    private String deduct;//速算扣除数

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    @Override
    public String toString() {
        return "AddPersonalIncomeTaxReq{" +
                "min='" + min + '\'' +
                ", max='" + max + '\'' +
                ", rate='" + rate + '\'' +
                ", deduct='" + deduct + '\'' +
                '}';
    }
}
