/*
 * A menu screen that shows the sg_specific layout and opens other screens. Each of its eight
 * public methods takes a View, the form Android requires for click handlers named in a layout, and
 * starts one activity through an explicit Intent built on the application context. None of them
 * passes extras or finishes this activity, so Back returns here.
 */
package com.garleto.loancalc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SingaporeSpecific extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Setting the content view is the only set-up; no listeners are registered in code.
        setContentView(R.layout.sg_specific);

    }

    public void button_mortgage(View view) {
        Intent intent = new Intent(getApplicationContext(), MortgageAfford.class);
        startActivity(intent);
    }

    public void button_stampduty(View view) {
        Intent intent = new Intent(getApplicationContext(), StampDuty.class);
        startActivity(intent);
    }

    public void button_bank(View view) {
        Intent intent = new Intent(getApplicationContext(), BankLTV.class);
        startActivity(intent);
    }

    public void button_hdbcost(View view) {
        Intent intent = new Intent(getApplicationContext(), HDBcost.class);
        startActivity(intent);
    }

    public void dbs(View view) {
        Intent intent = new Intent(getApplicationContext(), WebViewDBS.class);
        startActivity(intent);
    }

    public void hdbcost(View view) {
        Intent intent = new Intent(getApplicationContext(), WebViewHDBcost.class);
        startActivity(intent);
    }

    public void hdbresale(View view) {
        Intent intent = new Intent(getApplicationContext(), WebViewHDBresale.class);
        startActivity(intent);
    }

    public void mas(View view) {
        Intent intent = new Intent(getApplicationContext(), WebViewMAS.class);
        startActivity(intent);
    }

}
