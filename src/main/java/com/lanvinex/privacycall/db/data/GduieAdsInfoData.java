/*
 * Represents one GUIDE_ADS_INFO_DB row and turns its priority text into a filtered list of codes.
 * Rows are read from a cursor either by MAPPER, an RxJava Func1, or by the static Builder(Cursor)
 * method. Both fill a Builder whose build() copies every field into a new instance.
 * getPriorityArray() parses the dash-separated priority text and keeps each code only while the
 * state reported by Global, the call-log and phonebook helpers and AppLockUtil allows it.
 * getViewType() maps the row's type to one of three view kinds.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;
import android.text.TextUtils;

import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.GuideAdsInfoDB;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.utils.LogUtils;

import java.util.ArrayList;

import rx.functions.Func1;

public class GduieAdsInfoData {

	/**
	 * Looks up the column indexes by name on every call. The cursor must already sit on a row and
	 * contain all ten columns, since an absent column yields index -1, which the getters do not
	 * accept. A NULL integer column reads as 0.
	 */
	public static final Func1<Cursor, GduieAdsInfoData> MAPPER = new Func1<Cursor, GduieAdsInfoData>() {
		@Override
		public GduieAdsInfoData call(Cursor cursor) {
			int c_id = cursor.getColumnIndex(GuideAdsInfoDB.KEY_ROWID);
			int c_ver = cursor.getColumnIndex(GuideAdsInfoDB.KEY_VER);
			int c_lang = cursor.getColumnIndex(GuideAdsInfoDB.KEY_LANG);
			int c_category = cursor.getColumnIndex(GuideAdsInfoDB.KEY_CATEGORY);
			int c_type = cursor.getColumnIndex(GuideAdsInfoDB.KEY_TYPE);
			int c_title = cursor.getColumnIndex(GuideAdsInfoDB.KEY_TITLE);
			int c_subtitle = cursor.getColumnIndex(GuideAdsInfoDB.KEY_SUBTITLE);
			int c_btn = cursor.getColumnIndex(GuideAdsInfoDB.KEY_BTN);
			int c_priority = cursor.getColumnIndex(GuideAdsInfoDB.KEY_PRIORITY);
			int c_img_url = cursor.getColumnIndex(GuideAdsInfoDB.KEY_IMG_URL);

			return new Builder()
					.set_id(cursor.getInt(c_id))
					.set_version(cursor.getInt(c_ver))
					.set_lang(cursor.getString(c_lang))
					.set_category(cursor.getInt(c_category))
					.set_type(cursor.getInt(c_type))
					.set_title(cursor.getString(c_title))
					.set_subtitle(cursor.getString(c_subtitle))
					.set_btn(cursor.getString(c_btn))
					.set_priority(cursor.getString(c_priority))
					.set_imgUrl(cursor.getString(c_img_url))
					.build();
		}
	};

	public int id;
	public int version;
	public String lang;
	public int category;
	public int type;
	public String title;
	public String subtitle;
	public String btn;
	public String priority;
	public String imgUrl;

	public GduieAdsInfoData(Builder builder) {
		id = builder.id;
		version = builder.version;
		lang = builder.lang;
		category = builder.category;
		type = builder.type;
		title = builder.title;
		subtitle = builder.subtitle;
		btn = builder.btn;
		priority = builder.priority;
		imgUrl = builder.imgUrl;
	}

	/**
	 * Performs the same mapping as MAPPER but can be called directly. A change to one must be
	 * mirrored in the other.
	 */
	public static GduieAdsInfoData Builder(Cursor cursor) {

		int c_id = cursor.getColumnIndex(GuideAdsInfoDB.KEY_ROWID);
		int c_ver = cursor.getColumnIndex(GuideAdsInfoDB.KEY_VER);
		int c_lang = cursor.getColumnIndex(GuideAdsInfoDB.KEY_LANG);
		int c_category = cursor.getColumnIndex(GuideAdsInfoDB.KEY_CATEGORY);
		int c_type = cursor.getColumnIndex(GuideAdsInfoDB.KEY_TYPE);
		int c_title = cursor.getColumnIndex(GuideAdsInfoDB.KEY_TITLE);
		int c_subtitle = cursor.getColumnIndex(GuideAdsInfoDB.KEY_SUBTITLE);
		int c_btn = cursor.getColumnIndex(GuideAdsInfoDB.KEY_BTN);
		int c_priority = cursor.getColumnIndex(GuideAdsInfoDB.KEY_PRIORITY);
		int c_img_url = cursor.getColumnIndex(GuideAdsInfoDB.KEY_IMG_URL);

		return new Builder()
				.set_id(cursor.getInt(c_id))
				.set_version(cursor.getInt(c_ver))
				.set_lang(cursor.getString(c_lang))
				.set_category(cursor.getInt(c_category))
				.set_type(cursor.getInt(c_type))
				.set_title(cursor.getString(c_title))
				.set_subtitle(cursor.getString(c_subtitle))
				.set_btn(cursor.getString(c_btn))
				.set_priority(cursor.getString(c_priority))
				.set_imgUrl(cursor.getString(c_img_url))
				.build();

	}

	/**
	 * Public mutable fields with chained setters. build() may be called repeatedly, and each call
	 * makes a separate instance from the current values.
	 */
	public static class Builder {
		public int id;
		public int version;
		public String lang;
		public int category;
		public int type;
		public String title;
		public String subtitle;
		public String btn;
		public String priority;
		public String imgUrl;

		public Builder set_id(int id) {
			this.id = id;
			return this;
		}

		public Builder set_version(int val) {
			this.version = val;
			return this;
		}

		public Builder set_lang(String val) {
			this.lang = val;
			return this;
		}

		public Builder set_category(int val) {
			this.category = val;
			return this;
		}

		public Builder set_type(int val) {
			this.type = val;
			return this;
		}

		public Builder set_title(String val) {
			this.title = val;
			return this;
		}

		public Builder set_subtitle(String val) {
			this.subtitle = val;
			return this;
		}

		public Builder set_btn(String val) {
			this.btn = val;
			return this;
		}

		public Builder set_priority(String val) {
			this.priority = val;
			return this;
		}

		public Builder set_imgUrl(String val) {
			this.imgUrl = val;
			return this;
		}

		public GduieAdsInfoData build() {
			return new GduieAdsInfoData(this);
		}
	}

	/**
	 * Codes below 50 depend on the privacy switch, codes 50 to 99 depend on app lock, and codes of
	 * 100 or more are kept, except 202. Duplicates keep their order. Example: "0-1-51-202-150"
	 * with privacy on, app lock off and no current theme id gives [1, 150]. Code 0 drops because
	 * privacy-on keeps only codes above 0, 51 drops because app-lock-off keeps only 50, and 202 is
	 * skipped.
	 */
	public ArrayList<Integer> getPriorityArray() {


		boolean isPrivacyOn = Global.getPrivacyOnOff();
		boolean isAppLock = Global.isCheckUseAppLock();

		ArrayList<Integer> arr = new ArrayList<>();
		// A null priority throws here. Any piece that is not an integer makes parseInt throw
		// NumberFormatException, including the empty piece in "1--2".
		String[] split = priority.split("-");
		int index;
		for (int i = 0; i < split.length; i++) {

			index = Integer.parseInt(split[i]);
			if (index == 202) {
				continue;
			} else if (index < 50) {
				if (isPrivacyOn) {

					// With privacy on, 0 and negative codes stop here and are dropped. Codes 6 to
					// 49 have no case and are dropped too.
					if (index > 0) {

						switch (index) {
							case 1: {
								if (TextUtils.isEmpty(Global.getCurResThemeID())) {
									arr.add(index);
								}
							}
							break;

							case 2: {
								if (CallLogDeleteMemberDbHepler.getInstance().getCallLogDelMemberCount() == 0) {
									arr.add(index);
								}
							}
							break;

							// Codes 3 and 4 share one test: both survive only while the phonebook
							// helper counts no changes.
							case 3:
							case 4: {
								if (PhonebookDBHelper.getInstance().getCountPhonebookChangedAll() == 0) {
									arr.add(index);
								}
							}
							break;

							case 5: {
								if (checkFingerPrint(true)) {
									arr.add(index);
								}
							}
							break;

						}

					}


				} else {
					// With privacy off, code 0 is the only one kept from this range.
					if (index == 0) {
						arr.add(index);
					}
				}

			} else if (index < 100) {
				if (isAppLock) {

					// Code 50 reaches this check and is dropped, as are 56 to 99, which have no
					// case.
					if (index > 50) {
						switch (index) {

							// Lock 테마 확인하기.
							case 51: {
								if (TextUtils.isEmpty(Global.getCurAppLockResThemeID())) {
									arr.add(index);
								}
							}
							break;

							case 52: {
								// Kept only when intruder mode is off and
								// AppLockUtil.unUseIntruderModeDevice() returns false.
								if (!Global.isIntruderMode() && !AppLockUtil.unUseIntruderModeDevice()) {
									arr.add(index);
								}
							}
							break;

							case 53: {
								if (!Global.isUseUninstallAppLock()) {
									arr.add(index);
								}
							}
							break;

							case 54: {
								if (!Global.isUseRecentsTaskLock()) {
									arr.add(index);
								}
							}
							break;

							case 55: {
								if (checkFingerPrint(false)) {
									arr.add(index);
								}
							}
							break;
						}



					}

				} else {
					if (index == 50) {
						arr.add(index);
					}
				}

			} else {
				// Codes of 100 or more, other than 202, pass with no state check.
				arr.add(index);
			}

		}

		return arr;
	}

	/**
	 * Dumps every field, one per line, to the error log with the class name as tag.
	 */
	public void log() {
		StringBuilder str = new StringBuilder();
		str.append("id : ").append(id).append("\n");
		str.append("ver : ").append(version).append("\n");
		str.append("lang : ").append(lang).append("\n");
		str.append("category : ").append(category).append("\n");
		str.append("type : ").append(type).append("\n");
		str.append("title : ").append(title).append("\n");
		str.append("subtitle : ").append(subtitle).append("\n");
		str.append("btn : ").append(btn).append("\n");
		str.append("priority : ").append(priority).append("\n");
		str.append("imgUrl : ").append(imgUrl).append("\n");
		LogUtils.e("GduieAdsInfoData", str.toString());
	}

	/**
	 * Maps the stored type field, not a priority code. Types 2, 54 and 202 give view kind 2, types
	 * 200 and 201 give 3, and any other value gives 1 (e.g. type 5 yields 1).
	 */
	public int getViewType() {
		int type = 1;
		switch (this.type) {
			case 2:    // 이미지 노출의 경우 .
				type = 2;
				break;
			case 202:
				type = 2;
				break;
			case 54:
				type = 2;
				break;
			case 200:
				type = 3;
				break;
			case 201:
				type = 3;
				break;

			default:
				type = 1;
		}

		return type;
	}

	/**
	 * The flag is not read. Codes 5 and 55 both survive only when
	 * AppLockUtil.hasFingerPrintNotRegistered() returns true.
	 */
	private boolean checkFingerPrint(boolean isCallLock){
		return AppLockUtil.hasFingerPrintNotRegistered();
	}


}
