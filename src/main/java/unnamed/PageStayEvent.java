/*
 * Page-stay event recording the page, the referring page, how long it stayed, a back flag and
 * extra info, filled from JSON on top of the base event fields.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 用户行为事件
 */
public class PageStayEvent extends BaseEvent {

    public String pageKey;
    public String referPageKey;
    public long duration;
    public int backFlag;
    public String extraInfo;

    @Override
    public String getSummary() {
        // E.g. page "home" with duration 1500 gives "home, 1500".
        return pageKey + ", " + duration;
    }

    @NonNull
    @Override
    public String getEventType() {
        return "page";
    }

    @Override
    public BaseEvent parseJson(@NonNull JSONObject jsonObject) {
        // Base fields are parsed first, then this event's own keys.
        super.parseJson(jsonObject);

        // An absent string key leaves null, and an absent duration or is_back leaves 0.
        pageKey = jsonObject.optString("page_key", null);
        referPageKey = jsonObject.optString("refer_page_key", null);
        duration = jsonObject.optLong("duration", 0L);
        backFlag = jsonObject.optInt("is_back", 0);
        extraInfo = jsonObject.optString("extra_info", null);

        return this;
    }
}
