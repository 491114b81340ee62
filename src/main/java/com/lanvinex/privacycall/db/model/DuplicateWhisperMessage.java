/*
 * Holds an id, a number and a time. MAPPER and the Builder(Cursor) factory read _id and number
 * from a Cursor into a Builder, and build() passes it to the constructor, which copies the three
 * fields.
 */
package com.lanvinex.privacycall.db.model;

import android.database.Cursor;

import rx.functions.Func1;

public class DuplicateWhisperMessage {
	public int id;
	public String number;
    public long time;
	/**
	 * time is not read from the cursor, so mapped items always have time 0.
	 */
	public static final Func1<Cursor, DuplicateWhisperMessage> MAPPER = new Func1<Cursor, DuplicateWhisperMessage>() {
		@Override public DuplicateWhisperMessage call(Cursor cursor) {
			final int columnId = cursor.getColumnIndex("_id");
			final int columnNumber = cursor.getColumnIndex("number");
			DuplicateWhisperMessage item = new Builder()
                .setId(cursor.getInt(columnId))
                .setNumber(cursor.getString(columnNumber))
				.build();
			return item;
		}
	};

	public DuplicateWhisperMessage(Builder builder) {
		this.id = builder.id;
		this.number = builder.number;
		this.time = builder.time;
	}
	/**
	 * Returns the Builder unbuilt, so callers can add setTime before build().
	 */
	public static Builder Builder(Cursor cursor) {
		return new Builder()
            .setId(cursor.getInt(cursor.getColumnIndex("_id")))
            .setNumber(cursor.getString(cursor.getColumnIndex("number")));
	}
	public static class Builder {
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

		public DuplicateWhisperMessage build() {
			DuplicateWhisperMessage result = new DuplicateWhisperMessage(this);
			return result;
		}
	}
}
