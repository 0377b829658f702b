/*
 * Exercises the triple patti bet screen: its market and date spinners, the ten triple numbers with
 * an amount field each, and placing bets with accepted, refused and failing replies. The BAZARS
 * fixture and the day helper are also used by HalfSangamTest.
 */
package com.online.navratna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TripplePattiTest extends AppTestBase {

    /**
     * Kalyan has both sessions active, while Milan's open session is disabled.
     */
    static final String BAZARS = "{'status':'1','bazar_list':["
            + "{'id':'1','bazar':'Kalyan','open_time':'03:45:00','close_time':'05:45:00','open_active_status':'active','close_active_status':'active'},"
            + "{'id':'2','bazar':'Milan','open_time':'02:15:00','close_time':'04:15:00','open_active_status':'disabled','close_active_status':'active'}]}";

    /**
     * Reads every adapter item of a spinner as a string, placeholder included.
     */
    private List<String> items(int spinnerId) {
        Adapter adapter = ((Spinner) main.findViewById(spinnerId)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    private void typeAmount(int row, String amount) {
        RecyclerView numbers = main.findViewById(R.id.recyclerview);
        ((TextView) numbers.getChildAt(row).findViewById(R.id.edt_amount)).setText(amount);
    }

    /**
     * Shifts today by the given number of days and formats it with an English locale, so month
     * abbreviations do not vary with the machine's locale; for example, 1 gives tomorrow.
     */
    static String day(String pattern, int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    @Test
    public void placingSendsTheAmountsOfTenOrMoreThenClearsTheForm() throws Exception {
        openBetScreen(R.id.btn_tripple, BAZARS);
        // After a placeholder, each bazar yields an open entry and a close entry, with a time such
        // as 03:45:00 shown as 03:45 AM.
        assertEquals(list("Select Market", "Kalyan Open 03:45 AM", "Kalyan Close 05:45 AM", "Milan Open 02:15 AM",
                "Milan Close 04:15 AM"), items(R.id.spinner_market));
        // After its placeholder, the date spinner offers today and the next two days.
        assertEquals(list("Select Date", day("dd MMM yyyy", 0), day("dd MMM yyyy", 1), day("dd MMM yyyy", 2)),
                items(R.id.spinner_date));
        assertEquals(list("000", "111", "222", "333", "444", "555", "666", "777", "888", "999"),
                rows(main, R.id.recyclerview, R.id.tv_number));

        typeAmount(1, "50");
        typeAmount(3, "5");
        typeAmount(9, "10");
        // The total counts all three amounts, 50 + 5 + 10 = 65, including the one under ten.
        assertTotal(65);
        place("/api/triple_patti_bet", OK, 2, 2);
        assertEquals("440", text(main, R.id.txt_wallet));

        Map<String, String> form = new TreeMap<>(sent("/api/triple_patti_bet").get(0));
        // Only rows 1 and 9 are sent, keyed by row position, and the 5 on row 3 is left out.
        // Kalyan's close session and tomorrow are the items at position 2 of each spinner.
        assertEquals("{bazar_id=1, bazar_type=close, bet_date=" + day("yyyy-MM-dd", 1)
                + ", triple_patti[1]=50, triple_patti[9]=10, user_id=7}", form.toString());
        assertEquals("20", text(main, R.id.txt_wallet_bonus));
        assertEquals(list("", "", "", "", "", "", "", "", "", ""), rows(main, R.id.recyclerview, R.id.edt_amount));
        assertTotal(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void placingNeedsAnEnabledMarketAndADateAndARefusalKeepsWalletAndAmounts() throws Exception {
        openBetScreen(R.id.btn_tripple, BAZARS);
        Spinner markets = main.findViewById(R.id.spinner_market);
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) markets.getAdapter();
        // Position 3 is Milan Open, disabled by its status and drawn gray; position 4, Milan
        // Close, stays selectable.
        assertFalse(adapter.isEnabled(3));
        assertTrue(adapter.isEnabled(4));
        assertEquals(Color.GRAY, ((TextView) adapter.getView(3, null, markets)).getCurrentTextColor());

        // Placing checks the market before the date, so each missing choice gets its own toast.
        click(R.id.btn_signin);
        assertEquals("Select Market", toast());
        choose(R.id.spinner_market, 1);
        click(R.id.btn_signin);
        assertEquals("Select Date", toast());

        typeAmount(0, "20");
        place("/api/triple_patti_bet", REFUSED, 1, 1);
        // A refused bet leaves the wallet and the typed amount in place.
        assertEquals("500", text(main, R.id.txt_wallet));
        assertEquals("20", rows(main, R.id.recyclerview, R.id.edt_amount).get(0));
        assertTotal(20);

        place("/api/triple_patti_bet", FAILS, 1, 1);
        assertEquals("Bet not placed, try again", toast());
        assertEquals(View.GONE, loader());
        assertTotal(20);
    }
}
