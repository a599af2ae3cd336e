package com.pribetro.school.view.jjyy.rep;

/**
 * The order the server creates for a doctor service before payment.
 */
public class GenerateOrderRep {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
