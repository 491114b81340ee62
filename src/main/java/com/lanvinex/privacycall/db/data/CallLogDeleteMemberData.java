/*
 * Record of an entry carrying id, phone, normalized phone, photo, display name and three chosung
 * fields. It is built through Builder, usually from a cursor row via MAPPER. The helper methods
 * mirror those of BlackListData but use displayName in place of label for the display choices.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import rx.functions.Func1;

public class CallLogDeleteMemberData {
	public int id;
	public String normalizedPhoneNumber;
	public String photo;
	public String phone;

	public String chosung;
	public String chosungDial;
	public String chosungHeader;
	public String displayName;

	/**
	 * Copies all eight builder fields, so a field never set on the builder stays null, or 0 for
	 * id.
	 */
	public CallLogDeleteMemberData(Builder builder){
		id = builder.id;
		normalizedPhoneNumber = builder.normalizedPhoneNumber;
		photo = builder.photo;
		phone = builder.phone;
		chosung = builder.chosung;
		chosungDial = builder.chosungDial;
		chosungHeader = builder.chosungHeader;
		displayName = builder.displayName;
	}

	/**
	 * Every column is looked up by name for each row: the phone from phone_nunber, and the chosung
	 * values from chosung, chosung_header and chosung_dial. The local ints named after the chosung
	 * columns hold column indexes, not values.
	 */
	public static final Func1<Cursor, CallLogDeleteMemberData> MAPPER = new Func1<Cursor, CallLogDeleteMemberData>() {
		@Override
		public CallLogDeleteMemberData call(Cursor cursor) {
			int columnRowId = cursor.getColumnIndex("_id");
			int columnNormalizedPhone = cursor.getColumnIndex("normalized_phone_number");

			int columnPhone = cursor.getColumnIndex("phone_nunber");

			int columnPhoto = cursor.getColumnIndex("photo_uri");
			int columnDisplayName = cursor.getColumnIndex("display_name");
			int chosung = cursor.getColumnIndex("chosung");
			int chosungHeader = cursor.getColumnIndex("chosung_header");
			int chosungDial = cursor.getColumnIndex("chosung_dial");


			return new Builder()
					.setId(cursor.getInt(columnRowId))
					.setPhone(cursor.getString(columnPhone))
					.setPhoto(cursor.getString(columnPhoto))
					.setDisplayName(cursor.getString(columnDisplayName))
					.setNormalizedPhoneNumber(cursor.getString(columnNormalizedPhone))
					.setChosung(cursor.getString(chosung))
					.setChosungDial(cursor.getString(chosungDial))
					.setChosungHeader(cursor.getString(chosungHeader))
					.build();
		}
	};

	public static class Builder{
		public int id;
		public String normalizedPhoneNumber;
		public String photo;
		public String phone;
		public String displayName;
		public String chosung;
		public String chosungHeader;
		public String chosungDial;

		public Builder setId(int id) {
			this.id = id;
			return this;
		}

		public Builder setNormalizedPhoneNumber(String normalizedPhoneNumber) {
			this.normalizedPhoneNumber = normalizedPhoneNumber;
			return this;
		}

		public Builder setPhone(String phone) {
			this.phone = phone;
			return this;
		}

		public Builder setPhoto(String photo) {
			this.photo = photo;
			return this;
		}

		public Builder setDisplayName(String displayName) {
			this.displayName = displayName;
			return this;
		}

		public Builder setChosung(String chosung) {
			this.chosung = chosung;
			return this;
		}

		public Builder setChosungHeader(String chosungHeader) {
			this.chosungHeader = chosungHeader;
			return this;
		}

		public Builder setChosungDial(String chosungDial) {
			this.chosungDial = chosungDial;
			return this;
		}

		public CallLogDeleteMemberData build(){
			return new CallLogDeleteMemberData(this);
		}
	}


	/**
	 * A photo string containing /photo is cut at its last slash, e.g. content/x/photo/y becomes
	 * content/x/photo. A string without /photo is parsed whole, and a null or empty one gives
	 * Uri.EMPTY.
	 */
	public Uri getPhotoUri(){
		Uri uri;

		if(TextUtils.isEmpty(photo))
		{
			uri = Uri.EMPTY;
		}
		else if(photo.lastIndexOf( "/photo")  > -1)
		{
			String subUri = photo.substring(0,photo.lastIndexOf("/"));
			if(photo.equals(subUri))
			{
				uri = Uri.EMPTY;
			}
			else
			{
				uri = Uri.parse( subUri);

			}
		}
		else
			uri = Uri.parse( photo );

		return uri;
	}

	/**
	 * Falls back to phone only when displayName is null or empty.
	 */
	public String displayName()
	{
		String name;

		if(!TextUtils.isEmpty(displayName))
			name = displayName;
		else
			name = phone;

		return name;
	}

	/**
	 * Takes the first character of displayName, or of phone when displayName is empty. An empty or
	 * null phone in that case makes substring throw.
	 */
	public String getVarient()
	{
		String name;

		if(!TextUtils.isEmpty(displayName))
			name = displayName.substring(0,1);
		else
			name = phone.substring(0,1);

		return name;
	}
}
