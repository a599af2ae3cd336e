package com.pribetro.school.view.xiaoliyuan;

import java.text.DecimalFormat;

// General Helper
class NumberHelper {

    // Pads the number with leading zeros to two digits
    public static String LeftPad_Tow_Zero(int number) {
        // Pads to at least two digits without cutting longer values: 7 gives "07", 123 gives
        // "123".
        DecimalFormat TWO_DIGITS = new DecimalFormat("00");
        String stringResult = TWO_DIGITS.format(number);

        return stringResult;
    }
}
