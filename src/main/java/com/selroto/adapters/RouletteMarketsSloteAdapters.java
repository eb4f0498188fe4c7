/*
 * Turns each RouletteMarketSloteModels into a two-line platform list row: the opening time alone,
 * then the result time and the waiting text joined by three spaces.
 */
package com.selroto.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selroto.models.RouletteMarketSloteModels;

import java.util.ArrayList;

/**
 * A row for each roulette slot: its opening time, then its result time and waiting state.
 */
public class RouletteMarketsSloteAdapters extends ArrayAdapter<RouletteMarketSloteModels> {

    public RouletteMarketsSloteAdapters(Context context, ArrayList<RouletteMarketSloteModels> slots) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, slots);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and fills text1 with toString text, which is
        // then replaced; a null opening time leaves text1 empty, and null parts of line two print
        // as null.
        View row = super.getView(position, convertView, parent);
        RouletteMarketSloteModels slot = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(slot.getMarketOpenAt());
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                slot.getResult_declare() + "   " + slot.getWait_for_result());
        return row;
    }
}
