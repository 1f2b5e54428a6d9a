package unnamed;

import android.content.Context;
import android.database.DataSetObserver;

public abstract class BannerAdapter {

    abstract public BannerHolder createHolder(Context context);

    abstract public BannerItemView createItemView(Context context, int position);

    abstract public float getItemWidth(Context context, int position);

    abstract public int getItemCount();

    public final void registerObserver(DataSetObserver observer) {
        throw null;
    }

    public final void unregisterObserver(DataSetObserver observer) {
        throw null;
    }
}
