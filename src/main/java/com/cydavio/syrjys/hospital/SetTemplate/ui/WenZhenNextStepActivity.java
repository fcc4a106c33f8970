/*
 * Shows a layout for a next-step screen and has no further behaviour of its own.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydavio.syrjys.R;

public class WenZhenNextStepActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the content view; no data is loaded.
        setContentView(R.layout.activity_wen_zhen_next_step);

    }
}
