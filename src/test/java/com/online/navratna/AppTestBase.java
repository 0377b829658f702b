/*
 * Base for the app tests. Before each test it starts a fresh MockWebServer, whose dispatcher
 * records every request and serves canned bodies by URL path, and it fills the preferences. Tests
 * queue answers with reply, drive MainActivity with click, type and choose, and wait with await.
 * They then check the screens with text, rows and toast, and the sent forms with sent. The reply
 * map and the request list are shared with the server's thread, so every access to them locks on
 * requests.
 */
package com.online.navratna;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.online.navratna.activity.MainActivity;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// Runs the app from MainActivity against a MockWebServer on 127.0.0.1:80 (stubs/hosts maps the app's
// host names there), with the preferences that the login of the larger program writes.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Bodies use single quotes so they fit in Java strings; reply turns them into double quotes,
     * and place does the same before it parses the message.
     */
    static final String OK = "{'status':'1','message':'Bet placed','point':'440','extra_point':'20'}";
    static final String REFUSED = "{'status':'0','message':'Insufficient balance'}";
    // an answer that stands for a server error with a JSON body
    static final String FAILS = "fails";

    MockWebServer server;
    final Map<String, LinkedList<String>> replies = new HashMap<>();
    final List<RecordedRequest> requests = new ArrayList<>();
    Activity main;
    ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                    // Answers are keyed by the encoded path alone, so query strings and the HTTP
                    // method do not matter.
                    LinkedList<String> bodies = replies.get(request.getRequestUrl().encodedPath());
                    if (bodies == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    // Each queued body but the last is served once and the last repeats, so
                    // reply(p, A, B) serves A, then B, B and so on.
                    String body = bodies.size() > 1 ? bodies.poll() : bodies.peek();
                    // FAILS is matched by exact text and becomes a 500 with body {}; any other
                    // body is served with the default code 200.
                    return body.equals(FAILS) ? new MockResponse().setResponseCode(500).setBody("{}") : new MockResponse().setBody(body);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 80);

        // Written before startApp, so screens find user 7, a wallet of 500 and a bonus of 20 when
        // they start; tests later compare the wallet with 500.
        SharedPreference preference = new SharedPreference();
        preference.save(RuntimeEnvironment.getApplication(), "user_id", "7");
        preference.save(RuntimeEnvironment.getApplication(), "user_name", "ramesh");
        preference.save(RuntimeEnvironment.getApplication(), "wallet_balance", "500");
        preference.save(RuntimeEnvironment.getApplication(), "bonus_wallet_balance", "20");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    // the replies to a path, in turn; the last one stays. Single quotes stand for double ones.
    void reply(String path, String... bodies) {
        // A new call for the same path replaces its whole queue and discards any bodies not yet
        // served.
        LinkedList<String> list = new LinkedList<>();
        for (String body : bodies) {
            // Every single quote is replaced, so a body cannot carry a literal apostrophe.
            list.add(body.replace('\'', '"'));
        }
        synchronized (requests) {
            replies.put(path, list);
        }
    }

    // the forms sent to a path, in order
    List<Map<String, String>> sent(String path) throws Exception {
        List<Map<String, String>> forms = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getRequestUrl().encodedPath().equals(path)) {
                    Map<String, String> form = new HashMap<>();
                    // Reading a body buffer consumes it, so a clone is read instead, which lets
                    // sent be called again for the same requests.
                    for (String pair : request.getBody().clone().readUtf8().split("&")) {
                        // A limit of 2 keeps any = inside a value, and pieces without = are
                        // skipped; decoding turns a name such as sangam_amount%5B0%5D back into
                        // sangam_amount[0].
                        String[] keyValue = pair.split("=", 2);
                        if (keyValue.length == 2) {
                            form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                        }
                    }
                    forms.add(form);
                }
            }
        }
        return forms;
    }

    void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    void idle() {
        // Runs the main-looper tasks due within the next 20 ms of the looper's clock, such as
        // posted UI callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 250 times with a real 20 ms sleep, about five seconds in all, so background
        // answers can arrive while idle delivers posted callbacks. If the condition never holds it
        // returns quietly, and the caller's next assertion fails.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void type(int id, String value) {
        ((TextView) main.findViewById(id)).setText(value);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // the texts of the views with these ids in each row of a list
    List<String> rows(Activity activity, int listId, int... ids) {
        // Only laid-out children are read, so rows scrolled out of view are left out; a full
        // sangam row reads as 123-65-456|100.
        RecyclerView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() > 0 ? "|" : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    // opens a bet screen and waits for the answer on its markets
    void openBetScreen(int buttonId, String bazars) throws Exception {
        // Registered before the screen opens, so its first request for markets already finds an
        // answer.
        reply("/api/bazar_list_get_status", bazars);
        startApp();
        click(buttonId);
        await(() -> loader() == View.GONE);
    }

    void choose(int spinnerId, int position) {
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    // chooses a market and a date, places the bet and waits for the toast of the answer's message
    void place(String path, String answer, int market, int date) throws Exception {
        choose(R.id.spinner_market, market);
        choose(R.id.spinner_date, date);
        reply(path, answer);
        click(R.id.btn_signin);
        // The expected toast is the fixed failure text for FAILS and otherwise the answer's
        // message, so OK waits for "Bet placed".
        String message = answer.equals(FAILS) ? "Bet not placed, try again" : new JSONObject(answer.replace('\'', '"')).getString("message");
        await(() -> message.equals(toast()));
    }

    int loader() {
        return main.findViewById(R.id.img_loader).getVisibility();
    }

    // the total under a bet screen's list
    void assertTotal(long total) {
        assertEquals("Total Point: " + total, text(main, R.id.tv_total_bet));
    }

    static List<String> list(String... items) {
        return Arrays.asList(items);
    }
}
