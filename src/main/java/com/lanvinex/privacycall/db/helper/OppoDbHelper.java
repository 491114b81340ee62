package com.lanvinex.privacycall.db.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

// Oppo (ColorOS) Permission
/**
 * Reads and writes this app's row in the Oppo security center's permission provider. Each
 * permission is one bit of the accept column, trust marks the whole app as trusted, and the
 * floating window has its own table. A missing provider or row reads as not allowed, and a
 * failed write is dropped.
 */
public class OppoDbHelper extends LockExecutorTemplate {

    private static final String TAG = "OppoDbHelper";

    public static final Uri PERMISSION_CONTENT_URI = Uri.parse("content://com.color.provider.SafeProvider/pp_permission");
    public static final Uri FLOATING_WINDOW_CONTENT_URI = Uri.parse("content://com.color.provider.SafeProvider/pp_float_window");

    private static final String COLUMN_PACKAGE_NAME = "pkg_name";
    private static final String COLUMN_ACCEPT = "accept";
    private static final String COLUMN_TRUST = "trust";
    private static final String COLUMN_FLOAT_WINDOW = "float_window";

    private static final int PERMISSION_READ_CALL_LOG = 1 << 1;
    private static final int PERMISSION_READ_CONTACTS = 1 << 2;
    private static final int PERMISSION_READ_SMS = 1 << 3;
    private static final int PERMISSION_SEND_SMS = 1 << 4;
    private static final int PERMISSION_WRITE_CALL_LOG = 1 << 8;
    private static final int PERMISSION_WRITE_CONTACTS = 1 << 9;

    private ContentResolver resolver;

    private OppoDbHelper() {
        resolver = PrivacyCall.getAppContext().getContentResolver();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance() call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class OppoDbHelperLazy {
        private static final OppoDbHelper instance = new OppoDbHelper();
    }

    public static OppoDbHelper getInstance() {
        return OppoDbHelperLazy.instance;
    }

    public boolean isAllowedFloatingWindow() {
        return getInt(FLOATING_WINDOW_CONTENT_URI, COLUMN_FLOAT_WINDOW) == 1;
    }

    public boolean isAllowedReadContacts() {
        return isAccepted(PERMISSION_READ_CONTACTS);
    }

    public boolean isAllowedWriteContacts() {
        return isAccepted(PERMISSION_WRITE_CONTACTS);
    }

    public boolean isAllowedReadSms() {
        return isAccepted(PERMISSION_READ_SMS);
    }

    public boolean isAllowedSendSms() {
        return isAccepted(PERMISSION_SEND_SMS);
    }

    public boolean isAllowedReadCallLog() {
        return isAccepted(PERMISSION_READ_CALL_LOG);
    }

    public boolean isAllowedWriteCallLog() {
        return isAccepted(PERMISSION_WRITE_CALL_LOG);
    }

    public boolean isAllowedTrust() {
        return getInt(PERMISSION_CONTENT_URI, COLUMN_TRUST) == 1;
    }

    public void setAllowedTrust(boolean isAllowed) {
        setInt(PERMISSION_CONTENT_URI, COLUMN_TRUST, isAllowed ? 1 : 0);
    }

    public void setAllowedFloatingWindow(boolean isAllowed) {
        setInt(FLOATING_WINDOW_CONTENT_URI, COLUMN_FLOAT_WINDOW, isAllowed ? 1 : 0);
    }

    /**
     * A trusted app counts as having every permission.
     */
    private boolean isAccepted(int permission) {
        if (isAllowedTrust()) {
            return true;
        }
        int accept = getInt(PERMISSION_CONTENT_URI, COLUMN_ACCEPT);
        return accept != -1 && (accept & permission) != 0;
    }

    /**
     * The column's value in this app's row, or -1 when the provider, the row or the column is
     * missing.
     */
    private int getInt(final Uri uri, final String column) {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                int value = -1;
                Cursor cursor = null;
                try {
                    cursor = resolver.query(uri, new String[]{column}, COLUMN_PACKAGE_NAME + " = ?", new String[]{Utils.getPackageName()}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        value = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    LogUtils.v(TAG, "query " + uri + " : " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return value;
            }
        });
    }

    private void setInt(final Uri uri, final String column, final int value) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                try {
                    ContentValues values = new ContentValues();
                    values.put(column, value);
                    resolver.update(uri, values, COLUMN_PACKAGE_NAME + " = ?", new String[]{Utils.getPackageName()});
                } catch (Exception e) {
                    LogUtils.v(TAG, "update " + uri + " : " + e.getMessage());
                }
                return true;
            }
        });
    }
}
