/*
 * Tests the stamp duty screen, which takes a property value and boxes for the residency and home
 * count of the buyer and, optionally, of a co-buyer. It checks the drawables that mark the
 * selected box, the BSD at several values, the ABSD for each buyer profile including the higher of
 * two buyers, and the prompt when the value is empty or not a number.
 */
package com.garleto.loancalc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garleto.loancalc.Screens.shown;
import static com.garleto.loancalc.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StampDutyTest {

    private static final int[] FIELDS = {R.id.edtProperty};

    /** The ABSD on 1,000,000 for the buyer profile that these boxes pick. */
    private static String absd(int... boxes) {
        // Each call clicks the boxes in order on a fresh screen, then calculates on 1,000,000, so
        // the ABSD shown is the rate times 1,000,000.
        StampDuty screen = Screens.start(StampDuty.class);
        for (int box : boxes) {
            screen.findViewById(box).performClick();
        }
        Screens.calculate(screen, FIELDS, "1000000");
        return text(screen, R.id.txtABSDAmount);
    }

    private static int background(StampDuty screen, int box) {
        // Gives the drawable resource that the box's background was created from, which is how the
        // test tells selected boxes from unselected ones.
        return shadowOf(screen.findViewById(box).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aCitizenBuyingASecondHomeAlonePaysBsdAnd12PercentAbsd() {
        StampDuty screen = Screens.start(StampDuty.class);
        // Only the home-count box is clicked. The expected 12% matches the lnSC/lnMyself2 case
        // below, so residency starts at lnSC.
        screen.findViewById(R.id.lnMyself2).performClick();
        Screens.calculate(screen, FIELDS, "500000");

        assertEquals(R.drawable.selectedbox, background(screen, R.id.lnMyself2));
        assertEquals(R.drawable.unselectedbox, background(screen, R.id.lnMyself1));
        assertEquals("9,600", text(screen, R.id.txtBSDAmount));
        // 12% of 500,000.
        assertEquals("60,000", text(screen, R.id.txtABSDAmount));
        // 9,600 + 60,000.
        assertEquals("69,600", text(screen, R.id.txtTSDAmount));
    }

    @Test
    public void bsdTiersJoinAtTheirFloors() {
        StampDuty screen = Screens.start(StampDuty.class);
        // Each pair is a property value and the BSD it should give. One screen runs every case, so
        // each calculation must overwrite the last.
        String[][] cases = {{"100000", "1,000"}, {"180000", "1,800"}, {"270000", "3,600"}, {"360000", "5,400"},
                {"1000000", "24,600"}, {"1500000", "44,600"}};
        for (String[] valueAndBsd : cases) {
            Screens.calculate(screen, FIELDS, valueAndBsd[0]);
            // The property value is the assertion message, so a failure names its case.
            assertEquals(valueAndBsd[0], valueAndBsd[1], text(screen, R.id.txtBSDAmount));
        }
    }

    @Test
    public void absdFollowsTheBuyerAndTheHigherRateOfTwoBuyers() {
        // On 1,000,000 these are 0%, 12%, 15%, 5%, 15%, 15% and 20%.
        assertEquals("0", absd(R.id.lnSC, R.id.lnMyself1));
        assertEquals("120,000", absd(R.id.lnSC, R.id.lnMyself2));
        assertEquals("150,000", absd(R.id.lnSC, R.id.lnMyselfMore));
        assertEquals("50,000", absd(R.id.lnSPR, R.id.lnMyself1));
        assertEquals("150,000", absd(R.id.lnSPR, R.id.lnMyself2));
        assertEquals("150,000", absd(R.id.lnSPR, R.id.lnMyselfMore));
        assertEquals("200,000", absd(R.id.lnForeigner, R.id.lnMyself1));

        // Alone, this profile pays 5%, but a co-buyer with lnCoSC and lnCo2 raises the ABSD to
        // 120,000, so the higher of the two rates applies.
        assertEquals("120,000", absd(R.id.lnSPR, R.id.lnMyself1, R.id.lnCoSC, R.id.lnCo2));
        assertEquals("150,000", absd(R.id.lnSPR, R.id.lnMyself2, R.id.lnCoSPR, R.id.lnCo1));
        // A foreign co-buyer lifts the ABSD to 20% even though the main buyer alone would pay 12%.
        assertEquals("200,000", absd(R.id.lnSC, R.id.lnMyself2, R.id.lnCoForeigner, R.id.lnCo1));
    }

    @Test
    public void anEmptyValuePromptsAndHidesTheDuties() {
        StampDuty screen = Screens.start(StampDuty.class);
        Screens.calculate(screen, FIELDS, "500000");
        // A "." after a good run must give the prompt and hide the earlier duties.
        Screens.calculate(screen, FIELDS, ".");
        assertEquals("Please fill up Property Value!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        Screens.calculate(screen, FIELDS, "");

        assertEquals("Please fill up Property Value!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));
    }
}
