/*
 * Normalises, formats and labels phone numbers with libphonenumber and Android's PhoneNumberUtils,
 * as static methods with no state of their own. The country used for parsing comes from an
 * argument, the user's setting in Global, or a chain that tries the SIM, then the device locale,
 * then the call-log database, then "en". Most normalisers end in replacePhoneNumber, so their
 * result is digits only. Input starting with '*' is never parsed. getCallingNumber and
 * getCallingName read the shared Global.mPhoneBook entry instead of looking the number up.
 */
package com.lanvinex.privacycall.utils.phone;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.CallLogDBUtils;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.utils.LogUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public class PhoneNumUtils {
    private static final String TAG = "PhoneNumUtils";
    /**
     * Matches whitespace, hyphens and parentheses, so removing its matches keeps a leading '+' and
     * the digits.
     */
    public static final String PHONE_NUMBER_WITHOUT_DASH_REPLACE = "[\\s\\-()]";

    /**
     * countryCode is a region such as "KR"; libphonenumber judges only whether the length is
     * plausible for that region and returns false when the text cannot be parsed.
     */
    public static boolean isPossibleNumber(String phoneNumber, String countryCode){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return phoneUtil.isPossibleNumber(phoneNumber, countryCode);
    }

    public static String getDefaultCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) PrivacyCall.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // When the SIM is not ready this returns the locale's country, which can be empty; the SIM
        // branch upper-cases the ISO code, e.g. "kr" becomes "KR".
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return  Locale.getDefault().getCountry();
        }
        return telephonyManager.getSimCountryIso().toUpperCase(Locale.ENGLISH);
    }

    public static String formatNumberToE164(String phoneNumber, String countryCode){
        String e164PhoneNumber = "";
        try {
            Phonenumber.PhoneNumber phoneNum = PhoneNumberUtil.getInstance().parse(phoneNumber, countryCode);
            e164PhoneNumber =
                    PhoneNumberUtil.getInstance().format(phoneNum, PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            // On a parse failure the result stays "", so callers must test for empty rather than
            // null.
            e.printStackTrace();
        }
        return e164PhoneNumber;
    }

    /**
     * Formats the number as national when its country calling code matches the SIM's,
     * otherwise as international, and then keeps only the digits.
     * @return 하이픈을 포함하지 않은 전화번호
     */
    public static String replaceSimplePhoneNumber(String dirtyPhoneNumber) {
        // Empty input and numbers starting with '*' are returned unchanged, without stripping.
        if(TextUtils.isEmpty(dirtyPhoneNumber) || dirtyPhoneNumber.startsWith("*"))    {
            return dirtyPhoneNumber;
        }

        String cleanPhoneNumber = dirtyPhoneNumber;

        try{
            String countryCodeUser = Global.getUserCountryCode();
            // Parsing with a null region only succeeds for '+'-prefixed input; otherwise
            // regionCode2 is -1, formatting is skipped and only the digits are kept.
            int regionCode = getLocalRegionCode();
            int regionCode2 = getRegionCodeFromPhoneNumber(dirtyPhoneNumber);

            if(regionCode2 > 0){
                PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumber = phoneNumUtil.parse(dirtyPhoneNumber, countryCodeUser);
                // Trace: "+82 10-1234-5678" with a KR SIM gives 82 == 82, NATIONAL
                // "010-1234-5678", then "01012345678"; with a US SIM it gives INTERNATIONAL "+82
                // 10-1234-5678", then "821012345678" because the '+' is stripped too.
                cleanPhoneNumber = phoneNumUtil.format(
                        phoneNumber,
                        regionCode == regionCode2 ? PhoneNumberFormat.NATIONAL : PhoneNumberFormat.INTERNATIONAL
                );
            }
        }catch (Exception e)   {}

        cleanPhoneNumber = replacePhoneNumber(cleanPhoneNumber);

        return cleanPhoneNumber;
    }

    public static String replaceSimplePhoneNumber(String dirtyPhoneNumber, String countryCode) {
        if(TextUtils.isEmpty(dirtyPhoneNumber) || dirtyPhoneNumber.startsWith("*"))    {
            return dirtyPhoneNumber;
        }

        String cleanPhoneNumber = dirtyPhoneNumber;

        // An empty countryCode falls back to the SIM chain in getSimCountryCode.
        if (TextUtils.isEmpty(countryCode))    {
            countryCode = getSimCountryCode();
        }

        try{
            PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber = phoneNumUtil.parse(dirtyPhoneNumber, countryCode);
            // Always NATIONAL, so a number from another country loses its country code: "+1
            // 650-253-0000" becomes "6502530000".
            cleanPhoneNumber = phoneNumUtil.format(phoneNumber, PhoneNumberFormat.NATIONAL);
        }catch (Exception e)   {}


        cleanPhoneNumber = replacePhoneNumber(cleanPhoneNumber);

        return cleanPhoneNumber;
    }

    public static String replaceInternationalPhoneNumber(String dirtyPhoneNumber) {
        if(TextUtils.isEmpty(dirtyPhoneNumber))    {
            return dirtyPhoneNumber;
        }

        // '*' numbers are stripped to digits here, unlike the replaceSimplePhoneNumber overloads,
        // which return them unchanged.
        if(dirtyPhoneNumber.startsWith("*"))    {
            return replacePhoneNumber(dirtyPhoneNumber);
        }

        String cleanPhoneNumber = null;

        String countryCodeUser = Global.getUserCountryCode();

        // The two branches take different default regions: below Lollipop the user's setting,
        // otherwise the SIM chain.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            try{
                PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumber = phoneNumUtil.parse(dirtyPhoneNumber, countryCodeUser);
                cleanPhoneNumber =
                        phoneNumUtil.format(phoneNumber, PhoneNumberFormat.E164);
            }catch (Exception e)	{
                LogUtils.e(TAG, "number:" + dirtyPhoneNumber + ", error:" + e.getMessage());
            }
        }else{
            cleanPhoneNumber = PhoneNumberUtils.formatNumberToE164(dirtyPhoneNumber, getSimCountryCode());
        }

        // When E.164 formatting fails, the fallback is digits only, so the result keeps its '+'
        // only when formatting succeeded.
        if(TextUtils.isEmpty(cleanPhoneNumber)) {
            cleanPhoneNumber = replacePhoneNumber(dirtyPhoneNumber);
        }

        return cleanPhoneNumber;
    }

    public static String replaceInternationalPhoneNumber(String dirtyPhoneNumber, String countryCode) {
        if(TextUtils.isEmpty(dirtyPhoneNumber))    {
            return dirtyPhoneNumber;
        }

        if(dirtyPhoneNumber.startsWith("*"))    {
            return replacePhoneNumber(dirtyPhoneNumber);
        }

        String cleanPhoneNumber = null;

        // Same flow as the one-argument overload, but both API branches use the caller's
        // countryCode.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            try{
                PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumber = phoneNumUtil.parse(dirtyPhoneNumber, countryCode);
                cleanPhoneNumber =
                        phoneNumUtil.format(phoneNumber, PhoneNumberFormat.E164);
            }catch (Exception e)	{
                LogUtils.e(TAG, "number:" + dirtyPhoneNumber + ", error:" + e.getMessage());
            }
        }else{
            cleanPhoneNumber = PhoneNumberUtils.formatNumberToE164(dirtyPhoneNumber, countryCode);
        }

        if(TextUtils.isEmpty(cleanPhoneNumber)) {
            cleanPhoneNumber = replacePhoneNumber(dirtyPhoneNumber);
        }

        return cleanPhoneNumber;
    }

    public static String formatPhoneNumber(String unformattedCleanPhoneNumber){
        if(TextUtils.isEmpty(unformattedCleanPhoneNumber)){
            return "";
        }
        final String countryCodeUser = Global.getUserCountryCode();

        String formattedPhoneNumber = "";

        // Below Lollipop the one-argument platform formatter is used and the user's country is
        // ignored; from Lollipop on the platform returns null for a number it cannot format, so
        // the result may be null.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            formattedPhoneNumber = PhoneNumberUtils.formatNumber(unformattedCleanPhoneNumber);
        }else{
            formattedPhoneNumber = PhoneNumberUtils.formatNumber(unformattedCleanPhoneNumber, countryCodeUser);
        }
        return formattedPhoneNumber;
    }

    public static String formatPhoneNumber(String unformattedCleanPhoneNumber, String countryCode){
        if(TextUtils.isEmpty(unformattedCleanPhoneNumber)){
            return "";
        }
        // Unlike the one-argument overload, an empty country falls back to the SIM country name
        // rather than the user setting.
        if (TextUtils.isEmpty(countryCode))    {
            countryCode = getSimCountryName();
        }

        String formattedPhoneNumber = "";

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            formattedPhoneNumber = PhoneNumberUtils.formatNumber(unformattedCleanPhoneNumber);
        }else{
            formattedPhoneNumber = PhoneNumberUtils.formatNumber(unformattedCleanPhoneNumber, countryCode);
        }
        return formattedPhoneNumber;
    }

    @Deprecated
    public static boolean isMobilePhoneNumber(String phoneNumber) {
        boolean isMobile = false;

        if (!TextUtils.isEmpty(phoneNumber))	{
            try {
                PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();
                // The empty region means only '+'-prefixed numbers parse; others are logged and
                // reported as not mobile, and a FIXED_LINE_OR_MOBILE type also counts as not
                // mobile.
                Phonenumber.PhoneNumber phoneNumberObj =
                        phoneNumUtil.parse(phoneNumber, "");
                PhoneNumberType phoneNumberType = phoneNumUtil.getNumberType(phoneNumberObj);
                isMobile = (PhoneNumberType.MOBILE == phoneNumberType);
            } catch (NumberParseException e) {
                LogUtils.e(TAG, "isMobileNumber() number:" + phoneNumber + ", message:" + e.getMessage());
            }
        }

        return isMobile;
    }

    @Deprecated
    public static String getThisPhoneNumber(){
        TelephonyManager teleMngr =
                (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String rawPhone = teleMngr.getLine1Number();

        // The SIM line number is often unavailable; the stored user number is used instead, then
        // normalised to E.164 or to digits.
        if(TextUtils.isEmpty(rawPhone)) {
            rawPhone = Global.getUserPhoneNumber();
        }

        return replaceInternationalPhoneNumber(rawPhone);
    }

    public static String getSimCountryCode() {
        String simCountryIso = "";
        try {
            // Exceptions from the telephony lookup are swallowed so the database fallback is still
            // reached.
            simCountryIso = getDefaultCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(simCountryIso)) {
            simCountryIso = CallLogDBUtils.getInstance().getCountryCodeFromPhoneDB();
        }

        // Only null is replaced with "en"; an empty string from the database is returned as empty.
        if (simCountryIso == null) {
            simCountryIso = "en";
        }

        return simCountryIso;
    }

    public static String getCallingNumber(String phoneNumber){
        String callingNum = "";
        final Phonebook phonebook = Global.mPhoneBook;

        callingNum = phoneNumber;
        // The number is reduced to digits first, then formatted for display with the user's
        // country.
        callingNum = replaceSimplePhoneNumber(callingNum);
        callingNum = formatPhoneNumber(callingNum);
        // A phonebook entry that hides the number blanks the result even after formatting.
        if(phonebook != null && phonebook.isVisibleNumber == false){
            callingNum = "";
        }

        return callingNum;
    }

    public static String getCallingName(String phoneNumber){
        // Precedence: a current phonebook entry wins, giving its display name or "" when hidden;
        // without an entry, "anonymous" or empty input gives the anonymous label, and anything
        // else keeps the unknown-number label.
        String callingName = PrivacyCall.getAppContext().getResources().getString(R.string.unknown_number);
        final Phonebook phonebook = Global.mPhoneBook;

        if(phonebook != null){
            if(phonebook.isVisibleName){
                callingName = phonebook.displayName();
            }else{
                callingName = "";
            }
        }else{
            if("anonymous".equals(phoneNumber) || TextUtils.isEmpty(phoneNumber)){
                callingName = PrivacyCall.getAppContext().getResources().getString(R.string.anonymous);
            }
        }

        return callingName;
    }


    /**
     * Country calling code.
     * @return    regionCode
     */
    public static int getLocalRegionCode()    {
        PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();

        // Maps the region to its calling code, e.g. "KR" to 82; an unrecognised region such as the
        // "en" fallback gives 0, which never equals a parsed code, so replaceSimplePhoneNumber
        // then formats as INTERNATIONAL.
        return phoneNumUtil.getCountryCodeForRegion(getSimCountryName());
    }


    public static String getRegionCodeForCountryCode(int countryCode) {
        PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();
        // Reverse lookup, e.g. 82 to "KR"; libphonenumber returns "ZZ" for an unassigned code.
        return phoneNumUtil.getRegionCodeForCountryCode(countryCode);
    }

    /**
     * Country calling code.
     * @return    regionCode
     */
    public static int getRegionCodeFromPhoneNumber(String phoneNumber)   {
        // -1 marks empty or unparseable input; only '+'-prefixed numbers parse without a region.
        int regionCode = -1;

        if(!TextUtils.isEmpty(phoneNumber))    {
            try{
                PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumberBean = phoneNumUtil.parse(phoneNumber, null);

                regionCode = phoneNumberBean.getCountryCode();
            }catch (NumberParseException | IllegalStateException e) {
            }
        }

        return regionCode;
    }

    /**
     * 통신 국가명을 가져온다.
     * @return		Country Name (ex. KR)
     */
    public static String getNetworkCountryName(){
        TelephonyManager manager = (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // This is the country of the network in use, upper-cased, with no fallback when it is
        // empty.
        String countryIso = manager.getNetworkCountryIso();
        return getCountryName(countryIso, Locale.ENGLISH);
    }

    /**
     * 사용자 위치 국가명을 가져온다.
     * @return	Country Name (ex. KR)
     */
    public static String getSimCountryName(){
        TelephonyManager telephonyManager = (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = "";
        // An empty SIM ISO falls through to getSimCountryCode, which checks the SIM state again
        // and can return the locale country or the database value.
        if (telephonyManager != null)   {
            countryIso = telephonyManager.getSimCountryIso();
            countryIso = getCountryName(countryIso, Locale.ENGLISH);
        }

        if (TextUtils.isEmpty(countryIso))  {
            countryIso = getSimCountryCode();
        }
        return countryIso;
    }

    /**
     * Upper-cases the country ISO code with the given locale (English when null).
     */
    public static String getCountryName(String countryIso, Locale locale){
        // Null and empty are returned unchanged, so callers may still receive null.
        if(TextUtils.isEmpty(countryIso))	return countryIso;

        if(locale == null)	locale = Locale.ENGLISH;

        countryIso = countryIso.toUpperCase(locale);

        return countryIso;
    }

    /**
     * Extract digital of all phone number.
     *
     * @param dirtyPhoneNumber
     * 			  입력 전화번호
     * @return digits only, or "" when the input is empty
     */
    public static String replacePhoneNumber(String dirtyPhoneNumber)	{
        String cleanPhoneNumber = "";

        if(!TextUtils.isEmpty(dirtyPhoneNumber)){
            // Removes everything but ASCII digits, including '+', e.g. "+1 (650) 253-0000" becomes
            // "16502530000".
            final String p = "[^\\d]";

            cleanPhoneNumber = dirtyPhoneNumber.replaceAll(p, "");
        }

        return cleanPhoneNumber;
    }

}
