/*
 * Turns each MarketModel into a two-line platform list row: name and result on the first line,
 * hours and status on the second, e.g. KALYAN   123 over 10:00 - 11:00   Bid is Running.
 */
package com.selroto.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selroto.models.MarketModel;

import java.util.ArrayList;

/**
 * A row for each market of the home list: its name and result, then its hours and status.
 */
public class MarketsTypeAdapters extends ArrayAdapter<MarketModel> {

    public MarketsTypeAdapters(Context context, ArrayList<MarketModel> markets) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, markets);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and fills text1 with the item's toString,
        // which the next lines overwrite; null fields print as null.
        View row = super.getView(position, convertView, parent);
        MarketModel market = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(market.getName() + "   " + market.getResult());
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                market.getOpen_at() + " - " + market.getClose_at() + "   " + market.getMarketstatus());
        return row;
    }
}
