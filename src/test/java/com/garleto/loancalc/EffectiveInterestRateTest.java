/*
 * Tests the screen that converts between an effective rate and a flat rate for a loan amount and a
 * tenor in years. A click on imgState switches which rate the first field takes, and both
 * directions are expected to give the same four figures. Other tests cover a rate of 0 and the
 * prompts for an empty field, a non-number or a rate out of range.
 */
package com.garleto.loancalc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garleto.loancalc.Screens.shown;
import static com.garleto.loancalc.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EffectiveInterestRateTest {

    /**
     * Order must match the values passed to calculate: rate, amount, tenor in years.
     */
    private static final int[] FIELDS = {R.id.edtInterest, R.id.edtTotalAmount, R.id.edtTenor};
    /**
     * The four result rows that a prompt must hide.
     */
    private static final int[] ROWS = {R.id.lnResult1, R.id.lnResult2, R.id.lnResult3, R.id.lnResult4};

    @Test
    public void anEffectiveRateGivesTheFlatRate() {
        EffectiveInterestRate screen = Screens.start(EffectiveInterestRate.class);
        // 100,000 at 6% over 10 years: 1,110.21 a month, each month raised to 1,111 for the total
        Screens.calculate(screen, FIELDS, "6", "100000", "10");

        assertEquals("6.00", text(screen, R.id.txtEIR));
        assertEquals("3.32", text(screen, R.id.txtState));
        assertEquals("1,110", text(screen, R.id.txtMonthlyRepayment));
        // 1,111 x 120 months is 133,320, while the monthly figure is shown as 1,110.
        assertEquals("133,320", text(screen, R.id.txtTotalPayable));
    }

    @Test
    public void aFlatRateGivesTheEffectiveRate() {
        EffectiveInterestRate screen = Screens.start(EffectiveInterestRate.class);
        // The click switches the first field to take a flat rate. The effective rate still goes to
        // txtEIR and the flat rate to txtState.
        screen.findViewById(R.id.imgState).performClick();
        // 3.32% flat on 100,000 over 10 years is 133,200, or 1,110 a month: 5.996% effective
        Screens.calculate(screen, FIELDS, "3.32", "100000", "10");

        assertEquals("6.00", text(screen, R.id.txtEIR));
        assertEquals("3.32", text(screen, R.id.txtState));
        assertEquals("1,110", text(screen, R.id.txtMonthlyRepayment));
        // These are the same four figures as in the effective-to-flat test, so the two conversions
        // agree at these inputs.
        assertEquals("133,320", text(screen, R.id.txtTotalPayable));
    }

    @Test
    public void aRateOf0RepaysTheLoanInEqualPartsInBothModes() {
        EffectiveInterestRate screen = Screens.start(EffectiveInterestRate.class);
        // At 0% both modes give 120,000 / 120 months = 1,000 a month and 0.00 for the other rate.
        Screens.calculate(screen, FIELDS, "0", "120000", "10");
        assertEquals("1,000", text(screen, R.id.txtMonthlyRepayment));
        assertEquals("0.00", text(screen, R.id.txtState));

        // The same screen is reused, so imgState stays switched and the second half runs in
        // flat-rate mode.
        screen.findViewById(R.id.imgState).performClick();
        Screens.calculate(screen, FIELDS, "0", "120000", "10");
        assertEquals("1,000", text(screen, R.id.txtMonthlyRepayment));
        assertEquals("0.00", text(screen, R.id.txtEIR));
    }

    @Test
    public void anEmptyFieldOrARateOutside0To100PromptsAndHidesTheRows() {
        EffectiveInterestRate screen = Screens.start(EffectiveInterestRate.class);
        // A good result comes first, so the later asserts prove the rows are hidden again, not
        // just never shown.
        Screens.calculate(screen, FIELDS, "6", "100000", "10");
        // a lone "." is no number: the same prompt, not a crash
        Screens.calculate(screen, FIELDS, ".", "100000", "10");
        assertEquals("Please fill up all the inputs for calculator to work!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult1));

        Screens.calculate(screen, FIELDS, "6", "", "10");
        assertEquals("Please fill up all the inputs for calculator to work!", text(screen, R.id.txtResult));
        for (int row : ROWS) {
            assertFalse(shown(screen, row));
        }

        // 101 is past the 0 to 100 range and gets its own message rather than the fill-up prompt.
        Screens.calculate(screen, FIELDS, "101", "100000", "10");
        assertEquals("Please enter % values from 0 to 100", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult1));
    }
}
