/*
 * Covers small helpers one by one under Robolectric. It checks which beans AdStatRecord accepts,
 * how BannerAdapter guards its observer, how CancelableTask clones its listeners, and how
 * ContentUtils handles empty, failing and throwing queries and closes. It also checks the rounding
 * in dp2px, PageStayEvent's JSON fields and summary, and where the slide-in animation starts and
 * ends. NamesProvider is a local content provider whose answers depend only on the URI path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HelperClassesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adStatRecordNeedsBeanWithPackageName() {
        StatisticsAdBean bean = new StatisticsAdBean();
        // create gives null both for a null bean and for a bean without a package name.
        assertNull(AdStatRecord.create(null));
        assertNull(AdStatRecord.create(bean));
        bean.setAdAppPackageName("com.example.app");
        AdStatRecord record = AdStatRecord.create(bean);
        assertEquals("com.example.app", record.getPackageName());
        // The record keeps the same bean object, not a copy.
        assertSame(bean, record.bean);
    }

    @Test
    public void bannerAdapterObservers() {
        // Only the observer handling is under test, so the adapter's other methods return empty
        // values.
        BannerAdapter adapter = new BannerAdapter() {
            public BannerHolder createHolder(Context context) {
                return new BannerHolder();
            }

            public BannerItemView createItemView(Context context, int position) {
                return new BannerItemView(context);
            }

            public float getItemWidth(Context context, int position) {
                return 0;
            }

            public int getItemCount() {
                return 0;
            }
        };
        DataSetObserver observer = new DataSetObserver() {
        };
        adapter.registerObserver(observer);
        // Registering the same observer twice throws, and so does unregistering one that is not
        // registered. Registering again after an unregister is allowed.
        assertThrows(IllegalStateException.class, () -> adapter.registerObserver(observer));
        adapter.unregisterObserver(observer);
        assertThrows(IllegalStateException.class, () -> adapter.unregisterObserver(observer));
        adapter.registerObserver(observer);
    }

    @Test
    public void cancelableTaskCloneCopiesListeners() {
        CancelableTask task = new CancelableTask() {
            public boolean isAvailable() {
                return true;
            }
        };
        // The listener list is null until addListener creates it, and a clone keeps it null.
        assertNull(task.clone().listeners);
        // A null listener is accepted and stored, which gives the list one entry.
        task.addListener(null);
        CancelableTask copy = task.clone();
        // The clone gets its own list with equal contents, so adding to the copy leaves the
        // original at size 1.
        assertNotSame(task.listeners, copy.listeners);
        assertEquals(task.listeners, copy.listeners);
        copy.addListener(null);
        assertEquals(1, task.listeners.size());
    }

    public static class NamesProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The path picks the answer: /fail throws, /name gives one row, and any other path
            // gives an empty cursor with the asked columns.
            if (uri.getPath().equals("/fail")) {
                throw new IllegalArgumentException("no such table");
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().equals("/name")) {
                cursor.addRow(new Object[]{"report.pdf"});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contentUtilsReadsFirstValueAndSurvivesFailures() {
        Robolectric.setupContentProvider(NamesProvider.class, "names");
        assertEquals("report.pdf", ContentUtils.getDataColumn(context, Uri.parse("content://names/name"), "_display_name", null));
        // An empty cursor gives null, and an exception from the provider also gives null instead
        // of propagating.
        assertNull(ContentUtils.getDataColumn(context, Uri.parse("content://names/empty"), "_display_name", null));
        assertNull(ContentUtils.getDataColumn(context, Uri.parse("content://names/fail"), "_display_name", null));

        // An IOException from close is swallowed.
        ContentUtils.closeQuietly(() -> {
            throw new java.io.IOException("close failed");
        });
        // An unchecked exception from close is rethrown.
        assertThrows(IllegalStateException.class, () -> ContentUtils.closeQuietly(() -> {
            throw new IllegalStateException();
        }));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dp2pxRoundsScaledValue() {
        // xhdpi has density 2.0, so 10.3 dp gives 20.6, which rounds to 21. Truncating would give
        // 20.
        assertEquals(21, DensityUtils.dp2px(context, 10.3));
    }

    @Test
    public void pageStayEventParsesJson() throws Exception {
        // The snake_case keys map to the fields, and is_back maps to backFlag. The summary is the
        // page key and the duration.
        PageStayEvent event = (PageStayEvent) new PageStayEvent().parseJson(
                new JSONObject("{\"page_key\":\"home\",\"refer_page_key\":\"splash\",\"duration\":1500,\"is_back\":1}"));
        assertEquals("home", event.pageKey);
        assertEquals("splash", event.referPageKey);
        assertEquals(1, event.backFlag);
        assertEquals("home, 1500", event.getSummary());
        // Missing keys leave null and 0 instead of throwing.
        PageStayEvent empty = (PageStayEvent) new PageStayEvent().parseJson(new JSONObject());
        assertNull(empty.pageKey);
        assertEquals(0L, empty.duration);
    }

    @Test
    public void slideInStartsOffScreenLeft() {
        FrameLayout root = new FrameLayout(context);
        View view = new View(context);
        root.addView(view);
        // The view fills the 480 px wide parent, so at fraction 0 it sits one full width, -480, to
        // the left, and at fraction 1 it is back at 0.
        root.layout(0, 0, 480, 800);
        Animator[] animators = new SlideInAnimations().createAnimators(view);
        ObjectAnimator animator = (ObjectAnimator) animators[0];
        animator.setCurrentFraction(0f);
        assertEquals(-480f, view.getTranslationX(), 0f);
        animator.setCurrentFraction(1f);
        assertEquals(0f, view.getTranslationX(), 0f);
    }
}
