/*
 * Tests the repayment screen, which takes a property value, a downpayment %, a tenor and rates for
 * years one, two and three and for the years after, and also tests its static solveRepayment. The
 * calculate helper starts a fresh screen, types all seven fields and clicks the button labelled
 * "Calculate", finding it by its text rather than by imgCalc. The tests check the installment for
 * each stage, the Reset button opening a fresh screen, the prompts, and the order in which
 * solveRepayment reports bad input.
 */
package com.garleto.loancalc;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garleto.loancalc.Screens.shown;
import static com.garleto.loancalc.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonthlyRepayTest {

    /**
     * Order matches the values given to calculate: property, downpayment %, tenor, the rates for
     * years one to three, then the rate for the years after.
     */
    private static final int[] FIELDS = {R.id.edtProperty, R.id.edtDownpay, R.id.edtTenor,
            R.id.edtYear1, R.id.edtYear2, R.id.edtYear3, R.id.edtThereafter};
    /**
     * Every one of these rows is shown after a good calculation and hidden by any prompt.
     */
    private static final int[] ROWS = {R.id.lnResultYear, R.id.lnResult1, R.id.lnResult2,
            R.id.lnResult3, R.id.lnResultThereafter};

    private MonthlyRepay calculate(String... values) {
        MonthlyRepay screen = Screens.start(MonthlyRepay.class);
        Screens.type(screen, FIELDS, values);
        // Screens.click matches the button text exactly and throws AssertionError when no button
        // reads "Calculate".
        Screens.click(screen, "Calculate");
        return screen;
    }

    private static void assertPrompt(MonthlyRepay screen, String prompt) {
        assertEquals(prompt, text(screen, R.id.txtResult));
        for (int row : ROWS) {
            assertFalse(shown(screen, row));
        }
    }

    @Test
    public void eachStageReamortisesTheBalanceAtItsRateAndResetStartsAFreshScreen() throws Exception {
        // 400,000 owed over 25 years; checked by paying each year's installments month by month
        MonthlyRepay screen = calculate("500000", "20", "25", "1.5", "2", "2.5", "3");

        for (int row : ROWS) {
            assertTrue(shown(screen, row));
        }
        assertEquals("1,599.75/month", text(screen, R.id.txt1));
        assertEquals("1,691.79/month", text(screen, R.id.txt2));
        assertEquals("1,783.30/month", text(screen, R.id.txt3));
        assertEquals("1,873.96/month", text(screen, R.id.txtThereafter));

        Screens.click(screen, "Reset");
        // Reset starts a new activity. Screens.next opens it so that its empty property field can
        // be read.
        MonthlyRepay fresh = (MonthlyRepay) Screens.next(screen);
        assertEquals("", ((EditText) fresh.findViewById(R.id.edtProperty)).getText().toString());
    }

    @Test
    public void anEmptyFieldPromptsAndHidesEarlierFigures() {
        MonthlyRepay screen = calculate("500000", "20", "25", "1.5", "2", "2.5", "3");
        ((EditText) screen.findViewById(R.id.edtThereafter)).setText("");
        // One field is cleared after a good result, which checks that the prompt also hides the
        // figures from the run before.
        Screens.click(screen, "Calculate");

        assertPrompt(screen, "Please fill up all the inputs for calculator to work!");
    }

    @Test
    public void aFieldThatIsNotANumberPromptsAsAnEmptyOneDoes() {
        assertPrompt(calculate(".", "20", "25", "1.5", "2", "2.5", "3"), "Please fill up all the inputs for calculator to work!");
    }

    @Test
    public void aRateOf0RepaysTheBalanceInEqualParts() {
        // 400,000 over 25 years at 0%: 1,333.33 a month, 384,000 left after a year; checked month by month
        MonthlyRepay screen = calculate("500000", "20", "25", "0", "2", "0", "0");

        // 1,333.33 is 400,000 / 300 months.
        assertEquals("1,333.33/month", text(screen, R.id.txt1));
        // The 2% rate applies to the balance left after the first year. The later 0% stages then
        // repay whatever is left in equal parts.
        assertEquals("1,679.93/month", text(screen, R.id.txt2));
        assertEquals("1,345.67/month", text(screen, R.id.txt3));
        assertEquals("1,345.67/month", text(screen, R.id.txtThereafter));
    }

    @Test
    public void percentagesMustLieFrom0To100() {
        // A downpayment of 101% and a year-three rate of -1% both fall outside the range and give
        // the same prompt.
        assertPrompt(calculate("500000", "101", "25", "1.5", "2", "2.5", "3"), "Please enter % values from 0 to 100");
        assertPrompt(calculate("500000", "20", "25", "1.5", "2", "-1", "3"), "Please enter % values from 0 to 100");

        // 100 is inside the range: all paid down, nothing to repay
        assertEquals("0.00/month", text(calculate("500000", "100", "25", "1.5", "2", "2.5", "3"), R.id.txt1));
    }

    @Test
    public void solveRepaymentGivesTheInstallmentAsText() {
        // 400,000 at 6% over 300 months gives 2,577.21, returned inside a sentence rather than as
        // a number.
        assertEquals("Monthly loan installment is $2,577.21", MonthlyRepay.solveRepayment("500000", "20", "6", "25"));
    }

    @Test
    public void solveRepaymentNamesTheFirstBadInputInItsOrder() {
        // A blank input is reported before any range check.
        assertEquals(" Error! Must fill up every fields. Put 0 for blanks", MonthlyRepay.solveRepayment("500000", "", "6", "25"));
        // Every input is bad here, but only the property message comes back, so the property check
        // runs first.
        assertEquals("Property cannot be $0 or negative", MonthlyRepay.solveRepayment("0", "101", "-6", "-25"));
        // With the property valid, the negative tenor is reported ahead of the bad rate and the
        // bad downpayment.
        assertEquals("Years cannot be negative", MonthlyRepay.solveRepayment("500000", "101", "-6", "-25"));
        // The downpayment is checked before the rate.
        assertEquals("Downpayment cannot be negative or over 100%", MonthlyRepay.solveRepayment("500000", "-1", "101", "25"));
        assertEquals("Interest rates cannot be negative or over 100%", MonthlyRepay.solveRepayment("500000", "20", "101", "25"));
    }
}
