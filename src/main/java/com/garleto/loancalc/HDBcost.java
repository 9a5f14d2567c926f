/*
 * Totals the up-front cash for a property purchase from three inputs: the property value, a down
 * payment percent and a stamp duty amount. On the calc button it checks each field in turn and
 * rejects percents outside 0 to 100. It then fills five result TextViews: a fixed caveat fee, a
 * tiered conveyancing fee, the stamp duty as typed, the down payment and their sum. The activity
 * keeps no state between taps, and every value is recomputed from the fields each time.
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

public class HDBcost extends AppCompatActivity {
    /**
     * Hides the keyboard only when some view holds focus, because that view's window token is
     * needed for the call.
     */
    public void hiddenInputMethod (){
        InputMethodManager imm = (InputMethodManager) HDBcost.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (HDBcost.this.getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(
                    HDBcost.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdb_cost);

        // Button onClick
        final View button_calc = findViewById(R.id.imgCalc);
        button_calc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hiddenInputMethod(); // hidden the keyboard
                final EditText edt_1 = (EditText) findViewById(R.id.edtProperty);
                final EditText edt_2 = (EditText) findViewById(R.id.edtDownpay);
                final EditText edt_3 = (EditText) findViewById(R.id.edtTotalStamp);

                final TextView txt_Result = (TextView) findViewById(R.id.txtResult);
                final LinearLayout ln_Result = (LinearLayout) findViewById(R.id.lnResult);

                // The fields are checked in order, and the first bad one ends the chain. All three
                // share one message, and INVISIBLE keeps the result block's space in the layout.
                if (!MonthlyRepay.isDouble(edt_1.getText().toString())) {
                    String myMessage = "Please fill up all the 3 inputs!";
                    txt_Result.setText(myMessage);
                    txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txt_Result.setVisibility(View.VISIBLE);
                    ln_Result.setVisibility(View.INVISIBLE);
                    // Input <2>
                } else if (!MonthlyRepay.isDouble(edt_2.getText().toString())) {
                    String myMessage2 = "Please fill up all the 3 inputs!";
                    txt_Result.setText(myMessage2);
                    txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txt_Result.setVisibility(View.VISIBLE);
                    ln_Result.setVisibility(View.INVISIBLE);
                    // Input <3>
                } else if (!MonthlyRepay.isDouble(edt_3.getText().toString())) {
                    String myMessage3 = "Please fill up all the 3 inputs!";
                    txt_Result.setText(myMessage3);
                    txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txt_Result.setVisibility(View.VISIBLE);
                    ln_Result.setVisibility(View.INVISIBLE);
                } else {
                    double difAmount;
                    double propertyValue = Double.parseDouble(edt_1.getText().toString());
                    double downpayPercent = Double.parseDouble(edt_2.getText().toString());
                    double totalStampDuty = Double.parseDouble(edt_3.getText().toString());
                    // Only the percent is range-checked; the property value and the stamp duty may
                    // be any parsed number.
                    if (downpayPercent < 0 || downpayPercent > 100) {
                        String myMessage = "Please enter % values from 0 to 100.";
                        txt_Result.setText(myMessage);
                        txt_Result.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_Result.setVisibility(View.VISIBLE);
                        ln_Result.setVisibility(View.INVISIBLE);
                    } else {
                        // This fixed amount is shown as plain double text, so it reads 64.45
                        // without the padding or grouping used by the other rows.
                        double caveat = 64.45;
                        TextView caveatFee = (TextView) findViewById(R.id.txtHDBCaveat);
                        caveatFee.setText(caveat + "");

                        double conveyancing = 0;
                        // The fee is tiered per 1000 of value: 0.90 below 30000, 0.72 on the part
                        // from 30000 to 60000, and 0.60 above 60000. The constants 27 and 30 *
                        // 0.72 (21.6) are the full lower tiers, so the fee does not jump at either
                        // boundary. A negative value matches no tier and leaves the fee at 0.
                        if (propertyValue >= 0 && propertyValue < 30000.00){
                            conveyancing = propertyValue * 0.90 / 1000;
                            difAmount = 0;
                        } else if (propertyValue >= 30000 && propertyValue < 60000) {
                            difAmount = propertyValue - 30000;
                            difAmount = difAmount * 0.72 / 1000;
                            conveyancing = 27 + difAmount;
                        } else if (propertyValue >= 60000) {
                            difAmount = propertyValue - 60000;
                            difAmount = difAmount * 0.60 / 1000;
                            conveyancing = 27 + 30 * 0.72 + difAmount;
                        }
                        // Every tier is scaled by 1.07 at the end. Example: 100000 gives 27 + 21.6
                        // + 40 * 0.60 = 72.6, then 77.682, shown as 77.68.
                        conveyancing = conveyancing * 1.07;
                        TextView conveyancingFee = (TextView) findViewById(R.id.txtHDBConveyancing);
                        conveyancingFee.setText(String.format("%,10.2f", conveyancing)); // Conveyancing value

                        TextView stampDuty = (TextView) findViewById(R.id.txtTotalStamp);
                        stampDuty.setText(String.format("%,10.2f", totalStampDuty)); // Stamp Duty value

                        // Example: 100000 at 5 percent gives 5000.
                        double addDownPayment = propertyValue * downpayPercent / 100;
                        TextView additionalDownpayment = (TextView) findViewById(R.id.txtAddDownpayment);
                        additionalDownpayment.setText(String.format("%,10.2f", addDownPayment)); // Additional Downpayment

                        // This is the sum of the four amounts shown above. Example: with a stamp
                        // duty of 1800, 77.682 + 64.45 + 1800 + 5000 = 6942.132, shown as
                        // 6,942.13.
                        double TSD = (conveyancing + caveat + totalStampDuty + addDownPayment);
                        TextView totalTSD = (TextView) findViewById(R.id.txtTSDAmount);
                        totalTSD.setText(String.format("%,10.2f", TSD)); // TSD value

                        String myMessage = "Refer to notes below if needed";
                        txt_Result.setText(myMessage);
                        txt_Result.setTextColor(Color.BLUE);
                        txt_Result.setVisibility(View.VISIBLE);
                        ln_Result.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
