/*
 * Tests how AdConfigManager and its helpers take the global config and the position map from the
 * stub server, fall back to stored values when a request fails, decide sampling, and keep daily
 * show counts. Each test chooses the server's answers by writing files before initSdk. It waits
 * with await for work that posts back to the main looper, then checks the shared singleton or a
 * fresh AdConfigManager. Time-dependent results are driven by advancing the main looper's clock.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.GDTAdSdk;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.Map;

public class ConfigTest extends SdkTestBase {

    /**
     * Served under the path config. appSourceConfig is itself a JSON object escaped into a string,
     * which is why it needs the extra backslashes. The values in adFrequencyConfig are matched to
     * the assertions below only by value.
     */
    static final String CONFIG = "{\"sourceRequestUploadMissPosition\":[\"miss-1\"],\"sourceRequestRate\":40,"
            + "\"winPrice\":\"2.5\",\"lossPrice\":\"0.8\",\"projectId\":\"proj-1\","
            + "\"appSourceConfig\":\"{\\\"\\\":{\\\"bidType\\\":2},\\\"src\\\":{\\\"appId\\\":\\\"app-1\\\"}}\","
            + "\"configs\":[{\"o0o00oo\":7}],\"adFrequencyConfig\":{\"o0o00oo\":1,\"ooooOOoO\":2,\"o0ooOOo\":3,"
            + "\"ooooO0oo\":4,\"o0O0o0O\":true,\"OOoOO0\":true,\"oO0oOooo\":false,\"oOOO00oO\":1.5}}";

    private final AdConfigManager manager = AdConfigManager.getInstance();

    /**
     * Registered on the default EventBus. It keeps the last GlobalConfigEvent in a volatile field
     * so that await can poll it.
     */
    public static class ConfigSubscriber {
        public volatile GlobalConfigEvent event;

        @Subscribe
        public void onConfig(GlobalConfigEvent event) {
            this.event = event;
        }
    }

    private ConfigSubscriber subscribe() {
        ConfigSubscriber subscriber = new ConfigSubscriber();
        EventBus.getDefault().register(subscriber);
        return subscriber;
    }

    @Test
    public void configSuccessAppliesSavesAndPostsBean() throws Exception {
        write("config", CONFIG);
        GDTAdSdk.appId = null;
        ConfigSubscriber subscriber = subscribe();
        initSdk(false);
        new NativeUnifiedAdLoader(RuntimeEnvironment.getApplication(), new AdSource("src"), item("pos-1", 1), null, new AdWorkerParams(), "scene");
        // Waits for the GlobalConfigEvent that follows a successful config load. The subscriber is
        // unregistered at once so that later tests do not feed it.
        await(() -> subscriber.event != null);
        EventBus.getDefault().unregister(subscriber);

        assertTrue(manager.isConfigLoaded());
        assertEquals(40, manager.requestRate);
        assertEquals(List.of("miss-1"), manager.uploadMissPositions);
        assertEquals(new BigDecimal("2.5"), manager.getWinPrice());
        assertEquals(new BigDecimal("0.8"), manager.getLossPrice());
        assertEquals("proj-1", manager.getProjectId());
        // The app id comes from the src entry inside appSourceConfig, which GDTAdSdk.init
        // receives.
        assertEquals("app-1", GDTAdSdk.appId);
        assertEquals(2, manager.getBidType());
        assertEquals(7, manager.getConfigById(7).id);
        // An id that is absent from configs still yields a bean, with id 0, rather than null.
        assertEquals(0, manager.getConfigById(8).id);
        // The event carries the very bean that GlobalConfigHandler holds, not a copy.
        assertSame(GlobalConfigHandler.config, subscriber.event.config);
        assertArrayEquals(new int[]{1, 2, 3, 4}, AdFrequencyController.frequencyValues);
        // the frequency rules read the saved bean
        assertTrue(manager.isFrequencyCapped());
        assertTrue(AdConfigManager.isFrequencyControlEnabled());
        assertFalse(manager.isFrequencyPaused());
        // This 1.5 comes from adFrequencyConfig, not from winPrice's 2.5.
        assertEquals(1.5, AdConfigManager.getWinPriceFromConfig(), 0);
    }

    @Test
    public void configFailureAppliesSavedBean() throws Exception {
        // No config file is written, so the config request gets a 404. The values asserted below
        // come from the bean saved here.
        ConfigSubscriber subscriber = subscribe();
        initSdk(false);
        GlobalConfigBean saved = new GlobalConfigBean();
        saved.projectId = "saved";
        saved.sourceRequestRate = 0;
        AdStatsStorage.saveGlobalConfig(saved);
        await(() -> subscriber.event != null);
        EventBus.getDefault().unregister(subscriber);
        assertEquals("saved", manager.getProjectId());
        assertEquals(0, manager.requestRate);
        // Loading is cleared again after the failure has been handled by the fallback.
        assertFalse(manager.isConfigLoading());
    }

    @Test
    public void defaultsWithoutConfig() {
        initSdk(false);
        AdConfigManager fresh = new AdConfigManager();
        assertEquals(BigDecimal.ONE, fresh.getWinPrice());
        assertEquals(BigDecimal.ONE, fresh.getLossPrice());
        assertEquals(1, fresh.getBidType());
        assertFalse(fresh.isFrequencyCapped());
        assertFalse(AdConfigManager.isFrequencyControlEnabled());
        assertFalse(fresh.isFrequencyPaused());
        // With no saved bean, the frequency rules are all off and this static getter gives null,
        // while getConfigById still returns a bean.
        assertNull(AdConfigManager.getWinPriceFromConfig());
        assertNotNull(fresh.getConfigById(1));
    }

    @Test
    public void positionsReplaceSavedMapAndAreTracked() throws Exception {
        write("positions", "[{\"productID\":\"p1\",\"positionId\":\"pos1\"}]");
        initSdk(false);
        // A local map is saved, and both in-memory maps are then emptied, so the second start has
        // to read the saved map back from storage.
        AdStatsStorage.savePositionMap(Map.of("p2", "local2"));
        manager.localPositionMap.clear();
        manager.remotePositionMap.clear();
        // next start: the saved map is loaded, the remote one is asked for 3 s later
        initSdk(true);
        assertEquals("local2", manager.getPositionId("p2"));
        assertTrue(manager.hasPosition("p2"));
        // Advancing the clock by 3 s runs the delayed request for the remote positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> manager.hasPosition("p1"));
        assertEquals("pos1", manager.getPositionId("p1"));
        // The remote map replaces the local one. p2 is no longer known, and getPositionId then
        // returns the product id itself.
        assertFalse(manager.hasPosition("p2"));
        assertEquals("p2", manager.getPositionId("p2"));
        assertTrue(manager.localPositionMap.isEmpty());
        assertEquals(Map.of("p1", "pos1"), AdStatsStorage.getPositionMap());
        // The successful request is logged to the stat file with result code 0.
        await(() -> read("stat").contains("\"configResultCode\":0"));
    }

    @Test
    public void failedOrEmptyPositionsChangeNothing() throws Exception {
        manager.remotePositionMap.clear();
        initSdk(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No positions file exists yet, so the 404 is logged with code -1.
        await(() -> read("stat").contains("\"configResultCode\":-1"));
        // An empty list must neither fill nor save a map.
        write("positions", "[]");
        manager.requestPositions();
        // A fixed wait is used here because the expected outcome is that nothing changes, so there
        // is no condition to poll for.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.remotePositionMap.isEmpty());
        assertNull(AdStatsStorage.getPositionMap());
        // Only the earlier failure's line is in stat, so the empty answer added none.
        assertEquals(1, read("stat").split("\n").length);
    }

    @Test
    public void samplingFollowsMissListRateAndRefreshesStaleConfig() throws Exception {
        AdConfigManager fresh = new AdConfigManager();
        fresh.uploadMissPositions = List.of("miss-1");
        fresh.requestRate = 0;
        // A position on the miss list is sampled in even at rate 0. Other positions need the rate;
        // here 100 lets them in.
        assertTrue(fresh.isSampledIn("miss-1"));
        assertFalse(fresh.isSampledIn("other"));
        fresh.requestRate = 100;
        assertTrue(fresh.isSampledIn("other"));

        write("config", CONFIG);
        initSdk(false);
        // Marks the config as just loaded, so the next call must not reload it.
        fresh.lastConfigTime = SystemClock.elapsedRealtime();
        fresh.isSampledIn("other");
        assertFalse(fresh.isConfigLoading());
        // Robolectric's SystemClock moves with the looper. After 13 hours the config counts as
        // stale, and the next isSampledIn starts a reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(13));
        fresh.isSampledIn("other");
        assertTrue(fresh.isConfigLoading());
        await(fresh::isConfigLoaded);
    }

    @Test
    public void showCountsResetDailyAndPersist() {
        initSdk(false);
        Context app = RuntimeEnvironment.getApplication();
        RewardAdLoader own = new RewardAdLoader(app, new AdSource("src"), item("pos-1", 3), null, new AdWorkerParams(), "scene");
        RewardAdLoader hidden = new RewardAdLoader(app, new AdSource(StringResolver.resolve("")), item("pos-2", 3), null, new AdWorkerParams(), "scene");
        AdCountManager counts = new AdCountManager();
        // All three shows are on position type 3. The loader named hidden counts toward the
        // position totals but not toward sourceShowCounts or the src source count, which see only
        // own's two shows.
        counts.recordShow(own);
        counts.recordShow(own);
        counts.recordShow(hidden);
        counts.countSourceType("src");
        assertEquals(3, counts.getPositionCount(3));
        assertEquals(3, counts.getPositionFillCount(3));
        assertEquals(2, (int) counts.getPositionStats().sourceShowCounts.get(3));
        assertEquals(2, (int) counts.getSourceStats().counts.get("src"));
        assertEquals(1, counts.getSourceTypeCount("src"));
        assertEquals(0, counts.getSourceTypeCount("other"));

        // A new manager reads the persisted counts.
        AdCountManager restarted = new AdCountManager();
        assertEquals(3, restarted.getPositionCount(3));
        assertEquals(1, restarted.getSourceTypeCount("src"));
        // Moving the last reset time back a day makes the next reads start a fresh day at 0.
        restarted.getPositionStats().lastResetTime -= 24 * 3600 * 1000L;
        restarted.sourceTypeStats.lastResetTime -= 24 * 3600 * 1000L;
        assertEquals(0, restarted.getPositionCount(3));
        assertEquals(0, restarted.getPositionFillCount(3));
        assertEquals(0, restarted.getSourceTypeCount("src"));
    }
}
