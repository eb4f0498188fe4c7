// Stand-in for the support library's FragmentActivity: Glide 3.7.0 tests for it in with(Context); never used.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support library's, which manages fragments.
 */
public class FragmentActivity extends Activity {
}
