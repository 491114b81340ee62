/*
 * Reads device-vendor content providers, one for permissions and one for protected apps, through a
 * SqlBrite content-resolver wrapper built once on the io scheduler. The only method,
 * getAllowFloatingWindow, queries the protected-app provider for this app's package row and logs
 * the row count and column names; it returns nothing and its mapped value is discarded. The single
 * instance is created lazily under the class lock.
 */
package com.lanvinex.privacycall.db.helper;

import android.database.Cursor;
import android.net.Uri;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 화웨이 단말의 경우 화웨이 DB에서 권한 정보를 가져오기 위해 사용한다.
 */
public class HuaweiDbHelper extends LockExecutorTemplate {
    private static final String TAG = HuaweiDbHelper.class.getSimpleName();

    private static HuaweiDbHelper instance;

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static HuaweiDbHelper getInstance() {
        if (instance == null) {
            instance = new HuaweiDbHelper();
        }
        return instance;
    }

    // 권한확인
    public static final Uri PERMISSION_CONTENT_URI = Uri.parse("content://com.huawei.permissionmanager.provider.PermissionDataProvider/permission");

    // 보호 받는 앱
    public static final Uri PROTECTED_APP_CONTENT_URI = Uri.parse("content://com.huawei.android.smartpowerprovider/protectedapps");

    private SqlBrite sqlBrite;
    private BriteContentResolver cp;

    private HuaweiDbHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v(TAG, "db message : " +message);
            }
        });
        cp =sqlBrite.wrapContentProvider(PrivacyCall.getAppContext().getContentResolver(), Schedulers.io());
    }

    /**
     * 보호 앱 DB의 컬럼 정보를 로그로 남기는 디버깅용 함수
     */
    public void getAllowFloatingWindow() {
        final String[] projection = new String[] { "pkgname", "setbyuser" };
        // The app's package name is placed inside a quoted literal of the selection.
        String mSelection = "pkgname ='" + Utils.getPackageName() + "'";

        Observable<SqlBrite.Query> queryObservable = cp.createQuery(PROTECTED_APP_CONTENT_URI, projection, mSelection, null, null, false);
        // map runs the query and logs its shape; first() takes one emission, subscribeOn moves the
        // work to the io scheduler, and errors reach only the log in the second action, so the
        // call returns at once.
        queryObservable.map(new Func1<SqlBrite.Query, Integer>() {
            @Override
            public Integer call(SqlBrite.Query query) {

                int resValue = -1;
                Cursor cursor = query.run();
                try {
                    LogUtils.v("DEBUG400", "컬럼 내용 : " + cursor.getCount());
                    for (int i = 0; i < cursor.getColumnNames().length; i++) {
                        LogUtils.v("DEBUG400", "컬럼 내용 : " + cursor.getColumnName(i));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Always -1; the subscriber ignores the value.
                return resValue;
            }
        })
        .first()
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.v("DEBUG400", "컬럼 내용 : " + throwable.getMessage());
            }
        });

    }
}
