/*
 * Shows only a large TextView holding the "name" argument; it needs an arguments Bundle, since a
 * null from getArguments() would throw here.
 */
package com.selroto.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The screen of one market, opened from the home list with the market's "name".
 */
public class FragmentGameType extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView name = new TextView(getActivity());
        // HomeTest expects the tapped market's name here, such as KALYAN.
        name.setText(getArguments().getString("name"));
        name.setTextSize(24);
        return name;
    }
}
