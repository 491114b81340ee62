/*
 * Normalizes, formats, validates and classifies phone numbers, mostly with libphonenumber's
 * PhoneNumberUtil and with Android's PhoneNumberUtils on Lollipop and later, and resolves what to
 * show for a caller. The region used for parsing comes from Global.getUserCountryCode() or from
 * getSimCountryCode(). getSimCountryCode tries the ready SIM or the device locale, then a country
 * stored in the call-log database, then "en". Parse failures are caught and logged or ignored, so
 * callers get the input stripped of spaces, hyphens and parentheses, or an empty string.
 * getCallingNumber and getCallingName share the cached Global.mPhoneBook entry.
 */
package com.lanvinex.privacycall.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.CallLogDBUtils;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.model.Phonebook;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public class PhoneNumUtils {
	private static final String TAG = "PhoneNumUtils";
	/**
	 * Regex for whitespace, hyphen and parentheses; removing every match turns "(02) 123-4567"
	 * into "021234567".
	 */
	public static final String PHONE_NUMBER_WITHOUT_DASH_REPLACE = "[\\s\\-()]";

	/**
	 * 전화번호가 가능번호인지 체크 한다.
	 *
	 * @param phoneNumber
	 * @param countryIso
	 * @return
	 */
	public static boolean isPossibleNumber(String phoneNumber, String countryIso) {
		PhoneNumberUtil util = PhoneNumberUtil.getInstance();
		return util.isPossibleNumber(phoneNumber, countryIso);
	}

	public static String getDefaultCountryIso() {

		String countryIso = "";

		TelephonyManager teleMgr = (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		int simState = teleMgr.getSimState();
		// The SIM country is used only when the SIM is ready; its lowercase ISO code, such as
		// "kr", is uppercased to "KR" so it matches libphonenumber region codes.
		if (simState == TelephonyManager.SIM_STATE_READY) {
			countryIso = teleMgr.getSimCountryIso().toUpperCase(Locale.ENGLISH);
		} else {
			// SIM이 준비되지 않은 경우 기기 로케일의 국가를 사용
			countryIso = Locale.getDefault().getCountry();
		}

		return countryIso;
	}

	/**
	 * Phone Number를 E164 포멧으로 변환한다. (+ 포함)
	 *
	 * @param phoneNumber
	 * @param countryIso
	 * @return
	 */
	public static String formatNumberToE164(String phoneNumber, String countryIso) {

		// Stays empty when parsing fails, so an empty result means the number could not be
		// converted.
		String formatNumber = "";
		try {
			PhoneNumberUtil util = PhoneNumberUtil.getInstance();
			Phonenumber.PhoneNumber parsedNumber = util.parse(phoneNumber, countryIso);
			formatNumber = util.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
		} catch (NumberParseException e) {
			e.printStackTrace();
			return formatNumber;
		}

		return formatNumber;
	}

	/**
	 * 전화번호 필터링 함수.
	 * 자국 사용자 전화번호의 경우 국가번호를 제거한 형태로 변경함.
	 * 타국 사용자 전화번호의 경우 국가번호를 포함한 형태로 변경함.
	 * 결과에서 공백, 하이픈, 괄호는 제거됨.
	 *
	 * @param context
	 * @param phoneNumber
	 * @return
	 */
	public static String replaceSimplePhoneNumber(Context context, String phoneNumber) {

		if (TextUtils.isEmpty(phoneNumber)) {
			return phoneNumber;
		}

		// 서비스코드 일 경우 변경 하지 않음
		if (phoneNumber.startsWith("*") == true) {
			return phoneNumber;
		}

		// Without a leading "+", getRegionCodeFromPhoneNumber returns -1 and the number skips
		// formatting and is only stripped.
		int localCountryCode = getLocalRegionCode(context);
		int countryCode = getRegionCodeFromPhoneNumber(phoneNumber);
		String defaultCountryIso = Global.getUserCountryCode();
		if (countryCode > 0) {
			try {
				PhoneNumberUtil numUtil = PhoneNumberUtil.getInstance();
				Phonenumber.PhoneNumber parseRlt = numUtil.parse(phoneNumber, defaultCountryIso);
				// Same country as the SIM gives national form, any other gives international form;
				// with a KR SIM, "+82 10-1234-5678" becomes "01012345678" and "+1 650-253-0000"
				// becomes "+16502530000".
				phoneNumber = numUtil.format(parseRlt, localCountryCode == countryCode ? PhoneNumberUtil.PhoneNumberFormat.NATIONAL : PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
			} catch (Exception e) {
			}
		}
		phoneNumber = phoneNumber.replaceAll(PHONE_NUMBER_WITHOUT_DASH_REPLACE, "");

		return phoneNumber;
	}

    /**
     * This method converts a phone number without + to a valid phone number in national version without hyphen and parenthesis
     * @param context
     * @param phoneNumber
     * @return
     */
    public static String replaceSimplePhoneNumber(Context context, String phoneNumber, String countryCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }

        // 서비스코드 일 경우 변경 하지 않음
        if (phoneNumber.startsWith("*") == true) {
            return phoneNumber;
        }

        if (TextUtils.isEmpty(countryCode)) {
            // A blank country code falls back to the SIM-derived region.
            countryCode = getSimCountryCode(context);
        }

        try {
            PhoneNumberUtil numUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber parseRlt = numUtil.parse(phoneNumber, countryCode);
            // Always national form, so a number from another country loses its country code: with
            // region KR, "+16502530000" comes out as "6502530000".
            phoneNumber = numUtil.format(parseRlt, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (Exception e) {

        }
        phoneNumber = phoneNumber.replaceAll(PHONE_NUMBER_WITHOUT_DASH_REPLACE, "");

        return phoneNumber;
    }

    /**
	 * 전화번호를 국제전화 형식으로 만든다.
	 *
	 * @param phoneNumber
	 * @return
	 */
	public static String replaceInternationalPhoneNumber(String phoneNumber) {

		// The double negative returns the input unchanged when it is null or empty.
		if (!TextUtils.isEmpty(phoneNumber) == false) {
			return phoneNumber;
		}

		// 서비스 코드일 경우 변경 하지 않음.
		if (phoneNumber.startsWith("*") == true) {
			phoneNumber = phoneNumber.replaceAll(PHONE_NUMBER_WITHOUT_DASH_REPLACE, "");
			return phoneNumber;
		}

		String tmpNumber = null;

		// Android API 5.0부터 지원.
		String iso = Global.getUserCountryCode();

		// Android's formatNumberToE164 needs API 21, so older devices parse with libphonenumber
		// and the user's country. Newer devices use the SIM-derived country, so the two branches
		// can resolve a number against different regions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			try {
				PhoneNumberUtil util = PhoneNumberUtil.getInstance();
				Phonenumber.PhoneNumber parseRlt = util.parse(phoneNumber, iso);
				tmpNumber = util.format(parseRlt, PhoneNumberUtil.PhoneNumberFormat.E164);
			} catch (Exception e) {
				LogUtils.e(TAG, "number:" + phoneNumber + ", error:" + e.getMessage());
			}

		} else {
			tmpNumber = PhoneNumberUtils.formatNumberToE164(phoneNumber, getSimCountryCode(PrivacyCall.getAppContext()));
		}

		String result;
		// A null result from Android or an exception from libphonenumber both fall back to the
		// stripped input.
		if (TextUtils.isEmpty(tmpNumber)) {
			result = phoneNumber.replaceAll(PHONE_NUMBER_WITHOUT_DASH_REPLACE, "");
		} else {
			result = tmpNumber;
		}

		return result;
	}


	public static boolean isValidPhoneNumber(String phoneNumber) {
		boolean valid = false;
		if (TextUtils.isEmpty(phoneNumber)) {
			return valid;
		}

		phoneNumber = phoneNumber.replaceAll(PHONE_NUMBER_WITHOUT_DASH_REPLACE, "");

		// A "+82…" number is parsed against its own region, "KR". A number without "+" gives -1,
		// whose region lookup is replaced by the user's country.
		int countryCode = PhoneNumUtils.getRegionCodeFromPhoneNumber(phoneNumber);
		String defaultCountryIso = PhoneNumUtils.getRegionCodeForCountryCode(countryCode);
		if (countryCode == -1) {
			defaultCountryIso = Global.getUserCountryCode();
		}

		try {
			PhoneNumberUtil phoneNumUtil = PhoneNumberUtil.getInstance();
			Phonenumber.PhoneNumber phoneNumberObj = phoneNumUtil.parse(phoneNumber, defaultCountryIso);
			valid = phoneNumUtil.isValidNumber(phoneNumberObj);
		} catch (Exception e) {
			LogUtils.w(TAG, "isValidPhoneNumber() number:" + phoneNumber + ", exception:" + e.getMessage());
		}

		return valid;
	}

	/**
	 * 국제전화번호로 마킹한다.
	 *
	 * @param phoneNumber
	 * @return
	 */
	public static String replaceInternationalPhoneNumber(Context context, String phoneNumber, String iso) {

		// Returns null or empty input unchanged; otherwise same flow as the one-argument version
		// but with a caller-supplied region.
		if (!TextUtils.isEmpty(phoneNumber) == false) {
			return phoneNumber;
		}

		if (phoneNumber.startsWith("*") == true) {
			phoneNumber = phoneNumber.replaceAll(PHONE_NUMBER_WITHOUT_DASH_REPLACE, "");
			return phoneNumber;
		}

		String tmpNumber = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			try {
				PhoneNumberUtil util = PhoneNumberUtil.getInstance();
				Phonenumber.PhoneNumber parseRlt = util.parse(phoneNumber, iso);
				tmpNumber = util.format(parseRlt, PhoneNumberUtil.PhoneNumberFormat.E164);
			} catch (Exception e) {
				LogUtils.e(TAG, "number:" + phoneNumber + ", error:" + e.getMessage());
			}
		} else {
			// An empty iso falls back to the SIM country only on this branch; the pre-Lollipop
			// branch parses with iso as given.
			tmpNumber = PhoneNumberUtils.formatNumberToE164(phoneNumber, TextUtils.isEmpty(iso) ? getSimCountryCode(context) : iso);
		}

		String result;
		if (TextUtils.isEmpty(tmpNumber)) {
			result = phoneNumber.replaceAll(PHONE_NUMBER_WITHOUT_DASH_REPLACE, "");
		} else {
			result = tmpNumber;
		}

		return result;
	}

	/**
	 * 해당 번호를 지역번로 포멧팅 한다.
	 *
	 * @param context
	 * @param phoneNumber
	 * @return
	 */
	public static String formatPhoneNumber(Context context, String phoneNumber) {
		String formatted = "";

		// The context is only null-checked, and an empty string is returned for missing input.
		if (context == null || TextUtils.isEmpty(phoneNumber)) {
			return formatted;
		}

		String iso = Global.getUserCountryCode();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// The one-argument formatNumber ignores iso and formats by the device locale.
			formatted = PhoneNumberUtils.formatNumber(phoneNumber);
		} else {
			formatted = PhoneNumberUtils.formatNumber(phoneNumber, iso);
		}

		return formatted;
	}

	public static String formatPhoneNumber(Context context, String phoneNumber, String iso) {
		String formatted = "";

		if (context == null || TextUtils.isEmpty(phoneNumber)) {
			return formatted;
		}

		// An empty iso falls back to the SIM-derived country; otherwise this matches the
		// two-argument version.
		if (TextUtils.isEmpty(iso)) {
			iso = getSimCountryCode(context);
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			formatted = PhoneNumberUtils.formatNumber(phoneNumber);
		} else {
			formatted = PhoneNumberUtils.formatNumber(phoneNumber, iso);
		}

		return formatted;
	}

	/**
	 * 휴대전화 번호인지 체크한다.
	 *
	 * @param phoneNumber
	 * @return
	 */
	@Deprecated
	public static boolean isMobilePhoneNumber(String phoneNumber) {
		boolean isMobileNum = false;

		if (!TextUtils.isEmpty(phoneNumber)) {
			try {
				PhoneNumberUtil numUtil = PhoneNumberUtil.getInstance();
				// With an empty default region only numbers with a leading "+" parse; the rest
				// throw and the result stays false.
				Phonenumber.PhoneNumber parseRlt = numUtil.parse(phoneNumber, "");
				PhoneNumberUtil.PhoneNumberType type = numUtil.getNumberType(parseRlt);
				if (PhoneNumberUtil.PhoneNumberType.MOBILE == type) {
					isMobileNum = true;
				} else {
					isMobileNum = false;
				}
			} catch (NumberParseException pe) {
				LogUtils.e(TAG, "isMobileNumber() number:" + phoneNumber + ", message:" + pe.getMessage());
			}
		}

		return isMobileNum;
	}

	/**
	 * 기기의 전화번호를 얻어온다.
	 *
	 * @return
	 */
	@Deprecated
	public static String getThisPhoneNumber() {
		TelephonyManager telMgr = (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = telMgr.getLine1Number();

		// When the line number is empty the stored user number is used instead. The result is then
		// converted to E.164 by replaceInternationalPhoneNumber, which returns null if both are
		// null.
		if (TextUtils.isEmpty(phoneNumber) == true) {
			// not support get phone number method(maybe)
			phoneNumber = Global.getUserPhoneNumber();
		}

		return replaceInternationalPhoneNumber(phoneNumber);
	}


	public static void sendSMSMessage(Context context, String strNumber) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setType("vnd.android-dir/mms-sms");
			// The number is stripped before building the sms: URI. A missing messaging app is
			// silently ignored.
			intent.setData(Uri.parse("sms:" + strNumber.replaceAll(PHONE_NUMBER_WITHOUT_DASH_REPLACE, "")));
			context.startActivity(intent);

		} catch (ActivityNotFoundException e) {
		}
	}


	public static String getSimCountryCode(Context context) {

		String countryCode = "";
		try {
			// Exceptions from the telephony lookup are caught so the database fallback still runs.
			countryCode = getDefaultCountryIso();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(countryCode)) {

			// 국가코드를 얻지 못하면 DB에 저장된 국가코드를 사용한다.
			countryCode = CallLogDBUtils.getInstance(context).getCountryCodeFromPhoneDB();

		}

		// "en" is used only when the database returns null; an empty string from the database is
		// returned as is.
		if (countryCode == null) {
			countryCode = "en";
		}

		return countryCode;

	}


	/**
	 * 발신번호를 가져옴
	 *
	 * @param strNumber
	 * @return
	 */
	public static String getCallingNumber(String strNumber) {

        // The raw number is first normalized by replaceSimplePhoneNumber and then formatted for
        // display using the user's country.
        String originCallingNumber = replaceSimplePhoneNumber(PrivacyCall.getAppContext(), strNumber);
		String callingNumber = formatPhoneNumber(PrivacyCall.getAppContext(), originCallingNumber);

		Phonebook phone = null;
		// The cached entry is reused without comparing it to strNumber, and a miss stores the
		// lookup result. Every later call therefore sees this entry until Global.mPhoneBook is
		// reset elsewhere. The lookup itself uses the raw, unnormalized number.
		if (Global.mPhoneBook != null) {
			phone = Global.mPhoneBook;
		} else {
			phone = PhonebookDBHelper.getInstance().getIncommingCallPhonebook(strNumber);
			Global.mPhoneBook = phone;
		}
		if (phone != null) {
			// A contact marked as hiding its number yields an empty calling number.
			if (phone.isVisibleNumber == false) {
				callingNumber = "";
			}
		}

		return callingNumber;
	}

	/**
	 * 발신자의 이름을 가져옴
	 *
	 * @param strNumber
	 * @return
	 */
	public static String getCallingName(String strNumber) {
		// The default is the unknown-number label. A phonebook hit shows its display name, or ""
		// when the name is hidden. No hit with "anonymous" or an empty number shows the anonymous
		// label.
		String callingName = PrivacyCall.getAppContext().getResources().getString(R.string.unknown_number);

		Phonebook phone = null;
		if (Global.mPhoneBook != null) {
			phone = Global.mPhoneBook;
		} else {
			// Unlike getCallingNumber, a miss here does not store the lookup result in
			// Global.mPhoneBook.
			phone = PhonebookDBHelper.getInstance().getIncommingCallPhonebook(strNumber);
		}
		if (phone != null) {
			callingName = phone.displayName();
			if (phone.isVisibleName == false) {
				callingName = "";
			}
		} else {
			if ("anonymous".equals(strNumber) || TextUtils.isEmpty(strNumber) == true) {
				callingName = PrivacyCall.getAppContext().getResources().getString(R.string.anonymous);
			}
		}

		return callingName;
	}

	/**
	 * 폰의 국가 코드를 가져옴
	 *
	 * @param context
	 * @return
	 */
	public static int getLocalRegionCode(Context context) {
		PhoneNumberUtil numUtil = PhoneNumberUtil.getInstance();
		String countryIso = getSimCountryCode(context);
		// Maps the SIM region to its calling code, such as "KR" to 82. An unknown region yields 0,
		// which never equals a parsed country code, so replaceSimplePhoneNumber then uses
		// international form.
		return numUtil.getCountryCodeForRegion(countryIso);
	}

	public static int getCountryCodeForRegion(String region) {
		PhoneNumberUtil numUtil = PhoneNumberUtil.getInstance();
		return numUtil.getCountryCodeForRegion(region);
	}

	public static String getRegionCodeForCountryCode(int countryCode) {
		PhoneNumberUtil numUtil = PhoneNumberUtil.getInstance();
		return numUtil.getRegionCodeForCountryCode(countryCode);
	}

	public static int getRegionCodeFromPhoneNumber(String phoneNumber) {
		int regionCoe = -1;
		if (!TextUtils.isEmpty(phoneNumber)) {
			try {
				PhoneNumberUtil numUtil = PhoneNumberUtil.getInstance();
				// With a null region only numbers starting with "+" parse; all others, and empty
				// input, leave -1.
				Phonenumber.PhoneNumber parseRlt = numUtil.parse(phoneNumber, null);
				regionCoe = parseRlt.getCountryCode();
			} catch (NumberParseException ne) {
			} catch (IllegalStateException il) {
			}
		}
		return regionCoe;
	}

}
