/*
 * Taps Apply on reward rows of All Rewards and checks the button text, alerts and the grants that
 * the local GrantRewardServer records. The app reaches that server because the JVM's
 * http.proxyHost and http.proxyPort properties point at its port. The server knows links 0011,
 * 0010, 0008 and 0007 and treats 0010 as expired, so link-0009 is unknown to it. The reply comes
 * back on another thread. answer and await therefore sleep and idle the main looper in turns until
 * the row or an alert shows the result.
 */
package com.pelvinix.poolrewardsv2.reward;

import static com.pelvinix.poolrewardsv2.host.AppStart.idle;
import static com.pelvinix.poolrewardsv2.host.AppStart.launch;
import static com.pelvinix.poolrewardsv2.host.AppStart.sample;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinix.poolrewardsv2.MainActivity;
import com.pelvinix.poolrewardsv2.R;
import com.pelvinix.poolrewardsv2.host.GrantRewardServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * All Rewards lists, newest first: 0 "8000" (link-0011), 1 "5000" (link-0010, expired here),
 * 2 "Legendary Box" (link-0009, unknown here), 3 "Epic Box", 4 "Rare Box".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ApplyRewardTest {

    /**
     * The sample data is written to a fresh file per test;
     * errorAnswersShowTheirMessageAndMarkTheRow reads it back to see what the app changed.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GrantRewardServer server;
    private Path data;
    private MainActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        // The first list is every link the server will grant; the second marks which of those it
        // answers as expired (code 1501).
        server = new GrantRewardServer(Arrays.asList("link-0011", "link-0010", "link-0008", "link-0007"),
                Collections.singletonList("link-0010"));
        // The proxy properties are set before launch, so every HTTP request the app makes goes to
        // the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        data = folder.newFile().toPath();
        activity = launch(sample(), data);
    }

    /**
     * The proxy properties are cleared as well, or later tests in the same JVM would send HTTP to
     * a closed port.
     */
    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Scrolling and idling first lays the row out. Without that, findViewHolderForAdapterPosition
     * returns null for a position off screen, and the cast would fail. The button is returned so
     * the caller can watch its text change.
     */
    private Button apply(String uniqueId, int position) {
        ((TextView) activity.findViewById(R.id.uniqueid)).setText(uniqueId);
        RecyclerView list = activity.findViewById(R.id.rewardsRecyclerView);
        list.scrollToPosition(position);
        idle();
        Button button = ((RewardsAdapter.RewardViewHolder) list.findViewHolderForAdapterPosition(position)).applyButton;
        button.performClick();
        return button;
    }

    /** Runs the main looper until the answer has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds of real time, for the server thread to
        // answer. Each round also idles two seconds of looper time, so posted and delayed work
        // runs too.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns null while the latest dialog is not an AlertDialog, such as the loading dialog, so
     * await can wait for an alert to appear.
     */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /**
     * APPLYING is the in-flight label; any other text means the reply has been handled.
     */
    private static String answer(Button button) throws InterruptedException {
        await(() -> !button.getText().toString().equals("APPLYING"));
        return button.getText().toString();
    }

    @Test
    public void validUniqueIdGetsTheReward() throws Exception {
        // Right after the click, before any reply, the button must already read APPLYING and be
        // disabled.
        Button button = apply("123456789", 0);
        assertEquals("APPLYING", button.getText().toString());
        assertFalse(button.isEnabled());

        assertEquals("SUCCESS", answer(button));
        assertTrue(server.isGranted("123456789", "link-0011"));
        // The row keeps its state when the list binds it again.
        RecyclerView list = activity.findViewById(R.id.rewardsRecyclerView);
        RewardsAdapter adapter = (RewardsAdapter) list.getAdapter();
        // A brand-new holder bound at position 0 must still show SUCCESS, so the result is kept
        // with the adapter's data and not only in the old view.
        RewardsAdapter.RewardViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("SUCCESS", row.applyButton.getText().toString());
        assertFalse(row.applyButton.isEnabled());
    }

    @Test
    public void missingOrNonNumericUniqueIdIsRefusedBeforeAnyRequest() throws Exception {
        // An empty ID and one with a letter each get their own alert, and the server's count of
        // zero proves neither sent a request.
        Button button = apply("", 0);
        assertEquals("Please enter Unique ID!", alert());
        apply("12a45", 0);
        assertEquals("Please enter integer values only, example: 123456789", alert());

        idle();
        assertEquals("APPLY", button.getText().toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void errorAnswersShowTheirMessageAndMarkTheRow() throws Exception {
        // Row 1 is link-0010, which the server answers with 1501. The saved data no longer holds
        // link-0010, so the app removed the expired reward from the store.
        assertEquals("ERROR", answer(apply("777", 1)));
        assertEquals("Opps! Sorry, That code is expired!", alert());
        assertFalse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8).contains("link-0010"));

        // Row 2 is link-0009, which the server does not know (code 1502).
        assertEquals("ERROR", answer(apply("777", 2)));
        assertEquals("The specified Reward does not exist!", alert());

        // Rows 0 and 3 succeed, which gives user 777 two grants today. Row 4 is a known link, so
        // the server reaches the daily check and refuses it with 1505.
        assertEquals("SUCCESS", answer(apply("777", 0)));
        assertEquals("SUCCESS", answer(apply("777", 3)));
        assertEquals("ERROR", answer(apply("777", 4)));
        assertEquals("Sorry but according to 8 ball pool new policy we can only use 2 reward code per day!", alert());

        // Reopened, the app lists the rewards afresh; the expired one is gone.
        activity = launch(new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)), data);
        assertEquals("ERROR", answer(apply("777", 0)));
        assertEquals("The specified Reward was already granted to this user!", alert());
    }

    @Test
    public void noServerAnsweringShowsTheConnectionAlert() throws Exception {
        // The socket is bound to a free loopback port and closed at once, so nothing listens there
        // and the proxied request fails to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        apply("123456789", 0);
        await(() -> alert() != null);
        assertEquals("Something is wrong with your connection, please try again/later! ", alert());

        // The row is back as it was, ready to be applied again.
        idle();
        RecyclerView list = activity.findViewById(R.id.rewardsRecyclerView);
        RewardsAdapter.RewardViewHolder row = (RewardsAdapter.RewardViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("APPLY", row.applyButton.getText().toString());
        assertTrue(row.applyButton.isEnabled());
        assertEquals(View.INVISIBLE, row.progressBar.getVisibility());
    }

    @Test
    public void interstitialShowsOnTheFirstAnswerAndEveryFourthAfter() throws Exception {
        // Rows 0 to 4 with ID 555 give success, expired, unknown, success and limit. The counter
        // therefore advances on every answer, whether it is an error or a success.
        int[] counters = new int[5];
        for (int answer = 0; answer < 5; answer++) {
            answer(apply("555", answer));
            idle();
            counters[answer] = activity.counter;
        }
        // 1 is set by the loaded interstitial, which shows itself.
        assertEquals("[1, 2, 3, 0, 1]", Arrays.toString(counters));
    }
}
