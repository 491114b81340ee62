/*
 * Plain mutable holder for one app's package name, last access time and lock flag, the three
 * columns that DATABASE_SELECT_APPLOCK_DATAS selects.
 */
package com.lanvinex.privacycall.db;

public class AppLockData {
    private String packageName;
    /**
     * A long, wide enough for the INTEGER last_access_time column, which defaults to 0.
     */
    private long lastAccessTime;
    private boolean isLock;

    public AppLockData(String pkgName, long lastTime,boolean isLockApp){
        packageName = pkgName;
        lastAccessTime = lastTime;
        isLock = isLockApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public boolean isLock(){
        return isLock;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }
}
