/*
 * Formats an int with at least two digits: 5 gives "05", and 12 stays "12".
 */
package com.pribetro.school.view.xiaolinew;

import java.text.DecimalFormat;

class NumberHelper
{

    /**
     *  将数字转换为： 01 02 03 04...
     *  */
    public static String LeftPad_Tow_Zero(int str)
    {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(str);
    }
}
