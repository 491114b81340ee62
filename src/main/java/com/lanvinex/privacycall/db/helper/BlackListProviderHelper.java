/*
 * Answers whether a phone number is on the block list by normalizing it and querying
 * BlackListProvider's content URI for a row whose normalized_phone_number matches. A lazily loaded
 * holder supplies the single instance, which keeps one ContentResolver from the application
 * context.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.provider.BlackListProvider;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

public class BlackListProviderHelper {

    public static BlackListProviderHelper getInstance(){return BlackListProviderHelper.BlackListProviderHelperLazy.instance;}

    /**
     * This is read when the holder class builds the instance, so PrivacyCall's app context must
     * already exist at the first getInstance call.
     */
    public ContentResolver resolver = PrivacyCall.getAppContext().getContentResolver();

    private static class BlackListProviderHelperLazy{
        public static final BlackListProviderHelper instance = new BlackListProviderHelper();
    }

    private BlackListProviderHelper(){

    }



    /**
     * 블랙리스트에 존재하는 번호인지 확인
     */
    public boolean isBlackListPhoneNumber(String phoneNumber) {

        Cursor cursor = null;
        boolean isBlackMember = false;

        try {
            String normalizePhoneNumber;
            String cpNormalizedNumber = PhonebookDBHelper.getInstance().getCpNormalizedNumber(phoneNumber);

            // The phonebook value is used only when it starts with "+". An empty value, or one
            // like "01012345678", falls back to PhoneNumUtils' conversion of the raw input, while
            // "+821012345678" passes through as is.
            if (TextUtils.isEmpty(cpNormalizedNumber) || (!TextUtils.isEmpty(cpNormalizedNumber) && !cpNormalizedNumber.startsWith("+"))) {
                normalizePhoneNumber = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);
            } else {
                normalizePhoneNumber = cpNormalizedNumber;
            }

            cursor = resolver
                    .query(BlackListProvider.getUri(),
                            null,
                            "normalized_phone_number = ? ",
                            new String[]{normalizePhoneNumber},
                            null);

            // Any matching row counts. A null cursor, zero rows, or an exception anywhere in the
            // try all leave the result false.
            if (cursor != null && cursor.getCount() > 0) {
                isBlackMember = true;
            } else {
                isBlackMember = false;
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isBlackMember;
    }

}
