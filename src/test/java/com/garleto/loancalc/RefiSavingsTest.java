/*
 * Tests the refinancing screen, which takes a balance, the current rate, a new rate, the remaining
 * years and a refinancing cost. It checks the installment, total paid and interest at each rate,
 * the saving per month and per year, and the saving without and with the cost. Other tests cover a
 * new rate of 0 and the prompts for an empty field, a non-number or a rate out of range.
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
public class RefiSavingsTest {

    /**
     * Order: outstanding balance, current rate, new rate, remaining years, refinancing cost.
     */
    private static final int[] FIELDS = {R.id.edtOutstanding, R.id.edtCurrentInterest, R.id.edtNewInterest,
            R.id.edtRemainLoan, R.id.edtRefinanceCost};

    @Test
    public void aLowerRateSavesTheDifferenceLessTheCost() {
        RefiSavings screen = Screens.start(RefiSavings.class);
        // 100,000 over one more year, 6% against 3%
        Screens.calculate(screen, FIELDS, "100000", "6", "3", "1", "500");

        assertEquals("8,607", text(screen, R.id.txtMonthlyCurrent));
        assertEquals("8,469", text(screen, R.id.txtMonthlyRef));
        assertEquals("103,280", text(screen, R.id.txtTotayPaymentCurrent));
        // Taking away the 100,000 balance gives the interest below: 3,280 at 6% and 1,632 at 3%.
        assertEquals("101,632", text(screen, R.id.txtTotalPaymentRef));
        assertEquals("3,280", text(screen, R.id.txtTotayInterestCurrent));
        assertEquals("1,632", text(screen, R.id.txtTotayInterestRef));
        assertEquals("137.27", text(screen, R.id.txtInterestPermonth));
        assertEquals("1,647.28", text(screen, R.id.txtInterestPeryear));
        assertEquals("1,647", text(screen, R.id.txtTotalNo));
        // The saving with the cost is the saving without it less the 500 cost: 1,647 - 500 =
        // 1,147.
        assertEquals("1,147", text(screen, R.id.txtTotalWith));
    }

    @Test
    public void aNewRateOf0RepaysTheBalanceInEqualPartsWithNoInterest() {
        RefiSavings screen = Screens.start(RefiSavings.class);
        Screens.calculate(screen, FIELDS, "240000", "3", "0", "20", "3000");

        // 240,000 over 20 years is 240 payments of 1,000, with no interest at 0%.
        assertEquals("1,000", text(screen, R.id.txtMonthlyRef));
        assertEquals("0", text(screen, R.id.txtTotayInterestRef));
        // The saving against the 3% loan, after the 3,000 cost is taken off.
        assertEquals("76,448", text(screen, R.id.txtTotalWith));
    }

    @Test
    public void anEmptyFieldOrARateOutside0To100PromptsAndHidesTheFigures() {
        RefiSavings screen = Screens.start(RefiSavings.class);
        Screens.calculate(screen, FIELDS, "100000", "6", "3", "1", "500");
        Screens.calculate(screen, FIELDS, ".", "6", "3", "1", "500");
        assertEquals("Please fill up all the 5 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        Screens.calculate(screen, FIELDS, "100000", "6", "3", "1", "");
        assertEquals("Please fill up all the 5 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        // A new rate of 101 gives the range message instead of the fill-up prompt.
        Screens.calculate(screen, FIELDS, "100000", "6", "101", "1", "500");
        assertEquals("Please enter % values from 0 to 100", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));
    }
}
