/*
 * Loaded ad content. registerView attaches the ad's behaviour to a view the loader built, and
 * adListener receives the ad's callbacks.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.core.IAdListener;

/**
 * 加载成功的广告
 */
public abstract class NativeAd {
    public IAdListener adListener;
    public String title;

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public abstract void registerView(ViewGroup container, View view);
}
