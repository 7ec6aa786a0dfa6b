/*
 * Runs MainActivity under Robolectric against sample Firestore data and checks what the screen
 * shows. It covers the loading dialog, sign-in, reward rows, notice board, ads, sharing, the back
 * key, each menu section and the Unique ID field. Each test starts the app through start, which
 * writes the JSON to a fresh temporary file and idles the main looper. It then moves the looper on
 * with idle or open before asserting, since the app's work arrives as posted tasks. The one test
 * that sets firebase.auth.offline expects sign-in to fail, and signInOnline clears that property
 * after every test.
 */
package com.pelvinix.poolrewardsv2;

import static com.pelvinix.poolrewardsv2.host.AppStart.idle;
import static com.pelvinix.poolrewardsv2.host.AppStart.launch;
import static com.pelvinix.poolrewardsv2.host.AppStart.rows;
import static com.pelvinix.poolrewardsv2.host.AppStart.sample;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each test gets new empty files here, removed afterwards, so the reward data one test writes
     * never reaches another test's launch.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs after every test, so an offline sign-in set by one test does not carry into later tests
     * sharing the same JVM system properties.
     */
    @After
    public void signInOnline() {
        System.clearProperty("firebase.auth.offline");
    }

    /**
     * AppStart.launch writes the data, pretty-printed, to a new temporary file and points
     * firestore.file at it. It then builds, creates, starts and resumes the activity and idles two
     * seconds, so the rewards are listed on return.
     */
    private MainActivity start(JSONObject data) throws Exception {
        return launch(data, folder.newFile().toPath());
    }

    /**
     * Finds the message by R.id.text_dialog; a dialog without that view gives a null from
     * findViewById and so a NullPointerException here.
     */
    static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString();
    }

    /**
     * Fires the menu item as a tap on the drawer would, then idles two seconds so the section's
     * loading chain and its delayed restore have run.
     */
    static void open(MainActivity activity, int item) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /**
     * The loading dialog is the first dialog shown, and by the end of the idle in start it must
     * already be closed. A signed-in user must exist by then.
     */
    @Test
    public void startSignsInAndListsEveryRewardNewestFirst() throws Exception {
        MainActivity activity = start(sample());

        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading Rewards. Please wait...", text(loading));
        assertFalse(loading.isShowing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // Eleven rows from the sample, read back from each row's rewardCoins text as the adapter
        // binds it, in newest-first order.
        assertEquals(Arrays.asList("8000", "5000", "Legendary Box", "Epic Box", "Rare Box", "Ruby Cue",
                "Gold Avatar", "3 Spins", "5 Scratchers", "1200", "500"), rows(activity));
        assertEquals("New rewards every day: open the app each morning.", activity.getNoticeText());
    }

    /**
     * The property is set before start, so the sign-in during launch already sees it and no reward
     * list is ever added to main_container.
     */
    @Test
    public void failedSignInShowsTheNetworkMessage() throws Exception {
        System.setProperty("firebase.auth.offline", "true");
        MainActivity activity = start(sample());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("There is problem to get rewards please check your network connection!", text(dialog));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.main_container)).getChildCount());
    }

    /**
     * The file is written by hand rather than through start, because launch serialises a
     * JSONObject and could not produce text that fails to parse.
     */
    @Test
    public void unreadableRewardsShowTheNetworkMessage() throws Exception {
        Path data = folder.newFile().toPath();
        System.setProperty("firestore.file", data.toString());
        Files.write(data, "not json".getBytes(StandardCharsets.UTF_8));
        // The activity is built only after firestore.file points at the bad file, since the
        // rewards are read while it starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("There is problem to get rewards please check your network connection!", text(dialog));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.main_container)).getChildCount());
    }

    @Test
    public void rewardsThatArriveInTheBackgroundShowOnReturn() throws Exception {
        start(sample());
        // Signed in now, so this start reads the rewards at once; the app leaves before they arrive.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().pause().saveInstanceState(new Bundle()).stop();
        // Idling while stopped lets the posted read finish with the activity in the background.
        // The restart and resume must then show all eleven sample rows.
        idle();
        controller.restart().resume();
        idle();

        assertEquals(11, rows(controller.get()).size());
    }

    /**
     * The share item must hand off an ACTION_SEND text intent, and serverNotice still being found
     * shows the current screen was not replaced.
     */
    @Test
    public void shareSendsPlainTextAndKeepsTheScreen() throws Exception {
        MainActivity activity = start(sample());
        open(activity, R.id.nav_shareit);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Download from playstore:"));
        assertNotNull(activity.findViewById(R.id.serverNotice));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        MainActivity activity = start(sample());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, without an animation, so it is already open when
        // back is pressed.
        drawer.openDrawer(GravityCompat.START, false);

        // With the drawer open, back must only close it; isFinishing staying false shows the
        // activity was not finished.
        activity.onBackPressed();
        idle();
        // The close slides the drawer out; drawing lets the slide finish on the advanced clock.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    /**
     * Three launches cover the three cases. With no notice key the card is GONE. With a notice,
     * the button opens the market URL. With murl empty, it opens the https address instead.
     */
    @Test
    public void noticeBoardOpensThePrimaryOrTheFallbackUrl() throws Exception {
        JSONObject data = sample();
        data.remove("notice");
        MainActivity activity = start(data);
        assertEquals(View.GONE, activity.findViewById(R.id.serverNotice).getVisibility());

        // A fresh sample is needed because the previous data had its notice removed.
        data = sample();
        activity = start(data);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.serverNotice).getVisibility());
        assertEquals("New rewards every day: open the app each morning.",
                ((TextView) activity.findViewById(R.id.noticeBoardText)).getText().toString());
        Button button = activity.findViewById(R.id.noticeBoardBtn);
        assertEquals("INSTALL NOW", button.getText().toString());
        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.poolrewardsv2", opened.getDataString());

        // Emptying murl sends the click down the other branch. The changed btn text shows the
        // button label is taken from the notice data.
        data.getJSONObject("notice").getJSONObject("data").put("murl", "").put("btn", "OPEN");
        activity = start(data);
        button = activity.findViewById(R.id.noticeBoardBtn);
        assertEquals("OPEN", button.getText().toString());
        button.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.poolrewardsv2",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * NativeAd.loadAd posts onAdLoaded to the main looper, so the idle inside start delivers the
     * ad and the app renders it before these checks.
     */
    @Test
    public void bannerMakesRoomAndTheNativeAdRendersIntoAllRewards() throws Exception {
        MainActivity activity = start(sample());

        View container = activity.findViewById(R.id.main_container);
        // The reward container must have 150 pixels of bottom margin once the banner is in place.
        assertEquals(150, ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).bottomMargin);
        ViewGroup adContainer = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, adContainer.getChildCount());
        assertNotNull(adContainer.findViewById(R.id.native_ad_title));
        ViewGroup adChoices = activity.findViewById(R.id.ad_choices_container);
        assertEquals(1, adChoices.getChildCount());
        assertTrue(adChoices.getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void eachSectionListsItsOwnRewards() throws Exception {
        JSONObject data = sample();
        // Newer than the 5000 and 8000 rewards, yet Top value lists it in the lower band.
        data.getJSONObject("rewards").put("r12", new JSONObject()
                .put("id", 12).put("rcode", "link-0012").put("xcode", "AB1-2CDE-F34")
                .put("value", "1500").put("is_item", false).put("is_today", false));
        MainActivity activity = start(data);

        // Each pair is a menu item and the exact rows, in order, its section must list. The added
        // 1500 reward shows Top value orders by amount, not by age.
        Object[][] sections = {
                {R.id.nav_today, Arrays.asList("8000", "5000", "Rare Box")},
                {R.id.nav_topcodes, Arrays.asList("8000", "5000", "1500", "1200")},
                {R.id.nav_scratches, Collections.singletonList("5 Scratchers")},
                {R.id.nav_spins, Collections.singletonList("3 Spins")},
                {R.id.nav_avatar, Collections.singletonList("Gold Avatar")},
                {R.id.nav_cues, Collections.singletonList("Ruby Cue")},
                {R.id.nav_rare, Collections.singletonList("Rare Box")},
                {R.id.nav_epic, Collections.singletonList("Epic Box")},
                {R.id.nav_legendary, Collections.singletonList("Legendary Box")},
        };
        for (Object[] section : sections) {
            open(activity, (Integer) section[0]);
            assertEquals(section[1], rows(activity));
            assertEquals(View.GONE, activity.findViewById(R.id.no_result_notice).getVisibility());
        }
        // Back on All Rewards, every reward is listed again: the eleven sample rows plus r12.
        open(activity, R.id.nav_all);
        assertEquals(12, rows(activity).size());
    }

    @Test
    public void sectionsWithoutMatchesShowTheNotice() throws Exception {
        JSONObject data = sample();
        // Replaces the whole rewards map with one holding only r01, so every section below must
        // come up empty and show its notice.
        data.put("rewards", new JSONObject().put("r01", data.getJSONObject("rewards").getJSONObject("r01")));
        MainActivity activity = start(data);

        int[] sections = {R.id.nav_today, R.id.nav_topcodes, R.id.nav_scratches, R.id.nav_spins,
                R.id.nav_avatar, R.id.nav_cues, R.id.nav_rare, R.id.nav_epic, R.id.nav_legendary};
        for (int section : sections) {
            open(activity, section);
            assertTrue(rows(activity).isEmpty());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.no_result_notice).getVisibility());
        }
    }

    @Test
    public void leavingASectionWithinASecondStillClosesItsLoadingDialog() throws Exception {
        MainActivity activity = start(sample());
        NavigationView navigation = activity.findViewById(R.id.nav_view);

        int[] sections = {R.id.nav_today, R.id.nav_topcodes, R.id.nav_scratches, R.id.nav_spins,
                R.id.nav_avatar, R.id.nav_cues, R.id.nav_rare, R.id.nav_epic, R.id.nav_legendary};
        for (int section : sections) {
            navigation.getMenu().performIdentifierAction(section, 0);
            // The section shows and posts its restore, then is left before the restore runs.
            shadowOf(Looper.getMainLooper()).idle();
            open(activity, R.id.nav_all);
        }
        // Even after nine sections were left early, All Rewards must still list all eleven rows
        // and no dialog may be left showing.
        assertEquals(11, rows(activity).size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void uniqueIdTypedOnOneScreenIsRestoredOnTheNext() throws Exception {
        MainActivity activity = start(sample());
        TextView uniqueId = activity.findViewById(R.id.uniqueid);
        // Set before switching sections, so the value can only survive if the app carries it over
        // to the next screen's field.
        uniqueId.setText("123456789");

        open(activity, R.id.nav_today);
        assertEquals("123456789", ((TextView) activity.findViewById(R.id.uniqueid)).getText().toString());
        ((TextView) activity.findViewById(R.id.uniqueid)).setText("42");
        open(activity, R.id.nav_all);
        assertEquals("42", ((TextView) activity.findViewById(R.id.uniqueid)).getText().toString());
    }
}
