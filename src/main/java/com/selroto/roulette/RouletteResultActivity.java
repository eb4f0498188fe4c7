/*
 * Shows one TextView with a fixed heading, built in code without a layout; it reads no extras and
 * sends no requests.
 */
package com.selroto.roulette;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The roulette results screen.
 */
public class RouletteResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Roulette Results");
        setContentView(title);
    }
}
