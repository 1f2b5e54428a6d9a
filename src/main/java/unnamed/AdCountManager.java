/*
 * Keeps daily ad display counters in three groups: by ad position, by source type, and by ad
 * source with a running total. Each group is loaded lazily from AdStatsStorage into a field of the
 * single shared instance. Its getter swaps in fresh maps when the stored lastResetTime falls on a
 * different day, so every read and write goes through a getter first. recordShow updates the
 * position and source groups and saves them, and countSourceType updates the source-type group.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;

import java.util.concurrent.ConcurrentHashMap;

public class AdCountManager {
    /**
     * Cached per-source-type counts, null until getSourceTypeCounts loads them from storage.
     */
    public AdStatsStorage.SourceTypeStats sourceTypeStats = null;
    public AdStatsStorage.SourceStats sourceStats;
    public AdStatsStorage.PositionStats positionStats;

    /**
     * Holder idiom: the JVM initializes this class, and so creates INSTANCE, only once and only on
     * the first getInstance call.
     */
    public static class InstanceHolder {
        public static final AdCountManager INSTANCE = new AdCountManager();
    }

    public static AdCountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取某个广告位当天展示次数
     */
    public int getPositionCount(final int positionType) {
        // Going through getPositionStats first applies the daily reset, so a count from yesterday
        // reads as 0 today.
        ConcurrentHashMap<Integer, Integer> posMaps = getPositionStats().showCounts;
        int count = 0;
        // A missing key and a null value both leave the result at 0.
        if (!posMaps.isEmpty() && posMaps.containsKey(positionType)) {
            Integer value = posMaps.get(positionType);
            if (value != null) {
                count = value;
            }
        }
        return count;
    }


    /**
     * 获取当前某个广告渠道当天展示次数
     */
    public int getSourceTypeCount(final String sourceType) {
        ConcurrentHashMap<String, Integer> sourceTypeMaps = getSourceTypeCounts();
        int count = 0;
        if (!sourceTypeMaps.isEmpty() && sourceTypeMaps.containsKey(sourceType)) {
            Integer value = sourceTypeMaps.get(sourceType);
            if (value != null) {
                count = value;
            }
        }
        return count;
    }


    /**
     * Fill count for a position today; in the shown code only recordShow raises it, and it does so
     * together with the show count.
     */
    public int getPositionFillCount(int positionType) {
        ConcurrentHashMap<Integer, Integer> posFillMaps = getPositionStats().fillCounts;
        int count = 0;
        if (!posFillMaps.isEmpty() && posFillMaps.containsKey(positionType)) {
            Integer value = posFillMaps.get(positionType);
            if (value != null) {
                count = value;
            }
        }
        return count;
    }

    /**
     * 记录某个渠道的展示
     */
    public void countSourceType(String sourceType) {
        // A null type is ignored: nothing is counted or saved.
        if (sourceType == null) {
            return;
        }
        ConcurrentHashMap<String, Integer> sourceTypeMaps = getSourceTypeCounts();
        // Starts at 1 for a type not seen today; otherwise the stored value plus 1, e.g. a stored
        // 4 becomes 5.
        int count = 1;
        if (!sourceTypeMaps.isEmpty() && sourceTypeMaps.containsKey(sourceType)) {
            Integer value = sourceTypeMaps.get(sourceType);
            if (value != null) {
                count = value + 1;
            }
        }

        sourceTypeMaps.put(sourceType, count);
        // The whole source-type group is persisted after each single increment.
        AdStatsStorage.saveSourceTypeStats(sourceTypeStats);
    }


    /**
     * 获取今日对应渠道的展示次数
     */
    @NonNull
    public final ConcurrentHashMap<String, Integer> getSourceTypeCounts() {
        if (sourceTypeStats == null) {
            sourceTypeStats = AdStatsStorage.loadSourceTypeStats();
        }
        // Day rollover: if lastResetTime is on another day as TimeCompat judges it, all counts are
        // dropped and the reset time restarts at now.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), sourceTypeStats.lastResetTime)) {
            sourceTypeStats.lastResetTime = System.currentTimeMillis();
            sourceTypeStats.counts = new ConcurrentHashMap<String, Integer>();
        }
        // Covers stats loaded without a map, so the NonNull promise holds for callers.
        if (sourceTypeStats.counts == null) {
            sourceTypeStats.counts = new ConcurrentHashMap<String, Integer>();
        }
        return sourceTypeStats.counts;
    }


    /**
     * Returns the whole record rather than just its map, so recordShow can update counts and then
     * pass the same object to saveSourceStats.
     */
    public final AdStatsStorage.SourceStats getSourceStats() {

        if (sourceStats == null) {
            sourceStats = AdStatsStorage.loadSourceStats();
        }

        if (!TimeCompat.isSameDay(System.currentTimeMillis(), sourceStats.lastResetTime)) {
            sourceStats.lastResetTime = System.currentTimeMillis();
            sourceStats.counts = new ConcurrentHashMap<String, Integer>();
        }

        return sourceStats;
    }


    public final AdStatsStorage.PositionStats getPositionStats() {

        if (positionStats == null) {
            positionStats = AdStatsStorage.loadPositionStats();
        }

        // All three position maps are replaced together, so show, source-show and fill counts
        // always restart on the same day.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), positionStats.lastResetTime)) {
            positionStats.lastResetTime = System.currentTimeMillis();
            positionStats.showCounts = new ConcurrentHashMap<Integer, Integer>();
            positionStats.sourceShowCounts = new ConcurrentHashMap<Integer, Integer>();
            positionStats.fillCounts = new ConcurrentHashMap<Integer, Integer>();
        }

        return positionStats;
    }


    /**
     * 标记某次广告加载为展示成功
     */
    public void recordShow(AdLoader adLoader) {
        int positionType = adLoader.getPositionType();

        // Fetched once so all three maps below come from the same record, after any daily reset.
        AdStatsStorage.PositionStats ps = getPositionStats();
        // 广告位统计
        ConcurrentHashMap<Integer, Integer> countMap = ps.showCounts;
        ConcurrentHashMap<Integer, Integer> sourceMap = ps.sourceShowCounts;

        // Each counter in this method follows the same rule: an absent or null entry becomes 1,
        // otherwise the stored value plus 1.
        int count = 1;
        if (!countMap.isEmpty() && countMap.containsKey(positionType)) {
            Integer value = countMap.get(positionType);
            if (value != null) {
                count = value + 1;
            }
        }
        countMap.put(positionType, count);

        // The source-show count rises only when the loader has a source whose type differs from
        // the StringResolver.resolve("") key.
        if (adLoader.getSource() != null && !StringResolver.resolve("").equals(adLoader.getSource().getSourceType())) {
            int sourceCount = 1;
            if (!sourceMap.isEmpty() && sourceMap.containsKey(positionType)) {
                Integer value = sourceMap.get(positionType);
                if (value != null) {
                    sourceCount = value + 1;
                }
            }
            sourceMap.put(positionType, sourceCount);
        }

        // 广告位填充统计
        ConcurrentHashMap<Integer, Integer> fillCountMap = ps.fillCounts;
        // The fill count is raised on every show here, in step with the show count above.
        int fillCount = 1;
        if (!fillCountMap.isEmpty() && fillCountMap.containsKey(positionType)) {
            Integer value = fillCountMap.get(positionType);
            if (value != null) {
                fillCount = value + 1;
            }
        }
        fillCountMap.put(positionType, fillCount);

        // Position stats are saved before the source group is touched, so they persist even when
        // the loader has no source.
        AdStatsStorage.savePositionStats(ps);

        // 媒体广告统计
        AdSource source = adLoader.getSource();
        if (source != null) {
            String sourceType = source.getSourceType();

            AdStatsStorage.SourceStats sourceStats = getSourceStats();
            ConcurrentHashMap<String, Integer> mediaCountMap = sourceStats.counts;

            int mediaCount = 1;
            int totalCount = 1;
            // Example: counts {typeA: 2, total key: 5}, a show from typeA gives typeA 3 and total
            // 6; an empty map gives 1 and 1.
            if (!mediaCountMap.isEmpty()) {
                if (mediaCountMap.containsKey(sourceType)) {
                    Integer value = mediaCountMap.get(sourceType);
                    if (value != null) {
                        mediaCount = value + 1;
                    }
                }

                if (mediaCountMap.containsKey(StringResolver.resolve(""))) {
                    Integer value = mediaCountMap.get(StringResolver.resolve(""));
                    if (value != null) {
                        totalCount = value + 1;
                    }
                }
            }

            // The StringResolver.resolve("") key holds the day's total across all source types.
            mediaCountMap.put(StringResolver.resolve(""), totalCount);
            mediaCountMap.put(sourceType, mediaCount);

            AdStatsStorage.saveSourceStats(sourceStats);
        }
    }

}
