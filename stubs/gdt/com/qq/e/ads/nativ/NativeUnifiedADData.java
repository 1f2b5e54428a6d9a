// Stand-in for the GDT ad SDK (an ad service): the members this project calls.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final int ecpm;
    // what this ad was sent: "win:price", "loss:price:reason:winner", "resume", "destroy"
    public final List<String> sent = new ArrayList<>();
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, int index) {
        title = "Ad " + index + " of " + posId;
        ecpm = 100 + Math.floorMod(posId.hashCode() + index, 900);
    }

    public String getTitle() {
        return title;
    }

    public int getECPM() {
        return ecpm;
    }

    public int getECPMLevel() {
        return ecpm / 100;
    }

    /**
     * These notices, resume and destroy only append to sent in this stub. The GDT SDK reports the
     * notices and releases the ad.
     */
    public void sendWinNotification(int price) {
        sent.add("win:" + price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        sent.add("loss:" + price + ":" + reason + ":" + winner);
    }

    public void resume() {
        sent.add("resume");
    }

    public void destroy() {
        sent.add("destroy");
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    // exposure once the container is on screen, a click on any click view
    public void bindAdToView(NativeAdContainer container, List<View> clickViews) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
    }
}
