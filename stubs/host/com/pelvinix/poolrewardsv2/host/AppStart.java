/*
 * The start: Robolectric stands in for the device and hosts MainActivity. It copies the sample
 * Firestore data to target/, runs the grant-reward stand-in with the sample's reward links and
 * points the JVM's HTTP proxy at it, launches the app, lets the main looper run until All Rewards
 * shows, prints the rows it lists and saves the window as target/start.png. The tests launch the
 * app through the same helpers.
 * Run with: mvn -B test -Dtest=AppStart (the ordinary test run leaves it out).
 */
package com.pelvinix.poolrewardsv2.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvinix.poolrewardsv2.MainActivity;
import com.pelvinix.poolrewardsv2.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        JSONObject data = sample();
        JSONObject rewards = data.getJSONObject("rewards");
        List<String> links = new ArrayList<>();
        List<String> expiredLinks = new ArrayList<>();
        for (Iterator<String> ids = rewards.keys(); ids.hasNext(); ) {
            JSONObject reward = rewards.getJSONObject(ids.next());
            links.add(reward.getString("rcode"));
            if (reward.optBoolean("expired")) {
                expiredLinks.add(reward.getString("rcode"));
            }
        }
        GrantRewardServer server = new GrantRewardServer(links, expiredLinks);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        MainActivity activity = launch(data, Paths.get("target", "start-firestore.json").toAbsolutePath());
        List<String> rows = rows(activity);
        System.out.println("All Rewards lists " + rows.size() + " rows:");
        for (String row : rows) {
            System.out.println("  " + row);
        }

        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream png = new FileOutputStream(Paths.get("target", "start.png").toFile())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Window saved as target/start.png");
        server.stop();
    }

    /** The sample Firestore data of stubs/host. */
    public static JSONObject sample() throws Exception {
        try (InputStream in = AppStart.class.getResourceAsStream("/sample-firestore.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Writes the data where the Firestore stand-in reads it, then launches the app and idles. */
    public static MainActivity launch(JSONObject data, Path file) throws Exception {
        Files.write(file, data.toString(2).getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.file", file.toString());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Two seconds of the main looper: past the loading chain and each screen's delayed restore. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The reward column of each row of the screen's list, bound as the list binds it. */
    public static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rewardsRecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            rows.add(((TextView) row.itemView.findViewById(R.id.rewardCoins)).getText().toString());
        }
        return rows;
    }
}
