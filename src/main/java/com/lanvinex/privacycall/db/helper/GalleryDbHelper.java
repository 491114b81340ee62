/*
 * Reads images from MediaStore's external image table through a SqlBrite content-resolver wrapper
 * and maps rows to ThumbNail with its MAPPER. One overload returns one image per folder (bucket)
 * for a folder list; the other returns every image in a given bucket. Both run on the io
 * scheduler, buffer under backpressure and use first(), so they emit one list and complete without
 * re-emitting on later MediaStore changes.
 */
package com.lanvinex.privacycall.db.helper;

import android.net.Uri;
import android.provider.MediaStore;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.utils.LogUtils;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 갤러리 이미지 관련 정보
 */

public class GalleryDbHelper extends LockExecutorTemplate {
    private final static String TAG = GalleryDbHelper.class.getSimpleName();

    /**
     * Created once; each query wraps the content resolver anew with it.
     */
    private SqlBrite sqlBrite;

    public static GalleryDbHelper getInstance() {
        return GalleryDbHelper.GalleryDbHelperLazy.instance;
    }

    private static class GalleryDbHelperLazy {
        private static final GalleryDbHelper instance = new GalleryDbHelper();
    }

    private GalleryDbHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v(TAG, "db message : " + message);
            }
        });
    }

    /**
     * 같은 폴더별로 한개의 이미지 정보를 리턴한다.
     */
    public Observable<List<ThumbNail>> getGalleryList() {

        return execute(new Executor<Observable<List<ThumbNail>>>() {
            @Override
            public Observable<List<ThumbNail>> execute() {
                // Folders by name, newest image first inside a folder.
                String sort = "bucket_display_name ASC, date_added DESC";
                // Relies on the provider wrapping the selection in parentheses: this text closes
                // that parenthesis and opens "group by (bucket_id", which the provider's own
                // closing parenthesis completes, giving one row per bucket_id.
                String selectedimageSql = " 1=1) group by (bucket_id";
                Uri targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] selectColumn = new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA};


                BriteContentResolver cp = sqlBrite.wrapContentProvider(PrivacyCall.getAppContext().getContentResolver(), Schedulers.io());
                return cp.createQuery(targetUri, selectColumn, selectedimageSql, null, sort, false)
                        .mapToList(ThumbNail.MAPPER)
                        .onBackpressureBuffer()
                        .first();
            }
        });
    }

    /**
     * 선택한 폴더의 이미지만 리턴한다.
     */
    public Observable<List<ThumbNail>> getGalleryList(final String folderId) {

        return execute(new Executor<Observable<List<ThumbNail>>>() {
            @Override
            public Observable<List<ThumbNail>> execute() {
                String sort = "bucket_display_name ASC, date_added DESC";
                Uri targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] selectColumn = new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA};
                // The bucket ID is passed as a bound argument rather than joined into the
                // selection text.
                String filter = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";

                BriteContentResolver cp = sqlBrite.wrapContentProvider(PrivacyCall.getAppContext().getContentResolver(), Schedulers.io());
                return cp.createQuery(targetUri, selectColumn, filter, new String[]{folderId}, sort, false)
                        .mapToList(ThumbNail.MAPPER)
                        .onBackpressureBuffer()
                        .first();
            }
        });
    }
}
