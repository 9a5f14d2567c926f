/*
 * Tests the savings screen, which takes three incomes and three expenses. It checks the monthly
 * savings, their share of income and the yearly figure, and that an empty or non-number field
 * gives the prompt and hides the summary.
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
public class MySavingsTest {

    private static final int[] FIELDS = {R.id.edtMonthly, R.id.edtPassive, R.id.edtOtherIncome,
            R.id.edtLoan, R.id.edtHousehold, R.id.edtOther};

    @Test
    public void incomeLessSpendingGivesTheSavingsAndTheirShare() {
        MySavings screen = Screens.start(MySavings.class);
        Screens.calculate(screen, FIELDS, "5000", "500", "0", "1500", "1000", "500");

        // Income is 5,000 + 500 + 0 = 5,500 and spending is 1,500 + 1,000 + 500 = 3,000, which
        // leaves 2,500.
        assertEquals("2,500", text(screen, R.id.txtMonthly));
        // 2,500 / 5,500 = 45.45%, shown to one decimal place as 45.5%.
        assertEquals("45.5%", text(screen, R.id.txtSavings));
        // 2,500 x 12 months.
        assertEquals("30,000", text(screen, R.id.txtYearly));
    }

    @Test
    public void anEmptyFieldPromptsAndHidesTheSummary() {
        MySavings screen = Screens.start(MySavings.class);
        Screens.calculate(screen, FIELDS, "5000", "500", "0", "1500", "1000", "500");
        // A "." in the second field after a good run must hide the summary of that run.
        Screens.calculate(screen, FIELDS, "5000", ".", "0", "1500", "1000", "500");
        assertEquals("Please fill up all the 6 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        Screens.calculate(screen, FIELDS, "", "500", "0", "1500", "1000", "500");

        assertEquals("Please fill up all the 6 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));
    }
}
