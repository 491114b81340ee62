/*
 * Holds one process's icon, process id and package name as a plain mutable record.
 */
package com.lanvinex.privacycall.ui.taskclean;

import android.graphics.drawable.Drawable;

public class BoostItem {
    public Drawable icon;
    public int pid;
    public String pkgName;

    /**
     * The third argument is stored in pkgName, whatever its parameter name says.
     */
    public BoostItem(Drawable icon, int pid, String filePath) {
        this.icon = icon;
        this.pid = pid;
        this.pkgName = filePath;
    }
}
