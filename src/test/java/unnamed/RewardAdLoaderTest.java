/*
 * Runs RewardAdLoader against pages the stub server serves under hudong. Showing an ad starts
 * HdAdActivity. The tests drive that page through its lifecycle and check that a reward arrives
 * only when onReward was called, and that when both loaders fail only one onAdFailed is reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class RewardAdLoaderTest extends SdkTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // pos-h serves a page's address and title. empty serves JSON null, which counts as no ad.
        write("hudong/pos-h", "{\"url\":\"http://127.0.0.1/page.html\",\"title\":\"Play\"}");
        write("hudong/empty", "null");
        initSdk(false);
    }

    private RewardAdLoader loader(String adId) {
        return new RewardAdLoader(app, new AdSource("hd"), item(adId, 2), listener, new AdWorkerParams(), "scene-2");
    }

    // loads and shows an ad, and returns its page as Robolectric builds it from the started intent
    private ActivityController<HdAdActivity> showPage() throws Exception {
        RewardAdLoader loader = loader("pos-h");
        loader.loadAfterInit();
        await(() -> events.contains("onAdLoaded"));
        loader.doShow(Robolectric.buildActivity(Activity.class).setup().get());
        // Robolectric only records the started intent, so the page is built from it by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HdAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HdAdActivity.class, intent).setup();
    }

    @Test
    public void rewardReportedThenPageClosed() throws Exception {
        ActivityController<HdAdActivity> page = showPage();
        // The reward is granted before closing, and onRewardFinish is reported after onAdClosed.
        page.get().onReward();
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onAdLoaded", "onAdClicked", "onAdClosed", "onRewardFinish"), events);
    }

    @Test
    public void pageClosedWithoutRewardGivesNone() throws Exception {
        showPage().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onAdLoaded", "onAdClicked", "onAdClosed"), events);
    }

    @Test
    public void serverDownOrNoAdLoadsNextThenFails() throws Exception {
        // missing has no file and gets a 404. Its next loader, empty, gets null, so both fail and
        // only one failure is reported.
        RewardAdLoader missing = loader("missing");
        missing.nextLoader = loader("empty");
        missing.loadAfterInit();
        await(() -> events.contains("onAdFailed"));
        assertEquals(List.of("onAdFailed"), events);
    }
}
