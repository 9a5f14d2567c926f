/*
 * Drives the loan-to-value screen under Robolectric through the shared Screens helpers. Each test
 * starts a fresh screen, clicks its option boxes, types a property value into the single field and
 * presses the calculate image, then reads the text views back. The expected strings fix the
 * percentages, the amount format and the prompt shown for empty or non-number input.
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
public class BankLTVTest {

    /**
     * The single input field, handed to Screens.calculate so the typed values line up with it by
     * position.
     */
    private static final int[] FIELDS = {R.id.edtProperty};

    /** The loan-to-value in percent for the boxes clicked. */
    private static String ltv(int loanBox, int overBox) {
        BankLTV screen = Screens.start(BankLTV.class);
        screen.findViewById(loanBox).performClick();
        screen.findViewById(overBox).performClick();
        Screens.calculate(screen, FIELDS, "1000000");
        // Keeps the text before the first "%", so "55% of $ ..." yields "55".
        return text(screen, R.id.txtCalcResult).split("%")[0];
    }

    @Test
    public void aSecondLoanPastTheTenorLimitGets25Percent() {
        // Only the loan box is clicked. The expected 25% is the lnSecond/lnYes row of the table
        // below, so this test relies on lnYes being the starting choice.
        BankLTV screen = Screens.start(BankLTV.class);
        screen.findViewById(R.id.lnSecond).performClick();
        Screens.calculate(screen, FIELDS, "500000");

        // 25% of 500,000 is 125,000. The amounts keep their inner padding, as in "$   500,000",
        // because Screens.text trims only the ends.
        assertEquals("25% of $   500,000 which is $   125,000", text(screen, R.id.txtCalcResult));
    }

    @Test
    public void theLoanToValueTable() {
        assertEquals("55", ltv(R.id.lnFirst, R.id.lnYes));
        assertEquals("75", ltv(R.id.lnFirst, R.id.lnNo));
        assertEquals("25", ltv(R.id.lnSecond, R.id.lnYes));
        assertEquals("45", ltv(R.id.lnSecond, R.id.lnNo));
        assertEquals("15", ltv(R.id.lnThird, R.id.lnYes));
        assertEquals("35", ltv(R.id.lnThird, R.id.lnNo));
    }

    @Test
    public void anEmptyValuePromptsAndHidesTheLoan() {
        BankLTV screen = Screens.start(BankLTV.class);
        Screens.calculate(screen, FIELDS, "500000");
        // A lone "." after a good result checks that a non-number prompts as an empty field does,
        // and that the earlier result row is hidden again.
        Screens.calculate(screen, FIELDS, ".");
        assertEquals("Please fill up Property Value!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        Screens.calculate(screen, FIELDS, "");

        assertEquals("Please fill up Property Value!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));
    }
}
