/*
 * Runs the real MainActivity against whichever server the selroto.server property names, with no
 * mock in between, and reads the finished home screen back out. It borrows ServerTest.waitFor to
 * run the main thread's posted work but none of ServerTest's server setup, so every user value
 * comes from system properties. The preferences are written before the activity is built so that
 * they are already saved when setup() creates and resumes it.
 */
package com.selroto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.activity.MainActivity;
import com.selroto.utils.SharedPreferenceUtility;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (Robolectric is the app's host here; this class is left out of the plain test run):
 * mvn test -Dtest=Launcher -Dselroto.server=http://127.0.0.1:8080 -Duser_id=1 -Dusername=NAME -Dmobile=NUMBER
 * Saves the signed-in user's values as a login would, launches MainActivity, waits for the server's
 * replies, prints what the home screen shows and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        for (String key : new String[] {"user_id", "username", "mobile"}) {
            // A property left unset is saved as an empty string rather than skipped.
            SharedPreferenceUtility.getInstance().save(key, System.getProperty(key, ""));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView markets = activity.findViewById(R.id.grid_Home);
        TextView helpLine = activity.findViewById(R.id.adminMobileNo);
        // Waits for list rows, for help line text beyond its fixed prefix and, only when a user_id
        // was given, for a wallet value; waitFor fails the run after five seconds.
        ServerTest.waitFor(() -> markets.getCount() > 0 && !helpLine.getText().toString().equals("Help Line ")
                && (System.getProperty("user_id", "").isEmpty() || MainActivity.tvWallet.length() > 0));

        System.out.println("Title: " + MainActivity.textview_title.getText() + "\nWallet: " + MainActivity.tvWallet.getText()
                + "\n" + helpLine.getText() + "\nMarkets:");
        for (int i = 0; i < markets.getCount(); i++) {
            // Each row is built fresh from the adapter, so rows beyond the visible area are
            // printed too.
            View row = markets.getAdapter().getView(i, null, markets);
            System.out.println("  " + ((TextView) row.findViewById(android.R.id.text1)).getText()
                    + " | " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/home.png");
    }
}
