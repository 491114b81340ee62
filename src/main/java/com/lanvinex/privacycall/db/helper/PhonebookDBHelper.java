/*
 * Keeps a local SQLite copy of the device's phone contacts and answers the app's phonebook reads
 * and writes from that copy. Sync queries the device Contacts provider and the local
 * TABLE_PHONEBOOK, both sorted by _id as text. CursorJoiner then walks the two together, and one
 * transaction soft-deletes, inserts or updates the local rows. The only state shared across calls
 * is currentSyncTime, which the sync sets and the insert path stamps on new rows. Later queries on
 * that stamp pick which numbers go to the server. Reads are built as raw SQL and returned either
 * directly or as SqlBrite observables, and the bodies of most public methods run inside
 * execute(...).
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.lanvinex.privacycall.api.model.PhonebookData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.PhonebookDB;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.data.SyncData;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * 폰북 관련 Sqlite DB.
 * </pre>
 */
public class PhonebookDBHelper extends LockExecutorTemplate{

    /**
     * Log tag for every LogUtils call in this class, including the SqlBrite logger set up in the
     * constructor.
     */
    public static final String TAG = PhonebookDBHelper.class.getSimpleName();

    /**
     * Kept after construction because each sync call uses it again to wrap the content resolver.
     */
    private SqlBrite sqlBrite;
    /**
     * Replaced with a fresh wrapper on every sync call, so it only holds the resolver from the
     * latest sync.
     */
    private BriteContentResolver resolver;
    /**
     * Single SqlBrite wrapper over PhonebookDB. Writes made with its update, insert or delete
     * notify live queries on TABLE_PHONEBOOK, while its raw execute calls do not.
     */
    private BriteDatabase db;
    /**
     * Set at the start of each zipped sync pass and read by insertContactDB, so every row inserted
     * in one pass carries the same c_sync_time. That value is returned in SyncData.syncTime so
     * callers can find that pass's rows later.
     */
    private long currentSyncTime = System.currentTimeMillis();

    /**
     * Private so the holder class below is the only place an instance is made; it opens the
     * database on the application context.
     */
    private PhonebookDBHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override public void log(String message) {
                LogUtils.v(TAG, "db message : " + message);
            }
        });
        // Queries created through db run on the io scheduler, so createQuery observables emit off
        // the caller's thread unless re-scheduled.
        db = sqlBrite.wrapDatabaseHelper(new PhonebookDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the single instance, on
     * the first getInstance call and only once, even if several threads race.
     */
    private static class PhonebookDBHelperLazy {
        private static final PhonebookDBHelper instance = new PhonebookDBHelper();
    }

    /**
     * Returns the lazily built singleton; every caller shares one db and one currentSyncTime.
     */
    public static PhonebookDBHelper getInstance() {
        return PhonebookDBHelperLazy.instance;
    }

    /**
     * Exposes the shared wrapper, so writes made through it by other code also trigger the live
     * queries returned here.
     */
    public BriteDatabase getDatabase() {
        return db;
    }

    /**
     * <pre>
     * DB 폰북, 실제폰북 비교해서 신규데이터 업데이트 한다.
     * 서버전송은.. DB 업데이트 건수 0 보다 클때만...
     * </pre>
     * @param isBackGround 백그라운드 폰북 동기화 인가
     * @param isSyncServer 서버 동기화 같이 하는 로직인가
     */
    public void syncPhonebook(final boolean isBackGround, final boolean isSyncServer) {

        // The executor only wires up the Rx chain and returns; the query, compare and write work
        // runs later on the io scheduler after this method has returned.
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                LogUtils.v(TAG, "syncPhonebook -- START");
                // The device's own number is read twice, once in simple form and once formatted,
                // so the filter below can exclude it whichever way it was stored in the contacts.
                String mySimplePhoneNumber = PhoneNumUtils.replaceSimplePhoneNumber(PhoneNumUtils.getThisPhoneNumber());
                String myFormatPhoneNumber = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.getThisPhoneNumber());
                // Excludes the user's own number in both forms and rows without a phone number.
                // The two values are pasted in between single quotes.
                String where = Phone.NUMBER + " <> '" + mySimplePhoneNumber + "'"
                        + " AND " + Phone.NUMBER + " <> '" + myFormatPhoneNumber + "'"
                        + " AND " + Phone.HAS_PHONE_NUMBER + " > 0";
                // Text ordering matches how CursorJoiner compares keys; for example ids 9 and 10
                // sort as "10" before "9" here, and the local query must agree or the walk would
                // misalign.
                String sortOrder = "CAST(" + Phone._ID + " AS TEXT) ASC";
                Uri uri = Phone.CONTENT_URI;

                // A new resolver wrapper per call, so the device query also runs on io and can
                // re-emit on provider changes, though first() below keeps only the first result.
                resolver = sqlBrite.wrapContentProvider(PrivacyCall.getAppContext().getContentResolver(), Schedulers.io());

                // Local side of the join: soft-deleted rows are left out, so a device row whose
                // _id matches a deleted local row shows up as RIGHT and is re-inserted with
                // replace.
                StringBuilder queryContact = new StringBuilder();
                queryContact.append("SELECT * FROM ").append("TABLE_PHONEBOOK");
                queryContact.append(" WHERE ").append("c_is_deleted").append(" <> 1");
                queryContact.append(" ORDER BY ").append("CAST(_id AS TEXT)").append(" ASC");

                // sortOrder and the local ORDER BY both put _id ascending as text, the order in
                // which CursorJoiner compares.
                Observable<SqlBrite.Query> observablePhoneDB = resolver.createQuery(uri, null, where, null, sortOrder, false);
                Observable<SqlBrite.Query> observableContactDB = db.createQuery("TABLE_PHONEBOOK", queryContact.toString(), null);

                // zip pairs the first emission of each query (each createQuery emits once on
                // subscription); with first() below, exactly one compare pass runs per call.
                Observable.zip(observablePhoneDB, observableContactDB, new Func2<SqlBrite.Query, SqlBrite.Query, SyncData>() {
                    @Override public SyncData call(SqlBrite.Query queryPhone, SqlBrite.Query queryContact) {

                        // Stamped before any row is read, so all inserts of this pass share one
                        // time and getCountPhonebookSyncAdded can use it as a lower bound.
                        currentSyncTime = System.currentTimeMillis();

                        // Running both queries here opens the cursors inside the zip function so
                        // the finally block below can close both whatever happens.
                        Cursor cursorPhoneDB = queryPhone.run();
                        Cursor cursorContactDB = queryContact.run();

                        SyncData syncData = new SyncData();
                        syncData.syncTime = currentSyncTime;

                        try {
                            // With a missing cursor the default SyncData is returned, carrying
                            // only syncTime, and no local write happens.
                            if(cursorContactDB == null || cursorPhoneDB == null)
                                return syncData;

                            String[] PROJECTION = new String[] { "_id" };
                            // Local cursor is the left side and device cursor the right, so LEFT
                            // means only local and RIGHT means only on the device in the joiner
                            // loop.
                            CursorJoiner cursorJoiner = new CursorJoiner(cursorContactDB, PROJECTION, cursorPhoneDB, PROJECTION);

                            syncData.updateCount = 0;
                            // Kept in SyncData so callers can tell an empty device phonebook apart
                            // from nothing having changed.
                            syncData.cursorPhoneDBCount = cursorPhoneDB.getCount();

                            // 폰북동기화 할것이 있는지 확인.. 백그라운드 동기화일때 연락처 없으면 업데이트 하지 않는다.
                            if( (!isBackGround || isBackGround && syncData.cursorPhoneDBCount > 0)
                                    && cursorJoiner.hasNext() ) {
                                // The guard reduces to: foreground always, background only when
                                // the device returned rows. A foreground pass with zero device
                                // rows therefore marks each local row deleted through the LEFT
                                // case, and hasNext() is false only when both cursors are empty.
                                syncData.updateCount = syncPhonebook(db, cursorContactDB, cursorPhoneDB, cursorJoiner);
                            }

                        } catch (Exception e){
                        } finally {
                            // Both cursors are closed here on success, early return and exception
                            // alike.
                            if(cursorContactDB != null)
                                cursorContactDB.close();
                            if(cursorPhoneDB != null)
                                cursorPhoneDB.close();
                        }

                        // updateCount counts rows that were changed, inserted or soft-deleted, not
                        // contacts.
                        return syncData;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .onBackpressureBuffer()
                        .first()
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                LogUtils.v(TAG, "syncPhonebook doOnUnsubscribe");
                                // doOnUnsubscribe fires when the subscription ends, which first()
                                // brings about after its single item and which also happens after
                                // an error, so this flag is set once any sync attempt finishes.
                                Prefs.getInstance().putBoolean("pref_once_insert", true);
                            }
                        })
                        .subscribe(new Action1<SyncData>() {
                            @Override public void call(SyncData syncData) {
                                // The server step only runs when the pass changed something and
                                // the caller asked for it. With syncTime 1000 and two rows
                                // inserted at that time, insertCount is at least 2 and the insert
                                // service starts; if only updates or deletes happened, the count
                                // from 1000 onward may be 0 and sync starts instead.
                                if(syncData.updateCount > 0 && isSyncServer) {
                                    // 서버로 전송할 데이타가 있으면 추가/동기화 서비스를 시작한다.
                                    int insertCount = getCountPhonebookSyncAdded(syncData.syncTime);
                                    LogUtils.v(TAG, "syncPhonebook insert count:" + insertCount);
                                    // getCountPhonebookSyncAdded counts distinct non-deleted
                                    // normalized numbers with c_sync_time at or after this pass's
                                    // time.
                                    if(insertCount > 0) {
                                        Global.startPhoneBookInsert();
                                    } else {
                                        Global.startPhoneBookSync();
                                    }
                                }

                                LogUtils.v(TAG, "syncPhonebook -- END");
                            }
                        }, new Action1<Throwable>() {
                            // Errors from the chain end here with no action, so no service is
                            // started for that pass.
                            @Override public void call(Throwable throwable) {
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                LogUtils.v(TAG, "syncPhonebook onComplete");
                            }
                        });

                // The return value only satisfies the Executor type; callers get no sync result
                // from this method.
                return true;
            }
        });
    }

    /**
     * 전화번호로 폰북 데이터 가져온다.
     * @param number
     * @return
     */
    public Phonebook getPhonebook(final String number) {
        // An empty or null number returns null at once, without running the executor.
        return TextUtils.isEmpty(number) ? null : execute(new Executor<Phonebook>() {
            @Override
            public Phonebook execute() {
                Cursor cursor = null;
                Phonebook phonebook = null;

                // The lookup key is the number rewritten by replaceInternationalPhoneNumber; if
                // that yields null the raw number is used as the bind argument instead.
                String numberNormalized = PhoneNumUtils.replaceInternationalPhoneNumber(number);

                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM ").append("TABLE_PHONEBOOK");
                query.append(" WHERE ").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED).append("=?");
                query.append(" AND ").append("c_is_deleted").append(" <> 1");
                // When several contacts share the normalized number, the one with the highest
                // contact_id wins because of DESC with LIMIT 1.
                query.append(" ORDER BY ").append("contact_id").append(" DESC ");
                query.append(" LIMIT 1");

                try {
                    cursor = db.query(query.toString(), numberNormalized == null ? number : numberNormalized);

                    if (cursor != null && cursor.moveToNext()) {
                        // Builds the whole Phonebook from the current row through the cursor-based
                        // builder; query errors are swallowed and leave the result null.
                        phonebook = Phonebook.Builder(cursor).build();
                    }
                } catch (Exception e) {
                } finally {
                    if(cursor != null)
                        cursor.close();
                }

                // Null when no non-deleted row matches or the query failed.
                return phonebook;
            }
        });
    }

    /**
     * 폰북 데이터 업데이트를 위해, 주소록이 제공하는 정규화 번호를 가져온다.
     * @param number
     * @return
     */
    public String getCpNormalizedNumber(String number) {
        // Asks the Contacts provider for its own normalized form of the number and returns null
        // when the provider has no match.
        String normalized = null;
        Cursor cursor = null;
        // The number is URI-decoded before being appended as a path segment to the filter URI.
        String decodedNumber = Uri.decode(number);
        String selected = "";
        try {
            // PhoneNumber Url1
            Uri lookupUri = Uri.withAppendedPath( ContactsContract.PhoneLookup.CONTENT_FILTER_URI, decodedNumber);
            // First attempt uses the PhoneLookup filter URI and reads its NORMALIZED_NUMBER
            // column.
            cursor = PrivacyCall.getAppContext().getContentResolver().query( lookupUri, new String[]{ PhoneLookup.NUMBER, PhoneLookup.NORMALIZED_NUMBER }, null, null, null );
            selected = PhoneLookup.NORMALIZED_NUMBER;

        } catch (Exception e){
            // The Phone filter URI is only tried when the first query threw; a first query that
            // merely returns no rows does not fall back.
            try {
                // PhoneNumber Url2
                Uri lookupUri = Uri.withAppendedPath( Phone.CONTENT_FILTER_URI, decodedNumber );
                cursor = PrivacyCall.getAppContext().getContentResolver().query( lookupUri, new String[]{ Phone.NUMBER, Phone.NORMALIZED_NUMBER }, null, null, null );
                selected = Phone.NORMALIZED_NUMBER;

            } catch (Exception ex2){
            }

        } finally {

            // selected stays empty only when both queries threw, in which case cursor is also null
            // and nothing is read.
            if( cursor != null ){
                if( cursor.getCount() > 0 && !TextUtils.isEmpty(selected) ){
                    cursor.moveToPosition(0);
                    // Only the first match is used, so with several provider matches the result
                    // depends on the provider's row order.
                    normalized = cursor.getString( cursor.getColumnIndex(selected) );
                }
                cursor.close();
            }
        }

        return normalized;
    }

    /**
     * 전화번호로 폰북 데이터 가져온다.
     * 최소 일치 번호(min match)로 검색한다.
     * @param number
     * @return
     */
    public Phonebook getIncommingCallPhonebook(final String number) {
        // Unlike most methods here this one runs directly on the caller's thread, without
        // execute(...).
        Cursor cursor = null;
        Phonebook phonebook = null;
        if(TextUtils.isEmpty(number))
            return phonebook;

        String numberNormalized = getCpNormalizedNumber(number);
        // The provider's value is kept only when it starts with "+"; an empty value or a
        // local-format one such as "0101234567" falls back to replaceInternationalPhoneNumber on
        // the original number.
        if( TextUtils.isEmpty(numberNormalized) || !TextUtils.isEmpty(numberNormalized) && !numberNormalized.startsWith("+")) {
            numberNormalized = PhoneNumUtils.replaceInternationalPhoneNumber(number);
        }
        // The lookup matches on the caller-ID min-match key stored in c_min_match, so numbers
        // written with or without a country prefix can still meet.
        String numberMinMatch = PhoneNumberUtils.toCallerIDMinMatch(numberNormalized);

        StringBuilder query = new StringBuilder();
        query.append("SELECT ").append("c_is_privacy").append(",").append("c_is_emergency");
        query.append(",").append("c_nick_name").append(",").append("c_visible_name");
        query.append(",").append("display_name").append(",").append("c_visible_number");
        query.append(",").append("data1").append(" ");
        // Reads from VIEW_PHONEBOOK rather than the table, selecting only the flags and names
        // needed on an incoming call.
        query.append("FROM ").append("VIEW_PHONEBOOK");
        query.append(" WHERE ").append("c_min_match").append("=?");
        query.append(" AND ").append("c_is_deleted").append(" <> 1");
        // There is no LIMIT here; the first row after the DESC order is taken, so the highest
        // contact_id among min-match hits wins.
        query.append(" ORDER BY ").append("contact_id").append(" DESC ");

        try {
            cursor = db.query(query.toString(), numberMinMatch);
            if (cursor != null && cursor.moveToNext()) {
                // Flag columns are stored as integers and mapped to booleans by comparing with 1,
                // so any other value reads as false.
                phonebook = new Phonebook.Builder()
                        .setVisibleNumber(cursor.getInt( cursor.getColumnIndex("c_visible_number")) == 1)
                        .setVisibleName(cursor.getInt( cursor.getColumnIndex("c_visible_name")) == 1)
                        .setPrivacy(cursor.getInt( cursor.getColumnIndex("c_is_privacy")) == 1)
                        .setEmergency(cursor.getInt( cursor.getColumnIndex("c_is_emergency")) == 1)
                        .setNumber(cursor.getString( cursor.getColumnIndex("data1")))
                        .setName(cursor.getString( cursor.getColumnIndex("display_name")))
                        .setNickname(cursor.getString( cursor.getColumnIndex("c_nick_name")))
                        .build();
            }
        } catch (Exception e) {
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return phonebook;
    }

    /**
     * 업데이트 된 폰북 조회
     * @param contactId
     * @return 해당 폰북
     */
    public Observable<Phonebook> getUpdatedPhoneBook(final long contactId) {
        // Returns a live query: it emits once on subscription and again after each triggering
        // write to TABLE_PHONEBOOK, until the subscriber unsubscribes.
        return execute(new Executor<Observable<Phonebook>>() {
            @Override
            public Observable<Phonebook> execute() {
                StringBuilder query = new StringBuilder();
                query.append("SELECT ").append(PhonebookDB.getSearchPhoneBookColumnProjection());
                query.append(" FROM ").append("TABLE_PHONEBOOK");
                // The id is a long turned into digits, so it can be appended into the SQL text
                // without quoting.
                query.append(" WHERE ").append("contact_id").append("=").append(String.valueOf(contactId));

                // With no first() here, subscribers keep receiving fresh values; writes made
                // through the NotTrigger path do not cause a new emission.
                return db.createQuery("TABLE_PHONEBOOK", query.toString(), null)
                        .map(new Func1<SqlBrite.Query, Phonebook>() {
                            @Override
                            public Phonebook call(SqlBrite.Query query) {
                                Cursor cursor = query.run();
                                Phonebook phonebook = null;

                                try {
                                    // Only the first row is mapped; a contact with several numbers
                                    // still yields one Phonebook, and no match emits null.
                                    if (cursor != null && cursor.moveToNext()) {
                                        phonebook = new Phonebook.Builder()
                                                .setRowId(cursor.getLong(cursor.getColumnIndex("_id")))
                                                .setContactId(cursor.getLong(cursor.getColumnIndex("contact_id")))
                                                .setNumber(cursor.getString(cursor.getColumnIndex("data1")))
                                                .setNumberNormalized(cursor.getString(cursor.getColumnIndex(PhonebookDB.COLUMN_NUMBER_NORMALIZED)))
                                                .setName(cursor.getString(cursor.getColumnIndex("display_name")))
                                                .setNickname(cursor.getString(cursor.getColumnIndex("c_nick_name")))
                                                .setPhotoUri(cursor.getString(cursor.getColumnIndex("photo_uri")))
                                                .setPhotoThumbUri(cursor.getString(cursor.getColumnIndex("photo_thumb_uri")))
                                                .setSectionInfo(cursor.getString(cursor.getColumnIndex("c_section_info")))
                                                .setChosung(cursor.getString(cursor.getColumnIndex("c_chosung")))
                                                .setChosungHeader(cursor.getString(cursor.getColumnIndex("c_chosung_header")))
                                                .setChosungDial(cursor.getString(cursor.getColumnIndex("c_chosung_dial")))
                                                .setPrivacy(cursor.getInt(cursor.getColumnIndex("c_is_privacy")) == 1)
                                                .setEmergency(cursor.getInt(cursor.getColumnIndex("c_is_emergency")) == 1)
                                                .setVisibleNumber(cursor.getInt(cursor.getColumnIndex("c_visible_number")) == 1)
                                                .setVisibleName(cursor.getInt(cursor.getColumnIndex("c_visible_name")) == 1)
                                                .build();
                                    }
                                } catch (Exception e) {
                                } finally {
                                    if (cursor != null)
                                        cursor.close();
                                }

                                return phonebook;
                            }
                        });

            }
        });

    }

    /**
     * contact_id로 폰북을 조회한다. 조회될 때까지 블로킹한다.
     * @param contactId
     * @return 해당 폰북
     */
    public Phonebook getPhonebook(final long contactId) {
        // Blocks the calling thread until a row with this contact_id exists.
        return execute(new Executor<Phonebook>() {
            @Override
            public Phonebook execute() {

                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM ").append("TABLE_PHONEBOOK");
                query.append(" WHERE ").append("contact_id").append("=").append(String.valueOf(contactId));

                // The live query emits on subscription and after every triggering change, and the
                // null filter below drops emissions with no match, so first() waits for a later
                // triggered write that creates the row.
                Phonebook phonebook = db.createQuery("TABLE_PHONEBOOK", query.toString(), null)
                        .map(new Func1<SqlBrite.Query, Phonebook>() {
                            @Override
                            public Phonebook call(SqlBrite.Query query) {
                                Cursor cursor = query.run();
                                Phonebook phonebook = null;

                                try {
                                    if (cursor != null && cursor.moveToNext()) {
                                        phonebook = Phonebook.Builder(cursor).build();
                                    }
                                } catch (Exception e) {
                                } finally {
                                    if (cursor != null)
                                        cursor.close();
                                }

                                return phonebook;
                            }
                        })
                        .filter(new Func1<Phonebook, Boolean>() {
                            @Override public Boolean call(Phonebook phonebook) {
                                // Nulls are dropped rather than returned, which is why first()
                                // below waits instead of finishing with null.
                                return phonebook != null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .toBlocking()
                        .first();

                // Errors inside the map are swallowed and turn into null, which the filter then
                // drops.
                return phonebook;
            }
        });

    }

    /**
     * 폰북아이디 값으로 같은 번호 모두 가져온다.
     * @param contactID
     * @return
     */
    public Observable<List<Phonebook>> getPhonebookNumbers(final long contactID) {
        // Snapshot list of the contact's numbers, one row per normalized number; first() ends the
        // stream after the current result, so later changes are not delivered.
        return execute(new Executor<Observable<List<Phonebook>>>() {
            @Override
            public Observable<List<Phonebook>> execute() {
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append("SELECT * FROM ").append("TABLE_PHONEBOOK");
                strBuilder.append(" WHERE ").append("contact_id").append(" = ").append(contactID);

                // 번호붙이기 위한 그룹핑
                strBuilder.append(" GROUP BY ").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED);

                // 슈퍼대표 번호 우선, 이후 _id 순
                strBuilder.append(" ORDER BY ").append("is_super_primary").append(" DESC");
                // Ordering puts the super-primary number first, then the others by local _id.
                strBuilder.append(", ").append("_id").append(" ASC");

                // Soft-deleted rows are not excluded here, so a removed number of the contact can
                // still appear.
                return db.createQuery("TABLE_PHONEBOOK", strBuilder.toString(), null)
                        .mapToList(Phonebook.MAPPER).first();
            }
        });

    }

    /**
     * 동기화 해야하는 전화번호 추출
     * @param syncTime
     * @return
     */
    public Observable<ArrayList<String>> getSyncPhoneNumber(final long syncTime) {
        // Collects the distinct normalized numbers of non-deleted rows stamped after syncTime,
        // reading the table in pages instead of one large cursor.
        return execute(new Executor<Observable<ArrayList<String>>>() {
            @Override
            public Observable<ArrayList<String>> execute() {
                ArrayList<String> phonebookArrayList = new ArrayList<>();
                boolean isEnd = false;
                int offset = 0;
                // Page size for LIMIT ? OFFSET ?; both are bound as strings built from these ints.
                int pageSize = 400;
                // Loops until a page comes back empty. With 850 matching numbers, offsets 0, 400
                // and 800 return 400, 400 and 50 rows, then offset 1200 returns none and the loop
                // stops after four queries.
                while (!isEnd) {
                    String[] args = new String[2];
                    args[0] = "" + pageSize;
                    args[1] = offset + "";

                    Cursor cursor = null;
                    StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append("SELECT ").append("distinct ").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED);
                    strBuilder.append(" FROM ").append("TABLE_PHONEBOOK");
                    strBuilder.append(" WHERE ").append("c_is_deleted").append(" <> 1");
                    // Strictly greater than syncTime, unlike the >= used by
                    // getCountPhonebookSyncAdded, so rows stamped exactly at syncTime are left out
                    // here.
                    strBuilder.append(" AND ").append("c_sync_time").append(" > ").append(String.valueOf(syncTime));
                    strBuilder.append(" ORDER BY ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                    strBuilder.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");
                    strBuilder.append(", ").append("is_super_primary").append(" DESC");
                    // A fixed ORDER BY keeps the pages stable, so LIMIT and OFFSET step through
                    // the same sequence on each query.
                    strBuilder.append(", ").append("_id").append(" ASC LIMIT ? OFFSET ?");

                    try {
                        cursor = db.query(strBuilder.toString(), args);
                        if (cursor != null) {
                            // isEnd is set before reading and cleared by any row, so only an empty
                            // page ends the loop.
                            isEnd = true;
                            while (cursor.moveToNext()) {
                                Phonebook phonebook = new Phonebook.Builder()
                                        .setNumberNormalized(cursor.getString(cursor.getColumnIndex(PhonebookDB.COLUMN_NUMBER_NORMALIZED)))
                                        .build();
                                phonebookArrayList.add(phonebook.numberNormalized);
                                isEnd = false;
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        // The offset advances in finally, so a page whose query threw is skipped
                        // rather than retried.
                        offset += pageSize;
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // The list is fully built before being wrapped, so the Observable emits one
                // finished list and no database work happens on subscription.
                return Observable.just(phonebookArrayList);
            }
        });
    }

    /**
     * 동기화 삭제해야하는 전화번호 추출
     * @return
     */
    public Observable<ArrayList<String>> getSyncRemovePhoneNumber() {
        // Same paging as getSyncPhoneNumber, but gathers normalized numbers of rows marked
        // deleted, which removeContactDB sets for contacts gone from the device.
        return execute(new Executor<Observable<ArrayList<String>>>() {
            @Override
            public Observable<ArrayList<String>> execute() {
                ArrayList<String> phonebookArrayList = new ArrayList<>();
                boolean isEnd = false;
                int offset = 0;
                int pageSize = 400;
                while (!isEnd) {
                    String[] args = new String[2];
                    args[0] = "" + pageSize;
                    args[1] = offset + "";

                    Cursor cursor = null;
                    StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append("SELECT ").append("distinct ").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED);
                    strBuilder.append(" FROM ").append("TABLE_PHONEBOOK");
                    strBuilder.append(" WHERE ").append("c_is_deleted");
                    // Only rows with c_is_deleted = 1 are selected, with no sync-time limit, so
                    // every soft-deleted number is included each time.
                    strBuilder.append(" = 1 ");
                    strBuilder.append(" ORDER BY ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                    strBuilder.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");
                    strBuilder.append(", ").append("is_super_primary").append(" DESC");
                    strBuilder.append(", ").append("_id").append(" ASC LIMIT ? OFFSET ?");
                    LogUtils.v(TAG, "쿼리 :" +strBuilder.toString());
                    try {
                        cursor = db.query(strBuilder.toString(), args);
                        if (cursor != null) {
                            isEnd = true;
                            while (cursor.moveToNext()) {
                                Phonebook phonebook = new Phonebook.Builder()
                                        .setNumberNormalized(cursor.getString(cursor.getColumnIndex(PhonebookDB.COLUMN_NUMBER_NORMALIZED)))
                                        .build();
                                phonebookArrayList.add(phonebook.numberNormalized);
                                isEnd = false;
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        offset += pageSize;
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                return Observable.just(phonebookArrayList);
            }
        });
    }

    /**
     * <pre>
     * filterType : 0 전체 / 1 프라이버시 / 2 일반
     * </pre>
     * @param filterType 1: 프라이버시이면서 긴급이 아닌 번호, 2: 프라이버시가 아니거나 긴급인 번호
     * @param search 검색 모드시 키워드 적용
     * @return 해당 폰북리스트
     */
    public Observable<List<Phonebook>> getPhonebookList(final int filterType, final String search) {
        // Builds three query layers: the inner select filters and orders rows, the middle adds two
        // alias columns and groups to one row per contact_id, and the outer SELECT * wraps the
        // result.
        return execute(new Executor<Observable<List<Phonebook>>>() {
            @Override
            public Observable<List<Phonebook>> execute() {
                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM (");

                query.append("SELECT ");

                query.append(PhonebookDB.getContactProjectionAll());
                // contact_alias_section_info is the constant text 'add_address' on every row.
                query.append(", ").append("'").append("add_address").append("'").append(" AS ").append("contact_alias_section_info");
                // contact_alias_member is 1 when c_user_uid is non-null and non-empty and 2
                // otherwise, so members can be told apart from plain contacts.
                query.append(", CASE WHEN ").append("c_user_uid").append(" NOT NULL");
                query.append(" AND ").append("LENGTH(").append("c_user_uid").append(") > 0 THEN 1 ELSE 2 END");
                query.append(" AS ").append("contact_alias_member");
                query.append(" FROM (");

                    query.append("SELECT ");

                    query.append(PhonebookDB.getContactProjectionAll());
                    query.append(" FROM ").append("TABLE_PHONEBOOK");

                    // filterType 1 keeps privacy contacts that are not emergency, 2 keeps
                    // non-privacy or emergency ones, and any other value adds no filter.
                    if(filterType == 1){
                        query.append(" WHERE ").append("(");
                        query.append("c_is_privacy").append(" = 1");
                        query.append(" AND ").append("c_is_emergency").append(" = 0");
                        query.append(")");
                    } else if(filterType == 2){
                        query.append(" WHERE ").append("(");
                        query.append("c_is_privacy").append(" = 0");
                        query.append(" OR ").append("c_is_emergency").append(" = 1");
                        query.append(")");
                    }

                    if(!TextUtils.isEmpty(search)) {
                        // Picks " WHERE " only if no WHERE has been appended so far. For
                        // filterType 0 with search "kim" the clause becomes WHERE (search OR
                        // terms) AND c_is_deleted <> 1.
                        query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                        query.append("(").append(getQuerySearchKeyword(search)).append(")");
                    }

                    // The deleted-row filter is always added, so soft-deleted rows never reach the
                    // list.
                    query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                    query.append("c_is_deleted").append(" <> 1");

                    // Orders the inner rows by c_user_uid before the middle layer groups them.
                    query.append(" ORDER BY ").append("c_user_uid").append(" ASC");

                query.append(")");

                // Grouping on contact_id collapses a contact's several numbers into one list
                // entry.
                query.append(" GROUP BY ").append("contact_id");

                // Sorted by section, then name with the LOCALIZED collation, then members before
                // others, super-primary numbers first, and _id as a final tie-breaker.
                query.append(" ORDER BY ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                query.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");
                query.append(", ").append("c_user_uid").append(" DESC"); // 인증유저가 우선
                query.append(", ").append("is_super_primary").append(" DESC");
                query.append(", ").append("_id").append(" ASC");

                query.append(")");

                // first() delivers one snapshot and completes, so the list does not refresh after
                // later writes.
                return db.createQuery("TABLE_PHONEBOOK", query.toString(), null).mapToList(Phonebook.MAPPER).first();
            }
        });
    }

    /**
     * <pre>
     * filterType : 0 전체 / 1 프라이버시 / 2 일반
     * 긴급 연락처를 먼저 정렬한다.
     * </pre>
     * @param filterType 1: 프라이버시이면서 긴급이 아닌 번호, 2: 프라이버시가 아니거나 긴급인 번호
     * @param search 검색 모드시 키워드 적용
     * @return 해당 폰북리스트
     */
    public Observable<List<Phonebook>> getPhonebookListSortEmergency(final int filterType, final String search) {
        // Same layers and filters as getPhonebookList; only the outer ORDER BY differs.
        return execute(new Executor<Observable<List<Phonebook>>>() {
            @Override
            public Observable<List<Phonebook>> execute() {
                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM (");

                query.append("SELECT ");

                query.append(PhonebookDB.getContactProjectionAll());
                query.append(", ").append("'").append("add_address").append("'").append(" AS ").append("contact_alias_section_info");
                query.append(", CASE WHEN ").append("c_user_uid").append(" NOT NULL");
                query.append(" AND ").append("LENGTH(").append("c_user_uid").append(") > 0 THEN 1 ELSE 2 END");
                query.append(" AS ").append("contact_alias_member");
                query.append(" FROM (");


                    query.append("SELECT ");

                    query.append(PhonebookDB.getContactProjectionAll());
                    query.append(" FROM ").append("TABLE_PHONEBOOK");

                    if(filterType == 1){
                        query.append(" WHERE ");
                        query.append("(");
                        query.append("c_is_privacy").append(" = 1");
                        query.append(" AND ").append("c_is_emergency").append(" = 0");
                        query.append(")");
                    } else if(filterType == 2){
                        query.append(" WHERE ");
                        query.append("(");
                        query.append("c_is_privacy").append(" = 0");
                        query.append(" OR ").append("c_is_emergency").append(" = 1");
                        query.append(")");
                    }

                    if(!TextUtils.isEmpty(search)) {
                        query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                        query.append("(").append(getQuerySearchKeyword(search)).append(")");
                    }

                    query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                    query.append("c_is_deleted").append(" <> 1");

                    query.append(" ORDER BY ").append("c_user_uid").append(" ASC");

                query.append(")");

                query.append(" GROUP BY ").append("contact_id");

                // Emergency contacts sort ahead of all others; the remaining keys match
                // getPhonebookList.
                query.append(" ORDER BY ").append("c_is_emergency").append(" DESC"); // 긴급 우선
                query.append(", ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                query.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");
                query.append(", ").append("c_user_uid").append(" DESC"); // 인증유저가 우선
                query.append(", ").append("is_super_primary").append(" DESC");
                query.append(", ").append("_id").append(" ASC");
                query.append(")");

                return db.createQuery("TABLE_PHONEBOOK", query.toString(), null).mapToList(Phonebook.MAPPER).first();
            }
        });
    }

    /**
     * <pre>
     * 차단 리스트에 없는 긴급이 아닌 연락처 목록
     * </pre>
     * @param filterType 사용하지 않음
     * @param search 검색 모드시 키워드 적용
     * @return 해당 폰북리스트
     */
    public Observable<List<Phonebook>> getPhonebookListSortBlackList(final int filterType, final String search) {
        // filterType is accepted but not read; rows are always limited to non-emergency,
        // non-deleted contacts.
        return execute(new Executor<Observable<List<Phonebook>>>() {
            @Override
            public Observable<List<Phonebook>> execute() {
                StringBuilder query = new StringBuilder();
                // The inner select uses the search projection and the outer two layers the search
                // column projection, both from PhonebookDB; the rows are mapped with
                // SEARCH_MAPPER.
                query.append("SELECT ").append(PhonebookDB.getSearchColumnProjection());
                query.append(" FROM(");
                    query.append("select ").append(PhonebookDB.getSearchColumnProjection());
                    query.append(" FROM (");
                        query.append("SELECT ").append(PhonebookDB.getSearchProjection());
                        query.append(" FROM ").append("TABLE_PHONEBOOK");

                        // 긴급번호는 나오지 않도록
                        query.append(" WHERE ");
                        // Emergency contacts are excluded before any search filter, so the WHERE
                        // check below always takes the AND branch.
                        query.append("(");
                        query.append("c_is_emergency").append(" = 0");
                        query.append(")");

                        if(!TextUtils.isEmpty(search)) {
                            query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                            query.append("(").append(getQuerySearchKeyword(search)).append(")");
                        }

                        query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                        query.append("c_is_deleted").append(" <> 1");
                        query.append(" ORDER BY ").append("c_user_uid").append(" ASC");
                    query.append(")");

                    query.append(" GROUP BY ").append("contact_id");
                    query.append(" ORDER BY ").append("c_is_emergency").append(" DESC"); // 긴급 우선
                    query.append(", ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("c_user_uid").append(" DESC"); // 인증유저가 우선
                    query.append(", ").append("is_super_primary").append(" DESC");
                    query.append(", ").append("_id").append(" ASC");

                // The derived table is aliased p so the NOT EXISTS test can reach its data4
                // column.
                query.append(") p");
                query.append(" WHERE NOT EXISTS (SELECT normalized_phone_number FROM ").append("black_list").append(" ");
                // Drops a contact when its data4 value equals a normalized_phone_number in
                // black_list.
                query.append("where ").append("black_list").append(".normalized_phone_number = p.data4)");

                return db.createQuery("TABLE_PHONEBOOK", query.toString(), null).mapToList(Phonebook.SEARCH_MAPPER).first();

            }
        });
    }

    /**
     * <pre>
     * 조건에 따른 Privacy 업데이트 (긴급번호 제외)
     * filterType : 0 전체 / 1 프라이버시 / 2 일반
     * </pre>
     * @param filterType 1: 프라이버시 번호만, 2: 프라이버시가 아닌 번호만
     * @param search 검색 모드시 키워드 적용
     * @return 업데이트 된 row가 있으면 true
     */
    public boolean updatePhonebookPrivacy(final int filterType, final String search, final boolean isPrivacy) {
        // Applies isPrivacy to rows matching the filter, always leaving emergency contacts
        // untouched.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {

                // The clause starts non-empty, so each later part is joined with AND. filterType 1
                // with search "kim" gives c_is_emergency = 0 AND c_is_privacy = 1 AND (search
                // terms).
                StringBuilder where = new StringBuilder();
                where.append("c_is_emergency").append(" = 0");
                if(filterType == 1){
                    where.append(where.length()>0?" AND ":"").append("c_is_privacy").append(" = 1");
                } else if(filterType == 2){
                    where.append(where.length()>0?" AND ":"").append("c_is_privacy").append(" = 0");
                }
                // A search narrows the update to the same rows the list screens show for that
                // keyword.
                if(!TextUtils.isEmpty(search)) {
                    where.append(where.length()>0?" AND ":"");
                    where.append("(").append(getQuerySearchKeyword(search)).append(")");
                }
                // Uses the triggering update, so live TABLE_PHONEBOOK queries re-run; returns true
                // only if at least one row changed.
                return (db.update("TABLE_PHONEBOOK",
                        new Phonebook.DBRowBuilder().isPrivacy(isPrivacy).build(),
                        where.toString()) > 0);
            }
        });
    }

    /**
     * <pre>
     * 검색 조건에 맞는 연락처의 긴급 여부 업데이트
     * 정상 업데이트 된 row값이 없으면 false
     * </pre>
     * @param search
     * @param isEmergency
     */
    public boolean updatePhonebookEmergency(final String search, final boolean isEmergency) {
        // Sets isEmergency on the rows that match search, through the triggering update.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                StringBuilder where = new StringBuilder();
                // With an empty search the clause stays empty, so SQLite's update applies no row
                // filter and every row changes.
                if(!TextUtils.isEmpty(search)) {
                    where.append(where.length() > 0 ? " AND " : "");
                    where.append("(").append(getQuerySearchKeyword(search)).append(")");
                }
                // Returns true when at least one row was updated.
                return (db.update("TABLE_PHONEBOOK",
                        new Phonebook.DBRowBuilder().isEmergency(isEmergency).build(),
                        where.toString()) > 0);
            }
        });
    }

    /**
     * 노출모드 전체값 업데이트
     * @param visibleName 보이기 여부
     * @param visibleNumber 보이기 여부
     */
    public boolean updatePhonebookVisibleAll(final boolean visibleName, final boolean visibleNumber) {
        // A null where clause updates every row, soft-deleted ones included.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                return (db.update("TABLE_PHONEBOOK",
                        new Phonebook.DBRowBuilder().isVisibleName(visibleName).isVisibleNumber(visibleNumber).build(),
                        null) > 0);
            }
        });
    }

    /**
     * 이름 노출모드 전체값 업데이트
     * @param visibleName 보이기 여부
     */
    public boolean updatePhonebookVisibleAllName(final boolean visibleName) {
        // Changes only the name-visibility flag, on every row.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                return (db.update("TABLE_PHONEBOOK",
                        new Phonebook.DBRowBuilder().isVisibleName(visibleName).build(),
                        null) > 0);
            }
        });
    }

    /**
     * 번호 노출모드 전체값 업데이트
     * @param visibleNumber 보이기 여부
     */
    public boolean updatePhonebookVisibleAllNumber(final boolean visibleNumber) {
        // Changes only the number-visibility flag, on every row.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                return (db.update("TABLE_PHONEBOOK",
                        new Phonebook.DBRowBuilder().isVisibleNumber(visibleNumber).build(),
                        null) > 0);
            }
        });
    }

    /**
     * Update phonebook contact list.
     * contact_id 기준으로 폰북업데이트
     * @param contactID
     * @param phonebook
     * @return true if update contact list.
     */
    public boolean updatePhonebook(final long contactID, final Phonebook phonebook) {
        // Writes the editable fields of phonebook onto every row sharing contactID and notifies
        // live queries.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                // A null phonebook returns false without touching the database.
                if(phonebook == null)
                    return false;
                // Fields the DBRowBuilder leaves out of the values keep their stored data;
                // device-sourced columns are not part of this set.
                return updatePhonebookDB(db, contactID, new Phonebook.DBRowBuilder()
                        .sortOrder(phonebook.sortOrder)
                        .isVisibleNumber(phonebook.isVisibleNumber)
                        .isVisibleName(phonebook.isVisibleName)
                        .isPrimary(phonebook.isPrimary)
                        .isSuperPrimary(phonebook.isSuperPrimary)
                        .isPrivacy(phonebook.isPrivacy)
                        .isFavorite(phonebook.isFavorite)
                        .isEmergency(phonebook.isEmergency)
                        .nickname(phonebook.nickname)
                        .userUid(phonebook.userUid)
                        .sectionInfo(phonebook.sectionInfo)
                        .chosung(phonebook.chosung)
                        .chosungHeader(phonebook.chosungHeader)
                        .chosungDial(phonebook.chosungDial)
                        .isDeleted(phonebook.isDeleted)
                        .build());
            }
        });
    }

    /**
     * <pre>
     * 연락처 안심번호 상태 업데이트
     * </pre>
     * @param rowId
     * @param phonebook
     * @return 업데이트 성공 여부.
     */
    public boolean updatePrivacy(final long rowId, final Phonebook phonebook){
        // Targets one row by its local _id, unlike the contact-wide updates, and only changes
        // c_is_privacy.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean isSuccess;
                try {
                    ContentValues values = new ContentValues();
                    // The boolean is stored through ContentValues, so the rest of the row keeps
                    // its values.
                    values.put("c_is_privacy", phonebook.isPrivacy);

                    if (0 < db.update("TABLE_PHONEBOOK", values, "_id=?", new String[]{String.valueOf(rowId)})) {
                        isSuccess = true;
                    } else
                        isSuccess = false;
                } catch (Exception e) {
                    isSuccess = false;
                }
                return isSuccess;
            }
        });
    }

    /**
     * Update phonebook contact list.
     * contact_id 기준으로 폰북업데이트
     * @param contactID
     * @param phonebook
     * @return true if update contact list.
     */
    public boolean updatePhonebookNotTrigger(final long contactID, final Phonebook phonebook) {
        // Same field set as updatePhonebook, but written with raw SQL, so live queries on
        // TABLE_PHONEBOOK do not re-run.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                if(phonebook == null)
                    return false;

                return updatePhonebookDBNotTrigger(db, contactID, new Phonebook.DBRowBuilder()
                        .sortOrder(phonebook.sortOrder)
                        .isVisibleNumber(phonebook.isVisibleNumber)
                        .isVisibleName(phonebook.isVisibleName)
                        .isPrimary(phonebook.isPrimary)
                        .isSuperPrimary(phonebook.isSuperPrimary)
                        .isPrivacy(phonebook.isPrivacy)
                        .isFavorite(phonebook.isFavorite)
                        .isEmergency(phonebook.isEmergency)
                        .nickname(phonebook.nickname)
                        .userUid(phonebook.userUid)
                        .sectionInfo(phonebook.sectionInfo)
                        .chosung(phonebook.chosung)
                        .chosungHeader(phonebook.chosungHeader)
                        .chosungDial(phonebook.chosungDial)
                        .isDeleted(phonebook.isDeleted)
                        .build());
            }
        });
    }

    /**
     * Update phonebook all.
     * 전체 초기화 후 phonebookData를 가지고 업데이트
     * @param phonebookData phonebook data
     * @return
     */
    public boolean updatePhonebookAll(final PhonebookData phonebookData) {
        // Replaces the server-side user ids: clears them everywhere, then sets them again per
        // normalized number from phonebookData.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                // Returns false only for missing input; otherwise the result is always true.
                if(phonebookData == null || phonebookData.data == null)
                    return false;

                // 전체 userUid 초기화
                updatePhonebookDBNotTrigger(db, null, new Phonebook.DBRowBuilder().userUid("").build());

                // The reset above passes null, which can only bind to the String overload since
                // the other takes a primitive long, so it runs with no WHERE over all rows.
                ArrayList<PhonebookData.Phonebooks> phonebooks = phonebookData.data;
                for (PhonebookData.Phonebooks phonebook : phonebooks) {
                    // Each entry's fdrid is written to every row whose normalized number equals
                    // its phone, so duplicates of a number all get the same id.
                    updatePhonebookDBNotTrigger(db, phonebook.phone, new Phonebook.DBRowBuilder().userUid(phonebook.fdrid).build());
                }

                // The steps run one after another without a shared transaction.
                return true;
            }
        });
    }

    /**
     * contact_id 기준으로 is_emergency 업데이트
     * @param contactID
     * @param isEmergency
     */
    public boolean updatePhonebookEmergency(final long contactID, final boolean isEmergency) {
        // Marks every row of the contact emergency or not and notifies live queries.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                return updatePhonebookDB(db, contactID, new Phonebook.DBRowBuilder().isEmergency(isEmergency).build());

            }
        });
    }

    /**
     * 전체 연락처
     * @return 전체 번호 숫자
     */
    public int getCountPhonebook() {
        // A null filter counts distinct normalized numbers over all non-deleted rows.
        return getCountPhonebook(null);
    }

    /**
     * 인증된 친구
     * @return 전체 번호 숫자
     */
    public int getCountPhonebookFriends() {
        // Members are rows with a non-empty c_user_uid, matching the alias rule used in the list
        // queries.
        String where = "LENGTH(c_user_uid) > 0";
        return getCountPhonebook(where);
    }

    /**
     * 긴급전화 서비스
     * @return 전체 긴급번호 숫자
     */
    public int getCountPhonebookEmergency() {
        // Counts distinct emergency numbers among non-deleted rows.
        String where = "c_is_emergency= 1";
        return getCountPhonebook(where);
    }

    /**
     * 안심번호 부여연락처
     * @return 전체 안심번호 숫자
     */
    public int getCountPhonebookPrivacy() {
        // Counts distinct privacy-marked numbers among non-deleted rows.
        String where = "c_is_privacy= 1";
        return getCountPhonebook(where);
    }

    /**
     * 새동기화 한 연락처
     * @param syncTime
     * @return 전체 번호 숫자
     */
    public int getCountPhonebookSyncAdded(long syncTime) {
        // Inclusive bound: with syncTime 1000, rows stamped 1000 by the insert path of that pass
        // are counted.
        String where = "c_sync_time>=" + syncTime;
        return getCountPhonebook(where);
    }

    /**
     * 별명부여 연락처
     * @return 전체 변경된 별명부여 숫자
     */
    public int getCountPhonebookChangedNickName() {
        // LENGTH(NULL) is NULL, so rows without a nickname fail the test as well as empty ones.
        String where = "LENGTH(c_nick_name) > 0";
        return getCountPhonebook(where);
    }

    /**
     * 노출모드설정 이름
     * @return 전체 이름 감추기 숫자
     */
    public int getCountPhonebookHideName() {
        // Counts distinct numbers whose name is hidden.
        String where = "c_visible_name=0";
        return getCountPhonebook(where);
    }

    /**
     * 노출모드설정 번호
     * @return 전체 번호 감추기 숫자
     */
    public int getCountPhonebookHideNum() {
        // Counts distinct numbers whose number is hidden.
        String where = "c_visible_number=0";
        return getCountPhonebook(where);
    }

    /**
     * 정보설정이 변경된 연락처
     * @return 전체 번호 숫자
     */
    public int getCountPhonebookChangedAll() {
        StringBuilder strBuilder = new StringBuilder();
        // The parentheses keep the ORs together; without them the appended AND c_is_deleted <> 1
        // would bind only to the last test.
        strBuilder.append("(LENGTH(c_nick_name) > 0");
        strBuilder.append(" OR ").append("c_visible_name=0");
        strBuilder.append(" OR ").append("c_visible_number=0)");
        return getCountPhonebook(strBuilder.toString());
    }

    /**
     * 동기화 데이터를 Local DB에 업데이트 한다.
     * @return 업데이트 건수
     */
    private int syncPhonebook(BriteDatabase db, Cursor cursorContact, Cursor cursorPhone, CursorJoiner cursorJoiner) {

        // Does one join pass over the already positioned joiner and returns how many rows it
        // changed, or 0 when an input is missing.
        if(cursorContact == null || cursorPhone == null || cursorJoiner == null)
            return 0;

        LogUtils.v(TAG, "syncPhonebook Joiner -- START");
        // Incremented before each helper call, so it counts rows acted on even when a helper
        // reports false.
        int countDBUpdate = 0;

        // Every flag, insert and update of one pass runs in a single transaction. If any step
        // throws, markSuccessful is skipped and the whole pass is rolled back, and 0 is
        // returned.
        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
            // CursorJoiner walks both cursors in step on _id, so both source queries must sort by
            // _id ascending as text. LEFT means the row is only in the local table, RIGHT only in the
            // device contacts, and BOTH in each.
            for (CursorJoiner.Result joinerResult : cursorJoiner) {
                switch (joinerResult) {
                    case LEFT:
                        // handle case where a row in cursorContact is unique
                        countDBUpdate++;
                        // A local row with no device counterpart is soft-deleted by setting its
                        // deleted flag, not removed.
                        removeContactDB(db, cursorContact);
                        break;
                    case RIGHT:
                        // handle case where a row in cursorPhone is unique
                        countDBUpdate++;
                        // A device row new to the local table is inserted with the pass's
                        // currentSyncTime.
                        insertContactDB(db, cursorPhone);
                        break;
                    case BOTH:
                        // handle case where a row with the same _id is in both cursorContact and cursorPhone
                        if(!isCompareContactDB(cursorContact, cursorPhone)){
                            countDBUpdate++;
                            // Only rows whose compared fields differ are rewritten, so an
                            // unchanged contact costs no write.
                            updatePhonebookDB(db, cursorPhone);
                        }
                        break;
                }
            }
            transaction.markSuccessful();
        } catch (Exception e){
            // A failed pass reports 0 so the caller starts no server step.
            countDBUpdate = 0;
        } finally {
            transaction.end();
        }

        LogUtils.v(TAG, "syncPhonebook Joiner countDBUpdate:" + countDBUpdate + " -- END");

        return countDBUpdate;
    }

    /**
     * Deletes every local row, not just soft-deleted ones; it runs outside execute(...) and
     * notifies live queries.
     */
    public void removeAllPhonebook(){
        db.delete("TABLE_PHONEBOOK", null, null);
    }

    /**
     * 두 커서를 비교해서 수정이 필요한가 확인한다.
     * @param cursorContact
     * @param cursorPhone
     * @return true : 같다, false : 다르다
     */
    private boolean isCompareContactDB(Cursor cursorContact, Cursor cursorPhone) {
        // Returns true when the two current rows agree on the fields the sync mirrors; false sends
        // the row to updatePhonebookDB.
        boolean isSame = false;
        if (cursorContact == null || cursorPhone == null)
            return isSame;

        // Both cursors are read with the Contacts column names, so the local table stores these
        // fields under the same names.
        boolean phoneIsPrimary = cursorPhone.getLong(cursorPhone.getColumnIndex(Phone.IS_PRIMARY)) == 1;
        boolean phoneIsPrimarySuper = cursorPhone.getLong(cursorPhone.getColumnIndex(Phone.IS_SUPER_PRIMARY)) == 1;
        boolean phoneStarred = cursorPhone.getLong(cursorPhone.getColumnIndex(Phone.STARRED)) == 1;
        long phoneContactId = cursorPhone.getLong(cursorPhone.getColumnIndex(Phone.CONTACT_ID));
        long phoneRawContactId = cursorPhone.getLong(cursorPhone.getColumnIndex(Phone.RAW_CONTACT_ID));
        String phoneData1 = cursorPhone.getString(cursorPhone.getColumnIndex(Phone.NUMBER));
        String phoneDisplayName = cursorPhone.getString(cursorPhone.getColumnIndex(Phone.DISPLAY_NAME));
        String phonePhotoUri = cursorPhone.getString(cursorPhone.getColumnIndex(Phone.PHOTO_URI));

        boolean contactIsPrimary = cursorContact.getLong(cursorContact.getColumnIndex(Phone.IS_PRIMARY)) == 1;
        boolean contactIsPrimarySuper = cursorContact.getLong(cursorContact.getColumnIndex(Phone.IS_SUPER_PRIMARY)) == 1;
        boolean contactStarred = cursorContact.getLong(cursorContact.getColumnIndex(Phone.STARRED)) == 1;
        long contactContactId = cursorContact.getLong(cursorContact.getColumnIndex(Phone.CONTACT_ID));
        long contactRawContactId = cursorContact.getLong(cursorContact.getColumnIndex(Phone.RAW_CONTACT_ID));
        String contactData1 = cursorContact.getString(cursorContact.getColumnIndex(Phone.NUMBER));
        String contactDisplayName = cursorContact.getString(cursorContact.getColumnIndex(Phone.DISPLAY_NAME));
        String contactPhotoUri = cursorContact.getString(cursorContact.getColumnIndex(Phone.PHOTO_URI));

        // A null device photo counts as equal, so removing a photo on the device alone does not
        // trigger an update; a changed name such as "Kim" to "Kim J" does.
        return  phoneContactId == contactContactId
                && phoneRawContactId == contactRawContactId
                && phoneIsPrimary == contactIsPrimary
                && phoneIsPrimarySuper == contactIsPrimarySuper
                && phoneStarred == contactStarred
                && phoneData1.equals(contactData1)
                && phoneDisplayName.equals(contactDisplayName)
                && (phonePhotoUri == null || phonePhotoUri.equals(contactPhotoUri))
                ;
    }

    /**
     * 실제 폰북 row를 PhonebookDB에 삽입한다.
     * @param db
     * @param cursorPhone
     */
    private boolean insertContactDB(BriteDatabase db, Cursor cursorPhone) {
        // Copies the joiner's current device row into TABLE_PHONEBOOK, stamped with
        // currentSyncTime.
        boolean success = true;
        if(cursorPhone == null)
            return success = false;

        try {
            // CONFLICT_REPLACE overwrites a local row with the same key, such as a soft-deleted
            // row the local query left out.
            long result = db.insert("TABLE_PHONEBOOK",
                            new Phonebook.DBRowBuilder().syncTime(currentSyncTime).cursor(cursorPhone).build(),
                            android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);

            // insert returns the new row id, or -1 on failure, so only a positive id counts as
            // success.
            success = result > 0;
        } catch (Exception e){
            e.printStackTrace();
        }

        return success;
    }

    /**
     * 폰북 업데이트
     * @param db
     * @param contactId
     * @param row ContentValues 수정값.
     * @return 업데이트 성공 여부
     */
    private boolean updatePhonebookDB(BriteDatabase db, long contactId, ContentValues row) {
        // Empty or null values return false before any query is made.
        boolean success = false;
        if(row == null || row.size() == 0)
            return success;

        try {
            // Updates every row of the contact and reports true when at least one changed.
            if (0 < db.update("TABLE_PHONEBOOK", row, "contact_id=?", new String[]{String.valueOf(contactId)}))
                success = true;
            else
                success = false;
        } catch (Exception e){
            e.printStackTrace();
        }
        return success;
    }

    /**
     * ContentValues 에 cursorPhone을 바인딩 한다.
     * @param db DB connect
     * @param cursorPhone 원격 데이타 cursor
     * @return 업데이트 성공
     */
    private boolean updatePhonebookDB(BriteDatabase db, Cursor cursorPhone) {
        // Refreshes the local row that has the device row's _id with all values the builder takes
        // from the cursor.
        boolean success = false;

        if(cursorPhone == null)
            return success;

        // The device _id is the join key, so it also identifies the local row to overwrite.
        long phoneRowId = cursorPhone.getLong(cursorPhone.getColumnIndex(Phone._ID));
        try {
            // No syncTime is passed here, unlike the insert path.
            if (0 < db.update("TABLE_PHONEBOOK", new Phonebook.DBRowBuilder().cursor(cursorPhone).build(), "_id=?", new String[]{String.valueOf(phoneRowId)}))
                success = true;
            else
                success = false;
        } catch (Exception e){
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 폰북 업데이트
     * @param db
     * @param contactId
     * @param row ContentValues 수정값.
     * @return 항상 false
     */
    private boolean updatePhonebookDBNotTrigger(final BriteDatabase db, final long contactId, final ContentValues row) {

        // Raw SQL writes skip SqlBrite notifications. The result is always false, so callers
        // cannot learn the outcome from it.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean success = false;
                if(row == null || row.size() == 0)
                    return success;

                StringBuilder query = new StringBuilder();
                query.append("UPDATE ").append("TABLE_PHONEBOOK");
                // The SET list comes from contentValuesToString, which writes the values into the
                // SQL text; only contactId is bound.
                query.append(" SET ").append(contentValuesToString(row));
                query.append(" WHERE ").append("contact_id").append("=?");

                try {
                    LogUtils.d(TAG, "updatePhonebookDBNotTrigger query:"+query.toString());
                    // Failures are printed and swallowed.
                    db.execute(query.toString(), String.valueOf(contactId));
                } catch (Exception e){
                    e.printStackTrace();
                }

                return success;
            }
        });

    }

    /**
     * 폰북 업데이트
     * @param db
     * @param number null 일경우 전체 업데이트
     * @param row ContentValues 수정값.
     * @return row가 비어있으면 false
     */
    private boolean updatePhonebookDBNotTrigger(final BriteDatabase db, final String number, final ContentValues row) {

        // Returns false only for empty values; after that it returns true whether or not the
        // statement succeeded.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean success = true;
                if(row == null || row.size() == 0)
                    return success = false;

                StringBuilder query = new StringBuilder();
                query.append("UPDATE ").append("TABLE_PHONEBOOK");
                // Without a number the UPDATE has no WHERE and hits every row; with one, quotes in
                // the number are doubled before it is quoted into the clause.
                query.append(" SET ").append(contentValuesToString(row));
                if(!TextUtils.isEmpty(number))
                    query.append(" WHERE ").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED).append("=").append("'").append(number.replace("'", "''")).append("'");

                try {
                    // Runs without binding arguments, since the values are already in the text.
                    db.execute(query.toString());
                } catch (Exception e){
                    e.printStackTrace();
                }

                return success;
            }
        });
    }

    /**
     * ContantsDB에서 삭제된 컨택을 업데이트한다.
     * @param db
     * @param cursorContact
     * @return
     */
    private boolean removeContactDB(BriteDatabase db, Cursor cursorContact) {
        // Soft-deletes one local row by setting its deleted flag; the row is kept for
        // getSyncRemovePhoneNumber.
        boolean success = false;
        if(cursorContact == null)
            return success;

        long phoneRowId = cursorContact.getLong(cursorContact.getColumnIndex(Phone._ID));
        long phoneContactId = cursorContact.getLong(cursorContact.getColumnIndex(Phone.CONTACT_ID));
        long phoneRawContactId = cursorContact.getLong(cursorContact.getColumnIndex(Phone.RAW_CONTACT_ID));
        String phoneNumber = cursorContact.getString(cursorContact.getColumnIndex(Phone.NUMBER));
        // All three ids and the number must still match, so a row changed since it was read is
        // left as is; the number is bound as an argument.
        String where = "_id=" + phoneRowId
                + " AND contact_id=" + phoneContactId
                + " AND raw_contact_id=" + phoneRawContactId
                + " AND data1=?";
        try {
            // Returns true only when a row was actually marked.
            if (0 < db.update("TABLE_PHONEBOOK", new Phonebook.DBRowBuilder().isDeleted(true).build(), where, new String[]{ phoneNumber })) {
                success = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return success;
    }

    /**
     * @param search 문자열에 맞는 폰북을 조회하기 위한 검색 쿼리
     * @return "display_name LIKE '%search%' OR c_nick_name LIKE '%search%' OR data1 LIKE '%search%' OR ... OR c_chosung(_header) LIKE '%search%'"
     */
    private String getQuerySearchKeyword(String search) {
        // Builds one OR group per keyword; each keyword tests name, nickname, raw number,
        // normalized number and one chosung column with substring LIKE.
        ArrayList<String> searchKeyword = getSearchKeywordList(search);

        StringBuilder where = new StringBuilder();
        for(String keyword : searchKeyword) {
            // SQL 문자열 리터럴용 따옴표 이스케이프
            String escaped = keyword.replace("'", "''");
            String name = "display_name" + " LIKE " + "'%" + escaped + "%'";
            String nickName = "c_nick_name" + " LIKE " + "'%" + escaped + "%'";
            String number = "data1" + " LIKE " + "'%" + escaped + "%'";
            String numberNormalized = PhonebookDB.COLUMN_NUMBER_NORMALIZED + " LIKE " + "'%" + escaped + "%'";
            String chosung = "c_chosung" + " LIKE " + "'%" + escaped + "%'";
            String chosungHeader = "c_chosung_header" + " LIKE " + "'%" + escaped + "%'";

            // Keywords are joined with OR, so a row matching any single form of the search is
            // included.
            if(where.length() > 0) {
                where.append(" OR ");
            }

            where.append(name);
            where.append(" OR ").append(nickName);
            where.append(" OR ").append(number);
            where.append(" OR ").append(numberNormalized);
            // The chosung column is chosen from the whole original search, not each keyword, so
            // all keywords of one search test the same column.
            if (Utils.getChosungOnlyFromString(search)) {
                where.append(" OR ").append(chosungHeader);
            } else {
                where.append(" OR ").append(chosung);
            }
        }

        return where.toString();
    }

    /**
     * @param search 키워드
     * return 키워드 중에  0으로 시작하는 번호가 있을 경우 국제전화번호 변환과 기존 번호를 같이 리턴해준다
     */
    private ArrayList<String> getSearchKeywordList(String search) {
        // Returns the search forms to test: the international rewrite of a leading-0 number, the
        // cleaned text, and a chosung form when one exists.
        ArrayList<String> searchKeyword = new ArrayList<>();
        if(!TextUtils.isEmpty(search)) {
            // Whitespace, hyphens and parentheses are stripped, so "010-1234 (5)" becomes
            // "01012345".
            String s = search.replaceAll("[\\s\\-()]", "");
            // Only the first 0 is swapped for the region code: with code 82, "0101234" also adds
            // "+82101234".
            if(s.startsWith("0")) {
                String localRegionCode = "+" + PhoneNumUtils.getLocalRegionCode();
                searchKeyword.add(s.replaceFirst("0",localRegionCode));
            }
            // The cleaned text is always added, so a non-empty search yields at least one keyword.
            searchKeyword.add(s);
            String chosung = "";
            // A text made only of initial consonants keeps its header form; other text is
            // converted to its chosung form.
            if (Utils.getChosungOnlyFromString(s)) {
                chosung = Utils.getHeaderChosungFromString(s);
            } else {
                chosung = Utils.getChosungFromString(s);
            }
            // A blank chosung result is not added, which avoids a LIKE '%%' test matching every
            // row.
            if (chosung.trim().length() > 0) {
                searchKeyword.add(chosung);
            }
        }
        return searchKeyword;
    }

    /**
     * 삭제되지 않은 폰북 중 조건에 맞는 정규화 번호 수
     * @return
     */
    private int getCountPhonebook(final String where) {
        // Counts distinct normalized numbers among non-deleted rows matching where, so two rows
        // sharing a number count once.
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                int count = 0;
                Cursor cursor = null;

                StringBuilder query = new StringBuilder();
                query.append("select ").append("distinct ").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED);
                query.append(" FROM ").append("TABLE_PHONEBOOK");
                if(!TextUtils.isEmpty(where)) {
                    query.append(" WHERE ").append(where);
                }
                // Adds WHERE when no condition came in, otherwise AND, so the deleted filter
                // always applies.
                query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                query.append("c_is_deleted").append(" <> 1");

                try {
                    cursor = db.query(query.toString(), null);
                    // The count is the number of distinct rows the cursor holds; a failure leaves
                    // it 0.
                    count = cursor.getCount();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(cursor != null)
                        cursor.close();
                }
                return count;
            }
        });

    }

    /**
     * Turns values into a SQL SET list written straight into the text, in the order the value set
     * yields.
     */
    private String contentValuesToString(ContentValues row) {
        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, Object>> rowKeys = row.valueSet();

        Iterator<Map.Entry<String, Object>> iterator = rowKeys.iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            // Null values are skipped entirely, so this path cannot set a column to NULL.
            if(entry.getValue() != null) {
                if(entry.getValue() instanceof String) {
                    // Strings are quoted with inner quotes doubled and booleans written as 1 or 0:
                    // c_nick_name "O'Neil" and c_is_privacy true give c_nick_name='O''Neil',
                    // c_is_privacy=1.
                    query.append(query.length()>0?", ":"").append(entry.getKey()).append("=").append("'").append(entry.getValue().toString().replace("'", "''")).append("'");
                } else if(entry.getValue() instanceof Boolean) {
                    query.append(query.length()>0?", ":"").append(entry.getKey()).append("=").append(((Boolean)entry.getValue())? "1":"0");
                } else {
                    query.append(query.length()>0?", ":"").append(entry.getKey()).append("=").append(entry.getValue().toString());
                }
            }
        }

        return query.toString();
    }

    /**
     * 실제 폰북과 DB 폰북을 비교해서 동기화한다.
     * @return 동기화 결과
     */
    public Observable<SyncData> syncPhonebook() {
        // Same join pass as syncPhonebook(boolean, boolean), but handed back as an Observable that
        // does nothing until subscribed and starts no server step.
        return execute(new Executor<Observable<SyncData>>() {
            @Override
            public Observable<SyncData> execute() {
                String mySimplePhoneNumber = PhoneNumUtils.replaceSimplePhoneNumber(PhoneNumUtils.getThisPhoneNumber());
                String myFormatPhoneNumber = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.getThisPhoneNumber());
                String where = Phone.NUMBER + " <> '" + mySimplePhoneNumber + "'"
                        + " AND " + Phone.NUMBER + " <> '" + myFormatPhoneNumber + "'"
                        + " AND " + Phone.HAS_PHONE_NUMBER + " > 0";
                String sortOrder = "CAST(" + Phone._ID + " AS TEXT) ASC";
                Uri uri = Phone.CONTENT_URI;

                resolver = sqlBrite.wrapContentProvider(PrivacyCall.getAppContext().getContentResolver(), Schedulers.io());

                StringBuilder queryContact = new StringBuilder();
                queryContact.append("SELECT * FROM ").append("TABLE_PHONEBOOK");
                queryContact.append(" WHERE ").append("c_is_deleted").append(" <> 1");
                queryContact.append(" ORDER BY ").append("CAST(_id AS TEXT)").append(" ASC");

                Observable<SqlBrite.Query> observablePhoneDB = resolver.createQuery(uri, null, where, null, sortOrder, false);
                Observable<SqlBrite.Query> observableContactDB = db.createQuery("TABLE_PHONEBOOK", queryContact.toString(), null);

                return Observable.zip(observablePhoneDB, observableContactDB, new Func2<SqlBrite.Query, SqlBrite.Query, SyncData>() {
                    @Override public SyncData call(SqlBrite.Query queryPhone, SqlBrite.Query queryContact) {

                        // The pass time here comes from Utils.getCurrentTime rather than
                        // System.currentTimeMillis.
                        currentSyncTime = Utils.getCurrentTime();

                        Cursor cursorPhoneDB = queryPhone.run();
                        Cursor cursorContactDB = queryContact.run();

                        SyncData syncData = new SyncData();
                        syncData.syncTime = currentSyncTime;

                        try {
                            if(cursorContactDB == null || cursorPhoneDB == null)
                                return syncData;

                            String[] PROJECTION = new String[] { "_id" };
                            CursorJoiner cursorJoiner = new CursorJoiner(cursorContactDB, PROJECTION, cursorPhoneDB, PROJECTION);

                            syncData.updateCount = 0;
                            syncData.cursorPhoneDBCount = cursorPhoneDB.getCount();

                            // Always skips the pass when the device returned no rows, so this form
                            // never mass soft-deletes local rows.
                            if( syncData.cursorPhoneDBCount > 0 && cursorJoiner.hasNext() ) {
                                syncData.updateCount = syncPhonebook(db, cursorContactDB, cursorPhoneDB, cursorJoiner);
                            }

                        } catch (Exception e){
                        } finally {
                            if(cursorContactDB != null)
                                cursorContactDB.close();
                            if(cursorPhoneDB != null)
                                cursorPhoneDB.close();
                        }

                        // Every pass returns a SyncData; with a missing cursor only syncTime is
                        // set.
                        return syncData;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .onBackpressureBuffer()
                        .first();
            }
        });
    }

    /**
     * c_min_match 컬럼이 있는지 확인한다.
     * @return
     */
    public boolean hasMinMathColumn(){

        // Reports whether TABLE_PHONEBOOK already has the c_min_match column; an empty table still
        // counts as having it.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean result = false;

                try {
                    StringBuilder queryMinMatch = new StringBuilder();
                    queryMinMatch.append("SELECT ").append("c_min_match").append(" FROM ").append("TABLE_PHONEBOOK");
                    queryMinMatch.append(" LIMIT 1 ");

                    // Selecting a missing column throws, which the catch turns into false.
                    Cursor cursor = db.query(queryMinMatch.toString(), null);

                    if(cursor != null) {
                        result = true;

                        cursor.close();
                    }
                } catch (Exception ex) {
                    result = false;
                }

                return result;
            }
        });
    }

    /**
     * Adds c_min_match with its index, then fills it from each row's normalized number.
     */
    public void onUpdradeMinmatch() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                // The column and index are added outside the transaction below, so they stay even
                // if filling fails.
                db.execute(PhonebookDB.getAlterTableMinMatch());
                db.execute(PhonebookDB.getCreateIndexMinMatchQuery());

                StringBuffer query = new StringBuffer();
                StringBuffer queryString = new StringBuffer();
                query.append("select ").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED).append(" from ").append("TABLE_PHONEBOOK");
                query.append(" ORDER BY ").append("_id").append(" ASC ");

                // The cursor is read before the transaction opens and closed in the finally block.
                Cursor cursor = db.query(query.toString(), null);

                if(cursor == null) {
                    return null;
                }

                // All row updates share one transaction; if any throws, the whole fill is rolled
                // back.
                BriteDatabase.Transaction transaction = db.newTransaction();
                try {
                    while (cursor.moveToNext()) {
                        queryString.setLength(0);

                        String normalizedNumber = cursor.getString(cursor.getColumnIndex(PhonebookDB.COLUMN_NUMBER_NORMALIZED));
                        queryString.append("UPDATE ").append("TABLE_PHONEBOOK");
                        queryString.append(" SET ").append("c_min_match").append(" = ?");
                        queryString.append(" WHERE ").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED).append(" = ?");

                        // The update keys on the normalized number, so a number held by several
                        // rows is written once per row that holds it, with the same value each
                        // time.
                        db.execute(queryString.toString(), PhoneNumberUtils.toCallerIDMinMatch(normalizedNumber), normalizedNumber);
                    }

                    transaction.markSuccessful();
                } catch (Exception e) {

                } finally {
                    transaction.end();

                    queryString.setLength(0);
                    query.setLength(0);
                    cursor.close();
                }

                return null;
            }
        });
    }

    /**
     * 코치마크용으로 정렬 순서상 첫 번째 연락처를 가져온다.
     * @return
     */
    public Phonebook getPhonebookForCoachmark() {
        // Returns the single contact that comes first in getPhonebookList's order with no filter
        // and no search, or null.
        return execute(new Executor<Phonebook>() {
            @Override
            public Phonebook execute() {
                Phonebook phonebook = null;
                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM (");
                    query.append("SELECT ");
                    query.append(PhonebookDB.getContactProjectionAll());
                    query.append(", ").append("'").append("add_address").append("'").append(" AS ").append("contact_alias_section_info");
                    query.append(", CASE WHEN ").append("c_user_uid").append(" NOT NULL");
                    query.append(" AND ").append("LENGTH(").append("c_user_uid").append(") > 0 THEN 1 ELSE 2 END");
                    query.append(" AS ").append("contact_alias_member");
                    query.append(" FROM (");
                        query.append("SELECT ");
                        query.append(PhonebookDB.getContactProjectionAll());
                        query.append(" FROM ").append("TABLE_PHONEBOOK");
                        // No WHERE exists at this point, so this always appends " WHERE
                        // c_is_deleted <> 1".
                        query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                        query.append("c_is_deleted").append(" <> 1");
                    query.append(" ORDER BY ").append("c_user_uid").append(" ASC");
                    query.append(")");
                    query.append(" GROUP BY ").append("contact_id");
                    query.append(" ORDER BY ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("c_user_uid").append(" DESC"); // 인증유저가 우선
                    query.append(", ").append("is_super_primary").append(" DESC");
                    query.append(", ").append("_id").append(" ASC");
                    // LIMIT 1 applies after grouping and sorting, so it picks the first list
                    // entry, not the first raw row.
                    query.append(" LIMIT 1");
                query.append(")");

                Cursor cursor = null;

                try {
                    cursor = db.query(query.toString(), null);

                    if (cursor != null && cursor.moveToNext()) {
                        phonebook = Phonebook.Builder(cursor).build();
                    }
                } catch (Exception ex) {
                } finally {
                    if(cursor != null)
                        cursor.close();
                }
                return phonebook;
            }
        });
    }

    /**
     * <pre>
     * 통화기록 삭제 번호에 없는 긴급이 아닌 연락처 목록
     * data4 -- CommonDataKinds.Phone.NORMALIZED_NUMBER (ITU 변환)
     * data1 -- CommonDataKinds.Phone.NUMBER
     * </pre>
     * @param search 연락처 검색
     */
    public Observable<List<Phonebook>> getPhonebookListSortCallLogDelList(final String search) {
        // Same layers as getPhonebookListSortBlackList, but excludes numbers found in
        // call_log_delete_number.
        return execute(new Executor<Observable<List<Phonebook>>>() {
            @Override
            public Observable<List<Phonebook>> execute() {

                StringBuilder query = new StringBuilder();
                query.append("SELECT ").append(PhonebookDB.getSearchColumnProjection());
                query.append(" FROM(");
                    query.append("select ").append(PhonebookDB.getSearchColumnProjection());
                    query.append(" FROM (");
                        query.append("SELECT ").append(PhonebookDB.getSearchProjection());
                        query.append(" FROM ").append("TABLE_PHONEBOOK");

                            // 긴급번호는 나오지 않도록
                            query.append(" WHERE ");
                            query.append("c_is_emergency").append(" = 0 ");

                        if(!TextUtils.isEmpty(search)) {
                            query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                            query.append("(").append(getQuerySearchKeyword(search)).append(")");
                        }

                        query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                        query.append("c_is_deleted").append(" <> 1");
                        query.append(" ORDER BY ").append("c_user_uid").append(" ASC");
                    query.append(")");

                    query.append(" GROUP BY ").append("contact_id");
                    query.append(" ORDER BY ").append("c_is_emergency").append(" DESC"); // 긴급 우선
                    query.append(", ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("c_user_uid").append(" DESC"); // 인증유저가 우선
                    query.append(", ").append("is_super_primary").append(" DESC");
                    query.append(", ").append("_id").append(" ASC");
                query.append(") p ");

                // Drops a contact when its data4 value matches a normalized_phone_number in
                // call_log_delete_number.
                query.append(" WHERE NOT EXISTS (SELECT normalized_phone_number FROM ").append("call_log_delete_number").append(" ");
                query.append("where ").append("call_log_delete_number").append(".normalized_phone_number = p.data4)");

                return db.createQuery("TABLE_PHONEBOOK", query.toString(), null).mapToList(Phonebook.SEARCH_MAPPER).first();

            }
        });
    }


    /**
     * <pre>
     * 연락처 목록리스트
     * filterType : 1 프라이버시 / 2 일반 / 3 긴급 제외
     * </pre>
     * @param filterType 1: 프라이버시이면서 긴급이 아닌 번호, 2: 프라이버시가 아니거나 긴급인 번호, 3: 긴급이 아닌 번호
     * @param search 검색 모드시 키워드 적용
     * @return 연락처 목록리스트
     */
    public Observable<List<Phonebook>> getPhoneBookList(final int filterType, final String search) {
        // Same layering as getPhonebookList but with the search phonebook projections and mapper,
        // plus filterType 3 for non-emergency contacts only.
        return execute(new Executor<Observable<List<Phonebook>>>() {
            @Override
            public Observable<List<Phonebook>> execute() {
                StringBuilder query = new StringBuilder();
                query.append("SELECT ").append(PhonebookDB.getSearchPhoneBookColumnProjection());
                query.append(" FROM(");
                    query.append("select ").append(PhonebookDB.getSearchPhoneBookColumnProjection());
                    query.append(" FROM (");
                        query.append("SELECT ").append(PhonebookDB.getSearchPhoneBookProjection());
                        query.append(" FROM ").append("TABLE_PHONEBOOK");

                        if(filterType == 1){
                            query.append(" WHERE ").append("(");
                            query.append("c_is_privacy").append(" = 1");
                            query.append(" AND ").append("c_is_emergency").append(" = 0");
                            query.append(")");
                        } else if(filterType == 2){
                            query.append(" WHERE ").append("(");
                            query.append("c_is_privacy").append(" = 0");
                            query.append(" OR ").append("c_is_emergency").append(" = 1");
                            query.append(")");
                        }  else if(filterType == 3) {
                            // Type 3 adds no privacy test; any other unlisted type adds no filter
                            // at all.
                            query.append(" WHERE ").append("c_is_emergency").append(" = 0 ");
                        }

                        if(!TextUtils.isEmpty(search)) {
                            query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                            query.append("(").append(getQuerySearchKeyword(search)).append(")");
                        }

                        query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                        query.append("c_is_deleted").append(" <> 1");

                        query.append(" ORDER BY ").append("c_user_uid").append(" ASC");
                    query.append(")");

                    query.append(" GROUP BY ").append("contact_id");

                    query.append(" ORDER BY ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");

                    query.append(", ").append("c_user_uid").append(" DESC"); // 인증유저가 우선
                    query.append(", ").append("is_super_primary").append(" DESC");
                    query.append(", ").append("_id").append(" ASC");

                query.append(")");

                // first() delivers one snapshot mapped with SEARCH_PHONEBOOK_MAPPER.
                return db.createQuery("TABLE_PHONEBOOK", query.toString(), null).mapToList(Phonebook.SEARCH_PHONEBOOK_MAPPER).first();
            }
        });
    }

    /**
     * <pre>
     * 통화기록 삭제 번호에 없는 긴급이 아닌 연락처 수
     * </pre>
     */
    public Observable<Integer> getPhonebookListSortCallLogDelCount() {
        // Builds the same exclusion query as getPhonebookListSortCallLogDelList with no search,
        // selecting only _id.
        return execute(new Executor<Observable<Integer>>() {
            @Override
            public Observable<Integer> execute() {
                StringBuilder query = new StringBuilder();
                query.append("SELECT ").append("_id");
                query.append(" FROM(");
                    query.append("select ").append(PhonebookDB.getSearchColumnProjection());
                    query.append(" FROM (");
                        query.append("SELECT ").append(PhonebookDB.getSearchProjection());
                        query.append(" FROM ").append("TABLE_PHONEBOOK");
                        query.append(" WHERE ");
                        query.append("(");
                        query.append("c_is_emergency").append(" = 0");
                        query.append(")");

                        query.append(!query.toString().contains("WHERE")?" WHERE ":" AND ");
                        query.append("c_is_deleted").append(" <> 1");
                        query.append(" ORDER BY ").append("c_user_uid").append(" ASC");
                    query.append(")");

                    query.append(" GROUP BY ").append("contact_id");
                    query.append(" ORDER BY ").append("c_is_emergency").append(" DESC");
                    query.append(", ").append("c_section_info").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("display_name").append(" COLLATE LOCALIZED ASC");
                    query.append(", ").append("c_user_uid").append(" DESC");
                    query.append(", ").append("is_super_primary").append(" DESC");
                    query.append(", ").append("_id").append(" ASC");
                query.append(") p ");

                query.append(" WHERE NOT EXISTS (SELECT normalized_phone_number FROM ").append("call_log_delete_number").append(" ");
                query.append("where ").append("call_log_delete_number").append(".normalized_phone_number = p.data4)");

                return db.createQuery("TABLE_PHONEBOOK", query.toString(), null).count();
            }
        });
    }

}
