/*
 * Screen that only inflates the work-order detail layout and reads no extras.
 */
package com.jalvinex.com.marcelologistics.ordreTravaill;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvinex.com.marcelologistics.R;

public class detailOrdreTravailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_ordre_travail);
    }
}
