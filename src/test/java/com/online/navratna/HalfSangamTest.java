/*
 * Drives the half sangam bet screen through the shared bet-screen helpers, using
 * TripplePattiTest's bazar fixture. One test adds rows of both kinds, removes one and places the
 * rest. The other checks that each kind refuses an incomplete row with its own toast.
 */
package com.online.navratna;

import static com.online.navratna.TripplePattiTest.BAZARS;
import static com.online.navratna.TripplePattiTest.day;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import java.util.TreeMap;

import org.junit.Test;

public class HalfSangamTest extends AppTestBase {

    // fills open ank, close patti and amount 1 (or close ank, open patti and amount 2) and taps their add control
    private void add(int addId, String ank, String patti, String amount) {
        // The add1 control picks the open-ank kind, and any other id fills the close-ank kind's
        // fields.
        boolean openAnk = addId == R.id.add1;
        type(openAnk ? R.id.open_ank : R.id.close_ank, ank);
        type(openAnk ? R.id.close_patti : R.id.open_patti, patti);
        type(openAnk ? R.id.amount1 : R.id.amount2, amount);
        click(addId);
    }

    @Test
    public void bothKindsAreListedRemovedAndPlaced() throws Exception {
        openBetScreen(R.id.btn_half, BAZARS);
        add(R.id.add1, "4", "123", "100");
        add(R.id.add2, "7", "456", "50");
        add(R.id.add1, "1", "100", "30");
        // Stars stand in for the patti that each kind leaves out, and the total is 100 + 50 + 30 =
        // 180.
        assertEquals(list("***  4*  123|100", "456  *7   ***|50", "***  1*  100|30"),
                rows(main, R.id.recyclerview, R.id.tv_text, R.id.tv_amount));
        assertTotal(180);

        ((RecyclerView) main.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.btn_remove).performClick();
        idle();
        assertEquals(list("456  *7   ***", "***  1*  100"), rows(main, R.id.recyclerview, R.id.tv_text));
        // Removing the first row drops its 100, leaving 50 + 30 = 80.
        assertTotal(80);

        place("/api/half_sangam_bet", OK, 1, 1);
        assertEquals("440", text(main, R.id.txt_wallet));
        // Each kind is sent under its own keys, indexed from 0: the close-ank row as
        // half_sangam_amount and the open-ank row as half_sangam_price. The TreeMap sorts the keys
        // so the text is stable.
        assertEquals("{bet_date=" + day("yyyy-MM-dd", 0) + ", half_sangam_amount[0]=50, half_sangam_dropdown=1, "
                + "half_sangam_price[0]=30, sangam_close_ank[0]=7, sangam_close_patti[0]=100, sangam_open_ank[0]=1, "
                + "sangam_open_patti[0]=456, user_id=7}", new TreeMap<>(sent("/api/half_sangam_bet").get(0)).toString());
        assertEquals(0, rows(main, R.id.recyclerview, R.id.tv_text).size());
    }

    @Test
    public void eachKindChecksItsFieldsBeforeItIsAdded() throws Exception {
        openBetScreen(R.id.btn_half, BAZARS);
        // Each case holds an ank, a patti and an amount, then the toast the open-ank kind must
        // show and then the one the close-ank kind must show; the two-digit patti checks the
        // length rule.
        String[][] cases = {
                {"", "123", "10", "Enter Open Ank", "Enter Close Ank"},
                {"4", "", "10", "Enter Close Patti", "Enter Open Patti"},
                {"4", "12", "10", "Enter 3 Digit Close Patti", "Enter 3 Digit Open Patti"},
                {"4", "123", "", "Enter Amount", "Enter Amount"}};
        for (String[] c : cases) {
            add(R.id.add1, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
            add(R.id.add2, c[0], c[1], c[2]);
            assertEquals(c[4], toast());
        }
        assertEquals(0, rows(main, R.id.recyclerview, R.id.tv_text).size());
    }
}
