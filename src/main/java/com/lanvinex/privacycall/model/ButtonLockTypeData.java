package com.lanvinex.privacycall.model;

/**
 * Defaults: not selected, not valid, version 0, empty ID until filled.
 */
public class ButtonLockTypeData {
    public boolean mIsCurrentSelected   = false; //현재 선택한 아이템인 경우
    public boolean mIsValid             = false; //유효한 아이템 신규인 경우
    public int  mVersion                = 0;   //버전 정보
    public String mID                   = ""; //ID
}
