/*
 * Helpers to close a resource without passing on checked exceptions, and to read one string column
 * from the first row of a content query.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentUtils {
    /**
     * Checked exceptions from close are swallowed; runtime exceptions reach the caller.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static String getDataColumn(Context context, Uri uri, String column, String selectionArgs) {
        Cursor cursor;
        String[] projection = new String[]{column};
        try {
            // A failing query is logged and yields null; a null cursor makes moveToFirst throw,
            // and the catch below turns that into null.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
        } catch (Exception e) {
            LogUtil.e("DocumentFile Failed query: " + e);
            closeQuietly(null);
            return null;
        }
        try {
            // Only the first row is read; no rows or a SQL NULL returns null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                String value = cursor.getString(0);
                closeQuietly(cursor);
                return value;
            }
            closeQuietly(cursor);
            return null;
        } catch (Exception e) {
            // closeQuietly can still throw a runtime exception, which the nested handlers absorb
            // so the method returns null.
            try {
                LogUtil.e("DocumentFile Failed query: " + e);
                closeQuietly(cursor);
            } catch (Exception closeError) {
                // 关闭失败时再尝试一次，仍失败则只记录日志
                try {
                    closeQuietly(cursor);
                } catch (Exception retryError) {
                    LogUtil.e("DocumentFile Failed query: " + retryError);
                    closeQuietly(null);
                }
            }
            return null;
        }
    }
}
