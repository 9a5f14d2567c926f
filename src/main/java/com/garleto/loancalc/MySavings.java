/*
 * Computes a monthly savings summary from six numeric fields, three added as income and three
 * subtracted as spending. All the work runs in a click listener that onCreate sets on imgCalc. The
 * listener hides the keyboard, checks each field through MonthlyRepay.isDouble, parses the values,
 * and writes a savings rate plus monthly and yearly amounts into three TextViews. txtResult serves
 * as both the error line and the result heading, and lnResult holds the figures, so every outcome
 * sets the visibility of both.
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

public class MySavings extends AppCompatActivity {

    //hide keyboard input
    public void hiddenInputMethod() {
        // Called first on every click. The window token comes from the focused view, so the call
        // is skipped when nothing has focus. HIDE_NOT_ALWAYS leaves a keyboard that was forced
        // open in place.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.my_savings);

        // The layout has to be set before this lookup. The listener looks up its own views on
        // every click, so it always reads what the fields hold at that moment.
        View imgCalc = findViewById(R.id.imgCalc);

        imgCalc.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){

                //hide keyboard input
                hiddenInputMethod();


                EditText edtMonthly = (EditText) findViewById(R.id.edtMonthly);
                EditText edtPassive = (EditText) findViewById(R.id.edtPassive);
                EditText edtOtherIncome = (EditText) findViewById(R.id.edtOtherIncome);
                EditText edtLoan = (EditText) findViewById(R.id.edtLoan);
                EditText edtHousehold = (EditText) findViewById(R.id.edtHousehold);
                EditText edtOther = (EditText) findViewById(R.id.edtOther);


                TextView txtResult = (TextView) findViewById(R.id.txtResult);
                LinearLayout lnResult = (LinearLayout) findViewById(R.id.lnResult);
                TextView txtSavings = (TextView) findViewById(R.id.txtSavings);
                TextView txtMonthly = (TextView) findViewById(R.id.txtMonthly);
                TextView txtYearly = (TextView) findViewById(R.id.txtYearly);


                // Empty text and text that is not a number are rejected. The fields are tested in
                // order and the first such one stops the calculation. Hiding lnResult keeps figures
                // from an earlier run from showing next to the error.
                if(!MonthlyRepay.isDouble(edtMonthly.getText().toString())){
                    txtResult.setText("Please fill up all the 6 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }



                else if (!MonthlyRepay.isDouble(edtPassive.getText().toString())){
                    txtResult.setText("Please fill up all the 6 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }

                else if (!MonthlyRepay.isDouble(edtOtherIncome.getText().toString())){
                    txtResult.setText("Please fill up all the 6 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }

                else if (!MonthlyRepay.isDouble(edtLoan.getText().toString())){
                    txtResult.setText("Please fill up all the 6 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }

                else if (!MonthlyRepay.isDouble(edtHousehold.getText().toString())){
                    txtResult.setText("Please fill up all the 6 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }

                else if (!MonthlyRepay.isDouble(edtOther.getText().toString())){
                    txtResult.setText("Please fill up all the 6 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                }


                // All six fields hold numbers at this point, and parseDouble receives the raw
                // text.
                double monthly = Double.parseDouble(edtMonthly.getText().toString());
                double passive = Double.parseDouble(edtPassive.getText().toString());
                double otherIncome = Double.parseDouble(edtOtherIncome.getText().toString());
                double loan = Double.parseDouble(edtLoan.getText().toString());
                double household = Double.parseDouble(edtHousehold.getText().toString());
                double other = Double.parseDouble(edtOther.getText().toString());


                // Both totals are plain sums. For example, incomes of 5000, 500 and 500 and
                // spending of 1500, 2000 and 1000 give totalIncome 6000 and totalSpent 4500.
                double totalIncome = monthly + passive + otherIncome;
                double totalSpent = loan + household + other;

                // In the example, savings is 1500 and percentSavings is 25. A negative value means
                // spending exceeds income. With a totalIncome of 0, the double division does not
                // throw; it yields Infinity, or NaN when savings is also 0.
                double savings = totalIncome - totalSpent;
                double percentSavings = (savings * 100)/(totalIncome);

                // %,10.0f rounds to whole units, groups thousands with the default locale's
                // separator and pads on the left to ten characters, so 1500 shows as "     1,500".
                // The yearly figure is twelve times the monthly one, 18000 in the example.
                String strMonthly = String.format("%,10.0f", savings);
                double yearly = savings * 12.0;
                String strYearly = String.format("%,10.0f", yearly);


                // The rate keeps one decimal, and the percent sign is appended after the padding,
                // so 25 becomes "      25.0%".
                txtSavings.setText(String.format("%,10.1f", percentSavings)+ "%");
                txtMonthly.setText(strMonthly);
                txtYearly.setText(strYearly);



                // A successful run shows both views and turns txtResult from the error colour to
                // blue with the heading text, which replaces any earlier error message.
                lnResult.setVisibility(View.VISIBLE);
                txtResult.setVisibility(View.VISIBLE);
                txtResult.setText("Summary of My Savings");
                txtResult.setTextColor(Color.BLUE);

            }



        });



    }
}
