/*
 * Record of an id, a number and a time. It is filled from a cursor row either through MAPPER or
 * through the static Builder(Cursor) factory, which returns an unfinished builder.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;

import rx.functions.Func1;

public class DuplicateWhisperMessage {
	public int id;
	public String number;
	public long time;

	public DuplicateWhisperMessage(Builder builder){
		id = builder.id;
		number = builder.number;
		time = builder.time;
	}

	/**
	 * Reads only _id and number, so time in the result is always 0.
	 */
	public static final Func1<Cursor, DuplicateWhisperMessage> MAPPER = new Func1<Cursor, DuplicateWhisperMessage>() {
		@Override
		public DuplicateWhisperMessage call(Cursor cursor) {
			int columnRowId = cursor.getColumnIndex("_id");
			int columnNumber = cursor.getColumnIndex("number");

			return new Builder()
					.setId(cursor.getInt(columnRowId))
					.setNumber(cursor.getString(columnNumber))
					.build();
		}
	};

	public static class Builder{
		public int id;
		public String number;
		public long time;

		public Builder setId(int id) {
			this.id = id;
			return this;
		}

		public Builder setNumber(String number) {
			this.number = number;
			return this;
		}

		public Builder setTime(long time) {
			this.time = time;
			return this;
		}

		public DuplicateWhisperMessage build(){
			return new DuplicateWhisperMessage(this);
		}
	}

	/**
	 * Returns the builder before build, so the caller can add a time first, e.g.
	 * Builder(cursor).setTime(t).build().
	 */
	public static Builder Builder(Cursor cursor) {
		return new Builder()
				.setId(cursor.getInt(cursor.getColumnIndex("_id")))
				.setNumber(cursor.getString(cursor.getColumnIndex("number")));
	}
}
