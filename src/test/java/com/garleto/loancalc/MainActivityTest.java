/*
 * Checks that the home screen starts with its action bar hidden and that each of its six buttons,
 * in the order Screens collects them, starts the listed screen.
 */
package com.garleto.loancalc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeHidesItsActionBarAndEachButtonOpensItsScreen() throws Exception {
        MainActivity home = Screens.start(MainActivity.class);

        assertFalse(home.getSupportActionBar().isShowing());
        // The order is the depth-first order in which Screens finds buttons, so moving buttons in
        // the layout changes the expected list.
        assertEquals(Arrays.asList(MonthlyRepay.class, EffectiveInterestRate.class, MyNetworth.class,
                MySavings.class, RefiSavings.class, SingaporeSpecific.class), Screens.clickEachButton(home));
    }
}
