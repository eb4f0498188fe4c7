/*
 * Builds its single view in code: a TextView reading "Winning Digit " plus the "winningDigit"
 * extra. With no such extra, getStringExtra gives null and the text ends in null.
 */
package com.selroto.roulette;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the winning digit of a roulette slot whose result is declared.
 */
public class Roulette2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView digit = new TextView(this);
        digit.setText("Winning Digit " + getIntent().getStringExtra("winningDigit"));
        setContentView(digit);
    }
}
