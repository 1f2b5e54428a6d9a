/*
 * Runs NativeUnifiedAdLoader against the GDT stub. One test loads an ad, shows it in a dialog,
 * clicks it and closes it, checking the listener's events, the stat upload and the win, loss,
 * resume and destroy notices. The other checks that a position with no ad passes the load to
 * nextLoader, and that without one the loader fails and logs the failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdLoaderTest extends SdkTestBase {

    private Activity activity;

    @Before
    public void setUp() {
        initSdk(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private NativeUnifiedAdLoader loader(String adId) {
        return new NativeUnifiedAdLoader(activity, new AdSource("src"), item(adId, 1), listener, new AdWorkerParams(), "scene-1");
    }

    @Test
    public void loadsShowsAndSendsNotices() throws Exception {
        NativeUnifiedAdLoader loader = loader("pos-1");
        loader.loadAfterInit();
        await(() -> events.contains("onAdLoaded"));
        assertTrue(loader.loadSucceed);
        // The win price starts as the loaded ad's ECPM.
        assertEquals(loader.unifiedAdData.getECPM(), loader.winNoticePrice);

        loader.doShow(activity);
        // doShow posts the dialog to the main looper, and idle shows it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, loader.nativeAdData.title, View.FIND_VIEWS_WITH_TEXT);
        // The view that shows the ad's title is a registered click view, so clicking it sends
        // onAdClicked.
        views.get(0).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // onAdShowed comes from attaching to the window, before any click.
        assertEquals(List.of("onAdLoaded", "onAdShowed", "onAdClicked", "onAdClosed"), events);
        await(() -> read("stat").contains("\"event\":\"click\""));

        // Overriding the field shows that sendWinNotice sends this field's value.
        loader.winNoticePrice = 321;
        loader.sendWinNotice();
        loader.sendLossNotice("other", 90);
        loader.onResume();
        loader.onDestroy();
        // The loss notice carries the winner's price, reason 1 and the winner's name.
        assertEquals(List.of("win:321", "loss:90:1:other", "resume", "destroy"), loader.unifiedAdData.sent);
    }

    @Test
    public void noAdLoadsNextLoaderThenFails() throws Exception {
        // An empty ad id makes the stub answer with no ad.
        NativeUnifiedAdLoader first = loader("");
        first.nextLoader = loader("pos-2");
        first.loadAfterInit();
        await(() -> events.contains("onAdLoaded"));
        assertTrue(first.nextLoader.loadSucceed);

        events.clear();
        // With no next loader, the failure reaches the listener and the stat file.
        loader("").loadAfterInit();
        await(() -> events.contains("onAdFailed"));
        await(() -> read("stat").contains("\"event\":\"loadFail\""));
    }
}
