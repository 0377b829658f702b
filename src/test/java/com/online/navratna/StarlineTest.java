/*
 * Checks the starline screen and the chart screens started from its first result, with replies
 * stubbed per endpoint. openStarlineAndTap loads two service types and two first-type results,
 * waits for the first type's title to show, taps a control on the first result row and returns the
 * intent that tap started. The chart tests then launch that intent themselves with their own
 * stubbed replies.
 */
package com.online.navratna;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.navratna.activity.JodiChartBazar;
import com.online.navratna.activity.PanelChartBazar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StarlineTest extends AppTestBase {

    // opens the starline screen and taps a control of its first result, which starts a chart
    private Intent openStarlineAndTap(int controlId) throws Exception {
        reply("/api/starline", "{'status':'1','starline':{'service_type':[{'id':'1','title':'Starline Day'},"
                + "{'id':'2','title':'Starline Night'}],'first_type':["
                + "{'id':'11','service_time':'10:00 AM','service_digit':'1','service_result':'128'},"
                + "{'id':'12','service_time':'11:00 AM','service_digit':'6','service_result':'240'}]}}");
        startApp();
        click(R.id.btn_starline);
        // The first service type's title appearing on btn_first shows that the reply has been
        // applied.
        await(() -> !text(main, R.id.btn_first).isEmpty());
        RecyclerView results = main.findViewById(R.id.recyclerview_results1);
        // Row 0 is the result with id 11, which the chart tests expect as the passed id.
        results.getChildAt(0).findViewById(controlId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void starlineShowsRatesLessJodiAndTheFirstTypesResults() throws Exception {
        openStarlineAndTap(R.id.btn_jodi);

        // Six rate rows with no Jodi entry, each pairing a name with its rate for 10.
        assertEquals(list("Single Digit|10 : 95", "Single Patti|10 : 1400", "Double Patti|10 : 2800",
                "Triple Patti|10 : 7000", "Half Sangam|10 : 10000", "Full Sangam|10 : 100000"),
                rows(main, R.id.recyclerview_rates, R.id.tv_name, R.id.tv_rate));
        assertEquals("Starline Day", text(main, R.id.btn_first));
        assertEquals(list("10:00 AM|1|128", "11:00 AM|6|240"),
                rows(main, R.id.recyclerview_results1, R.id.tv_time, R.id.tv_digit, R.id.tv_result));
        assertEquals(1, sent("/api/starline").size());
    }

    @Test
    public void aFailedOrEmptyReplyHidesTheLoaderAndTheRatesOutliveARestart() throws Exception {
        startApp();
        // A null entry stubs nothing for that round. The other two entries are a reply without the
        // starline object and one with empty lists, and each must leave the loader gone and the
        // title empty.
        for (String answer : new String[] {null, "{'status':'1'}", "{'status':'1','starline':{'service_type':[],'first_type':[]}}"}) {
            if (answer != null) {
                reply("/api/starline", answer);
            }
            click(R.id.btn_starline);
            await(() -> loader() == View.GONE);
            assertEquals(View.GONE, loader());
            assertEquals("", text(main, R.id.btn_first));
        }
        // Only the latest toast is read here, after all three rounds.
        assertEquals("Could not load, try again", toast());
        assertEquals(3, sent("/api/starline").size());

        // Recreating the activity checks that the six rate rows are rebuilt and not lost with the
        // old instance.
        controller.recreate();
        main = controller.get();
        assertEquals(6, rows(main, R.id.recyclerview_rates, R.id.tv_name).size());
    }

    @Test
    public void jodiControlOpensTheBazarsJodiChartInSevenColumns() throws Exception {
        Intent intent = openStarlineAndTap(R.id.btn_jodi);
        assertEquals(JodiChartBazar.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("id"));

        reply("/api/jodi_chart", "{'status':'1','jodi_chart':['12','45','78','90','23','56','89','01','34']}");
        Activity chart = Robolectric.buildActivity(JodiChartBazar.class, intent).setup().get();
        RecyclerView grid = chart.findViewById(R.id.recyclerview_chart);
        await(() -> grid.getChildCount() == 9);

        assertEquals("Starline Day", text(chart, R.id.tv_single_title));
        // Seven columns lay out the nine values as one full row of seven and a second row of two.
        assertEquals(7, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(list("12", "45", "78", "90", "23", "56", "89", "01", "34"), rows(chart, R.id.recyclerview_chart, R.id.tv_val));
        assertEquals("11", sent("/api/jodi_chart").get(0).get("bazar_id"));
    }

    @Test
    public void panelChartLoadsTheNextPageAtTheEndUntilAShortPage() throws Exception {
        Intent intent = openStarlineAndTap(R.id.btn_panel);
        assertEquals(PanelChartBazar.class.getName(), intent.getComponent().getClassName());

        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // The first page holds 20 entries, one per day. The second reply holds a single entry,
            // fewer than the page size.
            page.append(i > 0 ? "," : "").append("{'open_digit':'128','close_digit':'240','result':'16','special_date':'2026-12-")
                    .append(10 + i).append("'}");
        }
        reply("/api/panel_chart", "{'status':'1','panel_chart':[" + page + "]}",
                "{'status':'1','panel_chart':[{'open_digit':'335','close_digit':'100','result':'11','special_date':'2026-11-30'}]}");
        Activity chart = Robolectric.buildActivity(PanelChartBazar.class, intent).setup().get();
        RecyclerView panel = chart.findViewById(R.id.recyclerview_chart);
        await(() -> panel.getAdapter().getItemCount() == 20);
        assertEquals("2026-12-10|128|16|240", rows(chart, R.id.recyclerview_chart, R.id.tv_date, R.id.tv_open, R.id.tv_result, R.id.tv_close).get(0));

        // Scrolling far past the end reaches the last row and asks for the page at offset 20.
        panel.scrollBy(0, 100000);
        await(() -> panel.getAdapter().getItemCount() == 21);
        // The second page had fewer than 20 rows, so reaching the end again must send no third
        // request, as the count of 2 below checks.
        panel.scrollBy(0, 100000);
        idle();

        assertEquals(2, sent("/api/panel_chart").size());
        assertEquals("0", sent("/api/panel_chart").get(0).get("offset"));
        assertEquals("20", sent("/api/panel_chart").get(1).get("offset"));
        assertEquals("20", sent("/api/panel_chart").get(1).get("limit"));
        assertEquals("11", sent("/api/panel_chart").get(1).get("bazar_id"));
    }
}
