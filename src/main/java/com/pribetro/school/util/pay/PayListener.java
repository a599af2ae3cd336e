/*
 * Callback invoked when a payment is reported as successful.
 */
package com.pribetro.school.util.pay;

public interface PayListener {
    void success();
}
