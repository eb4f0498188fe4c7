/*
 * Builds the home shell. It finds the title-bar views and publishes them through static fields,
 * wires the roulette and wallet clicks to their screens, and puts FragmentHome into the container
 * on a first start only.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.R;
import com.selroto.fragment.FragmentHome;
import com.selroto.roulette.RouletteHomeActivity;

/**
 * The launcher screen: a title bar with the roulette entry and the wallet, and FragmentHome below.
 * The bar's views are static so that the fragments can set them.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Each onCreate overwrites these fields, so they point at the newest activity's views; tests
     * such as HomeTest read them directly.
     */
    public static TextView tvWallet, textview_title, playRoulette;
    public static LinearLayout layoutWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvWallet = findViewById(R.id.tvWallet);
        textview_title = findViewById(R.id.textview_title);
        playRoulette = findViewById(R.id.playRoulette);
        layoutWallet = findViewById(R.id.layoutWallet);

        playRoulette.setOnClickListener(view -> startActivity(new Intent(this, RouletteHomeActivity.class)));
        layoutWallet.setOnClickListener(view -> startActivity(new Intent(this, ActivityAddFundsWithGooglePay.class)));

        // After recreation the fragment manager restores FragmentHome by itself, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, new FragmentHome()).commit();
        }
    }
}
