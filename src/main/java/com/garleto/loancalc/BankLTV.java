/*
 * Estimates the largest loan for a property value: two groups of tappable boxes pick a
 * loan-to-value fraction, and the calc button multiplies the entered value by that fraction. The
 * box listeners only repaint backgrounds and store the choice in mFirst and mYes. The calc
 * listener reads both fields later, so the selection is shared state that lasts between taps.
 * Nothing is computed until the calc button is pressed, and an unparseable value only shows a
 * prompt.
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

/**
 * Estimation of Bank LTV and amount user can achieve
 */

public class BankLTV extends AppCompatActivity {
    /**
     * Index of the selected box in the first group: 0 for lnFirst, 1 for lnSecond, 2 for lnThird.
     * Only those boxes' listeners set it.
     */
    int mFirst = 0;
    /**
     * 0 while lnYes is selected and 1 while lnNo is, so a value of 1 here means the No box.
     */
    int mYes = 0;
    LinearLayout lnFirst, lnSecond, lnThird, lnYes, lnNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_ltv);

        // Button onClick
        mFirst = 0; lnFirst = (LinearLayout)findViewById(R.id.lnFirst);
        // The starting look matches mFirst = 0, so the screen opens with lnFirst chosen.
        lnFirst.setBackground(getResources().getDrawable(R.drawable.selectedbox));
        // This listener touches lnSecond and lnThird, which are looked up only below. That works
        // because clicks run only after onCreate has assigned them.
        lnFirst.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lnFirst.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnSecond.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnThird.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mFirst = 0;
            } });
        lnSecond = (LinearLayout)findViewById(R.id.lnSecond);
        lnSecond.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnSecond.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lnFirst.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnSecond.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnThird.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mFirst = 1;
            } });
        lnThird = (LinearLayout)findViewById(R.id.lnThird);
        lnThird.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnThird.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lnFirst.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnSecond.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnThird.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                mFirst = 2;
            } });

        // Button onClick
        mYes = 0; lnYes = (LinearLayout)findViewById(R.id.lnYes);
        // Yes starts selected to match mYes = 0, so pressing calc straight away uses lnFirst with
        // lnYes, which gives the 0.55 fraction.
        lnYes.setBackground(getResources().getDrawable(R.drawable.selectedbox));
        lnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lnYes.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnNo.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mYes = 0;
            } });
        lnNo = (LinearLayout)findViewById(R.id.lnNo);
        lnNo.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lnYes.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnNo.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                mYes = 1;
            } });

        // Button onClick
        final View button_calc = findViewById(R.id.imgCalc);
        button_calc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hiddenInputMethod(); // hidden the keyboard
                final EditText edt_1 = (EditText) findViewById(R.id.edtProperty);

                final TextView txt_Result = (TextView)findViewById(R.id.txtResult);
                final LinearLayout ln_Result = (LinearLayout)findViewById(R.id.lnResult);

                // An empty field, or one that is not a number, shows the prompt and hides the
                // result block. INVISIBLE keeps the block's space in the layout.
                if (!MonthlyRepay.isDouble(edt_1.getText().toString())) {
                    String myMessage = "Please fill up Property Value!";
                    txt_Result.setText(myMessage);
                    txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txt_Result.setVisibility(View.VISIBLE);
                    ln_Result.setVisibility(View.INVISIBLE);
                } else {
                    double propertyValue = Double.parseDouble(edt_1.getText().toString());
                    // Each of the six reachable mFirst and mYes pairs overwrites this, so 0.75 is
                    // only a starting value. Example: lnSecond with lnNo gives mFirst 1 and mYes
                    // 1, so loan is 0.45.
                    double loan = 0.75;
                    if  (mFirst == 0 && mYes == 1) loan = 0.75;
                    else if (mFirst == 1 && mYes == 1) loan = 0.45;
                    else if (mFirst == 2 && mYes == 1) loan = 0.35;
                    else if (mFirst == 0 && mYes == 0) loan = 0.55;
                    else if (mFirst == 1 && mYes == 0) loan = 0.25;
                    else if (mFirst == 2 && mYes == 0) loan = 0.15;

                    double percent = loan * 100;
                    // Example: a value of 500000 with lnFirst and lnNo (fraction 0.75) gives
                    // 375000.
                    double maxLoanAmount = propertyValue * loan;

                    // %,10.0f rounds to whole units, adds grouping separators and left-pads to ten
                    // characters, so the line reads like "        75% of $   500,000 which is $
                    // 375,000".
                    String ltvPercent = String.format("%,10.0f", percent);
                    String propertyVal = String.format("%,10.0f", propertyValue);
                    String loanAmount = String.format("%,10.0f", maxLoanAmount);

                    TextView txt_CalcResult = (TextView)findViewById(R.id.txtCalcResult);
                    txt_CalcResult.setText(ltvPercent + "% of $" + propertyVal + " which is $" + loanAmount);

                    String myMessage = "Refer to notes below if needed";
                    txt_Result.setText(myMessage);
                    txt_Result.setTextColor(Color.BLUE);
                    txt_Result.setVisibility(View.VISIBLE);
                    // The block is made visible again here because an earlier bad input may have
                    // left it INVISIBLE.
                    ln_Result.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of whatever view has focus. When nothing has
     * focus there is no token to pass, so it does nothing. HIDE_NOT_ALWAYS leaves a keyboard that
     * was opened with SHOW_FORCED on screen.
     */
    public void hiddenInputMethod (){
        InputMethodManager imm = (InputMethodManager) BankLTV.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (BankLTV.this.getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(
                    BankLTV.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }
}
