/*
 * Probes the floating-window permission state for this app in two ways, and both only log what
 * they find. getAllowFloatingWindow queries the content provider at PERMISSION_CONTENT_URI through
 * a SqlBrite-wrapped ContentResolver and logs its row count and column names.
 * isAllowedFloatingWindow calls AppOpsManager.checkOp by reflection and logs the returned mode. A
 * synchronized lazy getInstance keeps a single instance holding the wrapped resolver.
 */
package com.lanvinex.privacycall.db.helper;

import android.app.AppOpsManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import java.lang.reflect.Method;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

// Vivo Privacy Popup Permission
public class VivoDbHelper extends LockExecutorTemplate {

    private static final String TAG = "VivoDbHelper";
    private SqlBrite sqlBrite;
    private BriteContentResolver cp;

    public static final Uri FLOATING_WINDOW_CONTENT_URI = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
    public static final Uri PERMISSION_CONTENT_URI = Uri.parse("content://com.iqoo.secure.provider.secureprovider/read_installed_apps");

    private static VivoDbHelper instance = null;

    /**
     * Synchronized on the class, so concurrent first calls still build only one instance.
     */
    public synchronized static VivoDbHelper getInstance() {
        if (instance == null) {
            instance = new VivoDbHelper();
        }
        return instance;
    }

    private VivoDbHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v(TAG, "db message : " + message);
            }
        });
        // The resolver wrapper runs queries on the io scheduler; each createQuery result is an
        // observable rather than an immediate cursor.
        cp = sqlBrite.wrapContentProvider(PrivacyCall.getAppContext().getContentResolver(), Schedulers.io());
    }

    public void getAllowFloatingWindow() {
        String[] projection = new String[]{"pkgname", "setbyuser"};
        String selection = "pkgname ='" + Utils.getPackageName() + "'";
        // first() takes the initial query emission and toBlocking().single() waits for it. The
        // calling thread is blocked until the io thread has read and closed the cursor, and the
        // mapped value is then discarded.
        cp.createQuery(PERMISSION_CONTENT_URI, null, null, null, null, false)
                .map(new Func1<SqlBrite.Query, Integer>() {
                    @Override
                    public Integer call(SqlBrite.Query query) {
                        int ncount = -1;
                        Cursor cursor = query.run();
                        try {
                            LogUtils.v("DEBUG300", "read_installed_apps cursor : " + cursor.getCount());
                            for (int i = 0; i < cursor.getColumnNames().length; i++) {
                                LogUtils.v("DEBUG300", "컬럼 이름 : " + cursor.getColumnName(i));
                            }
                        } finally {
                            // The cursor is closed even if logging the count or the column names
                            // throws.
                            cursor.close();
                        }
                        return ncount;
                    }
                })
                .first()
                .subscribeOn(Schedulers.io())
                .toBlocking()
                .single();
    }

    public void isAllowedFloatingWindow() {
        int OP_SYSTEM_ALERT_WINDOW = 24;
        AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService("appops");
        try {
            // checkOp(int, int, String) is hidden, so it is called through reflection
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder call, Binder.getCallingUid() returns this process's own
            // uid, so the op is checked for this app. A missing method or failed invoke lands in
            // the catch and is only logged.
            int code = (Integer) method.invoke(appOpsMgr, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), PrivacyCall.getAppContext().getPackageName());

            LogUtils.v("DEBUG400", "code : " + code);
        } catch (Exception e) {
            LogUtils.v("DEBUG400", "e : " + e.getMessage());
        }
    }
}
