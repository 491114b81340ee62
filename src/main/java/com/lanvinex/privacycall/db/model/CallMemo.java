/*
 * Models a call memo row and offers three routes to one. The static Builder(...) factories seed a
 * Builder from a Cursor row, from an existing CallMemo, or empty; Builder.build() copies the
 * values into a new CallMemo; and MEMO_MAPPER runs the cursor route and builds in one step.
 * DBRowBuilder goes the other way, collecting column values into ContentValues for writing. The
 * cursor routes and DBRowBuilder use the same column names, with temp_saved stored as 1 or 0.
 */
package com.lanvinex.privacycall.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import rx.functions.Func1;

public class CallMemo {

	public long rowId;
	public long contactId;
	public long date;
	public long duration;
	public String number;
	public String memoText;
	public String memoRecord;
	public int groupCount;
	public boolean tempSaved;
	/**
	 * No builder or mapper here sets this, so build() always leaves it false.
	 */
	public boolean isChecked;

	/**
	 * Builder filled from a call memo database row.
	 */

	public static Builder Builder(Cursor cursor) {
		// Returns the Builder unbuilt so callers can change values before build(). groupCount is
		// not read and stays 0, and tempSaved is true only when temp_saved equals 1 (a stored 2
		// gives false).
		return new Builder()
			.setRowId(cursor.getLong(cursor.getColumnIndex("_id")))
			.setContactId(cursor.getLong(cursor.getColumnIndex("contact_id")))
			.setDate(cursor.getLong(cursor.getColumnIndex("date")))
			.setDuration(cursor.getLong(cursor.getColumnIndex("duration")))
			.setNumber(cursor.getString(cursor.getColumnIndex("number")))
			.setMemoText(cursor.getString(cursor.getColumnIndex("memo_text")))
			.setMemoRecord(cursor.getString(cursor.getColumnIndex("memo_record")))
			.setTempSaved(cursor.getInt(cursor.getColumnIndex("temp_saved")) == 1);
		}

     /**
      * Copies every memo field except groupCount, so a rebuilt copy has groupCount 0 unless
      * setGroupCount is called.
      */
     public static Builder Builder(CallMemo callMemo) {
        return new Builder()
            .setRowId(callMemo.rowId)
            .setContactId(callMemo.contactId)
            .setDate(callMemo.date)
            .setDuration(callMemo.duration)
            .setNumber(callMemo.number)
            .setMemoText(callMemo.memoText)
            .setMemoRecord(callMemo.memoRecord)
            .setTempSaved(callMemo.tempSaved);
        }

    public static Builder Builder() {
        return new Builder();
    }

	public static class Builder {

		public long contactId;
		public long rowId;
		public int groupCount;
		public String number;
		public String memoText;
		public String memoRecord;
		public long date;
		public long duration;
		public boolean tempSaved;

		public long getRowId() {
			return rowId;
		}

		public Builder setRowId(long rowId) {
			this.rowId = rowId;
			return this;
		}

		public long getContactId() {
			return contactId;
		}

		public Builder setContactId(long contactId) {
			this.contactId = contactId;
			return this;
		}

		public long getDate() {
			return date;
		}

		public Builder setDate(long date) {
			this.date = date;
			return this;
		}

		public long getDuration() {
			return duration;
		}

		public Builder setDuration(long duration) {
			this.duration = duration;
			return this;
		}

		public String getNumber() {
			return number;
		}

		public Builder setNumber(String number) {
			this.number = number;
			return this;
		}

		public String getMemoText() {
			return memoText;
		}

		public Builder setMemoText(String memoText) {
			this.memoText = memoText;
			return this;
		}

		public String getMemoRecord() {
			return memoRecord;
		}

		public Builder setMemoRecord(String memoRecord) {
			this.memoRecord = memoRecord;
			return this;
		}

        public Builder setGroupCount(int groupCount) {
			this.groupCount = groupCount;
			return this;
		}

        public Builder setTempSaved(boolean tempSaved) {
            this.tempSaved = tempSaved;
            return this;
        }

		/**
		 * Creates a fresh CallMemo on each call, so one Builder can produce several memos.
		 * isChecked is not copied.
		 */
		public CallMemo build() {
			final CallMemo callMemo = new CallMemo();
			callMemo.rowId = rowId;
			callMemo.contactId = contactId;
			callMemo.date = date;
			callMemo.duration = duration;
			callMemo.number = number;
			callMemo.memoText = memoText;
			callMemo.memoRecord = memoRecord;
            callMemo.groupCount = groupCount;
            callMemo.tempSaved = tempSaved;
			return callMemo;
		}
	}

    /**
     * Performs the same column reads as Builder(Cursor) followed by build(), packaged as an Rx
     * mapping function over cursor rows.
     */
    public static final Func1<Cursor, CallMemo> MEMO_MAPPER = new Func1<Cursor, CallMemo>() {
        @Override public CallMemo call(Cursor cursor) {
			return Builder()
                .setRowId(cursor.getLong(cursor.getColumnIndex("_id")))
                .setContactId(cursor.getLong(cursor.getColumnIndex("contact_id")))
                .setDate(cursor.getLong(cursor.getColumnIndex("date")))
                .setDuration(cursor.getLong(cursor.getColumnIndex("duration")))
                .setNumber(cursor.getString(cursor.getColumnIndex("number")))
                .setMemoText(cursor.getString(cursor.getColumnIndex("memo_text")))
                .setMemoRecord(cursor.getString(cursor.getColumnIndex("memo_record")))
                .setTempSaved(cursor.getInt(cursor.getColumnIndex("temp_saved")) == 1)
				.build();
		}
	};

    /**
     * Puts only the columns whose methods are called, so the ContentValues can hold a partial row.
     * There is no groupCount column.
     */
    public static final class DBRowBuilder {
        private final ContentValues contentValues;

        public DBRowBuilder() {
            contentValues = new ContentValues();
		}

        public DBRowBuilder rowId(long rowId) {
            contentValues.put("_id", rowId);
            return this;
		}

		public DBRowBuilder contactId(long contactId) {
			contentValues.put("contact_id", contactId);
			return this;
		}

		public DBRowBuilder date(long date) {
			contentValues.put("date", date);
			return this;
		}

		public DBRowBuilder duration(long duration) {
			contentValues.put("duration", duration);
			return this;
		}

		public DBRowBuilder number(String number) {
			contentValues.put("number", number);
			return this;
		}

		public DBRowBuilder memoText(String memoText) {
			contentValues.put("memo_text", memoText);
			return this;
		}

		public DBRowBuilder memoRecord(String memoRecord) {
			contentValues.put("memo_record", memoRecord);
			return this;
		}

		public DBRowBuilder tempSaved(boolean tempSaved) {
			// Stored as 1 or 0, matching the == 1 test used when temp_saved is read back.
			contentValues.put("temp_saved", tempSaved ? 1 : 0);
			return this;
		}

        /**
         * Returns the builder's own ContentValues rather than a copy, so later calls on this
         * builder change the returned object.
         */
        public ContentValues build() {
            return contentValues;
		}
	}
}
