/*
 * Holds one stored message text with its row id, built with Builder or mapped from a cursor row by
 * MAPPER.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;

import rx.functions.Func1;

public class RejectMessage {
	public int id;
	public String message;

	public RejectMessage(Builder builder){
		id = builder.id;
		message = builder.message;
	}

	/**
	 * Needs the cursor to expose columns named _id and message, and reads the row the cursor
	 * currently points at.
	 */
	public static final Func1<Cursor, RejectMessage> MAPPER = new Func1<Cursor, RejectMessage>() {
		@Override
		public RejectMessage call(Cursor cursor) {
			int columnRowId = cursor.getColumnIndex("_id");
			int columnMessage = cursor.getColumnIndex("message");

			return new Builder()
					.setId(cursor.getInt(columnRowId))
					.setMessage(cursor.getString(columnMessage))
					.build();
		}
	};

	public static class Builder{
		public int id;
		public String message;

		public Builder setId(int id) {
			this.id = id;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public RejectMessage build(){
			return new RejectMessage(this);
		}
	}
}
