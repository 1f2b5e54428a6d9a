/*
 * Base for tasks that can be started, cancelled and reset, and that keep a list of listeners
 * created on first use. Subclasses must only say whether the task is available, because start,
 * cancel and reset do nothing here. clone gives each copy its own listener list holding the same
 * listener objects, so adding a listener to one copy leaves the other unchanged.
 */
package unnamed;

import java.util.ArrayList;

/**
 * <h>可取消任务的基类，可添加监听器</h>
 */
public abstract class CancelableTask implements Cloneable {

    /**
     * Each callback receives the task it concerns, so one listener can serve several tasks.
     */
    public interface Listener {
        void onStart(CancelableTask task);

        void onSuccess(CancelableTask task);

        void onError(CancelableTask task);

        void onCancel(CancelableTask task);
    }

    /**
     * Stays null until the first addListener call; the same listener added twice is kept twice.
     */
    public ArrayList<Listener> listeners = null;

    /**
     * Check task is available.
     */
    public abstract boolean isAvailable();

    /**
     * Called while task start calling.
     */
    public void start() {
    }

    /**
     * Called while cancel calling.
     */
    public void cancel() {
    }

    /**
     * Called while reset calling.
     */
    public void reset() {
    }

    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<Listener>();
        }
        listeners.add(listener);
    }

    @Override
    public CancelableTask clone() {
        try {
            // super.clone copies fields shallowly, so without the new list below both tasks would
            // share and mutate one listeners list.
            CancelableTask task = (CancelableTask) super.clone();
            if (listeners != null) {
                task.listeners = new ArrayList<Listener>();
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    task.listeners.add(listeners.get(i));
                }
            }
            return task;
        } catch (CloneNotSupportedException e) {
            // Should never reach this
            throw new AssertionError();
        }
    }
}
