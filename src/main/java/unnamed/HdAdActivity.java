/*
 * Shows a Hudong ad page in a JavaScript-enabled WebView, with this activity exposed to the page
 * as hudong. The url comes from the starting intent. onReward only sets a static flag for
 * RewardAdLoader. Destroying the activity tells HudongAdManager that the page for that url closed,
 * which fires and removes its stored callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 互动广告页面，页面通过 JS 接口 hudong.onReward() 上报奖励
 */
public class HdAdActivity extends Activity {

    public static final String EXTRA_URL = "url";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "hudong");
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        setContentView(webView);
    }

    @JavascriptInterface
    public void onReward() {
        RewardAdLoader.rewardPending = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HudongAdManager.getInstance(this).onPageClosed(getIntent().getStringExtra(EXTRA_URL));
    }
}
