/*
 * Abstract data source for a banner: subclasses supply the item count and, for each item, its view
 * and width, plus a holder, while observers register on a shared DataSetObservable.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class BannerAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    abstract public BannerHolder createHolder(Context context);

    abstract public BannerItemView createItemView(Context context, int position);

    /**
     * Width is asked for per position, so items can differ in size.
     */
    abstract public float getItemWidth(Context context, int position);

    abstract public int getItemCount();

    public final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
