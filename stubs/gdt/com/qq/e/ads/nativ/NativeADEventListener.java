// Stand-in for the GDT ad SDK (an ad service): the members this project calls.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
