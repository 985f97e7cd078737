/*
 * Activity that only sets the wight_data_loading_fly layout as its content, with no further logic
 * or state.
 */
package com.melnetro.zenvevel.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melnetro.zenvevel.R;

public class TestActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wight_data_loading_fly);
    }
}
