/*
 * Seeds a signed-in user's preferences and builds MainActivity. For each of five buttons it clicks
 * the button, lets the main looper and background work run for about a second, then walks the
 * container's view tree and prints its text.
 */
package com.online.navratna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.online.navratna.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Not a test: Robolectric's part as the app's host in a run against stubs/server.py (see the README).
// It launches MainActivity, taps each button in turn and prints what each screen shows.
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The preferences are written before the activity is built, so they are already stored
        // when its setup runs.
        SharedPreference preference = new SharedPreference();
        preference.save(app, "user_id", "7");
        preference.save(app, "user_name", "ramesh");
        preference.save(app, "wallet_balance", "5000");
        preference.save(app, "bonus_wallet_balance", "250");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_starline, R.id.btn_tripple, R.id.btn_half, R.id.btn_full, R.id.btn_forum};
        for (int id : buttons) {
            main.findViewById(id).performClick();
            // Fifty rounds of a real 20 ms sleep plus 20 ms of looper time give background replies
            // about a second to arrive and give their posted callbacks a chance to run.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            System.out.println("== " + ((Button) main.findViewById(id)).getText());
            print(main.findViewById(R.id.container));
        }
    }

    private void print(View view) {
        // Spinner is checked before ViewGroup because a Spinner is a ViewGroup; without this order
        // its child views would print instead of every adapter item.
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                System.out.println("  - " + spinner.getItemAtPosition(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
    }
}
