/*
 * Queries the permission content provider at PERMISSION_CONTENT_URI through a SqlBrite
 * BriteContentResolver and returns an int synchronously. getAllowFloatingWindow builds a query
 * observable and maps its cursor to an Integer on the io scheduler. It then blocks the caller
 * until that first result arrives. One shared instance comes from getInstance.
 */
package com.lanvinex.privacycall.db.helper;

import android.database.Cursor;
import android.net.Uri;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class XiaomiDbHelper extends LockExecutorTemplate {
    public static final String TAG = "XiaomiDbHelper";
    public static final Uri PERMISSION_CONTENT_URI = Uri.parse("content://com.lbe.security.miui.permmgr");

    public static synchronized XiaomiDbHelper getInstance() {
        return XiaomiDbHelperLazy.instance;
    }

    /**
     * Each SqlBrite message goes to the verbose log under this class's tag.
     */
    public SqlBrite sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
        @Override public void log(String message) {
            LogUtils.v(TAG, "db message : " + message);
        }
    });
    public BriteContentResolver cp = sqlBrite.wrapContentProvider(PrivacyCall.getAppContext().getContentResolver(), Schedulers.io());

    private XiaomiDbHelper() {
    }

    public int getAllowFloatingWindow() {
        String[] projection = new String[]{"pkgname", "currentlmode"};
        String condition = "pkgname ='" + Utils.getPackageName() + "'";

        // The query passes no projection, selection or sort order, so the provider returns all
        // columns of all rows. createQuery keeps emitting when the provider changes, so first
        // takes only the initial result and completes. That lets toBlocking().single() return,
        // while the calling thread waits for the query running on io.
        return cp.createQuery(PERMISSION_CONTENT_URI, null, null, null, null, false)
                .map(new Func1<SqlBrite.Query, Integer>() {
                    @Override
                    public Integer call(SqlBrite.Query query) {
                        // The value stays at -1 because the cursor is only used to log its column
                        // names and is then closed.
                        int allowed = -1;
                        Cursor cursor = query.run();
                        try {
                            for(int i=0; i < cursor.getColumnCount(); i++) {
                                LogUtils.v("DEBUG400", "column :" + cursor.getColumnName(i));
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        LogUtils.v("DEBUG400", "allowed :" + allowed);
                        return allowed;
                    }
                })
                .first()
                .subscribeOn(Schedulers.io())
                .toBlocking()
                .single();
    }

    /**
     * The holder is initialized once, on the first getInstance call.
     */
    private static class XiaomiDbHelperLazy {
        public static final XiaomiDbHelper instance = new XiaomiDbHelper();
    }
}
