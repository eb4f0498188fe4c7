// Stand-in for androidx.appcompat's AppCompatActivity (Google's repository can't be reached here):
// a plain Activity, as the screens use nothing of AppCompat's own.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Needs no AppCompat theme, unlike the real class, which throws without one.
 */
public class AppCompatActivity extends Activity {
}
