package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * SDK 的事件总线，应用用 @Subscribe 订阅
 */
public class EventDispatcher extends EventBus {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return INSTANCE;
    }
}
