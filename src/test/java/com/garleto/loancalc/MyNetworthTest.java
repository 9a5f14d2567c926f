/*
 * Tests the net worth screen, which takes three assets and two liabilities. It checks the asset
 * total, the bracketed liability total and their difference, and the prompt that hides the summary
 * when a field is empty or not a number.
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
public class MyNetworthTest {

    private static final int[] FIELDS = {R.id.edtProperty, R.id.edtCashBank, R.id.edtOther,
            R.id.edtOutstanding, R.id.edtOtherLia};

    @Test
    public void assetsLessLiabilitiesGiveTheNetWorth() {
        MyNetworth screen = Screens.start(MyNetworth.class);
        Screens.calculate(screen, FIELDS, "800000", "50000", "1000", "400000", "20000");

        // 800,000 + 50,000 + 1,000 = 851,000, and 851,000 - 420,000 = 431,000.
        assertEquals("851,000", text(screen, R.id.txtTotal));
        // 400,000 + 20,000 = 420,000, shown in brackets. The padding inside the brackets stays,
        // because trim removes only the outer spaces.
        assertEquals("(   420,000)", text(screen, R.id.txtTotalLia));
        assertEquals("431,000", text(screen, R.id.txtNetworth));
    }

    @Test
    public void anEmptyFieldPromptsAndHidesTheSummary() {
        MyNetworth screen = Screens.start(MyNetworth.class);
        Screens.calculate(screen, FIELDS, "800000", "50000", "1000", "400000", "20000");
        // The "." comes after a good run, so the summary shown by that run must be hidden again.
        Screens.calculate(screen, FIELDS, ".", "50000", "1000", "400000", "20000");
        assertEquals("Please fill up all the 5 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        Screens.calculate(screen, FIELDS, "800000", "50000", "1000", "400000", "");

        assertEquals("Please fill up all the 5 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));
    }
}
