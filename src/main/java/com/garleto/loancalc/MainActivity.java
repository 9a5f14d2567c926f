/*
 * Home screen with no title bar, whose public handlers each start one calculator activity with an
 * explicit Intent and pass no extras to it.
 */
package com.garleto.loancalc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // removes the top header and title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
    }
    // Button onClick - Home
    public void button_monthlyrepay(View view) {
        Intent intent = new Intent(getApplicationContext(), MonthlyRepay.class);
        startActivity(intent);
    }
    public void button_eir(View view) {
        Intent intent = new Intent(getApplicationContext(), EffectiveInterestRate.class);
        startActivity(intent);
    }
    // Button onClick - Networth
    public void button_networth(View view) {
        Intent intent = new Intent(getApplicationContext(), MyNetworth.class);
        startActivity(intent);
    }
    public void button_savings(View view) {
        Intent intent = new Intent(getApplicationContext(), MySavings.class);
        startActivity(intent);
    }
    // Button onClick - Refi
    public void button_refi(View view) {
        Intent intent = new Intent(getApplicationContext(), RefiSavings.class);
        startActivity(intent);
    }
    // Button onClick - SG HDB
    public void button_sg_specific(View view) {
        Intent intent = new Intent(getApplicationContext(), SingaporeSpecific.class);
        startActivity(intent);
    }
}
