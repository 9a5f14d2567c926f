/*
 * Compares the monthly payment on a loan at its current rate with the payment after refinancing at
 * a new rate, then reports totals for payments, interest and savings. onCreate sets a click
 * listener on imgCalc, and each click hides the keyboard and checks five fields with
 * MonthlyRepay.isDouble. It then checks that both rates lie between 0 and 100, and only after that
 * does it compute and fill ten result TextViews. Both sides use the same balance and remaining
 * term, so only the rate differs between them.
 */
package com.garleto.loancalc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import static java.lang.Math.pow;

public class RefiSavings extends AppCompatActivity {

    //hide keyboard input
    public void hiddenInputMethod() {
        // Called first on each click. It is skipped when no view has focus, because the window
        // token comes from the focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.refi_savings);

        View imgCalc = findViewById(R.id.imgCalc);

        imgCalc.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){

                //hide keyboard input
                hiddenInputMethod();


                // The later arithmetic treats these as follows: the two rates as annual percents
                // (divided by 1200), the term as years (multiplied by 12), and the cost as a
                // one-off amount subtracted from the total saving.
                EditText edtOutstanding = (EditText) findViewById(R.id.edtOutstanding);
                EditText edtCurrentInterest = (EditText) findViewById(R.id.edtCurrentInterest);
                EditText edtNewInterest = (EditText) findViewById(R.id.edtNewInterest);
                EditText edtRemainLoan = (EditText) findViewById(R.id.edtRemainLoan);
                EditText edtRefinanceCost = (EditText) findViewById(R.id.edtRefinanceCost);


                TextView txtResult = (TextView) findViewById(R.id.txtResult);
                LinearLayout lnResult = (LinearLayout) findViewById(R.id.lnResult);


                // Empty text and text that is not a number are rejected, and the first such field
                // ends the check. lnResult is hidden so that results from a previous run are not
                // left showing.
                if(!MonthlyRepay.isDouble(edtOutstanding.getText().toString())){
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }



                else if (!MonthlyRepay.isDouble(edtCurrentInterest.getText().toString())){
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }

                else if (!MonthlyRepay.isDouble(edtNewInterest.getText().toString())){
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }

                else if (!MonthlyRepay.isDouble(edtRemainLoan.getText().toString())){
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }

                else if (!MonthlyRepay.isDouble(edtRefinanceCost.getText().toString())){
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }

                else{
                    double outstanding = Double.parseDouble(edtOutstanding.getText().toString());
                    double intCurrent = Double.parseDouble(edtCurrentInterest.getText().toString());
                    double intNew = Double.parseDouble(edtNewInterest.getText().toString());
                    double timeRemain = Double.parseDouble(edtRemainLoan.getText().toString());
                    double refinanceCost = Double.parseDouble(edtRefinanceCost.getText().toString());


                    // Only the two rates are range-checked, and the check runs on the percent
                    // values. The balance, term and cost pass through whatever their value,
                    // including zero or a negative number.
                    if(intCurrent > 100 || intCurrent < 0 || intNew > 100 || intNew < 0){
                        txtResult.setText("Please enter % values from 0 to 100");
                        txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txtResult.setVisibility(View.VISIBLE);
                        lnResult.setVisibility(View.GONE);
                        return;
                    }

                    else{
                        TextView txtMonthlyCurrent = (TextView) findViewById(R.id.txtMonthlyCurrent);
                        TextView txtMonthlyRef = (TextView) findViewById(R.id.txtMonthlyRef);
                        TextView txtTotayPaymentCurrent = (TextView) findViewById(R.id.txtTotayPaymentCurrent);
                        TextView txtTotalPaymentRef = (TextView) findViewById(R.id.txtTotalPaymentRef);
                        TextView txtTotayInterestCurrent = (TextView) findViewById(R.id.txtTotayInterestCurrent);
                        TextView txtTotayInterestRef = (TextView) findViewById(R.id.txtTotayInterestRef);
                        TextView txtInterestPermonth = (TextView) findViewById(R.id.txtInterestPermonth);
                        TextView txtInterestPeryear = (TextView) findViewById(R.id.txtInterestPeryear);
                        TextView txtTotalNo = (TextView) findViewById(R.id.txtTotalNo);
                        TextView txtTotalWith = (TextView) findViewById(R.id.txtTotalWith);


                        // The colour and heading are set here, but txtResult and lnResult keep
                        // their current visibility until every figure has been written.
                        txtResult.setTextColor(Color.BLUE);
                        txtResult.setText("Your interest savings:");

                        //Calculating result
                        double monthlyPaymentCurrent, monthlyPaymentRef, totalPaymentCurrent, totalPaymentRef, interestRemainCurrent,
                                interestRemainRef, totalInterestNo, totalInterestWith, interestSaving;


                        //Annual interest rate is converted to monthly
                        intCurrent = intCurrent / 1200.0;
                        //Loan term in years is multiplied by 12 to become months
                        double termMonths = timeRemain * 12;


                        //Monthly payment based on current interest rate
                        // (a rate of 0 charges no interest: the balance in equal monthly parts)
                        monthlyPaymentCurrent = intCurrent == 0 ? outstanding / termMonths : outstanding * intCurrent / (1 - (1 / pow(1 + intCurrent, termMonths)));
                        // The payment above follows the annuity formula P·i/(1−(1+i)^−n). Example:
                        // 100000 at 6% over 10 years gives i = 0.005, n = 120 and a payment of
                        // about 1110.21. termMonths may be fractional, because pow takes a double
                        // exponent. A term of 0 makes either branch divide by zero, which gives
                        // Infinity or NaN rather than an exception.
                        String strCurrent = String.format("%,10.0f", monthlyPaymentCurrent);
                        txtMonthlyCurrent.setText(strCurrent);


                        // The new rate is converted the same way. At 3.6% it becomes 0.003, and
                        // the example balance then costs about 993.54 a month.
                        intNew = intNew / 1200.0;
                        monthlyPaymentRef = intNew == 0 ? outstanding / termMonths : outstanding * intNew / (1 - (1 / pow(1 + intNew, termMonths)));
                        String strRef = String.format("%,10.0f", monthlyPaymentRef);
                        txtMonthlyRef.setText(strRef);


                        //Total payment until maturity based on current interest rate
                        totalPaymentCurrent = termMonths * monthlyPaymentCurrent;
                        // Total payment is the monthly payment times the months, so 120 × 1110.21
                        // is about 133225 at the current rate.
                        String strTotCurrent = String.format("%,10.0f", totalPaymentCurrent);
                        txtTotayPaymentCurrent.setText(strTotCurrent);


                        //total payment based on new interest rate
                        totalPaymentRef = termMonths * monthlyPaymentRef;
                        String strTotRef = String.format("%,10.0f", totalPaymentRef);
                        txtTotalPaymentRef.setText(strTotRef);


                        //Remain interest based on current interest rate
                        interestRemainCurrent = totalPaymentCurrent - outstanding;
                        // Remaining interest is total payments minus the balance, about 33225 in
                        // the example. On the zero-rate branch it is 0, up to rounding.
                        String strInterestCurrent = String.format("%,10.0f", interestRemainCurrent);
                        txtTotayInterestCurrent.setText(strInterestCurrent);


                        //Remain interest based on new interest rate
                        interestRemainRef = totalPaymentRef - outstanding;
                        // At 3.6%, the remaining interest is about 19225.
                        String strInterestRef = String.format("%,10.0f", interestRemainRef);
                        txtTotayInterestRef.setText(strInterestRef);


                        // The monthly saving is the gap between the two payments, about 116.67 in
                        // the example, and it is negative when the new rate is higher. Unlike the
                        // whole-unit totals, it is shown with two decimals.
                        interestSaving = monthlyPaymentCurrent - monthlyPaymentRef;
                        String strInterestSaving = String.format("%,10.2f", interestSaving);
                        txtInterestPermonth.setText(strInterestSaving);

                        // interestSaving is overwritten here with the yearly figure, about
                        // 1400.04. The next block multiplies it by years, so it depends on this
                        // step coming first.
                        interestSaving = interestSaving * 12;
                        strInterestSaving = String.format("%,10.2f", interestSaving);
                        txtInterestPeryear.setText(strInterestSaving);


                        //Yearly saving over the remaining years
                        totalInterestNo = timeRemain * interestSaving;
                        // Over 10 years the total is about 14000. Because both sides share the
                        // same balance, this equals interestRemainCurrent minus interestRemainRef.
                        String strTotalNo = String.format("%,10.0f", totalInterestNo);
                        txtTotalNo.setText(strTotalNo);

                        // The refinancing cost is subtracted once, so a cost of 2000 leaves about
                        // 12000. A negative result means the cost outweighs the interest saved.
                        totalInterestWith = totalInterestNo - refinanceCost;
                        String strInterestWith = String.format("%,10.0f", totalInterestWith);
                        txtTotalWith.setText(strInterestWith);


                        // Both views are shown only after every figure has been written, so the
                        // panel never shows a mix of old and new values.
                        txtResult.setVisibility(View.VISIBLE);
                        lnResult.setVisibility(View.VISIBLE);
                    }

                }


            }



        });



    }
}
