/*
 * Holds process-wide ad configuration in one shared instance: a product-to-position id mapping,
 * the server's global config, the sampling rate, bid prices and bid type. init loads the cached or
 * asset mapping and, when enabled, schedules a remote mapping fetch three seconds later on the UI
 * thread. requestConfig fetches the global config and hands it, or the stored copy on failure, to
 * applyConfigBean, which updates fields, reloads source configs and posts a GlobalConfigEvent.
 * Lookups prefer the remote mapping whenever it is non-empty and otherwise use the local one.
 * isSampledIn may start a fresh config fetch once twelve hours have passed since lastConfigTime.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告平台配置管理类
 */
public class AdConfigManager {

    /**
     * Taken for writing by loadLocalPositions and the remote handler, and for reading by
     * getPositionId and hasPosition.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Filled by the remote fetch and never cleared here; once non-empty it is the only map lookups
     * consult.
     */
    public final Map<String, String> remotePositionMap = new HashMap<>();

    /**
     * Fallback mapping from the cache or assets; cleared when a remote fetch stores entries.
     */
    public final Map<String, String> localPositionMap = new HashMap<>();

    /**
     * Each applied config merges its items in and nothing removes them, so an id absent from a
     * newer config keeps its older item.
     */
    public final Map<Integer, GlobalConfigBean.ConfigItem> configsById = new HashMap<>();

    public String projectId;

    /**
     * -1 means no fetch has finished, so isSampledIn never refreshes; success stores
     * elapsedRealtime and failure stores 0.
     */
    public long lastConfigTime = -1;

    public List<String> uploadMissPositions;

    /**
     * Percentage of calls isSampledIn accepts; 100 accepts every call.
     */
    public int requestRate = 100;

    public BigDecimal winPrice;

    public BigDecimal lossPrice;

    public Integer bidType;

    public final AtomicBoolean configLoaded = new AtomicBoolean(false);

    public final AtomicBoolean configLoading = new AtomicBoolean(false);

    /**
     * 获取单例实例
     */
    public static AdConfigManager getInstance() {
        // The holder class is initialized on first use, so the JVM creates INSTANCE once and
        // lazily.
        return InstanceHolder.getInstance();
    }

    /**
     * 内部类实现单例模式
     */
    public static class InstanceHolder {

        public static final AdConfigManager INSTANCE = new AdConfigManager();

        public static AdConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public AdConfigManager() {

    }

    /**
     * 初始化
     */
    public void init() {
        // Source configs load first; the position mapping then loads from cache on this thread or
        // from assets on a background thread.
        AdSourceConfigs.init();

        /* 本地映射 **/
        loadPositionMap();

        /* 远端ProductId配置 **/
        if (AdSdk.getParams().isEnableProductId()) {
            // The result arrives through the listener built in requestPositions.
            ThreadUtils.runInUIThreadDelayed(this::requestPositions, 3000);
        }
    }

    /**
     * 判断平台配置是否拉取成功
     */
    public boolean isConfigLoaded() {
        return configLoaded.get();
    }

    /**
     * 判断配置是否正在加载
     */
    public boolean isConfigLoading() {
        return configLoading.get();
    }

    /**
     * 加载缓存的positionMap，没有缓存时读取本地配置
     */
    public final void loadPositionMap() {

        // Cached entries are saved by the remote handler; without them the asset parse runs off
        // this thread, so localPositionMap may be empty briefly after init.
        Map<String, String> cacheMap = AdStatsStorage.getPositionMap();
        if (cacheMap == null || cacheMap.isEmpty()) {
            CommonCachedExecutors.runInThread(this::loadLocalPositions);
        } else {
            localPositionMap.putAll(cacheMap);
        }
    }

    /**
     * 加载assets目录下的本地配置
     */
    private void loadLocalPositions() {
        String value = ResourceUtils.readAssets2String(StatsHelper.decode(""));
        if (value != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                // A parse failure only prints the stack trace and leaves the map untouched; a
                // repeated productID keeps its last positionId.
                list = JSON.parseArray(value, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                try {
                    lock.writeLock().lock();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AdProdID2PosAdIDBean bean = list.get(i);
                        localPositionMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }

    }

    /**
     * 应用配置
     *
     * @param bean 配置
     */
    public final void applyConfigBean(GlobalConfigBean bean) {
        // A null bean, meaning no response and no stored copy, resets the upload list to empty and
        // the rate to 100; the event is posted with the bean either way.
        if (bean != null) {

            uploadMissPositions = bean.sourceRequestUploadMissPosition;

            Integer r = bean.sourceRequestRate;
            requestRate = r == null ? 100 : r;
            try {

                // If winPrice fails to parse, lossPrice is left as it was; if only lossPrice
                // fails, winPrice is already updated. The getters substitute 1 for a null price.
                winPrice = new BigDecimal(bean.winPrice);
                lossPrice = new BigDecimal(bean.lossPrice);
            } catch (Exception ignore) {

            }

            String appSourceConfig = bean.appSourceConfig;
            projectId = bean.projectId;

            // The stored source config is reloaded before SDKs refresh; an exception in refresh
            // skips loadBidType and keeps the previous bidType.
            if (!TextUtils.isEmpty(appSourceConfig)) {
                AdStatsStorage.saveAppSourceConfig(appSourceConfig);

                AdSourceConfigs.reload();
                try {
                    SourceSdkInitializer.getInstance().refresh();
                    loadBidType();
                } catch (Exception ignore) {

                }
            }

            List<GlobalConfigBean.ConfigItem> configs = bean.configs;
            if (configs != null) {
                if (!configs.isEmpty()) {
                    // A duplicate id later in the list overwrites the earlier item.
                    for (GlobalConfigBean.ConfigItem c : bean.configs) {
                        configsById.put(c.id, c);
                    }
                }
            }
            GlobalConfigHandler.onConfigUpdated(bean);
        } else {
            uploadMissPositions = new ArrayList<>();
            requestRate = 100;
        }

        EventBus.getDefault().post(new GlobalConfigEvent(bean));
    }

    /**
     * 拉取服务端配置信息
     */
    public void requestConfig() {
        // Stays true until one of the two callbacks runs.
        configLoading.set(true);
        GlobalConfigNetController.getInstance(AdSdk.getApplication())
                .requestConfig(new ICommonRequestListener<GlobalConfigBean>() {

                    @Override
                    public void onSuccess(GlobalConfigBean data) {
                        // Flags change before applyConfigBean posts its event, so event handlers
                        // already see the load as finished.
                        configLoaded.set(true);
                        configLoading.set(false);

                        applyConfigBean(data);

                        // The frequency checks and getWinPriceFromConfig read this stored copy,
                        // and onFail falls back to it.
                        AdStatsStorage.saveGlobalConfig(data);

                        lastConfigTime = SystemClock.elapsedRealtime();

                        GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = data.adFrequencyConfig;
                        if (adFrequencyConfig != null) {
                            AdFrequencyController.updateConfig(adFrequencyConfig.o0o00oo,
                                    adFrequencyConfig.ooooOOoO,
                                    adFrequencyConfig.o0ooOOo,
                                    adFrequencyConfig.ooooO0oo);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {

                        configLoading.set(false);

                        // Reapplies the last stored config, or null when none exists, which resets
                        // sampling to the defaults.
                        GlobalConfigBean data = AdStatsStorage.getGlobalConfig();

                        applyConfigBean(data);

                        // With 0, isSampledIn's twelve-hour check passes once device uptime
                        // exceeds twelve hours, so a later call retries the fetch.
                        lastConfigTime = 0;
                    }
                });
    }

    /**
     * 拉取远端ProductId配置
     */
    public final void requestPositions() {
        // Start time is in uptime milliseconds; each callback records the finish time and result
        // code for statistics.
        StatisticsAdBean statisticsBean = new StatisticsAdBean();
        statisticsBean.setStartRequestTime(SystemClock.uptimeMillis());
        PositionNetController controller = PositionNetController.getInstance(AdSdk.getApplication());

        controller.requestPositions(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {

            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> data) {
                handleRequestList(data);
            }

            void handleRequestList(List<AdProdID2PosAdIDBean> data) {

                // An empty list returns before any statistics are tracked and leaves both maps and
                // the cache unchanged.
                if (data.isEmpty()) {
                    return;
                }
                statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());
                statisticsBean.setConfigResultCode(0);
                AdStatistics.trackConfigRequest(statisticsBean);

                try {
                    lock.writeLock().lock();
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        AdProdID2PosAdIDBean bean = data.get(i);
                        remotePositionMap.put(bean.productID, bean.positionId);
                    }

                    // The local map is no longer consulted once remote has entries, so it is
                    // cleared; the whole remote map is cached for the next loadPositionMap.
                    if (!remotePositionMap.isEmpty()) {
                        localPositionMap.clear();

                        AdStatsStorage.savePositionMap(remotePositionMap);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }

            @Override
            public void onFail(String errMsg) {
                statisticsBean.setConfigResultCode(-1);
                statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatistics.trackConfigRequest(statisticsBean);
            }
        });
    }

    /**
     * 是否在频控中
     */
    public boolean isFrequencyCapped() {
        // Reads the stored config on every call; false when there is no config or no frequency
        // block.
        GlobalConfigBean bean = AdStatsStorage.getGlobalConfig();

        if (bean == null) {
            return false;
        }

        GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = bean.adFrequencyConfig;
        if (adFrequencyConfig == null) {
            return false;
        }

        return adFrequencyConfig.capped;
    }

    /**
     * 是否配置频控
     */
    public static boolean isFrequencyControlEnabled() {
        // Same lookup as isFrequencyCapped, returning the enabled flag instead.
        GlobalConfigBean bean = AdStatsStorage.getGlobalConfig();
        if (bean != null) {
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = bean.adFrequencyConfig;
            if (adFrequencyConfig != null) {
                return adFrequencyConfig.enabled;
            }
        }
        return false;
    }

    /**
     * 是否暂停请求广告
     */
    public boolean isFrequencyPaused() {
        // Same lookup as isFrequencyCapped, returning the paused flag instead.
        GlobalConfigBean bean = AdStatsStorage.getGlobalConfig();

        if (bean == null) {
            return false;
        }

        GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = bean.adFrequencyConfig;
        if (adFrequencyConfig == null) {
            return false;
        }

        return adFrequencyConfig.paused;
    }

    /**
     * 获取productID的映射结果
     *
     * @param productId ProductId
     * @return 广告位
     */
    public String getPositionId(String productId) {
        try {
            lock.readLock().lock();
            Map<String, String> map = localPositionMap;
            // Example: remote {a→p1}, local {b→p2}; getPositionId("b") returns "b" because only
            // the remote map is consulted.
            if (remotePositionMap != null && !remotePositionMap.isEmpty()) {
                map = remotePositionMap;
            }
            if (map != null && map.containsKey(productId)) {
                String value = map.get(productId);
                // A missing key or an empty mapped value returns the input productId itself.
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return productId;
    }

    /**
     * 判断是否有该ProdId对应的positionId
     *
     * @param productId 产品ID
     */
    public boolean hasPosition(String productId) {
        try {
            lock.readLock().lock();
            Map<String, String> map = localPositionMap;
            if (remotePositionMap != null && !remotePositionMap.isEmpty()) {
                map = remotePositionMap;
            }
            if (map != null) {
                // Unlike getPositionId, a key mapped to an empty value still counts as present.
                return map.containsKey(productId);
            }
        } finally {
            lock.readLock().unlock();
        }
        return false;
    }

    /**
     * 获取 winPrice
     */
    public BigDecimal getWinPrice() {
        // The default of 1 is stored, so it stays until a later config parses a new price.
        if (winPrice == null) {
            winPrice = BigDecimal.valueOf(1);
        }
        return winPrice;
    }

    /**
     * 读取缓存配置中频控配置的价格值，没有配置时返回null
     */
    public static Double getWinPriceFromConfig() {
        // Comes from the stored frequency block, not from the parsed winPrice field used by
        // getWinPrice.
        GlobalConfigBean bean = AdStatsStorage.getGlobalConfig();
        if (bean != null) {
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = bean.adFrequencyConfig;
            if (adFrequencyConfig != null) {
                return adFrequencyConfig.winPrice;
            }
        }

        return null;
    }

    /**
     * 获取 lossPrice
     */
    public BigDecimal getLossPrice() {
        if (lossPrice == null) {
            lossPrice = BigDecimal.valueOf(1);
        }
        return lossPrice;
    }


    public String getProjectId() {
        return projectId;
    }


    /**
     * 是否需要源采样，按productId生效
     *
     * @param productId 产品ID
     * @return 是否需要采样
     */
    public boolean isSampledIn(String productId) {

        // A value of -1 skips the refresh entirely.
        if (lastConfigTime >= 0) {
            long diff = SystemClock.elapsedRealtime() - lastConfigTime;
            // 12小时就拉取一次最新配置
            if (diff > 1000 * 60 * 60 * 12) {
                requestConfig();
            }
        }

        // 命中上报名单的广告位直接采样
        if (uploadMissPositions != null && uploadMissPositions.contains(productId)) {
            // Positions on the upload list are sampled regardless of requestRate.
            return true;
        }

        Random random = new Random();
        // nextInt(100) yields 0–99, so rate 30 accepts r of 0–29, a 30% chance; rate 0 never
        // accepts and rate 100 or more always does.
        int r = random.nextInt(100);
        System.out.println(r);
        if (r < requestRate) {
            return true;
        }
        return false;
    }

    /**
     * 获取bid type
     */
    public int getBidType() {
        // While loading keeps finding nothing, 1 is returned and loading is retried on each call.
        if (bidType == null) {
            loadBidType();
        }
        //默认bidtype
        return bidType == null ? 1 : bidType;
    }

    /**
     * 加载bidtype
     */
    public final void loadBidType() {
        AdSourceConfigs sourceConfigs = AdSourceConfigs.getInstance();
        AdSourceIDConfig config = sourceConfigs.getConfig(StatsHelper.decode(""));
        // A missing source config leaves bidType as it was.
        if (config != null) {
            bidType = config.bidType;
        }
    }

    /**
     * 通过配置id获取配置
     */
    public GlobalConfigBean.ConfigItem getConfigById(int configId) {
        // Ids no applied config supplied fall back to the default item.
        if (configsById.containsKey(configId)) {
            return configsById.get(configId);
        }
        return GlobalConfigBean.ConfigItem.defaultConfig();
    }

}
