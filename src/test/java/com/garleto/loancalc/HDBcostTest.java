/*
 * Tests the cost screen, which takes a property value, a downpayment percentage and a stamp duty
 * amount. It checks each fee, the downpayment and their sum, the conveyancing fee at several
 * values, and the prompts for an empty field, a non-number or a downpayment out of range. The
 * third test runs all of its cases on one screen, so each calculation must replace the last.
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
public class HDBcostTest {

    private static final int[] FIELDS = {R.id.edtProperty, R.id.edtDownpay, R.id.edtTotalStamp};

    @Test
    public void feesStampDutyAndDownpaymentAddUp() {
        HDBcost screen = Screens.start(HDBcost.class);
        Screens.calculate(screen, FIELDS, "400000", "5", "6600");

        assertEquals("64.45", text(screen, R.id.txtHDBCaveat));
        assertEquals("270.28", text(screen, R.id.txtHDBConveyancing));
        assertEquals("6,600.00", text(screen, R.id.txtTotalStamp));
        // 5% of 400,000.
        assertEquals("20,000.00", text(screen, R.id.txtAddDownpayment));
        // 64.45 + 270.28 + 6,600.00 + 20,000.00 = 26,934.73.
        assertEquals("26,934.73", text(screen, R.id.txtTSDAmount));
    }

    @Test
    public void conveyancingTiersJoinAtTheirFloors() {
        HDBcost screen = Screens.start(HDBcost.class);
        // Each pair is a property value and the conveyancing fee it should give. The downpayment
        // and stamp duty are set to 0, so only the fee changes.
        String[][] cases = {{"0", "0.00"}, {"20000", "19.26"}, {"30000", "28.89"}, {"45000", "40.45"}, {"60000", "52.00"}};
        for (String[] valueAndFee : cases) {
            Screens.calculate(screen, FIELDS, valueAndFee[0], "0", "0");
            // The property value is the assertion message, so a failure names its case.
            assertEquals(valueAndFee[0], valueAndFee[1], text(screen, R.id.txtHDBConveyancing));
        }
    }

    @Test
    public void anEmptyFieldOrADownpaymentOutside0To100PromptsAndHidesTheCosts() {
        HDBcost screen = Screens.start(HDBcost.class);
        Screens.calculate(screen, FIELDS, "400000", "5", "6600");
        // A "." in the downpayment field must give the same prompt as an empty one, and must hide
        // the result of the good run before it.
        Screens.calculate(screen, FIELDS, "400000", ".", "6600");
        assertEquals("Please fill up all the 3 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        Screens.calculate(screen, FIELDS, "400000", "", "6600");
        assertEquals("Please fill up all the 3 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        Screens.calculate(screen, FIELDS, "400000", "101", "6600");
        // The range message here ends with a full stop, unlike the one on the other screens.
        assertEquals("Please enter % values from 0 to 100.", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));
    }
}
