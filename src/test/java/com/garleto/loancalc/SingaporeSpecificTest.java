/*
 * Opens the Singapore menu from the home screen through the button labelled "Singapore specific".
 * Then it clicks each of the menu's eight buttons in view-tree order and checks the screen each
 * one starts.
 */
package com.garleto.loancalc;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SingaporeSpecificTest {

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        MainActivity home = Screens.start(MainActivity.class);
        Screens.click(home, "Singapore specific");
        // Screens.next opens the menu that the click asked Android to start, so its buttons can be
        // clicked in turn.
        Activity menu = Screens.next(home);

        assertEquals(Arrays.asList(MortgageAfford.class, StampDuty.class, BankLTV.class, HDBcost.class,
                WebViewDBS.class, WebViewHDBcost.class, WebViewHDBresale.class, WebViewMAS.class),
                Screens.clickEachButton(menu));
    }
}
