/*
 * Computes monthly loan repayments where the interest rate changes over the first three years.
 * buttonRepay reads seven form fields, checks them with isDouble and a 0 to 100 bound on the
 * percentages, then amortises the financed amount in four stages. Each stage passes the balance
 * left by the previous one to repay_calc, at that stage's rate and over a term one year shorter,
 * and the four monthly amounts fill the result rows. solveRepayment wraps the same single-rate
 * formula as a static string-in, string-out call and takes its error text from nogo. The other two
 * screens reuse isDouble for their input checks.
 */
package com.garleto.loancalc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class MonthlyRepay extends AppCompatActivity {

    /**
     * Hides the soft keyboard so the result rows under the form are not covered. The focus check
     * is needed because the window token is read from the focused view, and with nothing focused
     * that call would have no view to work on. HIDE_NOT_ALWAYS leaves the keyboard up if it was
     * shown with SHOW_FORCED.
     */
    public void hiddenInputMethod(){
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getCurrentFocus()!=null){
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view that buttonRepay looks up comes from this layout, so the handler works only
        // after this call has run.
        setContentView(R.layout.monthly_repayment);
    }

    /**
     * The View parameter is not read. The views are looked up again on every call rather than kept
     * in fields.
     */
    public void buttonRepay(View v){
        hiddenInputMethod();

        EditText edtProperty = (EditText) findViewById(R.id.edtProperty);
        EditText edtDownpay = (EditText) findViewById(R.id.edtDownpay);
        EditText edtTenor = (EditText) findViewById(R.id.edtTenor);
        EditText edtYear1 = (EditText) findViewById(R.id.edtYear1);
        EditText edtYear2 = (EditText) findViewById(R.id.edtYear2);
        EditText edtYear3 = (EditText) findViewById(R.id.edtYear3);
        EditText edtThereafter = (EditText) findViewById(R.id.edtThereafter);
        TextView txtResult = (TextView) findViewById(R.id.txtResult);
        LinearLayout lnResultYear = (LinearLayout) findViewById(R.id.lnResultYear);
        LinearLayout lnResult1 = (LinearLayout) findViewById(R.id.lnResult1);
        LinearLayout lnResult2 = (LinearLayout) findViewById(R.id.lnResult2);
        LinearLayout lnResult3 = (LinearLayout) findViewById(R.id.lnResult3);
        LinearLayout lnResultThereafter = (LinearLayout) findViewById(R.id.lnResultThereafter);
        TextView txtResultThereafter = (TextView) findViewById(R.id.txtThereafter);
        TextView txtYear3 = (TextView) findViewById(R.id.txt3);
        TextView txtYear2 = (TextView) findViewById(R.id.txt2);
        TextView txtYear1 = (TextView) findViewById(R.id.txt1);

        // Fields are checked in form order and the first one that is empty or not a number (such
        // as a lone ".") ends the calculation. Each branch shows the same prompt and hides every
        // result row, so figures from an earlier run do not stay on screen.
        if(!isDouble(edtProperty.getText().toString())) {
            txtResult.setText("Please fill up all the inputs for calculator to work!");
            txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtResult.setVisibility(View.VISIBLE);
            // GONE, unlike INVISIBLE, also frees the rows' space, so the prompt stands alone under
            // the form.
            lnResult1.setVisibility(View.GONE);
            lnResultYear.setVisibility(View.GONE);
            lnResult2.setVisibility(View.GONE);
            lnResult3.setVisibility(View.GONE);
            lnResultThereafter.setVisibility(View.GONE);
            return;
        }else if(!isDouble(edtDownpay.getText().toString())){
            txtResult.setText("Please fill up all the inputs for calculator to work!");
            txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtResult.setVisibility(View.VISIBLE);
            lnResult1.setVisibility(View.GONE);
            lnResultYear.setVisibility(View.GONE);
            lnResult2.setVisibility(View.GONE);
            lnResult3.setVisibility(View.GONE);
            lnResultThereafter.setVisibility(View.GONE);
            return;
        } else if(!isDouble(edtTenor.getText().toString())){
            txtResult.setText("Please fill up all the inputs for calculator to work!");
            txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtResult.setVisibility(View.VISIBLE);
            lnResult1.setVisibility(View.GONE);
            lnResultYear.setVisibility(View.GONE);
            lnResult2.setVisibility(View.GONE);
            lnResult3.setVisibility(View.GONE);
            lnResultThereafter.setVisibility(View.GONE);
            return;
        }else if(!isDouble(edtYear1.getText().toString())){
            txtResult.setText("Please fill up all the inputs for calculator to work!");
            txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtResult.setVisibility(View.VISIBLE);
            lnResult1.setVisibility(View.GONE);
            lnResultYear.setVisibility(View.GONE);
            lnResult2.setVisibility(View.GONE);
            lnResult3.setVisibility(View.GONE);
            lnResultThereafter.setVisibility(View.GONE);
            return;
        }else if(!isDouble(edtYear2.getText().toString())){
            txtResult.setText("Please fill up all the inputs for calculator to work!");
            txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtResult.setVisibility(View.VISIBLE);
            lnResult1.setVisibility(View.GONE);
            lnResultYear.setVisibility(View.GONE);
            lnResult2.setVisibility(View.GONE);
            lnResult3.setVisibility(View.GONE);
            lnResultThereafter.setVisibility(View.GONE);
            return;
        }else if(!isDouble(edtYear3.getText().toString())){
            txtResult.setText("Please fill up all the inputs for calculator to work!");
            txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtResult.setVisibility(View.VISIBLE);
            lnResult1.setVisibility(View.GONE);
            lnResultYear.setVisibility(View.GONE);
            lnResult2.setVisibility(View.GONE);
            lnResult3.setVisibility(View.GONE);
            lnResultThereafter.setVisibility(View.GONE);
            return;
        }else if(!isDouble(edtThereafter.getText().toString())){
            txtResult.setText("Please fill up all the inputs for calculator to work!");
            txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtResult.setVisibility(View.VISIBLE);
            lnResult1.setVisibility(View.GONE);
            lnResultYear.setVisibility(View.GONE);
            lnResult2.setVisibility(View.GONE);
            lnResult3.setVisibility(View.GONE);
            lnResultThereafter.setVisibility(View.GONE);
            return;
        }else {

            // Every field passed isDouble above, so none of these parses throws.
            double dblPrice = Double.parseDouble(edtProperty.getText().toString());
            double dblDownpay = Double.parseDouble(edtDownpay.getText().toString());
            double dblYears = Double.parseDouble(edtTenor.getText().toString());
            double dblRate1 = Double.parseDouble(edtYear1.getText().toString());
            double dblRate2 = Double.parseDouble(edtYear2.getText().toString());
            double dblRate3 = Double.parseDouble(edtYear3.getText().toString());
            double dblRateThereafter = Double.parseDouble(edtThereafter.getText().toString());

            // Only the five percentage inputs are bounded here, with 0 and 100 both allowed. Price
            // and tenor go on exactly as parsed.
            if(dblDownpay>100||dblDownpay<0||dblRate1>100||dblRate1<0||dblRate2>100||dblRate2<0||dblRate3>100||dblRate3<0||dblRateThereafter>100||dblRateThereafter<0){
                txtResult.setText("Please enter % values from 0 to 100");
                txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                lnResult1.setVisibility(View.GONE);
                txtResult.setVisibility(View.VISIBLE);
                lnResultYear.setVisibility(View.GONE);
                lnResult2.setVisibility(View.GONE);
                lnResult3.setVisibility(View.GONE);
                lnResultThereafter.setVisibility(View.GONE);
            }else {

                // Turns an annual percentage into a monthly fraction: divide by 100 for the
                // fraction and by 12 for the month.
                double rate1 = dblRate1 / 1200;
                double years = dblYears;
                double presVal = dblPrice * (1 - (dblDownpay / 100));

                // Standard amortising payment P·r / (1 − (1+r)^−n) of repay_calc, with nothing
                // down and n = years × 12 monthly payments. Example: a price of 500,000 with 20 down
                // gives presVal 400,000, and a rate of 2.4 gives r = 0.002. A rate of 0 charges no
                // interest, so each stage then pays its balance off in equal parts, and a year
                // later (years - 1) / years of it is still owed.
                double Repay1 = repay_calc(presVal, 0, dblRate1, years);
                // principal still owed after one year at this rate
                double remPrincipal1 = rate1 == 0 ? presVal * (years - 1) / years : presVal * (1 - 1 / Math.pow(rate1 + 1, (years - 1) * 12)) / (1 - 1 / Math.pow(rate1 + 1, (years) * 12));
                // %,10.2f groups thousands with commas, keeps two decimals and pads on the left to
                // a width of 10, so 1,733.4 shows as "  1,733.40".
                String strRepay1 = String.format("%,10.2f", Repay1);

                double rate2 = dblRate2 / 1200;
                // The second stage re-amortises what is still owed over the remaining term. With a
                // tenor of 25, the four stages use 25, 24, 23 and 22 years.
                years = dblYears - 1;
                presVal = remPrincipal1;

                // The payment is worked out afresh from the reduced balance at rate2, so a rise or
                // fall in rate changes the instalment from the second year on.
                double Repay2 = repay_calc(presVal, 0, dblRate2, years);
                // Balance left after the second year, found the same way as remPrincipal1 but with
                // rate2 and the term already shortened by one year. It becomes the principal for
                // year three.
                double remPrincipal2 = rate2 == 0 ? presVal * (years - 1) / years : presVal * (1 - 1 / Math.pow(rate2 + 1, (years - 1) * 12)) / (1 - 1 / Math.pow(rate2 + 1, (years) * 12));
                String strRepay2 = String.format("%,10.2f", Repay2);

                double rate3 = dblRate3 / 1200;
                years = dblYears - 2;
                presVal = remPrincipal2;

                double Repay3 = repay_calc(presVal, 0, dblRate3, years);
                // Balance after the third year, found as in the two stages above. It is the
                // principal for every later year.
                double remPrincipal3 = rate3 == 0 ? presVal * (years - 1) / years : presVal * (1 - 1 / Math.pow(rate3 + 1, (years - 1) * 12)) / (1 - 1 / Math.pow(rate3 + 1, (years) * 12));
                String strRepay3 = String.format("%,10.2f", Repay3);

                years = dblYears - 3;
                presVal = remPrincipal3;

                // The last rate covers the rest of the loan, so this one payment applies from the
                // fourth year to the end of the tenor.
                double RepayThereafter = repay_calc(presVal, 0, dblRateThereafter, years);
                String strRepayThereafter = String.format("%,10.2f", RepayThereafter);

                txtResult.setText("My monthly loan installment for repayment as follows:");
                txtResult.setTextColor(Color.BLUE);
                // The result rows are made visible again because any earlier failed check may have
                // hidden them.
                txtResult.setVisibility(View.VISIBLE);
                lnResult1.setVisibility(View.VISIBLE);
                lnResultYear.setVisibility(View.VISIBLE);
                lnResult2.setVisibility(View.VISIBLE);
                lnResult3.setVisibility(View.VISIBLE);
                lnResultThereafter.setVisibility(View.VISIBLE);

                // The "/month" text is attached after formatting, so the padding from %,10.2f
                // comes before the number.
                txtYear1.setText(strRepay1 + "/month");
                txtYear1.setTextColor(Color.RED);

                txtYear2.setText(strRepay2 + "/month");
                txtYear2.setTextColor(Color.RED);

                txtYear3.setText(strRepay3 + "/month");
                txtYear3.setTextColor(Color.RED);

                txtResultThereafter.setText(strRepayThereafter + "/month");
                txtResultThereafter.setTextColor(Color.RED);
            }
        }

    }

    public void buttonRepayReset(View view){
        // Clears the form by starting a fresh instance of this activity in place of this one.
        startActivity(new Intent(getApplicationContext(), MonthlyRepay.class));
        // Without finish the old, filled-in instance would stay under the new one, and Back would
        // bring it back.
        finish();
    }

    /**
     * Parses four strings and returns either the formatted single-rate payment or a message. The
     * payment is computed before the range checks, and the first failing check replaces it, in
     * this order: property, years, downpayment, rate. Any unparsable input returns nogo(2)
     * instead.
     */
    public static String solveRepayment(String property, String downpay, String rate, String years) {

        if (isDouble(property)&&isDouble(downpay)&&isDouble(rate)&&isDouble(years)) {
            double dblProperty = Double.parseDouble(property);
            double dblDownpay = Double.parseDouble(downpay);
            double dblRate = Double.parseDouble(rate);
            double dblYears = Double.parseDouble(years);

            double dblRepayment = repay_calc(dblProperty, dblDownpay, dblRate, dblYears);

            // "#,###.00" always shows two decimals but has no required integer digit, so 2398.2
            // gives "2,398.20" and 0.5 gives ".50".
            DecimalFormat df = new DecimalFormat("#,###.00");

            String strResult = "Monthly loan installment is $" + df.format(dblRepayment);

            // A property of 0 or below stops here even if the other inputs are also out of range,
            // because only the first failing check sets the message.
            if (dblProperty == 0 || dblProperty < 0) {
                strResult = "Property cannot be $0 or negative";
            } else if (dblYears < 0) {
                strResult = "Years cannot be negative";
            } else if (dblDownpay < 0 || dblDownpay > 100) {
                strResult = "Downpayment cannot be negative or over 100%";
            } else if (dblRate < 0 || dblRate > 100) {
                strResult = "Interest rates cannot be negative or over 100%";
            }

            return strResult;
        }else {
            return nogo(2);
        }
    }

    /**
     * Single-rate payment formula; buttonRepay calls it for each stage with downpay 0. Example:
     * property 500,000, downpay 20, rate 6 and years 25 give amt 400,000, monthlyRate 0.005 and
     * 300 payments.
     */
    public static double repay_calc(double property, double downpay, double rate, double years) {
        // Example, continuing the one above: monthlyRate 0.005 over 300 payments gives about
        // 2,577.21. At a rate of 0 the same 400,000 gives 400,000 / 300 = 1,333.33.
        double monthlyRate = rate / 1200;
        double makeDeductionRatio = 1 - (downpay / 100);
        double amt = makeDeductionRatio * property;

        // a rate of 0 charges no interest: the amount in equal monthly parts
        return monthlyRate == 0 ? amt / (years * 12) : amt * monthlyRate / (1 - 1 / Math.pow(monthlyRate + 1, (years) * 12));
    }

    /**
     * Double.parseDouble trims surrounding whitespace and also accepts forms such as "1e3", "NaN"
     * and "Infinity", so all of these count as numbers. Empty or malformed text throws
     * NumberFormatException, which turns into false. Only that exception is caught, so a null
     * argument does not return false.
     */
    public static boolean isDouble(String strDbl){
        try{
            Double.parseDouble(strDbl);
        }catch(NumberFormatException e){
            return false;
        }
        return true;
    }

    /**
     * Maps an error code to a message with a leading space. solveRepayment uses code 2, and any
     * code other than 1, 2 or 3 gets the unknown-error text.
     */
    public static String nogo(int error){

        String nogo = " Error unknown";

        if(error==1){nogo = " If no co-owner, just put 0";}
        else if (error==2){nogo = " Error! Must fill up every fields. Put 0 for blanks";}
        else if (error==3){nogo = " Error! Something went very wrong.";}

        return nogo;
    }
}
