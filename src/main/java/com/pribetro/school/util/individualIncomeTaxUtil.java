/*
 * Computes a progressive tax on the amount above a fixed 5000 threshold, using rate bands with
 * quick deductions.
 */
package com.pribetro.school.util;

public class individualIncomeTaxUtil {
    //个税起征点
    private final static double PERSONAL_INCOME_TAX_THRESHOLD = 5000;


    public static double individual(double gz) {
        //当工资不超起征点
        if (gz <= PERSONAL_INCOME_TAX_THRESHOLD) return 0.00;
        // Only the part above the threshold is taxed. That part picks the band, and the band's
        // rate times the whole part, minus the band's deduction, is the tax. Example: 10000 leaves
        // 5000, which falls in the 10% band, giving 500 - 210 = 290.
        double topersonal = gz - PERSONAL_INCOME_TAX_THRESHOLD;
        double individualTax = 0;
        double speedDeduction = 0;
        if (topersonal > 80000) {
            individualTax = topersonal * 0.45;
            speedDeduction = 15160;
        } else if (topersonal > 55000) {
            individualTax = topersonal * 0.35;
            speedDeduction = 7160;
        } else if (topersonal > 35000) {
            individualTax = topersonal * 0.30;
            speedDeduction = 4410;
        } else if (topersonal > 25000) {
            individualTax = topersonal * 0.25;
            speedDeduction =2660;
        } else if (topersonal > 12000) {
            individualTax = topersonal * 0.20;
            speedDeduction = 1410;
        } else if (topersonal > 3000) {
            individualTax = topersonal * 0.10;
            speedDeduction = 210;
        } else {
            // The lowest band, at 3%, has no deduction.
            individualTax = topersonal * 0.03;
        }
        return individualTax - speedDeduction;
    }


}
