/*
 * Builds its single view in code: a TextView reading "Market " plus the "market_id" string extra,
 * which shows as null when the intent lacks it.
 */
package com.selroto.roulette;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The bidding screen of the roulette slot whose "market_id" it is handed.
 */
public class RoulettePointActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView market = new TextView(this);
        market.setText("Market " + getIntent().getStringExtra("market_id"));
        setContentView(market);
    }
}
