/*
 * Hosts the navigation drawer, the banner ad and the reward state that every fragment reads.
 * onCreate builds the toolbar and drawer, initialises Audience Network, obtains FirebaseAuth and
 * calls loadRewards. That shows the shared loading dialog and either fetches at once or signs in
 * anonymously, letting AuthCompleteListener call fetchRewards, which queries Firestore and passes
 * results to RewardsQueryCallback. Fragments read rewards, notice text and URLs through the
 * getters and persist the unique id with saveUniqueId; onNavigationItemSelected swaps them into
 * main_container.
 */
package com.pelvinix.poolrewardsv2;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.pelvinix.poolrewardsv2.reward.RewardDialog;
import com.pelvinix.poolrewardsv2.reward.RewardItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Starts as "" so AllRewardsFragment's empty check hides the notice board; the button text and
     * both URLs have no initial value.
     */
    String noticeText = "";
    String noticeButtonText;
    String primaryUrl;
    String fallbackUrl;
    /**
     * Null until loadRewards runs in onCreate, then a new list per load.
     */
    List<RewardItem> rewards;
    FirebaseAuth auth;

    /**
     * Shared with AuthCompleteListener, which dismisses it and reshows it with a network message
     * on sign-in failure.
     */
    final RewardDialog loadingDialog = new RewardDialog();
    public int counter = 0;

    /**
     * Replaces rewards with a fresh empty list, then fetches at once when auth.getCurrentUser() is
     * non-null, or waits for AuthCompleteListener on the auth.signInAnonymously() task.
     */
    private void loadRewards() {
        loadingDialog.showMessage(MainActivity.this, "Loading Rewards. Please wait...");
        // A new object each call; a fragment that kept the previous list, as AllRewardsFragment
        // does through its adapter, keeps seeing the old one.
        rewards = new ArrayList<>();
        if (auth.getCurrentUser() == null)
            auth.signInAnonymously().addOnCompleteListener(MainActivity.this, new AuthCompleteListener(MainActivity.this, MainActivity.this));
        else
            fetchRewards();
    }


    /**
     * Writes key "uniqueid" into the private "settings" file that the UniqueIdTask classes read;
     * apply() updates memory at once and writes to disk in the background.
     */
    public void saveUniqueId(EditText inputText) {

        SharedPreferences settings = MainActivity.this.getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("uniqueid", inputText.getText().toString());
        editor.apply();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Stays null for the share item and any unknown id, so no transaction is made then.
        android.app.Fragment fragment = null;
        int id = item.getItemId();

        if (id == R.id.nav_all) {
            fragment = new AllRewardsFragment();
        } else if (id == R.id.nav_today) {
            fragment = new TodayFragment();
        } else if (id == R.id.nav_topcodes) {
            fragment = new TopValueFragment();
        } else if (id == R.id.nav_scratches) {
            fragment = new ScratchFragment();
        } else if (id == R.id.nav_spins) {
            fragment = new SpinFragment();
        } else if (id == R.id.nav_avatar) {
            fragment = new AvatarFragment();
        } else if (id == R.id.nav_cues) {
            fragment = new CueFragment();
        } else if (id == R.id.nav_rare) {
            fragment = new RareBoxFragment();
        } else if (id == R.id.nav_epic) {
            fragment = new EpicBoxFragment();
        } else if (id == R.id.nav_legendary) {
            fragment = new LegendaryBoxFragment();
        } else if (id == R.id.nav_shareit) {
            // Sent with startActivity directly, not through a chooser; the current fragment stays
            // in place.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out new Pool Rewards - Free coins app by Example Apps,"
                    + '\n' + '\n'
                    + "This app gives free coins + scratches + spins on daily basis and all other items :) "
                    + '\n' + "Do not miss your legendary cue :P"
                    + '\n' + '\n' + "Download from playstore:" + '\n'
                    + "https://play.google.com/store/apps/details?id=com.example.poolrewardsv2"
            );
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes the shown fragment, whose onStop then saves the unique id; nothing
            // is added to the back stack, so Back does not return to the previous fragment.
            fragmentTransaction.replace(R.id.main_container, fragment);
            fragmentTransaction.commit();
        }

        // The drawer closes for every item, sharing included, and returning true shows the item as
        // selected.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    public String getNoticeText() {
        return noticeText;
    }

    public String getNoticeButtonText() {
        return noticeButtonText;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    /**
     * When drawer.isDrawerOpen(GravityCompat.START) is true, Back only triggers
     * drawer.closeDrawer(GravityCompat.START)
     * and the activity stays.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        final NavigationView navigationView = findViewById(R.id.nav_view);
        // Checks the first menu entry at launch so the drawer shows a selection before any tap.
        navigationView.getMenu().getItem(0).setChecked(true);
        navigationView.setNavigationItemSelectedListener(this);

        AudienceNetworkAds.initialize(this);

        // Must be assigned before loadRewards, which calls auth.getCurrentUser() on it.
        auth = FirebaseAuth.getInstance();
        // Runs on every onCreate, so a recreated activity reloads rewards from scratch.
        loadRewards();


        // start of ads script //
        AdView mAdView = findViewById(R.id.adView);
        MainAdListener adListener = new MainAdListener(MainActivity.this);
        // MainAdListener adds bottom margin to the content once this banner loads.
        mAdView.setAdListener(adListener);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        //end of ads script //

    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }


    public List<RewardItem> getRewards() {
        return rewards;
    }


    /**
     * Called by loadRewards when a user is already signed in, or by AuthCompleteListener after
     * anonymous sign-in succeeds. Documents are ordered by field "id", highest first; Firestore
     * leaves out documents lacking that field.
     */
    void fetchRewards() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("rewards").orderBy("id", Query.Direction.DESCENDING).get()
                .addOnCompleteListener(new RewardsQueryCallback(MainActivity.this, db));
    }
}
