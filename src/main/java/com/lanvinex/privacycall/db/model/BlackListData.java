/*
 * Holds one phone-number entry with a label, filter type and photo. MAPPER reads a Cursor row's
 * columns by name into a Builder, and build() hands that Builder to the constructor, which copies
 * each value across. The public fields start as empty strings and 0, but the constructor
 * overwrites them, so any string the Builder was not given ends up null. The remaining methods
 * derive display data from the copied fields: a photo Uri, a display name, a one-character initial
 * and a debug string.
 */
package com.lanvinex.privacycall.db.model;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import rx.functions.Func1;

public class BlackListData {
    public int id = 0;
    public String phone = "";
    public String phone_token = "";
    public String normalizedPhoneNumber = "";
    public int filter_type = 0;
    public String label = "";
    public String photo = "";

    /**
     * Maps the cursor's current row. Column indexes are looked up by name on every call, so the
     * column order in the query does not matter. _id and filter_type are read as ints and the rest
     * as strings.
     */
    public static final Func1<Cursor, BlackListData> MAPPER = new Func1<Cursor, BlackListData>() {
        @Override
        public BlackListData call(Cursor cursor) {
            final int columnId = cursor.getColumnIndex("_id");
            final int columnNormalizedPhoneNumber = cursor.getColumnIndex("normalized_phone_number");
            final int columnPhoneToken = cursor.getColumnIndex("phone_token");
            final int columnPhone = cursor.getColumnIndex("phone_nunber");
            final int columnFilterType = cursor.getColumnIndex("filter_type");
            final int columnLabel = cursor.getColumnIndex("label");
            final int columnPhoto = cursor.getColumnIndex("photo_uri");

            BlackListData item = new Builder()
                    .setPhoto(cursor.getString(columnPhoto))
                    .setLabel(cursor.getString(columnLabel))
                    .setId(cursor.getInt(columnId))
                    .setPhone(cursor.getString(columnPhone))
                    .setPhoneToken(cursor.getString(columnPhoneToken))
                    .setNormailizedPhone(cursor.getString(columnNormalizedPhoneNumber))
                    .setFilterType(cursor.getInt(columnFilterType))
                    .build();

            return item;
        }
    };

    /**
     * Copies every Builder field over the field initializers, so a Builder that never had setPhone
     * called yields phone == null rather than an empty string.
     */
    public BlackListData(Builder builder) {
        id = builder.id;
        phone = builder.phone;
        phone_token = builder.phone_token;
        normalizedPhoneNumber = builder.normalizedPhoneNumber;
        filter_type = builder.filter_type;
        label = builder.label;
        photo = builder.photo;
    }

    public static class Builder {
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

    public Uri getPhotoUri() {
        Uri photoUri;
        if (TextUtils.isEmpty(photo)) {
            return Uri.EMPTY;
        }

        // Strip the trailing "/photo" segment to get the contact photo URI
        if (photo.lastIndexOf("/photo") > -1) {
            String photo_str = photo.substring(0, photo.lastIndexOf("/"));

            if (photo.equals(photo_str)) {
                photoUri = Uri.EMPTY;
            } else {
                photoUri = Uri.parse(photo_str);
            }
        } else {
            photoUri = Uri.parse(photo);
        }
        return photoUri;
    }

    /**
     * Falls back to phone when label is null or empty, so the result is null if both were left
     * unset.
     */
    public String displayName() {
        return !TextUtils.isEmpty(label) ? label : phone;
    }

    /**
     * Returns the first character of label, or of phone when label is null or empty. In that case
     * phone must be non-null and non-empty, since substring(0, 1) throws otherwise.
     */
    public String getVarient() {
        return !TextUtils.isEmpty(label) ? label.substring(0, 1) : phone.substring(0, 1);
    }

    /**
     * Appends each field with no separator between them, e.g. "phone : 123label : Home", and
     * leaves out id.
     */
    public String getInfoString() {
        StringBuilder sb = new StringBuilder();
        sb.append("normalizedPhoneNumber : " + normalizedPhoneNumber);
        sb.append("phone : " + phone);
        sb.append("phone_token : " + phone_token);
        sb.append("filter_type : " + filter_type);
        sb.append("label : " + label);
        sb.append("photo : " + photo);
        return sb.toString();
    }
}
