/*
 * Runs one scripted session against a local server serving example/server. It initialises the SDK,
 * waits for the global and position configuration, then loads and shows one GDT native ad and then
 * one Hudong reward ad, printing the listener events after each stage. Loader callbacks and
 * NetRequest results are posted to the Robolectric main looper, so the looper must be idled after
 * every show, dismiss or destroy before results are read. The inherited events collection is
 * cleared between the two ads.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.GDTAdSdk;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.AdConfigManager;
import unnamed.AdCountManager;
import unnamed.HdAdActivity;
import unnamed.NativeUnifiedAdLoader;
import unnamed.RewardAdLoader;
import unnamed.SdkTestBase;

/**
 * What an app does with the SDK, against the server stand-in serving example/server (see README).
 */
public class AdSdkExample extends SdkTestBase {

    @Override
    protected Path served() {
        return Paths.get("example/server").toAbsolutePath();
    }

    private void print(String step, Object result) {
        System.out.println(step + ": " + result);
    }

    @Test
    public void run() throws Exception {
        initSdk(true);
        AdConfigManager config = AdConfigManager.getInstance();
        // Advances main-looper time so config callbacks already posted can run. await then polls
        // until the config is loaded and coin_reward has a position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> config.isConfigLoaded() && config.hasPosition("coin_reward"));
        print("config", "project " + config.getProjectId() + ", rate " + config.requestRate + ", bid type "
                + config.getBidType() + ", win price " + config.getWinPrice());
        String positionId = config.getPositionId("coin_reward");
        print("product coin_reward", "position " + positionId);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // item(positionId, 1) gives adType 1. That is what getPositionType returns, and it is the
        // position type later queried with getPositionCount(1).
        NativeUnifiedAdLoader gdt = new NativeUnifiedAdLoader(activity, new AdSource("demo-source"),
                item(positionId, 1), listener, new AdWorkerParams(), "demo-scene");
        gdt.loadAfterInit();
        await(() -> gdt.loadSucceed);
        print("GDT load", events + ", SDK app id " + GDTAdSdk.appId + ", price " + gdt.winNoticePrice + ", title " + gdt.nativeAdData.title);
        gdt.doShow(activity);
        // Idling lets any main-thread work queued by doShow run before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        // The view is found by the ad title, so the click lands on the view that carries the title
        // text.
        dialog.getWindow().getDecorView().findViewsWithText(views, gdt.nativeAdData.title, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        // Dismiss listeners are dispatched through the main looper, so the idle that follows is
        // what lets a close callback reach events.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        print("GDT show, click, close", events);
        AdCountManager.getInstance().recordShow(gdt);
        print("shows today of position type 1", AdCountManager.getInstance().getPositionCount(1));

        // Clears events so the Hudong prints show only callbacks from the second loader.
        events.clear();
        RewardAdLoader hudong = new RewardAdLoader(activity, new AdSource("demo-hudong"),
                item("demo-hd-1", 2), listener, new AdWorkerParams(), "demo-scene");
        hudong.loadAfterInit();
        await(() -> hudong.loadSucceed);
        hudong.doShow(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the activity start request made during show; its EXTRA_URL is the page address.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        print("Hudong load and show", events + ", page " + intent.getStringExtra(HdAdActivity.EXTRA_URL));
        // Building the page from that intent runs onCreate with the same url. onReward sets
        // RewardAdLoader.rewardPending. Destroying the page calls HudongAdManager.onPageClosed,
        // which removes and runs the callback stored for that url.
        ActivityController<HdAdActivity> page = Robolectric.buildActivity(HdAdActivity.class, intent).setup();
        page.get().onReward();
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        print("Hudong reward and close", events);
    }
}
