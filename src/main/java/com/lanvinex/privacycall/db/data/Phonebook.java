/*
 * Models one phone-number entry as a mutable record that mixes contacts-provider columns with the
 * app's own c_ columns, and converts it to and from database rows. Three Func1 mappers turn the
 * current cursor row into a Phonebook, each reading a different set of columns, so they fit RxJava
 * map operators. The static Builder factories start a nested Builder from a cursor row, from an
 * existing Phonebook, or from defaults, and Builder.build() copies the staged values into a new
 * object. DBRowBuilder goes the other way and collects ContentValues for writes. Its cursor()
 * method also derives the normalized number, section letter, chosung fields and min-match key from
 * a contacts cursor row.
 */
package com.lanvinex.privacycall.db.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.PhonebookDB;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

import java.io.InputStream;

import rx.functions.Func1;

/**
 * Instances are plain holders with public fields and no validation, and every creation path here
 * ends in Builder.build(). Adding a field therefore means updating these fields, Builder, build(),
 * the mappers, both Builder factories and DBRowBuilder together.
 */
public class Phonebook {
	/**
	 * The id and counter fields hold -1 when built from the Builder() defaults. They hold 0 when a
	 * mapper does not read them, because the mappers start from new Builder() without
	 * setDefaultValue().
	 */
	public long rowId;
	public long contactId;
	public long rawContactId;
	public long syncTime;
	public long sortOrder;
	public long timesContacted;
	public long lastTimeContacted;
	public int type;
	/**
	 * Flags mapped from a cursor are true only when the stored integer is exactly 1; any other
	 * value gives false.
	 */
	public boolean isVisibleNumber;
	public boolean isVisibleName;
	public boolean isPrimary;
	public boolean isSuperPrimary;
	public boolean isPrivacy;
	public boolean isFavorite;
	public boolean isEmergency;
	public String number;
	/**
	 * DBRowBuilder.cursor fills this from PhoneNumUtils.replaceInternationalPhoneNumber(number),
	 * while the raw number stays in number.
	 */
	public String numberNormalized;
	public String name;
	/**
	 * A non-empty nickname takes precedence over name in displayName() and in the derived fields
	 * computed by DBRowBuilder.cursor.
	 */
	public String nickname;
	public String userUid;
	public String photoUri;
	public String photoThumbUri;
	public String accountType;
	public String accountName;
	/**
	 * DBRowBuilder.cursor writes this as the upper-cased first character of the display name, or
	 * "" when there is no display name.
	 */
	public String sectionInfo;
	/**
	 * chosung, chosungHeader and chosungDial are produced by Utils calls in DBRowBuilder.cursor.
	 * chosungDial comes from chosungHeader, not from the name directly.
	 */
	public String chosung;
	public String chosungHeader;
	public String chosungDial;
	public boolean isDeleted;
	/**
	 * Holds the caller-ID min-match key of numberNormalized from
	 * PhoneNumberUtils.toCallerIDMinMatch, stored in c_min_match. Only MAPPER and Builder(Cursor)
	 * read it back.
	 */
	public String minmatch;


	/**
	 * Maps a search row to ids, number, names, photos, section, chosung fields and the privacy,
	 * emergency and visibility flags. Every other field keeps the plain Java default (0, false,
	 * null), not the Builder() default. Every column named must be in the cursor's projection,
	 * because getColumnIndex gives -1 for a missing column and the indexes are used unchecked.
	 */
	public static final Func1<Cursor, Phonebook> SEARCH_PHONEBOOK_MAPPER = new Func1<Cursor, Phonebook>() {
		// Reads only the row the cursor is positioned on, so the caller must move the cursor
		// before each call.
		@Override
		public Phonebook call(Cursor cursor) {
			return new Phonebook.Builder()
					.setRowId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)))
					.setContactId(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)))
					.setNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
					.setNumberNormalized(cursor.getString(cursor.getColumnIndex(PhonebookDB.COLUMN_NUMBER_NORMALIZED)))
					.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY)))
					.setNickname(cursor.getString(cursor.getColumnIndex("c_nick_name")))
					.setPhotoUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)))
					.setPhotoThumbUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)))
					.setSectionInfo(cursor.getString(cursor.getColumnIndex("c_section_info")))
					.setChosung(cursor.getString(cursor.getColumnIndex("c_chosung")))
					.setChosungHeader(cursor.getString(cursor.getColumnIndex("c_chosung_header")))
					.setChosungDial(cursor.getString(cursor.getColumnIndex("c_chosung_dial")))
					.setPrivacy(cursor.getInt(cursor.getColumnIndex("c_is_privacy")) == 1 ? true : false)
					.setEmergency(cursor.getInt(cursor.getColumnIndex("c_is_emergency")) == 1 ? true : false)
					.setVisibleNumber(cursor.getInt(cursor.getColumnIndex("c_visible_number")) == 1 ? true : false)
					.setVisibleName(cursor.getInt(cursor.getColumnIndex("c_visible_name")) == 1 ? true : false)
					.build();
		}
	};

	/**
	 * 검색 쿼리에 사용하기 위한 필드만 골라서 빌드한다.
	 */
	public static final Func1<Cursor, Phonebook> SEARCH_MAPPER = new Func1<Cursor, Phonebook>() {
		@Override
		public Phonebook call(Cursor cursor) {
			// Unlike SEARCH_PHONEBOOK_MAPPER, this skips contactId and every flag. isVisibleNumber
			// and isVisibleName therefore come out false here, even though Builder() would default
			// them to true.
			return new Phonebook.Builder()
					.setRowId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)))
					.setNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
					.setNumberNormalized(cursor.getString(cursor.getColumnIndex(PhonebookDB.COLUMN_NUMBER_NORMALIZED)))
					.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY)))
					.setNickname(cursor.getString(cursor.getColumnIndex("c_nick_name")))
					.setPhotoUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)))
					.setPhotoThumbUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)))
					.setSectionInfo(cursor.getString(cursor.getColumnIndex("c_section_info")))
					.setChosung(cursor.getString(cursor.getColumnIndex("c_chosung")))
					.setChosungHeader(cursor.getString(cursor.getColumnIndex("c_chosung_header")))
					.setChosungDial(cursor.getString(cursor.getColumnIndex("c_chosung_dial")))
					.build();
		}
	};

	/**
	 * Full mapping that reads every Phonebook field from its column and builds at once, so the
	 * cursor must project all of the platform and c_ columns listed.
	 */
	public static final Func1<Cursor, Phonebook> MAPPER = new Func1<Cursor, Phonebook>() {
		@Override
		public Phonebook call(Cursor cursor) {
			// The column list must stay in step with Builder(Cursor), which reads the same columns
			// but returns the builder unbuilt. Boolean columns are read as ints and compared with
			// 1.
			return new Phonebook.Builder()
					.setRowId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)))
					.setContactId(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)))
					.setRawContactId(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)))
					.setSyncTime(cursor.getLong(cursor.getColumnIndex("c_sync_time")))
					.setSortOrder(cursor.getLong(cursor.getColumnIndex("c_sort_order")))
					.setTimesContacted(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.TIMES_CONTACTED)))
					.setLastTimeContacted(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.LAST_TIME_CONTACTED)))
					.setType(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)))
					.setVisibleNumber(cursor.getInt(cursor.getColumnIndex("c_visible_number")) == 1 ? true : false)
					.setVisibleName(cursor.getInt(cursor.getColumnIndex("c_visible_name")) == 1 ? true : false)
					.setPrimary(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY)) == 1 ? true : false)
					.setSuperPrimary(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_SUPER_PRIMARY)) == 1 ? true : false)
					.setPrivacy(cursor.getInt(cursor.getColumnIndex("c_is_privacy")) == 1 ? true : false)
					.setFavorite(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED)) == 1 ? true : false)
					.setEmergency(cursor.getInt(cursor.getColumnIndex("c_is_emergency")) == 1 ? true : false)
					.setNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
					.setNumberNormalized(cursor.getString(cursor.getColumnIndex(PhonebookDB.COLUMN_NUMBER_NORMALIZED)))
					.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY)))
					.setNickname(cursor.getString(cursor.getColumnIndex("c_nick_name")))
					.setUserUid(cursor.getString(cursor.getColumnIndex("c_user_uid")))
					.setPhotoUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)))
					.setPhotoThumbUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)))
					.setAccountType(cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)))
					.setAccountName(cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)))
					.setSectionInfo(cursor.getString(cursor.getColumnIndex("c_section_info")))
					.setChosung(cursor.getString(cursor.getColumnIndex("c_chosung")))
					.setChosungHeader(cursor.getString(cursor.getColumnIndex("c_chosung_header")))
					.setChosungDial(cursor.getString(cursor.getColumnIndex("c_chosung_dial")))
					.setDeleted(cursor.getInt(cursor.getColumnIndex("c_is_deleted")) == 1 ? true : false)
					.setMinMatch(cursor.getString(cursor.getColumnIndex("c_min_match")))
					.build();
		}
	};


	/**
	 * Returns the nickname when it is non-null and non-empty, otherwise name, which may itself be
	 * null or empty. For example, nickname "" and name "Lee" gives "Lee".
	 */
	public String displayName() {
		return TextUtils.isEmpty(nickname) ? name : nickname;
	}

    /**
     * Returns the photo uri without its trailing "/photo" segment. If nothing is cut off,
     * the contact's photo stream is probed and the original uri is returned only when it opens.
     */
    public Uri thumbNailPhotoUri() {
        Uri uri;
        // A null or empty photoUri yields Uri.EMPTY rather than null, so the result can be used
        // without a null check.
        if (TextUtils.isEmpty(photoUri)) {
            uri = Uri.EMPTY;
        } else if (photoUri.lastIndexOf("/photo") > -1) {
            String subUri = photoUri.substring(0, photoUri.lastIndexOf("/"));
            if (!photoUri.equals(subUri)) {
                uri = Uri.parse(subUri);
            } else {
                try {
                    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                    InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(PrivacyCall.getAppContext().getContentResolver(), contactUri);
                    if (is != null) {
                        is.close();
                        return Uri.parse(photoUri);
                    }
                } catch (Exception e) {
                    // ignored, falls back to an empty uri
                }
                uri = Uri.EMPTY;
            }
        } else {
            // A uri without "/photo" is only parsed, not altered.
            uri = Uri.parse(photoUri);
        }
        return uri;
    }


	/**
	 * Reads the same columns as MAPPER but returns the builder unbuilt, so a caller can override
	 * fields before build(). Phonebook.Builder(cursor) calls this method, while new
	 * Phonebook.Builder() calls the nested class constructor. Setting every field here makes the
	 * missing setDefaultValue() irrelevant.
	 */
	public static Builder Builder(Cursor cursor) {
		return new Phonebook.Builder()
				.setRowId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)))
				.setContactId(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)))
				.setRawContactId(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)))
				.setSyncTime(cursor.getLong(cursor.getColumnIndex("c_sync_time")))
				.setSortOrder(cursor.getLong(cursor.getColumnIndex("c_sort_order")))
				.setTimesContacted(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.TIMES_CONTACTED)))
				.setLastTimeContacted(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.LAST_TIME_CONTACTED)))
				.setType(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)))
				.setVisibleNumber(cursor.getInt(cursor.getColumnIndex("c_visible_number")) == 1 ? true : false)
				.setVisibleName(cursor.getInt(cursor.getColumnIndex("c_visible_name")) == 1 ? true : false)
				.setPrimary(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY)) == 1 ? true : false)
				.setSuperPrimary(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_SUPER_PRIMARY)) == 1 ? true : false)
				.setPrivacy(cursor.getInt(cursor.getColumnIndex("c_is_privacy")) == 1 ? true : false)
				.setFavorite(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED)) == 1 ? true : false)
				.setEmergency(cursor.getInt(cursor.getColumnIndex("c_is_emergency")) == 1 ? true : false)
				.setNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
				.setNumberNormalized(cursor.getString(cursor.getColumnIndex(PhonebookDB.COLUMN_NUMBER_NORMALIZED)))
				.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY)))
				.setNickname(cursor.getString(cursor.getColumnIndex("c_nick_name")))
				.setUserUid(cursor.getString(cursor.getColumnIndex("c_user_uid")))
				.setPhotoUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)))
				.setPhotoThumbUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)))
				.setAccountType(cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)))
				.setAccountName(cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)))
				.setSectionInfo(cursor.getString(cursor.getColumnIndex("c_section_info")))
				.setChosung(cursor.getString(cursor.getColumnIndex("c_chosung")))
				.setChosungHeader(cursor.getString(cursor.getColumnIndex("c_chosung_header")))
				.setChosungDial(cursor.getString(cursor.getColumnIndex("c_chosung_dial")))
				.setDeleted(cursor.getInt(cursor.getColumnIndex("c_is_deleted")) == 1 ? true : false)
				.setMinMatch(cursor.getString(cursor.getColumnIndex("c_min_match")));
	}


	/**
	 * Copies every field of an existing Phonebook into a fresh builder, so edits before build()
	 * produce a new object and leave the source unchanged. A null or empty photoUri or
	 * photoThumbUri becomes "", while every other null string is copied as null.
	 */
	public static Builder Builder(Phonebook phonebook) {
		return new Phonebook.Builder()
				.setRowId(phonebook.rowId)
				.setContactId(phonebook.contactId)
				.setRawContactId(phonebook.rawContactId)
				.setSyncTime(phonebook.syncTime)
				.setSortOrder(phonebook.sortOrder)
				.setTimesContacted(phonebook.timesContacted)
				.setLastTimeContacted(phonebook.lastTimeContacted)
				.setType(phonebook.type)
				.setVisibleNumber(phonebook.isVisibleNumber)
				.setVisibleName(phonebook.isVisibleName)
				.setPrimary(phonebook.isPrimary)
				.setSuperPrimary(phonebook.isSuperPrimary)
				.setPrivacy(phonebook.isPrivacy)
				.setFavorite(phonebook.isFavorite)
				.setEmergency(phonebook.isEmergency)
				.setNumber(phonebook.number)
				.setNumberNormalized(phonebook.numberNormalized)
				.setName(phonebook.name)
				.setNickname(phonebook.nickname)
				.setUserUid(phonebook.userUid)
				.setPhotoUri(!TextUtils.isEmpty(phonebook.photoUri) ? phonebook.photoUri : "")
				.setPhotoThumbUri(!TextUtils.isEmpty(phonebook.photoThumbUri) ? phonebook.photoThumbUri : "")
				.setAccountType(phonebook.accountType)
				.setAccountName(phonebook.accountName)
				.setSectionInfo(phonebook.sectionInfo)
				.setChosung(phonebook.chosung)
				.setChosungHeader(phonebook.chosungHeader)
				.setChosungDial(phonebook.chosungDial)
				.setDeleted(phonebook.isDeleted)
				.setMinMatch(phonebook.minmatch);
	}


	/**
	 * This is the only factory that applies setDefaultValue(), so use it when building a new entry
	 * by hand before calling setters. new Phonebook.Builder() leaves Java defaults instead.
	 */
	public static Builder Builder() {
		return new Phonebook.Builder()
				.setDefaultValue();
	}


	/**
	 * Mutable staging copy of every Phonebook field. Setters store values as given without checks
	 * and return this for chaining. build() may be called repeatedly, each time producing a
	 * separate Phonebook from the current values.
	 */
	public static class Builder {
		long rowId;
		long contactId;
		long rawContactId;
		long syncTime;
		long sortOrder;
		long timesContacted;
		long lastTimeContacted;
		int type;
		boolean isVisibleNumber;
		boolean isVisibleName;
		boolean isPrimary;
		boolean isSuperPrimary;
		boolean isPrivacy;
		boolean isFavorite;
		boolean isEmergency;
		String number;
		String numberNormalized;
		String name;
		String nickname;
		String userUid;
		String photoUri;
		String photoThumbUri;
		String accountType;
		String accountName;
		String sectionInfo;
		String chosung;
		String chosungHeader;
		String chosungDial;
		boolean isDeleted;
		String minmatch;


		/**
		 * Overwrites every field, so calling it after other setters discards their values; call it
		 * first. The value -1 marks an unknown id, count or time, kept distinct from the 0 a
		 * mapper leaves in fields it does not read.
		 */
		public Builder setDefaultValue() {
			syncTime = -1;
			rawContactId =  -1;
			contactId = -1;
			rowId = -1;
			lastTimeContacted = -1;
			timesContacted = -1;
			sortOrder = -1;
			type = 0;
			// The two visibility flags are the only fields whose default is true; every other flag
			// starts false.
			isVisibleNumber = true;
			isVisibleName = true;
			isEmergency = false;
			isFavorite = false;
			isPrivacy = false;
			isSuperPrimary = false;
			isPrimary = false;
			// Strings start as "" instead of null. displayName() on a default entry therefore
			// returns "", and passing these values to DBRowBuilder writes empty text rather than
			// null.
			userUid = "";
			nickname = "";
			name = "";
			numberNormalized = "";
			number = "";
			sectionInfo = "";
			accountName = "";
			accountType = "";
			photoThumbUri = "";
			photoUri = "";
			minmatch = "";
			chosungDial = "";
			chosungHeader = "";
			chosung = "";
			isDeleted = false;
			return this;
		}

		public Builder setRowId(long rowId) {
			this.rowId = rowId;
			return this;
		}


		public Builder setContactId(long contactId) {
			this.contactId = contactId;
			return this;
		}


		public Builder setRawContactId(long rawContactId) {
			this.rawContactId = rawContactId;
			return this;
		}


		public Builder setSyncTime(long syncTime) {
			this.syncTime = syncTime;
			return this;
		}


		public Builder setSortOrder(long sortOrder) {
			this.sortOrder = sortOrder;
			return this;
		}


		public Builder setTimesContacted(long timesContacted) {
			this.timesContacted = timesContacted;
			return this;
		}


		public Builder setLastTimeContacted(long lastTimeContacted) {
			this.lastTimeContacted = lastTimeContacted;
			return this;
		}


		public Builder setType(int type) {
			this.type = type;
			return this;
		}


		public Builder setVisibleNumber(boolean visibleNumber) {
			isVisibleNumber = visibleNumber;
			return this;
		}


		public Builder setVisibleName(boolean visibleName) {
			isVisibleName = visibleName;
			return this;
		}


		public Builder setPrimary(boolean primary) {
			isPrimary = primary;
			return this;
		}


		public Builder setSuperPrimary(boolean superPrimary) {
			isSuperPrimary = superPrimary;
			return this;
		}


		public Builder setPrivacy(boolean privacy) {
			isPrivacy = privacy;
			return this;
		}


		public Builder setFavorite(boolean favorite) {
			isFavorite = favorite;
			return this;
		}


		public Builder setEmergency(boolean emergency) {
			isEmergency = emergency;
			return this;
		}


		/**
		 * No normalization happens here, and numberNormalized and minmatch are not recomputed when
		 * the number changes, so set them as well when editing a number.
		 */
		public Builder setNumber(String number) {
			this.number = number;
			return this;
		}


		public Builder setNumberNormalized(String numberNormalized) {
			this.numberNormalized = numberNormalized;
			return this;
		}


		public Builder setName(String name) {
			this.name = name;
			return this;
		}


		/**
		 * Storing a non-empty nickname changes what displayName() returns on the built object.
		 */
		public Builder setNickname(String nickname) {
			this.nickname = nickname;
			return this;
		}


		public Builder setUserUid(String userUid) {
			this.userUid = userUid;
			return this;
		}


		/**
		 * Stored as given; unlike Builder(Phonebook), this does not turn null into "".
		 */
		public Builder setPhotoUri(String photoUri) {
			this.photoUri = photoUri;
			return this;
		}


		public Builder setPhotoThumbUri(String photoThumbUri) {
			this.photoThumbUri = photoThumbUri;
			return this;
		}


		public Builder setAccountType(String accountType) {
			this.accountType = accountType;
			return this;
		}


		public Builder setAccountName(String accountName) {
			this.accountName = accountName;
			return this;
		}


		public Builder setSectionInfo(String sectionInfo) {
			this.sectionInfo = sectionInfo;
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


		public Builder setDeleted(boolean deleted) {
			isDeleted = deleted;
			return this;
		}


		/**
		 * Nothing here derives the min-match key from the number, so a caller must supply a value
		 * consistent with numberNormalized.
		 */
		public Builder setMinMatch(String minMatch) {
			this.minmatch = minMatch;
			return this;
		}


		/**
		 * Creates a new Phonebook on each call and copies all 30 fields. Later setter calls on
		 * this builder do not affect objects already built, and the shared string references are
		 * immutable.
		 */
		public Phonebook build() {
			Phonebook phonebook = new Phonebook();

			phonebook.rowId = rowId;
			phonebook.contactId = contactId;
			phonebook.rawContactId = rawContactId;
			phonebook.syncTime = syncTime;
			phonebook.sortOrder = sortOrder;
			phonebook.timesContacted = timesContacted;
			phonebook.lastTimeContacted = lastTimeContacted;
			phonebook.type = type;
			phonebook.isVisibleNumber = isVisibleNumber;
			phonebook.isVisibleName = isVisibleName;
			phonebook.isPrimary = isPrimary;
			phonebook.isSuperPrimary = isSuperPrimary;
			phonebook.isPrivacy = isPrivacy;
			phonebook.isFavorite = isFavorite;
			phonebook.isEmergency = isEmergency;
			phonebook.number = number;
			phonebook.numberNormalized = numberNormalized;
			phonebook.name = name;
			phonebook.nickname = nickname;
			phonebook.userUid = userUid;
			phonebook.photoUri = photoUri;
			phonebook.photoThumbUri = photoThumbUri;
			phonebook.accountType = accountType;
			phonebook.accountName = accountName;
			phonebook.sectionInfo = sectionInfo;
			phonebook.chosung = chosung;
			phonebook.chosungHeader = chosungHeader;
			phonebook.chosungDial = chosungDial;
			phonebook.isDeleted = isDeleted;
			phonebook.minmatch = minmatch;

			return phonebook;
		}
	}


	/**
	 * Collects column values for an insert or update, keyed by column names. Only columns whose
	 * methods were called are present, so an update built this way changes only those columns.
	 */
	public static final class DBRowBuilder {
		/**
		 * A single ContentValues shared by every method and handed out by build(); a second put
		 * for the same key replaces the earlier value.
		 */
		private final ContentValues contentValues = new ContentValues();


		public DBRowBuilder rowId(long rowId) {
			contentValues.put(BaseColumns._ID, rowId);
			return this;
		}


		public DBRowBuilder contactId(long contactId) {
			contentValues.put(ContactsContract.Data.CONTACT_ID, contactId);
			return this;
		}


		public DBRowBuilder rawContactId(long rawContactId) {
			contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			return this;
		}


		public DBRowBuilder syncTime(long syncTime) {
			contentValues.put("c_sync_time", syncTime);
			return this;
		}


		public DBRowBuilder sortOrder(long sortOrder) {
			contentValues.put("c_sort_order", sortOrder);
			return this;
		}


		public DBRowBuilder timesContacted(long timesContacted) {
			contentValues.put(ContactsContract.Data.TIMES_CONTACTED, timesContacted);
			return this;
		}


		public DBRowBuilder lastTimeContacted(long lastTimeContacted) {
			contentValues.put(ContactsContract.Data.LAST_TIME_CONTACTED, lastTimeContacted);
			return this;
		}


		public DBRowBuilder type(int type) {
			contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, type);
			return this;
		}


		public DBRowBuilder isVisibleNumber(boolean visibleNumber) {
			// Booleans are put as Boolean objects. When written through SQLiteDatabase they are
			// bound as 1 or 0, which the mappers read back by comparing with 1.
			contentValues.put("c_visible_number", visibleNumber);
			return this;
		}


		public DBRowBuilder isVisibleName(boolean visibleName) {
			contentValues.put("c_visible_name", visibleName);
			return this;
		}


		public DBRowBuilder isPrimary(boolean primary) {
			contentValues.put(ContactsContract.Data.IS_PRIMARY, primary);
			return this;
		}


		public DBRowBuilder isSuperPrimary(boolean superPrimary) {
			contentValues.put(ContactsContract.Data.IS_SUPER_PRIMARY, superPrimary);
			return this;
		}


		public DBRowBuilder isPrivacy(boolean privacy) {
			contentValues.put("c_is_privacy", privacy);
			return this;
		}


		public DBRowBuilder isFavorite(boolean favorite) {
			contentValues.put(ContactsContract.CommonDataKinds.Phone.STARRED, favorite);
			return this;
		}


		public DBRowBuilder isEmergency(boolean emergency) {
			contentValues.put("c_is_emergency", emergency);
			return this;
		}


		public DBRowBuilder number(String number) {
			contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			return this;
		}


		public DBRowBuilder numberNormalized(String numberNormalized) {
			contentValues.put(PhonebookDB.COLUMN_NUMBER_NORMALIZED, numberNormalized);
			return this;
		}


		public DBRowBuilder name(String name) {
			contentValues.put(ContactsContract.Data.DISPLAY_NAME, name);
			return this;
		}


		public DBRowBuilder nickname(String nickname) {
			contentValues.put("c_nick_name", nickname);
			return this;
		}


		public DBRowBuilder userUid(String userUid) {
			contentValues.put("c_user_uid", userUid);
			return this;
		}


		public DBRowBuilder photoUri(String photoUri) {
			contentValues.put(ContactsContract.CommonDataKinds.Phone.PHOTO_URI, photoUri);
			return this;
		}


		public DBRowBuilder photoThumbUri(String photoThumbUri) {
			contentValues.put(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI, photoThumbUri);
			return this;
		}


		public DBRowBuilder accountType(String accountType) {
			contentValues.put(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType);
			return this;
		}


		public DBRowBuilder accountName(String accountName) {
			contentValues.put(ContactsContract.RawContacts.ACCOUNT_NAME, accountName);
			return this;
		}


		public DBRowBuilder sectionInfo(String sectionInfo) {
			contentValues.put("c_section_info", sectionInfo);
			return this;
		}


		public DBRowBuilder chosung(String chosung) {
			contentValues.put("c_chosung", chosung);
			return this;
		}


		public DBRowBuilder chosungHeader(String chosungHeader) {
			contentValues.put("c_chosung_header", chosungHeader);
			return this;
		}


		public DBRowBuilder chosungDial(String chosungDial) {
			contentValues.put("c_chosung_dial", chosungDial);
			return this;
		}


		public DBRowBuilder isDeleted(boolean isDeleted) {
			contentValues.put("c_is_deleted", isDeleted);
			return this;
		}


		public DBRowBuilder minMatch(String minmatch) {
			contentValues.put("c_min_match", minmatch);
			return this;
		}


		/**
		 * Turns a cursor row carrying the contacts provider's phone columns into row values and
		 * adds derived columns. It never puts nickname, userUid, syncTime, sortOrder, or the
		 * privacy, emergency, visibility and deleted flags, so an update built only from this
		 * leaves those columns as they are.
		 */
		public DBRowBuilder cursor(Cursor cursor) {
			long rowId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
			long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
			long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
			String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			// The min-match key at the end is computed from this normalized form, not from the raw
			// number.
			String numberNormalized = PhoneNumUtils.replaceInternationalPhoneNumber(number);
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
			int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
			boolean isPrimary = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY)) == 1 ? true : false;
			boolean isSuperPrimary = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_SUPER_PRIMARY)) == 1 ? true : false;
			boolean isFavorite = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED)) == 1 ? true : false;
			// Read with getInt and widened to long, unlike the other long columns, which use
			// getLong.
			long timesContacted = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.TIMES_CONTACTED));
			long lastTimeContacted = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.LAST_TIME_CONTACTED));
			String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
			String photoThumbUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
			String accountType = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE));
			String accountName = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME));

			// Null or empty photo uris become "", so this path never puts null into the photo
			// columns.
			if (TextUtils.isEmpty(photoUri)) photoUri = "";
			if (TextUtils.isEmpty(photoThumbUri)) photoThumbUri = "";

			// c_nick_name is the only column checked for presence. When the cursor lacks it, the
			// nickname is "" and the display name falls back to name.
			int idx = cursor.getColumnIndex("c_nick_name");
			String nickname = idx >= 0 ? cursor.getString(idx) : "";
			// Applies the same rule as displayName(). The nickname only feeds these derived values
			// and is not put into the row itself.
			String displayName = TextUtils.isEmpty(nickname) ? name : nickname;
			// Takes the first character of the display name and upper-cases it before putting it.
			// For example, "park" gives "P", and a null or empty display name gives "".
			String sectionInfo = !TextUtils.isEmpty(displayName) ? displayName.charAt(0) + "" : "";
			String chosung = Utils.getChosungFromString(displayName);
			String chosungHeader = Utils.getHeaderChosungFromString(displayName);
			// chosungDial is derived from the header value and needs the application context from
			// PrivacyCall.
			String chosungDial = Utils.getDialChosungFromString(PrivacyCall.getAppContext(), chosungHeader);
			// Each chained call puts its value into the shared ContentValues and returns this
			// builder, so the caller can add more columns before build().
			return rowId(rowId).contactId(contactId).rawContactId(rawContactId).number(number)
					.numberNormalized(numberNormalized).name(name).sectionInfo(!TextUtils.isEmpty(sectionInfo) ? sectionInfo.toUpperCase() : "").type(type)
					.isPrimary(isPrimary).isSuperPrimary(isSuperPrimary).isFavorite(isFavorite)
					.timesContacted(timesContacted).lastTimeContacted(lastTimeContacted)
					.photoUri(photoUri).photoThumbUri(photoThumbUri)
					.accountType(accountType).accountName(accountName)
					.chosung(chosung).chosungHeader(chosungHeader).chosungDial(chosungDial)
					.minMatch(PhoneNumberUtils.toCallerIDMinMatch(numberNormalized));
		}


		/**
		 * Returns the builder's own ContentValues rather than a copy, so later calls on this
		 * builder also change the object already returned.
		 */
		public ContentValues build() {
			return contentValues;
		}
	}
}
