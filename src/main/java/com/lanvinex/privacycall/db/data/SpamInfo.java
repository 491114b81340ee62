/*
 * Pairs a spam_info row id with its name. MAPPER reads both by the SpamDB column constants, so a
 * cursor from SpamDB.DATABASE_SELECT supplies exactly the columns it needs.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;

import com.lanvinex.privacycall.db.SpamDB;

import rx.functions.Func1;

public class SpamInfo {
	public int id;
	public String spamName;

	public SpamInfo(Builder builder){
		id = builder.id;
		spamName = builder.spamName;
	}

	public static final Func1<Cursor, SpamInfo> MAPPER = new Func1<Cursor, SpamInfo>() {
		@Override
		public SpamInfo call(Cursor cursor) {
			int columnRowId = cursor.getColumnIndex(SpamDB.COLUMN_SPAM_ID);
			int columnSpamName = cursor.getColumnIndex(SpamDB.COLUMN_SPAM_NAME);

			return new Builder()
					.setId(cursor.getInt(columnRowId))
					.setSpamName(cursor.getString(columnSpamName))
					.build();
		}
	};

	/**
	 * The builder has no defaults, so unset fields stay 0 and null.
	 */
	public static class Builder{
		public int id;
		public String spamName;

		public Builder() {

		}

		public Builder setId(int id) {
			this.id = id;
			return this;
		}

		public Builder setSpamName(String spamName) {
			this.spamName = spamName;
			return this;
		}

		public SpamInfo build(){
			return new SpamInfo(this);
		}
	}


}
