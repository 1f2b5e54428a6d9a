/*
 * Base for events: subclasses give a summary and a non-null type, and parseJson by default reads
 * nothing and returns this.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 事件基类
 */
public abstract class BaseEvent {

    public abstract String getSummary();

    @NonNull
    public abstract String getEventType();

    public BaseEvent parseJson(@NonNull JSONObject jsonObject) {
        return this;
    }
}
