/*
 * Converts between an amortized annual rate and a flat rate for a loan, with the direction chosen
 * by two radio images that set mImageEIR. The calc button reads the rate, the loan amount and the
 * tenor in years, and checks them. It then either computes the amortized monthly payment and its
 * flat equivalent in closed form, or takes the flat payment and solves for the matching rate with
 * Rate. Rate is a Newton iteration built on pvCalc and its derivative pvDeriv. Both paths fill the
 * same four result rows, and the branch decides which TextView holds the typed rate and which
 * holds the derived one.
 */
package com.garleto.loancalc;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EffectiveInterestRate extends AppCompatActivity {
    /**
     * Hides the keyboard only when some view holds focus, because that view's window token is
     * needed for the call.
     */
    public void hiddenInputMethod (){
        InputMethodManager imm = (InputMethodManager) EffectiveInterestRate.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (EffectiveInterestRate.this.getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(
                    EffectiveInterestRate.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    ImageView imgEIR, imgState;
    /**
     * True while imgEIR is selected, so the input is used as the amortized annual rate; false
     * while imgState is selected. It starts true to match the starting images.
     */
    Boolean mImageEIR = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effective_interest_rate);

        imgEIR = (ImageView)findViewById(R.id.imgEIR);
        imgEIR.setImageDrawable(getResources().getDrawable(R.drawable.radio_selected));
        // This listener refers to imgState, which is assigned just below. That is fine because
        // taps only arrive after onCreate returns.
        imgEIR.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mImageEIR = true;
                imgEIR.setImageDrawable(getResources().getDrawable(R.drawable.radio_selected));
                imgState.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
            } });
        imgState = (ImageView)findViewById(R.id.imgState);
        imgState.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
        imgState.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mImageEIR = false;
                imgState.setImageDrawable(getResources().getDrawable(R.drawable.radio_selected));
                imgEIR.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
            } });

        // Button onClick
        final View button_calc = findViewById(R.id.imgCalc);
        button_calc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hiddenInputMethod(); // hidden the keyboard
                final EditText edt_1 = (EditText) findViewById(R.id.edtInterest);
                final EditText edt_2 = (EditText) findViewById(R.id.edtTotalAmount);
                final EditText edt_3 = (EditText) findViewById(R.id.edtTenor);

                final TextView txt_Result = (TextView)findViewById(R.id.txtResult);
                final LinearLayout ln_Result1 = (LinearLayout)findViewById(R.id.lnResult1);
                final LinearLayout ln_Result2 = (LinearLayout)findViewById(R.id.lnResult2);
                final LinearLayout ln_Result3 = (LinearLayout)findViewById(R.id.lnResult3);
                final LinearLayout ln_Result4 = (LinearLayout)findViewById(R.id.lnResult4);

                final TextView txtEIR = (TextView)findViewById(R.id.txtEIR);
                final TextView txtTotalPayable = (TextView)findViewById(R.id.txtTotalPayable);
                final TextView txtMonthlyRepayment = (TextView)findViewById(R.id.txtMonthlyRepayment);
                final TextView txtState = (TextView)findViewById(R.id.txtState);

                // All three checks (empty or not a number) share one message and hide all four
                // rows with GONE, which, unlike INVISIBLE, releases their space.
                if (!MonthlyRepay.isDouble(edt_1.getText().toString())) {
                    String myMessage = "Please fill up all the inputs for calculator to work!";
                    txt_Result.setText(myMessage);
                    txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txt_Result.setVisibility(View.VISIBLE);
                    ln_Result1.setVisibility(View.GONE);
                    ln_Result2.setVisibility(View.GONE);
                    ln_Result3.setVisibility(View.GONE);
                    ln_Result4.setVisibility(View.GONE);
                } else if (!MonthlyRepay.isDouble(edt_2.getText().toString())) {
                    String myMessage = "Please fill up all the inputs for calculator to work!";
                    txt_Result.setText(myMessage);
                    txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txt_Result.setVisibility(View.VISIBLE);
                    ln_Result1.setVisibility(View.GONE);
                    ln_Result2.setVisibility(View.GONE);
                    ln_Result3.setVisibility(View.GONE);
                    ln_Result4.setVisibility(View.GONE);
                } else if (!MonthlyRepay.isDouble(edt_3.getText().toString())){
                    String myMessage = "Please fill up all the inputs for calculator to work!";
                    txt_Result.setText(myMessage);
                    txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txt_Result.setVisibility(View.VISIBLE);
                    ln_Result1.setVisibility(View.GONE);
                    ln_Result2.setVisibility(View.GONE);
                    ln_Result3.setVisibility(View.GONE);
                    ln_Result4.setVisibility(View.GONE);
                } else {
                    double interestRate = Double.parseDouble(edt_1.getText().toString());
                    double totalAmount = Double.parseDouble(edt_2.getText().toString());
                    double tenor = Double.parseDouble(edt_3.getText().toString());

                    // Only the rate is range-checked; the amount and the tenor go on exactly as
                    // parsed, including zero or negative values.
                    if ((interestRate > 100) || (interestRate < 0)){
                        String myMessage = "Please enter % values from 0 to 100";
                        txt_Result.setText(myMessage);
                        txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_Result.setVisibility(View.VISIBLE);
                        ln_Result1.setVisibility(View.GONE);
                        ln_Result2.setVisibility(View.GONE);
                        ln_Result3.setVisibility(View.GONE);
                        ln_Result4.setVisibility(View.GONE);
                    } else {
                        if (mImageEIR) {
                            double rate = interestRate;
                            // Dividing by 100 * 12 turns an annual percent into a monthly
                            // fraction: 6 becomes 0.005.
                            rate /= 100.0 * 12.0;
                            // Amortized monthly payment L*r/(1-(1+r)^-n). Example: 100000 at 6%
                            // over 10 years, with r 0.005 and n 120, gives about 1110.21.
                            // A rate of 0 charges no interest: the loan in equal monthly parts.
                            double paid = rate == 0 ? totalAmount / (tenor * 12.0) : totalAmount * rate / (1.0 - 1.0 / Math.pow(rate + 1.0, tenor * 12.0));
                            // The total uses the monthly payment cut to whole units, plus one,
                            // times the number of months: 1110.21 gives 1111 * 120 = 133320.
                            double total = (Math.floor(paid) + 1.0) * tenor * 12.0;
                            // This is the flat rate with the same total interest: the interest
                            // over the whole term, per year, as a percent of the loan. Example:
                            // (1110.21 * 120 - 100000) * 100 / (100000 * 10) is about 3.32.
                            double finalEIR = (paid * tenor * 12.0 - totalAmount) * 100.0 / (totalAmount * tenor);

                            // The payment and the total are shown in whole units; both rates keep
                            // two decimals.
                            String monthPaid = String.format("%,10.0f", paid);
                            String monthTotal = String.format("%,10.0f",total);
                            String monthEIR = String.format("%,10.2f", interestRate);
                            String monthState = String.format("%,10.2f", finalEIR);

                            String myMessage = "Note: Stated flat interest rate is what some banks will quote you, it is less than E.I.R";
                            txt_Result.setText(myMessage);
                            txt_Result.setTextColor(Color.BLUE);
                            txt_Result.setVisibility(View.VISIBLE);
                            ln_Result1.setVisibility(View.VISIBLE);
                            ln_Result2.setVisibility(View.VISIBLE);
                            ln_Result3.setVisibility(View.VISIBLE);
                            ln_Result4.setVisibility(View.VISIBLE);

                            txtMonthlyRepayment.setText(monthPaid);
                            txtMonthlyRepayment.setTextColor(Color.RED);
                            txtTotalPayable.setText(monthTotal);
                            txtTotalPayable.setTextColor(Color.RED);

                            // In this branch txtEIR shows the rate as typed and txtState shows the
                            // derived flat rate. The other branch swaps which of the two is
                            // computed.
                            txtEIR.setText(monthEIR);
                            txtEIR.setTextColor(Color.RED);
                            txtState.setText(monthState);
                            txtState.setTextColor(Color.RED);
                        } else {
                            double rate = interestRate;
                            // This is the flat rate as a fraction. In this branch it serves only
                            // as the zero test and as the Newton starting guess.
                            rate /= 100.0;
                            // Flat interest is charged on the full loan for every year: 100000 at
                            // 6 for 10 years adds 60000, so 160000 is repaid.
                            double paid2 = interestRate * totalAmount * tenor / 100.0 + totalAmount;
                            // The repayment is spread evenly over the months: 160000 / 120 is
                            // about 1333.33 per month.
                            paid2 = paid2 / (tenor * 12.0);
                            // Same rounding as the other branch: 1333 + 1 = 1334, times 120, gives
                            // 160080.
                            double total2 = (Math.floor(paid2) + 1.0) * tenor * 12.0;
                            // Solves for the monthly rate at which tenor*12 payments of paid2 are
                            // worth the loan today. The payment is passed negative so pvCalc comes
                            // out positive. The guess is the flat rate as a fraction, and * 1200
                            // turns the monthly result back into an annual percent.
                            // A flat rate of 0 charges no interest, so the E.I.R. is 0 too.
                            double eir = rate == 0 ? 0.0 : Rate(tenor * 12.0, -paid2, totalAmount, 0.0, 0, rate) * 1200.0;

                            String monthPaid2 = String.format("%,10.0f", paid2);
                            String monthTotal2 = String.format("%,10.0f",total2);
                            String monthEIR2 = String.format("%,10.2f", eir);
                            String monthState2 = String.format("%,10.2f", interestRate);

                            String myMessage = "Note: Stated flat interest rate is what some banks will quote you, it is less than E.I.R";
                            txt_Result.setText(myMessage);
                            txt_Result.setTextColor(Color.BLUE);
                            txt_Result.setVisibility(View.VISIBLE);
                            ln_Result1.setVisibility(View.VISIBLE);
                            ln_Result2.setVisibility(View.VISIBLE);
                            ln_Result3.setVisibility(View.VISIBLE);
                            ln_Result4.setVisibility(View.VISIBLE);

                            txtMonthlyRepayment.setText(monthPaid2);
                            txtMonthlyRepayment.setTextColor(Color.RED);
                            txtTotalPayable.setText(monthTotal2);
                            txtTotalPayable.setTextColor(Color.RED);

                            txtEIR.setText(monthEIR2);
                            txtEIR.setTextColor(Color.RED);
                            txtState.setText(monthState2);
                            txtState.setTextColor(Color.RED);
                        }
                    }
                }
            }
        });
    }

    // amortization: solves for the periodic rate with Newton's method
    // nper - number of periods (months), pmt - Payable Monthly (-W), pv - Loan Amount (L)
    private double Rate(double nper, double pmt, double pv, double fv, int type, double guess) {
        // Runs a Newton iteration on f(rate) = pvCalc(rate) - pv, starting from guess. The work is
        // capped at 513 passes, since i runs from 0 to 512 inclusive.
        int FINANCIAL_MAX_ITERATIONS = 512;
        double rate = guess;
        for (int i = 0; i <= FINANCIAL_MAX_ITERATIONS; i++) {
            double diff = pvCalc(nper, pmt, fv, type, rate) - pv;
            // The iteration has converged once the present value of the payments is within 1e-08
            // of the loan.
            if (Math.abs(diff) < 1e-08) {
                return rate;
            }
            // Newton step: moves rate by f divided by its slope from pvDeriv. If the loop runs out
            // of passes, the latest estimate is returned below.
            rate -= diff / pvDeriv(nper, pmt, fv, type, rate);
        }
        return rate;
    }

    // present value of the payments and the future value at the given rate
    private double pvCalc(double nper, double pmt, double fv, int type, double rate) {
        double growth = rate + 1.0;
        // This is the present value of nper equal payments made at the end of each period:
        // -pmt/rate * (1 - (1+rate)^-nper). The sign flip turns a negative payment into a positive
        // value. A rate of 0 divides by zero, which is why the caller tests for it first.
        double annuity = -pmt / rate * (1.0 - 1.0 / Math.pow(growth, nper));
        // Discounts fv back nper periods; the caller passes 0, so this term adds nothing there.
        double future = -fv / Math.pow(growth, nper);
        // Type 0 means payments at the end of each period. Any other type treats them as paid at
        // the start, which earns one extra period of growth.
        if (type == 0) {
            return annuity + future;
        }
        return annuity * growth + future;
    }

    // derivative of pvCalc with respect to the rate
    private double pvDeriv(double nper, double pmt, double fv, int type, double rate) {
        // Together with the next lines, this forms the derivative of the annuity term: pmt/rate^2
        // * (1 - (1+rate)^-nper) - pmt*nper/rate/(1+rate)^(nper+1).
        double scaledPmt = pmt / Math.pow(rate, 2.0);
        double growth = rate + 1.0;
        double annuityPart = scaledPmt * (1.0 - 1.0 / Math.pow(growth, nper));
        double nextPeriod = nper + 1.0;
        double annuityDeriv = annuityPart - pmt * nper / rate / Math.pow(growth, nextPeriod);
        // Derivative of the discounted fv term -fv/(1+rate)^nper.
        double futureDeriv = fv * nper / Math.pow(growth, nextPeriod);
        if (type == 0) {
            return annuityDeriv + futureDeriv;
        }
        // Applies the product rule to annuity * (1+rate): annuityDeriv * (1+rate), plus the
        // annuity itself, which is written out again here.
        return annuityDeriv * growth - pmt / rate * (1.0 - 1.0 / Math.pow(growth, nper)) + futureDeriv;
    }
}
