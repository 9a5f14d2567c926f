/*
 * Computes net worth. A click on the calc image checks that all five asset and liability fields
 * parse as numbers, adds property, cash and other assets into a total, adds the outstanding loan
 * and other liabilities into a second total, and shows both totals with their difference. An
 * invalid field shows a prompt and hides the result block. The number check is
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

public class MyNetworth extends AppCompatActivity {

    /**
     * Hides the soft keyboard so the summary is not covered. The focus check avoids reading a
     * window token when no view has focus.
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
        setContentView(R.layout.my_networth);

        // Views are looked up on each click, so they come from the my_networth layout set just
        // above. No state is kept between clicks.
        View.OnClickListener listenerButtonCalc = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hiddenInputMethod();

                EditText edtProperty = (EditText) findViewById(R.id.edtProperty);
                EditText edtCashBank = (EditText) findViewById(R.id.edtCashBank);
                EditText edtOther = (EditText) findViewById(R.id.edtOther);
                EditText edtOutstanding = (EditText) findViewById(R.id.edtOutstanding);
                EditText edtOtherLia = (EditText) findViewById(R.id.edtOtherLia);
                TextView txtResult = (TextView) findViewById(R.id.txtResult);
                LinearLayout lnResult = (LinearLayout) findViewById(R.id.lnResult);
                TextView txtNetworth = (TextView) findViewById(R.id.txtNetworth);
                TextView txtTotal = (TextView) findViewById(R.id.txtTotal);
                TextView txtTotalLia = (TextView) findViewById(R.id.txtTotalLia);

                // Fields are checked in form order. The first one that is empty or not a number
                // shows the prompt, hides the result block and stops the calculation.
                if (!MonthlyRepay.isDouble(edtProperty.getText().toString())) {
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                } else if (!MonthlyRepay.isDouble(edtCashBank.getText().toString())) {
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                } else if (!MonthlyRepay.isDouble(edtOther.getText().toString())) {
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                } else if (!MonthlyRepay.isDouble(edtOutstanding.getText().toString())) {
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                } else if (!MonthlyRepay.isDouble(edtOtherLia.getText().toString())) {
                    txtResult.setText("Please fill up all the 5 inputs!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.GONE);
                    return;
                } else {
                    // Every field passed isDouble above, so none of these parses throws.
                    double dblProperty = Double.parseDouble(edtProperty.getText().toString());
                    double dblCashBank = Double.parseDouble(edtCashBank.getText().toString());
                    double dblOther = Double.parseDouble(edtOther.getText().toString());
                    double dblOutstanding = Double.parseDouble(edtOutstanding.getText().toString());
                    double dblOtherLia = Double.parseDouble(edtOtherLia.getText().toString());

                    // Inputs are added as given. Negative or very large numbers pass through
                    // unchanged, since only parsing is checked.
                    double dblTotal = dblProperty + dblCashBank + dblOther;
                    double dblTotalLia = dblOutstanding + dblOtherLia;

                    String strTotal = String.format("%,10.0f", dblTotal);
                    // Liabilities are shown inside parentheses, with the padding inside them. For
                    // example, 300,000 outstanding plus 20,000 other gives "(   320,000)".
                    String strTotalLia = String.format("(%,10.0f)", dblTotalLia);
                    // Example: assets 800,000 + 50,000 + 10,000 = 860,000, less 320,000, gives
                    // 540,000. A negative net worth prints with a minus sign.
                    String strNetworth = String.format("%,10.0f", dblTotal - dblTotalLia);

                    txtNetworth.setText(strNetworth);
                    txtTotal.setText(strTotal);
                    txtTotalLia.setText(strTotalLia);

                    // The block is made visible again because an earlier invalid entry may have
                    // hidden it, and the heading replaces the prompt text.
                    lnResult.setVisibility(View.VISIBLE);
                    txtResult.setVisibility(View.VISIBLE);
                    txtResult.setText("Summary of My Networth");
                    txtResult.setTextColor(Color.BLUE);

                }
            }
        };

        findViewById(R.id.imgCalc).setOnClickListener(listenerButtonCalc);//Button Calc

    }
}
