/*
 * Checks individualIncomeTaxUtil.individual against amounts worked by hand, where only the part
 * above 5000 is taxed. The zero case is compared within 1e-9 and the brackets within 1e-6 to allow
 * for floating-point results.
 */
package com.pribetro.school.util;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The salary check screen (person_mag/ActivitySalaryVerification) takes its tax from this rule. */
@RunWith(RobolectricTestRunner.class)
public class IndividualIncomeTaxUtilTest {

    @Test
    public void noTaxUpToTheThreshold() {
        // Exactly 5000 is the boundary and must still give 0.
        assertEquals(0.0, individualIncomeTaxUtil.individual(5000), 1e-9);
    }

    @Test
    public void eachBracketTakesItsRateLessItsQuickDeduction() {
        assertEquals(90.0, individualIncomeTaxUtil.individual(8000), 1e-6);      // 3000 * 3%
        assertEquals(1590.0, individualIncomeTaxUtil.individual(20000), 1e-6);   // 15000 * 20% - 1410
        assertEquals(29840.0, individualIncomeTaxUtil.individual(105000), 1e-6); // 100000 * 45% - 15160
    }
}
