/*
 * Computes two stamp duty amounts from a typed property value and four tap-to-select groups, then
 * shows them with their total. onCreate binds each group of LinearLayout boxes so that a tap
 * highlights one box, greys the others and stores that box's index in the group's int field. The
 * calculate button reads those four fields as shared state: each pair feeds one rate lookup chain,
 * the larger rate (unless an override zeroes it) times the value gives ABSD, and a banded schedule
 * gives BSD. Nothing is recomputed until the button is tapped, so changing a selection alone
 * leaves the shown figures unchanged.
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

public class StampDuty extends AppCompatActivity {

    /**
     * Boxes of the two single-choice groups: lnSC, lnSPR and lnForeigner set mNormal, while
     * lnCoNA, lnCoSC, lnCoSPR and lnCoForeigner set mCoNormal.
     */
    LinearLayout lnSC,lnSPR,lnForeigner,lnCoNA,lnCoSC,lnCoSPR,lnCoForeigner;
    /**
     * Boxes of the two count groups: the lnMyself boxes set mMyself, and lnCo1, lnCo2 and lnCoMore
     * set mCoself.
     */
    LinearLayout lnMyself1,lnMyself2,lnMyselfMore,lnCo1,lnCo2,lnCoMore;
    /**
     * Index of the selected box in each group, counted in the order the boxes are bound below.
     * mNormal, mMyself and mCoself run from 0 to 2, and mCoNormal runs from 0 to 3. Each starts at
     * 0, matching the box drawn as selected on creation.
     */
    int mNormal = 0, mCoNormal = 0, mMyself = 0, mCoself = 0;

    /**
     * Hides the soft keyboard before results are shown, using the focused view's window token.
     * HIDE_NOT_ALWAYS asks for it to be hidden unless it was shown with SHOW_FORCED.
     */
    public void hiddenInputMethod() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // With nothing focused there is no token to pass, so the keyboard is left as it is.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stamp_duty);
        // Reset here and paired with lnSC being drawn selected just below, so the stored index and
        // the highlight agree when the screen opens.
        mNormal = 0;
        lnSC=(LinearLayout) findViewById(R.id.lnSC);
        lnSC.setBackground(getResources().getDrawable(R.drawable.selectedbox));
        // The listener touches lnSPR and lnForeigner, which are only assigned further down. That
        // works because taps arrive only after onCreate has returned and every box field is set;
        // the same holds for each group below.
        lnSC.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnSC.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnSPR.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnForeigner.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                // 0 stands for lnSC; this value pairs with mMyself in the first rate chain of the
                // calculation.
                mNormal = 0;
            }
        });
        lnSPR=(LinearLayout) findViewById(R.id.lnSPR);
        lnSPR.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnSPR.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnSC.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnSPR.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnForeigner.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mNormal = 1;
            }
        });
        lnForeigner=(LinearLayout) findViewById(R.id.lnForeigner);
        lnForeigner.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnForeigner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnSC.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnSPR.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnForeigner.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                mNormal = 2;
            }
        });

        // The co group has four boxes, and index 0 is lnCoNA. With it selected, the second rate
        // chain yields 0.0 whatever mCoself is.
        mCoNormal = 0;
        lnCoNA=(LinearLayout) findViewById(R.id.lnCoNA);
        lnCoNA.setBackground(getResources().getDrawable(R.drawable.selectedbox));
        lnCoNA.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnCoNA.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnCoSC.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoSPR.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoForeigner.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mCoNormal = 0;
            }
        });
        lnCoSC=(LinearLayout) findViewById(R.id.lnCoSC);
        lnCoSC.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnCoSC.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnCoNA.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoSC.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnCoSPR.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoForeigner.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mCoNormal = 1;
            }
        });
        lnCoSPR=(LinearLayout) findViewById(R.id.lnCoSPR);
        lnCoSPR.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnCoSPR.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnCoNA.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoSC.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoSPR.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnCoForeigner.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mCoNormal = 2;
            }
        });
        lnCoForeigner=(LinearLayout) findViewById(R.id.lnCoForeigner);
        lnCoForeigner.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnCoForeigner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnCoNA.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoSC.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoSPR.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoForeigner.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                // 3 is the only mCoNormal value that the second chain maps to 0.20 for every
                // mCoself.
                mCoNormal = 3;
            }
        });

        // Count group for the first chain: index 0, 1 or 2 for lnMyself1, lnMyself2 and
        // lnMyselfMore.
        mMyself = 0;
        lnMyself1=(LinearLayout) findViewById(R.id.lnMyself1);
        lnMyself1.setBackground(getResources().getDrawable(R.drawable.selectedbox));
        lnMyself1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnMyself1.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnMyself2.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnMyselfMore.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mMyself = 0;
            }
        });
        lnMyself2=(LinearLayout) findViewById(R.id.lnMyself2);
        lnMyself2.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnMyself2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnMyself1.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnMyself2.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnMyselfMore.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mMyself = 1;
            }
        });
        lnMyselfMore=(LinearLayout) findViewById(R.id.lnMyselfMore);
        lnMyselfMore.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnMyselfMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnMyself1.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnMyself2.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnMyselfMore.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                mMyself = 2;
            }
        });

        // Count group for the second chain, with the same 0 to 2 indexing as mMyself.
        mCoself = 0;
        lnCo1=(LinearLayout) findViewById(R.id.lnCo1);
        lnCo1.setBackground(getResources().getDrawable(R.drawable.selectedbox));
        lnCo1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnCo1.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnCo2.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoMore.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mCoself = 0;
            }
        });
        lnCo2=(LinearLayout) findViewById(R.id.lnCo2);
        lnCo2.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnCo2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnCo1.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCo2.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                lnCoMore.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                mCoself = 1;
            }
        });
        lnCoMore=(LinearLayout) findViewById(R.id.lnCoMore);
        lnCoMore.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
        lnCoMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lnCo1.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCo2.setBackground(getResources().getDrawable(R.drawable.unselectedbox));
                lnCoMore.setBackground(getResources().getDrawable(R.drawable.selectedbox));
                mCoself = 2;
            }
        });
        // All work happens on tap. The keyboard is hidden first, then the input is checked, and on
        // success the three amount fields are filled and the result panel is shown.
        findViewById(R.id.imgCalc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hiddenInputMethod();
                // Views are looked up on every tap rather than kept in fields. The result depends
                // only on the current text and the four index fields.
                EditText edt = (EditText) findViewById(R.id.edtProperty);
                TextView txtResult=(TextView) findViewById(R.id.txtResult);
                LinearLayout lnResult=(LinearLayout) findViewById(R.id.lnResult);
                // Only an empty field or one that is not a number is caught here. The result panel
                // goes INVISIBLE, so it keeps its space in the layout.
                if (!MonthlyRepay.isDouble(edt.getText().toString())){
                    txtResult.setText("Please fill up Property Value!");
                    txtResult.setTextColor(getResources().getColor(R.color.colorPrimary));
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.INVISIBLE);
                }
                else{
                    // Parses the same text that passed the isDouble check above.
                    double dProperty = Double.parseDouble(edt.getText().toString());
                    double dNormal = 0.0, dCoNormal = 0.0, dRate = 0.0;
                    double dBSD1 = 0.0, dBSD2 = 0.0, dBSD3 = 0.0, dBSD4 = 0.0, dBSD = 0.0;
                    double dABSD = 0.0, dTSD = 0.0;
                    // The first chain maps (mNormal, mMyself) to a rate. With mNormal 0 it goes
                    // 0.0, 0.12 and 0.15 as mMyself goes from 0 to 2; mNormal 1 gives 0.05 and
                    // then 0.15 twice; mNormal 2 gives 0.20 for any mMyself. The final else gives
                    // 0.12 only for pairs outside these ranges, which the listeners never set.
                    if (mNormal==0 && mMyself==0) dNormal = 0.0;
                    else if (mNormal==0 && mMyself==1) dNormal = 0.12;
                    else if (mNormal==0 && mMyself==2) dNormal = 0.15;
                    else if (mNormal==1 && mMyself==0) dNormal = 0.05;
                    else if (mNormal==1 && mMyself==1) dNormal = 0.15;
                    else if (mNormal==1 && mMyself==2) dNormal = 0.15;
                    else if ((mNormal==2 && mMyself==0)||(mNormal==2 && mMyself==1)||(mNormal==2 && mMyself==2)) dNormal = 0.20;
                    else dNormal = 0.12;
                    // The second chain maps (mCoNormal, mCoself). mCoNormal 0 gives 0.0 for any
                    // count; 1 gives 0.0, 0.12 and 0.15; 2 gives 0.05, 0.15 and 0.15; 3 gives 0.20
                    // for any count. Its indexes 1 to 3 line up with indexes 0 to 2 of the first
                    // chain, because lnCoNA takes index 0.
                    if (mCoNormal==0 && mCoself==0) dCoNormal = 0.0;
                    else if (mCoNormal==0 && mCoself==1) dCoNormal = 0.0;
                    else if (mCoNormal==0 && mCoself==2) dCoNormal = 0.0;
                    else if (mCoNormal==1 && mCoself==0) dCoNormal = 0.0;
                    else if (mCoNormal==1 && mCoself==1) dCoNormal = 0.12;
                    else if (mCoNormal==1 && mCoself==2) dCoNormal = 0.15;
                    else if (mCoNormal==2 && mCoself==0) dCoNormal = 0.05;
                    else if (mCoNormal==2 && mCoself==1) dCoNormal = 0.15;
                    else if (mCoNormal==2 && mCoself==2) dCoNormal = 0.15;
                    else if ((mCoNormal==3 && mCoself==0)||(mCoNormal==3 && mCoself==1)||(mCoNormal==3 && mCoself==2)) dCoNormal = 0.20;
                    else dCoNormal = 0.12;
                    // The applied rate is the higher of the two. For example, mNormal 2 (0.20)
                    // with mCoNormal 1 and mCoself 1 (0.12) gives 0.20.
                    dRate = Math.max(dNormal, dCoNormal);
                    // Forces the rate to zero in two cases: mNormal 0 with both counts at 0, or
                    // mCoNormal 1 with both counts at 0. The second case also zeroes a 0.20 rate
                    // from mNormal 2. For example, lnForeigner, lnMyself1, lnCoSC and lnCo1
                    // together give 0.0.
                    if ((mNormal==0 && mMyself==0 && mCoself==0)||(mCoNormal==1 && mMyself==0 && mCoself==0)) dRate = 0.0;
                    else{
                        if (mCoNormal!=0) dRate = Math.max(dNormal, dCoNormal);
                    }
                    // ABSD is a flat rate on the whole value. For example, 500000 at 0.05 (lnSPR,
                    // lnMyself1, lnCoNA) gives 25000.
                    dABSD = dRate * dProperty;
                    // %,10.0f groups thousands, rounds away the decimals and pads to width 10,
                    // using the default locale. So 25000 shows as "    25,000".
                    String dText = String.format("%,10.0f", dABSD);
                    TextView txtABSDAmount=(TextView) findViewById(R.id.txtABSDAmount);
                    TextView txtBSDAmount=(TextView) findViewById(R.id.txtBSDAmount);
                    TextView txtTSDAmount=(TextView) findViewById(R.id.txtTSDAmount);
                    txtABSDAmount.setText(dText);
                    // BSD is marginal: each band charges its rate only on the part above its lower
                    // edge. The constants 1800, 5400 and 24600 are the full duty of the bands
                    // below: 180000 at 1%, then plus 180000 at 2%, then plus 640000 at 3%. For
                    // example, 500000 falls in the third band: 5400 + 140000 * 0.03 = 9600. A
                    // negative value matches no band and leaves BSD at 0.
                    if (dProperty>=0 && dProperty<180000)
                        dBSD1 = dProperty * 0.01;
                    else if (dProperty>=180000 && dProperty<360000){
                        dBSD2 = 1800 + ((dProperty-180000) * 0.02);
                    }
                    else if (dProperty>=360000 && dProperty<1000000){
                        dBSD3 = 5400 + ((dProperty-360000) * 0.03);
                    }
                    else if (dProperty>=1000000){
                        dBSD4 = 24600 + ((dProperty-1000000) * 0.04);
                    }
                    // Only the matched band's variable is nonzero, so the sum is just that band's
                    // amount.
                    dBSD = dBSD1+dBSD2+dBSD3+dBSD4;
                    dText = String.format("%,10.0f", dBSD);
                    txtBSDAmount.setText(dText);
                    // The total of both amounts, e.g. 25000 + 9600 = 34600 for the example above.
                    dTSD = dABSD + dBSD;
                    dText = String.format("%,10.0f", dTSD);
                    txtTSDAmount.setText(dText);
                    // The success path reuses txtResult as a blue hint line, replacing any earlier
                    // error text, and makes the result panel visible again.
                    txtResult.setText("Refer to notes below if needed");
                    txtResult.setTextColor(Color.BLUE);
                    txtResult.setVisibility(View.VISIBLE);
                    lnResult.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
