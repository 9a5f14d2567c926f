/*
 * Tests the affordability screen, which takes two salaries, a car payment, another housing
 * commitment and two ages. It checks the HDB and private tenors and loan amounts, the TDSR and MSR
 * monthly limits, how a higher income-weighted age shortens the tenors, and the prompt when a
 * field is empty or not a number.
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
public class MortgageAffordTest {

    /**
     * Order: first salary, co-borrower salary, car payment, other housing commitment, first age,
     * co-borrower age.
     */
    private static final int[] FIELDS = {R.id.edtMyMonthlySalary, R.id.edtCoSalary, R.id.edtMonthlyCar,
            R.id.edtOtherHouse, R.id.edtMyAge, R.id.edtCoAge};

    private static MortgageAfford calculate(String... values) {
        MortgageAfford screen = Screens.start(MortgageAfford.class);
        Screens.calculate(screen, FIELDS, values);
        return screen;
    }

    @Test
    public void incomesCommitmentsAndAgesGiveTheLoans() {
        // 8,000 a month: TDSR 60% less the car, MSR 30%; 3.5% a year to age 65, at least 25 and 30 years
        MortgageAfford screen = calculate("5000", "3000", "500", "0", "30", "30");

        assertEquals("25 years", text(screen, R.id.txtHDBYear));
        assertEquals("479,402", text(screen, R.id.txtHDBAmount));
        assertEquals("30 years", text(screen, R.id.txtPrivateYear));
        assertEquals("957,588", text(screen, R.id.txtPrivateAmount));
        // 60% of 8,000 is 4,800, and less the 500 car payment that leaves 4,300.
        assertEquals("4,300", text(screen, R.id.txtTDSRAmount));
        // 30% of 8,000 is 2,400.
        assertEquals("2,400", text(screen, R.id.txtMSRAmount));
    }

    @Test
    public void theIncomeWeightedAgeAboveItsFloorShortensTheTenor() {
        // (6,000 x 35 + 2,000 x 43) / 8,000 = 37: past the private floor of 35, under the HDB floor of 40
        MortgageAfford screen = calculate("6000", "2000", "0", "0", "35", "43");
        assertEquals("25 years", text(screen, R.id.txtHDBYear));
        // The weighted age of 37 is two years past the private floor of 35, so 30 years becomes
        // 28. HDB stays at 25 because 37 is under its floor of 40.
        assertEquals("28 years", text(screen, R.id.txtPrivateYear));

        // At age 50 both tenors drop to 15 years, and both loan amounts shrink with them.
        screen = calculate("5000", "3000", "500", "0", "50", "50");
        assertEquals("15 years", text(screen, R.id.txtHDBYear));
        assertEquals("335,719", text(screen, R.id.txtHDBAmount));
        assertEquals("15 years", text(screen, R.id.txtPrivateYear));
        assertEquals("601,497", text(screen, R.id.txtPrivateAmount));
    }

    @Test
    public void aCarLoanOf30PercentOfIncomeLeavesMsrAtTdsr() {
        // The car payment of 2,400 is 30% of 8,000. TDSR is 4,800 - 2,400 - 100 = 2,300, and the
        // expected MSR is that same 2,300 rather than its own 2,400.
        MortgageAfford screen = calculate("5000", "3000", "2400", "100", "30", "30");

        assertEquals("2,300", text(screen, R.id.txtTDSRAmount));
        assertEquals("2,300", text(screen, R.id.txtMSRAmount));
    }

    @Test
    public void anEmptyFieldPromptsAndHidesTheLoans() {
        MortgageAfford screen = calculate("5000", "3000", "500", "0", "30", "30");
        // The same screen takes a non-number first and then an empty last field, and each time the
        // earlier result must be hidden again.
        Screens.calculate(screen, FIELDS, ".", "3000", "500", "0", "30", "30");
        assertEquals("Please fill up all the 6 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));

        Screens.calculate(screen, FIELDS, "5000", "3000", "500", "0", "30", "");

        assertEquals("Please fill up all the 6 inputs!", text(screen, R.id.txtResult));
        assertFalse(shown(screen, R.id.lnResult));
    }
}
