/*
 * Wraps an ad statistics bean together with the ad app's package name and the time the record was
 * made; create refuses beans that lack a package name.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 统计数据的实体类，为广告类统计数据管理提供数据支持
 */
public class AdStatRecord {

    /**
     * 唯一标识，应用包名
     */
    public final String packageName;

    /**
     * 记录创建时间
     */
    public final long createTime;

    /**
     * 广告相关的其他数据
     */
    public final StatisticsAdBean bean;

    public AdStatRecord(StatisticsAdBean bean, long createTime) {
        this.createTime = createTime;
        // The package name is read once here, so it stays fixed for the record's life.
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }

    public static AdStatRecord create(StatisticsAdBean bean) {
        // Returns null instead of a record for a null bean or a null or empty package name, so
        // callers must check the result.
        if (bean == null) {
            return null;
        }
        if (TextUtils.isEmpty(bean.getAdAppPackageName())) {
            return null;
        }
        return new AdStatRecord(bean, System.currentTimeMillis());
    }

    public String getPackageName() {
        return packageName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
