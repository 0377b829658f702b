/*
 * Checks the full sangam screen: bets added from two pattis and an amount, removing a bet and the
 * total, the form sent when placing, and the validation, refusal and failure paths. add fills the
 * three fields and taps add1, and place from AppTestBase submits with a market position and a date
 * position.
 */
package com.online.navratna;

import static com.online.navratna.TripplePattiTest.BAZARS;
import static com.online.navratna.TripplePattiTest.day;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.TreeMap;

import org.junit.Test;

public class FullSangamTest extends AppTestBase {

    private void add(String openPatti, String closePatti, String amount) {
        type(R.id.open_patti, openPatti);
        type(R.id.close_patti, closePatti);
        type(R.id.amount1, amount);
        click(R.id.add1);
    }

    @Test
    public void betsShowTheMiddlePairFromTheDigitSumsAndArePlaced() throws Exception {
        openBetScreen(R.id.btn_full, BAZARS);
        add("123", "456", "100");
        add("789", "000", "40");
        // The middle pair is the last digit of each patti's digit sum: 1+2+3=6 and 4+5+6=15 give
        // 65, while 7+8+9=24 and 0+0+0=0 give 40.
        assertEquals(list("123-65-456|100", "789-40-000|40"), rows(main, R.id.recyclerview, R.id.tv_text, R.id.tv_amount));
        assertTotal(140);

        ((RecyclerView) main.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.btn_remove).performClick();
        idle();
        // Removing the first bet leaves only the 40 bet in the total.
        assertTotal(40);

        place("/api/full_sangam_bet", OK, 1, 3);
        assertEquals("440", text(main, R.id.txt_wallet));
        // The form is copied into a TreeMap so its keys print in sorted order, whatever order the
        // HashMap held; market position 1 arrives as full_sangam_dropdown=1.
        assertEquals("{bet_date=" + day("yyyy-MM-dd", 2) + ", full_sangam_dropdown=1, sangam_amount[0]=40, "
                + "sangam_close[0]=000, sangam_open[0]=789, user_id=7}",
                new TreeMap<>(sent("/api/full_sangam_bet").get(0)).toString());
        assertEquals(0, rows(main, R.id.recyclerview, R.id.tv_text).size());
    }

    @Test
    public void checksTheFieldsAndARefusedOrFailedCallKeepsWalletAndList() throws Exception {
        // A failed market list leaves a toast and a hidden loader; the screen is then opened again
        // with a working list.
        openBetScreen(R.id.btn_full, FAILS);
        assertEquals("Could not load, try again", toast());
        assertEquals(View.GONE, loader());

        openBetScreen(R.id.btn_full, BAZARS);
        String[][] cases = {
                {"", "456", "10", "Enter Open Patti"}, {"12", "456", "10", "Enter 3 Digit Open Patti"},
                {"123", "", "10", "Enter Close Patti"}, {"123", "4567", "10", "Enter 3 Digit Close Patti"},
                {"123", "456", "", "Enter Amount"}};
        for (String[] c : cases) {
            add(c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        add("123", "456", "900");
        click(R.id.btn_signin);
        // A valid bet still needs a market to be chosen before it can be placed.
        assertEquals("Select Market", toast());

        place("/api/full_sangam_bet", REFUSED, 1, 1);
        // A refusal leaves the wallet at the stored 500 and keeps the bet list, and the failed
        // call below does the same.
        assertEquals("500", text(main, R.id.txt_wallet));
        assertEquals(list("123-65-456|900"), rows(main, R.id.recyclerview, R.id.tv_text, R.id.tv_amount));

        place("/api/full_sangam_bet", FAILS, 1, 1);
        assertEquals("Bet not placed, try again", toast());
        assertEquals(View.GONE, loader());
        assertEquals(list("123-65-456|900"), rows(main, R.id.recyclerview, R.id.tv_text, R.id.tv_amount));
    }
}
