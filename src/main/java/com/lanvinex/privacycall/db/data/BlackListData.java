/*
 * Record of a number with its label, filter type and photo, built through Builder either by hand
 * or from a cursor row via MAPPER. The helper methods choose between label and phone for display
 * and turn the stored photo string into a Uri.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import rx.functions.Func1;

public class BlackListData{
	public int id;
	public String phone;
	public String phone_token;
	public String normalizedPhoneNumber;
	public int filter_type;
	public String label;
	public String photo;


	public BlackListData(Builder builder){
		id = builder.id;
		phone = builder.phone;
		phone_token = builder.phone_token;
		normalizedPhoneNumber = builder.normalizedPhoneNumber;
		filter_type = builder.filter_type;
		label = builder.label;
		photo = builder.photo;
	}

	/**
	 * Looks up each column by name on every call and reads the phone from the column named
	 * phone_nunber, so the cursor must expose exactly these names.
	 */
	public static final Func1<Cursor, BlackListData> MAPPER = new Func1<Cursor, BlackListData>() {
		@Override
		public BlackListData call(Cursor cursor) {
			int columnRowId = cursor.getColumnIndex("_id");
			int columnNormalizedPhone = cursor.getColumnIndex("normalized_phone_number");
			int columnPhoneToken = cursor.getColumnIndex("phone_token");
			int columnPhone = cursor.getColumnIndex("phone_nunber");
			int columnFilterType = cursor.getColumnIndex("filter_type");
			int columnLabel = cursor.getColumnIndex("label");
			int columnPhoto = cursor.getColumnIndex("photo_uri");

			return new Builder()
					.setPhoto(cursor.getString(columnPhoto))
					.setLabel(cursor.getString(columnLabel))
					.setId(cursor.getInt(columnRowId))
					.setPhone(cursor.getString(columnPhone))
					.setPhoneToken(cursor.getString(columnPhoneToken))
					.setNormailizedPhone(cursor.getString(columnNormalizedPhone))
					.setFilterType(cursor.getInt(columnFilterType))
					.build();
		}
	};

	public static class Builder{
		public int id;
		public String phone;
		public String phone_token;
		public String normalizedPhoneNumber;
		public int filter_type;
		public String label;
		public String photo;

		public Builder setId(int id) {
			this.id = id;
			return this;
		}

		public Builder setPhone(String phone) {
			this.phone = phone;
			return this;
		}

		public Builder setPhoneToken(String phone_token) {
			this.phone_token = phone_token;
			return this;
		}

		public Builder setNormailizedPhone(String phoneNumber) {
			this.normalizedPhoneNumber = phoneNumber;
			return this;
		}

		public Builder setFilterType(int filterType) {
			this.filter_type = filterType;
			return this;
		}

		public Builder setLabel(String label) {
			this.label = label;
			return this;
		}

		public Builder setPhoto(String photo) {
			this.photo = photo;
			return this;
		}

		public BlackListData build() {
			return new BlackListData(this);
		}
	}

	/**
	 * A photo string containing /photo loses everything from its last slash, e.g. a/b/photo
	 * becomes a/b; any other non-empty string is parsed as it is. A null or empty photo yields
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
	 * Prefers label and falls back to phone when label is null or empty. The result can still be
	 * null if phone is null.
	 */
	public String displayName()
	{
		String name;

		if(!TextUtils.isEmpty(label))
			name = label;
		else
			name = phone;

		return name;
	}

	/**
	 * Returns the first character of label, or of phone when label is empty. In that case phone
	 * must be non-null and non-empty, or substring throws.
	 */
	public String getVarient()
	{
		String name;

		if(!TextUtils.isEmpty(label))
			name = label.substring(0,1);
		else
			name = phone.substring(0,1);

		return name;
	}

	/**
	 * Each label and value is appended with no separator, so the pairs run together in one string.
	 */
	public String getInfoString() {
		StringBuilder builder = new StringBuilder();
		builder.append("normalizedPhoneNumber : " +normalizedPhoneNumber);
		builder.append("phone : " +phone);
		builder.append("phone_token : " +phone_token);
		builder.append("filter_type : " +filter_type);
		builder.append("label : " +label);
		builder.append("photo : " +photo);
		return builder.toString();
	}

}
