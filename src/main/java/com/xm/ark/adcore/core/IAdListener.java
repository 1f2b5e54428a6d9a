/*
 * Callbacks a loader sends to the app; AdListenerWrapper forwards each one.
 */
package com.xm.ark.adcore.core;

public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();

    void onRewardFinish();
}
