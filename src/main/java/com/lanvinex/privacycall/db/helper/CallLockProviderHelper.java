/*
 * Looks up the contact record for an incoming call number so the caller can read how that contact
 * is flagged. The number is normalized, reduced to Android's caller-ID min-match key, and matched
 * against c_min_match in CallLockProvider, skipping rows marked deleted. The first row returned
 * becomes a Phonebook. The helper is a lazy-holder singleton that keeps one ContentResolver from
 * the application context.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.provider.CallLockProvider;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

/**
 * 프라이버시콜 데이터 관리를 위한 도우미 클래스.
 * Lazy - Holder 방식을 이용한다.
 *
 */
public class CallLockProviderHelper {

    public static CallLockProviderHelper getInstance(){return CallLockProviderHelperLazy.instance;}

    public ContentResolver resolver = PrivacyCall.getAppContext().getContentResolver();

    private static class CallLockProviderHelperLazy{
        public static final CallLockProviderHelper instance = new CallLockProviderHelper();
    }

    private CallLockProviderHelper(){}

    /**
     * 프라이버시콜 번호인지 확인하고 번호인 경우 Phonebook 데이터를 반환.
     */
    public Phonebook getIncommingCallPhonebook(String strIncomingPhoneNumber) {

        // Null or empty input returns null before any phonebook or provider lookup.
        if(TextUtils.isEmpty(strIncomingPhoneNumber)){
            return null;
        }

        String normalizePhoneNumber;
        String cpNormalizedNumber = PhonebookDBHelper.getInstance().getCpNormalizedNumber(strIncomingPhoneNumber);
        // The phonebook value is preferred only when it begins with "+". Otherwise the raw number
        // goes through PhoneNumUtils' international conversion.
        if( TextUtils.isEmpty(cpNormalizedNumber) || (!TextUtils.isEmpty(cpNormalizedNumber) && !cpNormalizedNumber.startsWith("+"))){
            normalizePhoneNumber = PhoneNumUtils.replaceInternationalPhoneNumber(strIncomingPhoneNumber);
        }else{
            normalizePhoneNumber = cpNormalizedNumber;
        }

        // Matching uses only this key, built from the number's trailing digits, so different
        // numbers that end alike can hit the same rows.
        normalizePhoneNumber = PhoneNumberUtils.toCallerIDMinMatch(normalizePhoneNumber);

        Cursor cursor = null;
        Phonebook phonebook = null;

        try {
            final String[] projection = new String[]{
                    "c_is_privacy",
                    "c_is_emergency",
                    "c_nick_name",
                    "c_visible_name",
                    "display_name",
                    "c_visible_number",
                    "data1"
            };

            // Sorting by contact_id DESC means that when several contacts share the key, the row
            // with the highest contact_id is the one read.
            cursor = resolver
                    .query(CallLockProvider.getUri(),
                            projection,
                            "c_min_match=? AND c_is_deleted <> 1",
                            new String[]{normalizePhoneNumber},
                            "contact_id DESC");

            if(cursor != null && cursor.moveToNext()){
                // Each flag is true only when its column holds exactly 1, so both 0 and 2 read as
                // false. Number, name and nickname are copied as stored.
                phonebook = new Phonebook.Builder()
                                .setVisibleNumber(cursor.getInt(cursor.getColumnIndex("c_visible_number")) == 1)
                                .setVisibleName(cursor.getInt(cursor.getColumnIndex("c_visible_name")) == 1)
                                .setPrivacy(cursor.getInt(cursor.getColumnIndex("c_is_privacy")) == 1)
                                .setEmergency(cursor.getInt(cursor.getColumnIndex("c_is_emergency")) == 1)
                                .setNumber(cursor.getString(cursor.getColumnIndex("data1")))
                                .setName(cursor.getString(cursor.getColumnIndex("display_name")))
                                .setNickname(cursor.getString(cursor.getColumnIndex("c_nick_name")))
                                .build();
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null here means the query found no row or threw, since exceptions are swallowed above.
        return phonebook;

    }
}
