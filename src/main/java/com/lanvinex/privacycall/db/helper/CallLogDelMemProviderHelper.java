/*
 * Reports whether a number is marked for call-log deletion by normalizing it and checking
 * CallLogDelMemProvider for a row with the same normalized_phone_number. The lookup runs inside an
 * Executor handed to the inherited execute method, and that method's Boolean result is returned.
 * The instance and its ContentResolver come from a lazy-holder singleton.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.provider.CallLogDelMemProvider;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

public class CallLogDelMemProviderHelper extends LockExecutorTemplate {

    public static CallLogDelMemProviderHelper getInstance(){return CallLogDelMemProviderHelper.CallLogDelMemProviderHelperLazy.instance;}

    public ContentResolver resolver = PrivacyCall.getAppContext().getContentResolver();

    private static class CallLogDelMemProviderHelperLazy{
        public static final CallLogDelMemProviderHelper instance = new CallLogDelMemProviderHelper();
    }

    private CallLogDelMemProviderHelper(){

    }

    /**
     * 통화기록 삭제 대상 번호인지 확인
     */
    public boolean isDeleteNumber(final String strPhonenumber) {

        // The query body is wrapped as an anonymous Executor. strPhonenumber is final so the inner
        // class can read it.
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {

                boolean isDeleteMember = false;
                Cursor cursor = null;

                try {
                    String normalizePhoneNumber;
                    String cpNormalizedNumber = PhonebookDBHelper.getInstance().getCpNormalizedNumber(strPhonenumber);

                    // This is the same rule as in the other helpers: the phonebook value is used
                    // only when it starts with "+", otherwise the raw number goes through
                    // PhoneNumUtils.
                    if (TextUtils.isEmpty(cpNormalizedNumber) || (!TextUtils.isEmpty(cpNormalizedNumber) && !cpNormalizedNumber.startsWith("+"))){
                        normalizePhoneNumber = PhoneNumUtils.replaceInternationalPhoneNumber(strPhonenumber);
                    }else{
                        normalizePhoneNumber = cpNormalizedNumber;
                    }

                    cursor = resolver
                                .query(CallLogDelMemProvider.getUri(),
                                        null,
                                        "normalized_phone_number = ? ",
                                        new String[]{normalizePhoneNumber},
                                        null);

                    // The result starts false and stays false on a null cursor, zero rows, or any
                    // exception. The finally block closes the cursor in every case.
                    if(cursor != null && cursor.getCount() > 0){
                        isDeleteMember = true;
                    }

                }catch (Exception e) {

                }finally{
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return isDeleteMember;
            }
        });
    }
}
