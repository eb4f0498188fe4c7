/*
 * A bare View with only the one-argument constructor, so code can create it but layout inflation
 * cannot.
 */
package com.selroto.activity;

import android.content.Context;
import android.view.View;

/**
 * A view for star animations; FragmentHome only declares a field of this type.
 */
public class StarAnimationView extends View {

    public StarAnimationView(Context context) {
        super(context);
    }
}
