/*
 * Plain holder for memory totals, free and usage values, and percentages, all starting at zero.
 */
package com.lanvinex.privacycall.model;

public class MemorySize {
    public long total = 0;
    public long free = 0;
    public long usageCouch = 0;
    public int usagePercentage = 0;
    public int usageCouchPercentage = 0;
}
