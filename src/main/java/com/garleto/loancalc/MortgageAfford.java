/*
 * Estimates how much two borrowers could borrow. A click on the calc image checks that all six
 * salary, debt and age fields parse as numbers. It then works out an income-weighted age, a loan
 * tenor up to age 65 and two monthly repayment limits, and turns each limit into a loan amount as
 * the present value of that payment at a fixed 3.5% a year. The number check is
 * MonthlyRepay.isDouble.
 */
package com.garleto.loancalc;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MortgageAfford extends AppCompatActivity {

    /**
     * Hides the soft keyboard. The focus check is there because the window token comes from the
     * focused view, and with no focused view there is nothing to take it from.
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
        setContentView(R.layout.mortgage_affordability);

        // The listener finds its views at click time, so it works only after setContentView above
        // has run.
        View.OnClickListener listenerButtonCalc = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hiddenInputMethod();

                EditText edtMySalary = (EditText) findViewById(R.id.edtMyMonthlySalary);
                EditText edtCoSalary = (EditText) findViewById(R.id.edtCoSalary);
                EditText edtMonthlyCar = (EditText) findViewById(R.id.edtMonthlyCar);
                EditText edtOtherHouse = (EditText) findViewById(R.id.edtOtherHouse);
                EditText edtMyAge = (EditText) findViewById(R.id.edtMyAge);
                EditText edtCoAge = (EditText) findViewById(R.id.edtCoAge);
                TextView txtResult = (TextView) findViewById(R.id.txtResult);
                LinearLayout lnResult = (LinearLayout)findViewById(R.id.lnResult);

                // One combined check, stopped at the first field that fails, so the prompt cannot
                // say which of the six fields is empty or invalid.
                if (!MonthlyRepay.isDouble(edtMySalary.getText().toString())||!MonthlyRepay.isDouble(edtCoSalary.getText().toString())||!MonthlyRepay.isDouble(edtMonthlyCar.getText().toString())||!MonthlyRepay.isDouble(edtOtherHouse.getText().toString())||!MonthlyRepay.isDouble(edtMyAge.getText().toString())||!MonthlyRepay.isDouble(edtCoAge.getText().toString())) {
                    txtResult.setText("Please fill up all the 6 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                } else {

                    TextView txtHDBYear = (TextView) findViewById(R.id.txtHDBYear);
                    TextView txtHDBAmount = (TextView) findViewById(R.id.txtHDBAmount);
                    TextView txtPrivateYear = (TextView) findViewById(R.id.txtPrivateYear);
                    TextView txtPrivateAmount = (TextView) findViewById(R.id.txtPrivateAmount);
                    TextView txtTDSRAmount = (TextView) findViewById(R.id.txtTDSRAmount);
                    TextView txtMSRAmount = (TextView) findViewById(R.id.txtMSRAmount);

                    // Every field passed isDouble above, so none of these parses throws.
                    double dblMySalary = Double.parseDouble(edtMySalary.getText().toString());
                    double dblCoSalary = Double.parseDouble(edtCoSalary.getText().toString());
                    double dblMonthlyCar = Double.parseDouble(edtMonthlyCar.getText().toString());
                    double dblOtherHouse = Double.parseDouble(edtOtherHouse.getText().toString());
                    double dblMyAge = Double.parseDouble(edtMyAge.getText().toString());
                    double dblCoAge = Double.parseDouble(edtCoAge.getText().toString());


                    // income-weighted average age of the borrowers
                    double dblAge = dblMySalary * dblMyAge / (dblMySalary + dblCoSalary) + dblCoSalary * dblCoAge / (dblMySalary + dblCoSalary);
                    double dblAgeHDB;
                    double dblAgePrivate;
                    // Ages under the floor are raised to it, so the tenor can be at most 25 years
                    // for HDB (from 40) and at most 30 years for private (from 35). With the age
                    // of 34 above, both floors apply.
                    if (dblAge < 40) {
                        dblAgeHDB = 40;
                    } else {
                        dblAgeHDB = dblAge;
                    }
                    if (dblAge < 35) {
                        dblAgePrivate = 35;
                    } else {
                        dblAgePrivate = dblAge;
                    }

                    double Tenor65HDB = (65 - dblAgeHDB) * 12; //in month
                    double Tenor65Private = (65 - dblAgePrivate) * 12; //in month
                    // 60% of combined income minus the car and other-property payments. With
                    // 10,000 income, a car payment of 500 and nothing for another property, this
                    // gives 5,500.
                    double dblTDSR = (0.6 * (dblMySalary + dblCoSalary)) - (dblMonthlyCar + dblOtherHouse);
                    double AffoThres = (dblMySalary + dblCoSalary) * 0.3;
                    double dblMSR;
                    // If the car payment is below 30% of income, the limit is 30% of income minus
                    // the other-property payment, else it falls back to the TDSR figure. For the
                    // example, 500 < 3,000, so MSR = 3,000.
                    if (dblMonthlyCar < AffoThres) {
                        dblMSR = AffoThres - dblOtherHouse;
                    } else {
                        dblMSR = dblTDSR;
                    }


                    double monthRate = (0.035 / 12);
                    // Present value of a monthly payment: pmt · (1 − (1+r)^−n) / r. At r =
                    // 0.035/12 and n = 300 the factor is about 199.75, so an MSR of 3,000 gives
                    // roughly 599,000.
                    double HDBAmount = dblMSR * (1 - 1 / (Math.pow(1 + monthRate, Tenor65HDB))) / monthRate; //in dollar
                    double PrivateAmount = dblTDSR * (1 - 1 / (Math.pow(1 + monthRate, Tenor65Private))) / monthRate; //in dollar

                    txtResult.setText("Subjected to Loan-To-Value restrictions if taking bank loan, HDB loan cap for HDB loan");
                    txtResult.setTextColor(Color.BLUE);
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.VISIBLE);
                    // %,10.0f rounds to whole units with comma grouping and pads to a width of 10.
                    // The tenor is shown in years by dividing the months back by 12.
                    txtHDBYear.setText(String.format("%,10.0f", Tenor65HDB / 12) + " years");
                    txtHDBAmount.setText(String.format("%,10.0f", HDBAmount));
                    txtPrivateYear.setText(String.format("%,10.0f", Tenor65Private / 12) + " years");
                    txtPrivateAmount.setText(String.format("%,10.0f", PrivateAmount));
                    txtTDSRAmount.setText(String.format("%,10.0f", dblTDSR));
                    txtMSRAmount.setText(String.format("%,10.0f", dblMSR));
                }

            }
        };

        findViewById(R.id.imgCalc).setOnClickListener(listenerButtonCalc);//Button Calc

    }
}
