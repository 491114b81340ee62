/*
 * Keeps the app's block list in the black_list table of the database it shares with
 * PhonebookDBHelper. Numbers can be added one at a time or in bulk, looked up, listed, counted and
 * deleted, and entries whose phonebook rows are flagged as deleted can be pruned. Matching is done
 * on normalized_phone_number, which every insert fills from
 * PhoneNumUtils.replaceInternationalPhoneNumber, so lookups and deletes must normalize the same
 * way to find a row. Most methods wrap their work in an Executor passed to execute from
 * LockExecutorTemplate, and most catch their own failures, returning false, an empty list, zero or
 * nothing.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.lanvinex.privacycall.db.PhonebookDB;
import com.lanvinex.privacycall.db.data.BlackListData;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BlackListDbHelper extends LockExecutorTemplate {

    private static final String TAG =  BlackListDbHelper.class.getSimpleName();


    /**
     * Holder class: the JVM initializes it, and so builds the single instance, only on the first
     * getInstance call, and class initialization guarantees this happens once even across threads.
     */
    private static class BlackListDbHelperLazy {
        private static final BlackListDbHelper instance = new BlackListDbHelper();
    }

    public static BlackListDbHelper getInstance() {
        return BlackListDbHelperLazy.instance;
    }

    /**
     * Taken once in the constructor from PhonebookDBHelper, so this is the same database that
     * syncPhoneBook joins against.
     */
    private BriteDatabase db;

    private BlackListDbHelper() {
        db =  PhonebookDBHelper.getInstance().getDatabase();
    }

    public boolean addBlackList(final String phoneNumber,
                                final String phoneToken,
                                final String label,
                                final String photo,
                                final int filter_type
    ) {

        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean isSuccess = true;
                try {

                    // This stored form is what removeBlacklist and the lookup methods compare
                    // against, and the raw number is kept alongside it in phone_nunber.
                    String normalized = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);
                    ContentValues values = new ContentValues();
                    values.put("normalized_phone_number", normalized);
                    values.put("phone_nunber", phoneNumber);
                    values.put("create_date", Utils.getCurrentTime());
                    values.put("phone_token", phoneToken);
                    // A null or empty label is stored as an empty string, so the label ordering in
                    // the list queries sees no nulls from this path.
                    values.put("label",TextUtils.isEmpty(label)?"":label);
                    values.put("photo_uri",photo);
                    values.put("filter_type",filter_type);
                    long index = db.insert("black_list", values);

                    // insert returns the new row id, or -1 when SQLite rejects the row, so any
                    // positive id counts as success.
                    isSuccess = index > 0;

                } catch (Exception e) {
                    isSuccess = false;
                }
                return isSuccess;
            }
        });
    }


    public boolean addBlackLists(final LongSparseArray<Phonebook> phonebooks) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean isSuccess = true;
                // All inserts share one transaction: if any iteration throws, markSuccessful is
                // skipped and end() rolls back every row inserted so far.
                BriteDatabase.Transaction transaction = db.newTransaction();
                try {
                    // An empty array inserts nothing, commits the empty transaction and returns
                    // true; only an exception makes the result false, since each insert's row id
                    // is not checked.
                    for (int i = 0, size = phonebooks.size(); i < size; i++) {
                        Phonebook phonebook = phonebooks.valueAt(i);
                        String number = phonebook.number;
                        String normalized = PhoneNumUtils.replaceInternationalPhoneNumber(number);
                        ContentValues values = new ContentValues();
                        values.put("normalized_phone_number", normalized);
                        values.put("phone_nunber", phonebook.number);
                        values.put("create_date", System.currentTimeMillis());
                        // Bulk entries use the number itself as phone_token and a fixed
                        // filter_type of 1, and take the label from the contact's display name.
                        values.put("phone_token", phonebook.number);
                        values.put("label", TextUtils.isEmpty(phonebook.displayName()) ? "" : phonebook.displayName());
                        values.put("photo_uri",phonebook.photoThumbUri);
                        values.put("filter_type",1);
                        db.insert("black_list", values);
                    }
                    transaction.markSuccessful();
                } catch (Exception e) {
                    isSuccess = false;
                } finally {
                    transaction.end();
                }
                return isSuccess;
            }
        });
    }


    /**
     * 해당번호가 블랙리스트인지 체크
     * @param phoneNumber 해당 phoneNumber
     * @return true 차단번호 , false 차단번호 아님
     */
    public boolean isBlackListPhoneNumber(String phoneNumber) {
        // Runs the query directly rather than through execute, and checks view_black_list rather
        // than the black_list table that isBlackListPhoneNuber queries.
        Cursor blackCursor = null;
        boolean isBlackListNumber = false;
        try {
            String normalizedNumber = PhonebookDBHelper.getInstance().getCpNormalizedNumber(phoneNumber);

            // The contacts-provider value is kept only when it starts with '+'. For example, an
            // empty value or one beginning with "0" is replaced by the same normalization used on
            // insert, so both sides of the comparison are produced alike.
            if (TextUtils.isEmpty(normalizedNumber) || ( !TextUtils.isEmpty(normalizedNumber) && !normalizedNumber.startsWith("+"))) {
                normalizedNumber = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);
            }

            String sql = "SELECT normalized_phone_number FROM view_black_list where normalized_phone_number = ?";

            blackCursor = db.query(sql,normalizedNumber);
            if (blackCursor != null) {
                isBlackListNumber = blackCursor.getCount() > 0;
            }
        } catch (Exception e) {
            // Any failure reports the number as not blocked, and finally still closes the cursor.
            return false;
        } finally {
            if (blackCursor != null) {
                blackCursor.close();
            }
        }
        return isBlackListNumber;
    }

    /**
     * 블랙리스트 전체 삭제
     */
    public void removeAllBlacklist(){
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
              try{
                  // A null where clause deletes every row of black_list. Errors are swallowed, and
                  // the method returns nothing to its caller.
                  db.delete("black_list",null,null);
              }catch(Exception e){

              }
                return true;
            }

        });
    }

    /**
     * 블랙리스트에서 선택된 멤버 삭제
     * @param ids 블랙리스트에 담긴 _id
     */
    public void removeBlacklists(final String ids) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
              try{
                  // ids is placed verbatim inside IN (...), so it must already be a
                  // comma-separated list of _id values; for example, "3,7,9" gives _id IN (3,7,9).
                  db.delete("black_list","_id IN (" +ids+")",null);
              }catch(Exception e){

              }
                return true;
            }
        });
    }

    /**
     * 블랙리스트에서 phoneNumber삭제
     * @param phoneNumber 삭제할 PhoneNumber
     */

    public void removeBlacklist(final String phoneNumber) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                try{
                    String normalized = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);
                    // Deletes every row with that normalized number, so duplicate entries added
                    // for it are removed together.
                    db.delete("black_list","normalized_phone_number = ?", normalized);
                }catch(Exception e){

                }
                return true;
            }
        });
    }


    /**
     * 블랙리스트를 불러오는 부분
     */
    public ArrayList<BlackListData> getBlackListDataList() {
        return execute(new Executor<ArrayList<BlackListData>>() {
            @Override
            public ArrayList<BlackListData> execute() {
                ArrayList<BlackListData>   blackListDatas = new ArrayList<BlackListData>();
                Cursor cursor = null;
                try {
                    // The LOCALIZED collation sorts labels by the device locale's rules.
                    cursor = db.query("SELECT _id,normalized_phone_number,phone_nunber,phone_token, filter_type,label,photo_uri"
                            + " FROM black_list"
                            + " ORDER BY label COLLATE LOCALIZED ASC", null);

                    if(cursor != null) {
                        while (cursor.moveToNext()) {
                            int _id = cursor.getColumnIndex("_id");
                            int normalized = cursor.getColumnIndex("normalized_phone_number");
                            int number = cursor.getColumnIndex("phone_nunber");
                            int phonetoken = cursor.getColumnIndex("phone_token");
                            int label = cursor.getColumnIndex("label");
                            int photo = cursor.getColumnIndex("photo_uri");

                            BlackListData blackListData = new BlackListData.Builder().setId(cursor.getInt(_id))
                                    .setPhone(cursor.getString(number))
                                    .setPhoneToken(cursor.getString(phonetoken))
                                    .setLabel(cursor.getString(label))
                                    .setPhoto(cursor.getString(photo))
                                    .setNormailizedPhone(cursor.getString(normalized))
                                    .build();

                            blackListDatas.add(blackListData);
                        }
                    }

                } catch (Exception e) {
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }

                }
                // If reading throws partway through, the rows built before the failure are still
                // returned; an empty list means either no rows or an early failure.
                return blackListDatas;
            }
        });
    }

    /**
     * PrivacyControl 에서 사용하는 차단리더 번호 리스트(ArrayList<String>)로 가져온다.
     */
    public ArrayList<String> getBlackListStringList() {
        return execute(new Executor<ArrayList<String>>() {
            @Override
            public ArrayList<String> execute() {
                ArrayList<String>  blackListStrings = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Uses the same query and label ordering as getBlackListDataList, but collects
                    // only the normalized number of each row.
                    cursor = db.query("SELECT _id,normalized_phone_number,phone_nunber,phone_token, filter_type,label,photo_uri"
                            + " FROM black_list"
                            + " ORDER BY label COLLATE LOCALIZED ASC", null);
                    if(cursor != null) {
                        while (cursor.moveToNext()) {
                            int normalized = cursor.getColumnIndex("normalized_phone_number");
                            blackListStrings.add(cursor.getString(normalized));
                        }
                    }

                } catch (Exception e) {

                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                }
                return blackListStrings;
            }
        });
    }

    public int getBlackListMemberCount() {
        return execute(new Executor<Integer>() {
            public Integer execute() {
                Cursor cursor = null;
                int count = 0;
                try {
                    // The count is the cursor's row count, which is 0 when the table is empty or
                    // the query fails.
                    cursor = db.query("SELECT _id FROM black_list", null);

                    if (cursor != null)
                        count = cursor.getCount();
                } catch (Exception e) {

                } finally {
                    if (cursor != null)
                        cursor.close();
                }
                return count;
            }
        });
    }



    public Observable<List<BlackListData>> getBlackListDataObservableList() {
        return execute(new Executor<Observable<List<BlackListData>>>() {
            @Override
            public Observable<List<BlackListData>> execute() {
                // createQuery watches the black_list table and re-emits on each change, but
                // first() keeps only the initial list, so subscribers get a single snapshot and
                // the stream then completes. Nothing is caught here, unlike the other readers.
                return db.createQuery("black_list", "SELECT _id,normalized_phone_number,phone_nunber,phone_token, filter_type,label,photo_uri"
                        + " FROM black_list"
                        + " ORDER BY label COLLATE LOCALIZED ASC", null)
                        .mapToList(BlackListData.MAPPER).first();
            }
        });
    }


    public boolean isBlackListPhoneNuber(final String phoneNumber) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                Cursor cursor = null;
                boolean isBlockListNumber = false;
                try {
                    // Applies the same '+' rule as isBlackListPhoneNumber, but runs through
                    // execute and queries the black_list table instead of view_black_list.
                    String normalizedNumber = PhonebookDBHelper.getInstance().getCpNormalizedNumber(phoneNumber);
                    if (TextUtils.isEmpty(normalizedNumber) || ( !TextUtils.isEmpty(normalizedNumber) && !normalizedNumber.startsWith("+"))) {
                        normalizedNumber = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);
                    }


                    cursor = db.query("SELECT _id,normalized_phone_number,phone_nunber,phone_token, filter_type,label,photo_uri"
                            + " FROM black_list where normalized_phone_number = ?", normalizedNumber);

                    if (cursor != null && cursor.getCount() > 0) {
                        isBlockListNumber = true;
                    }


                } catch (Exception e) {
                    isBlockListNumber = false;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }
                return isBlockListNumber;
            }
        });
    }



    public void syncPhoneBook() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                Cursor blackCursor = null;
                StringBuffer sql = new StringBuffer();
                // Selects blocked numbers whose matching TABLE_PHONEBOOK row has c_is_deleted=1.
                // Because the WHERE clause tests a column of b, the outer join acts as an inner
                // one, so numbers with no phonebook match stay in the block list.
                sql.append("select distinct a.").append("normalized_phone_number").append(" from ").append("black_list").append(" a")
                .append(" left outer join ").append("TABLE_PHONEBOOK").append(" b")
                        .append(" on(a.").append("normalized_phone_number").append(" = b.").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED).append(")")
                .append(" where b.").append("c_is_deleted").append("=1");
                try {

                    blackCursor = db.query(sql.toString(), null);

                    // A transaction is opened only when there is something to delete.
                    if(blackCursor.getCount() > 0) {
                        BriteDatabase.Transaction transaction = db.newTransaction();
                        try {
                            while (blackCursor.moveToNext()) {
                                String normalized = blackCursor.getString(blackCursor.getColumnIndex("normalized_phone_number"));
                                // All deletes share the transaction, so an exception rolls them
                                // all back at end(), and the outer finally still closes the
                                // cursor.
                                db.delete("black_list","normalized_phone_number = ?", normalized);
                            }

                            transaction.markSuccessful();
                        } catch (Exception e) {
                        } finally {
                            transaction.end();
                        }
                    }
                }catch (Exception e){

                }finally {
                    if (blackCursor != null)
                        blackCursor.close();
                }
                return true;
            }
        });
    }


}
