/*
 * Two memory readings, before and end, both starting at zero.
 */
package com.lanvinex.privacycall.model;

public class CleanMemoryInfo {
    public long endMemory = 0;
    public long beforeMemory = 0;
}
