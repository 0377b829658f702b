/*
 * Clicks each of the five home buttons in turn and checks which fragment is placed in the
 * container. For the three bet screens it also checks that the title repeats the button text, and
 * it then checks how many requests each screen sent.
 */
package com.online.navratna;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.online.navratna.fragments.FragmentExpertForum;
import com.online.navratna.fragments.FragmentFullSangam;
import com.online.navratna.fragments.FragmentHalfSangam;
import com.online.navratna.fragments.FragmentStarline;
import com.online.navratna.fragments.FragmentTripplePatti;

import java.util.TreeMap;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void eachButtonShowsItsScreenAndTheBetScreensTheirTitle() throws Exception {
        startApp();
        int[] buttons = {R.id.btn_starline, R.id.btn_tripple, R.id.btn_half, R.id.btn_full, R.id.btn_forum};
        Class<?>[] screens = {FragmentStarline.class, FragmentTripplePatti.class, FragmentHalfSangam.class,
                FragmentFullSangam.class, FragmentExpertForum.class};

        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(screens[i], ((AppCompatActivity) main).getSupportFragmentManager()
                    .findFragmentById(R.id.container).getClass());
            // Indices 1 to 3 are the triple patti, half sangam and full sangam screens.
            if (i > 0 && i < 4) {
                assertEquals(((Button) main.findViewById(buttons[i])).getText(), text(main, R.id.tv_single_title));
            }
        }
        assertEquals(1, sent("/api/starline").size());
        // Each of the three bet screens asks for the bazar list once.
        assertEquals(3, sent("/api/bazar_list_get_status").size());
        // Sorting by key makes the map's text stable.
        assertEquals("{limit=100, start=0}", new TreeMap<>(sent("/api/expert_forum").get(0)).toString());
    }
}
