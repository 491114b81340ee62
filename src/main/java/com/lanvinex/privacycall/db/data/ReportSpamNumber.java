/*
 * In-memory form of one report_spam_number row. MAPPER reads a cursor by the column constants of
 * ReportSpamNumberDB, so its column names follow that table's schema. showLog writes the fields to
 * the log.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;

import com.lanvinex.privacycall.db.ReportSpamNumberDB;
import com.lanvinex.privacycall.utils.LogUtils;

import rx.functions.Func1;

public class ReportSpamNumber {
	public int _id;
	public int is_users_data;
	public int type_category;
	public String phone_number;
	public String detail_description;

	public ReportSpamNumber(Builder builder) {
		_id = builder._id;
		is_users_data = builder.is_users_data;
		type_category = builder.type_category;
		phone_number = builder.phone_number;
		detail_description = builder.detail_description;
	}

	/**
	 * All five fields are set from the row, so the builder defaults below are overwritten for
	 * every mapped object.
	 */
	public static final Func1<Cursor, ReportSpamNumber> MAPPER = new Func1<Cursor, ReportSpamNumber>() {
		@Override
		public ReportSpamNumber call(Cursor cursor) {
			int columnRowId = cursor.getColumnIndex(ReportSpamNumberDB.KEY_ROW_ID);
			int columnUsersData = cursor.getColumnIndex(ReportSpamNumberDB.KEY_USERS_DATA);
			int columnPhoneNum = cursor.getColumnIndex(ReportSpamNumberDB.KEY_PHONE_NUM);
			int columnCategory = cursor.getColumnIndex(ReportSpamNumberDB.KEY_USERS_CATEGORY);
			int columnDetailDescription = cursor.getColumnIndex(ReportSpamNumberDB.KEY_DETAIL_DESCRIPTION);
			return new Builder()
					.set_id(cursor.getInt(columnRowId))
					.set_is_users_data(cursor.getInt(columnUsersData))
					.set_phone_number(cursor.getString(columnPhoneNum))
					.set_type_category(cursor.getInt(columnCategory))
					.set_detail_description(cursor.getString(columnDetailDescription))
					.build();
		}
	};

	public static class Builder {
		/**
		 * These defaults (-1 for both ints, 0 for is_users_data, empty strings) apply to any
		 * report built without calling every setter.
		 */
		public int _id = -1;
		public int is_users_data = 0;
		public int type_category = -1;
		public String phone_number = "";
		public String detail_description = "";

		public Builder() {

		}

		public Builder set_id(int val) {
			this._id = val;
			return this;
		}

		public Builder set_is_users_data(int val) {
			this.is_users_data = val;
			return this;
		}

		public Builder set_type_category(int val) {
			this.type_category = val;
			return this;
		}

		public Builder set_phone_number(String val) {
			this.phone_number = val;
			return this;
		}

		public Builder set_detail_description(String val) {
			this.detail_description = val;
			return this;
		}

		public ReportSpamNumber build() {
			return new ReportSpamNumber(this);
		}
	}

	/**
	 * Builds [id] followed by the category and the phone with no space between them, then / and
	 * the description. For example, id 3, category 2 and phone 555 give [3] 2555 / text. The
	 * string goes to LogUtils.e under the REPORT_SPAM_NUMBER tag.
	 */
	public void showLog() {
		StringBuilder b = new StringBuilder();

		b.append("[")
				.append(_id)
				.append("] ")
				.append(type_category)
				.append(phone_number)
				.append(" / ")
				.append(detail_description);

		LogUtils.e("REPORT_SPAM_NUMBER", b.toString());
	}
}
