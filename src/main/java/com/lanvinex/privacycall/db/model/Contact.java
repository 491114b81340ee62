package com.lanvinex.privacycall.db.model;

import android.database.Cursor;

import rx.functions.Func1;

/**
 * Contact fields with their column meanings in the field comments.
 */
public class Contact {


    /**
     * 전화 번호 테이블 db row id
     */
    public long rowId;

    /**
     * 연락처 ID
     */
    public long contactId;

    /**
     * Raw 연락처 ID
     */
    public long rawContactId;

    /**
     * 이름
     */
    public String name;

    /**
     * 닉네임
     */
    public String nickName;

    /**
     * 전화번호
     */
    public String number;

    /**
     * 정규화된 전화번호
     */
    public String numberNormalized;

    /**
     * 유형
     */
    public int type;

    /**
     * 즐겨 찾기
     */
    public boolean isFavorite;

    /**
     * 대표 번호
     */
    public boolean isPrimary;

    public boolean isSuperPrimary;



    public String photoUri;
    public String photoThumbUri;
    public long lastTimeContacted;
    public int timesContact;

    public int contactState;

    /**
     * 수신 전화 배경화면 Id
     */
    public int callBackgroundId;

    /**
     * 정렬 코드
     */
    public int contactSort;

    /**
     * 동기화 로컬 시간
     */
    public long syncTime;


    public String accountName;

    public String accountType;

    public boolean visibleName;
    public boolean visibleNumber;

    public boolean isEmergency;
    public boolean isSecureOnOff;

    /**
     * These fields have package access, unlike the public fields above.
     */
    String urid;

    String sectionInfo;

    String chosung;

    String chosungHeader;

    String chosungSearch;

    String chosungDial;



    /**
     * Maps no columns; returns an empty contact.
     */
    public static final Func1<Cursor, Contact> MAPPER = new Func1<Cursor, Contact>() {
        @Override
        public Contact call(Cursor cursor) {
            // The cursor is neither read nor moved, so every field keeps its Java default of 0,
            // false or null.
            return new Contact();
        }
    };
}
