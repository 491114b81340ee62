/*
 * Common status, error, message and timestamp fields that the response models extend.
 */
package com.lanvinex.privacycall.api.model;

public class BaseData {
    public boolean success;
    public String status;
    public String error;
    public String message;
    public long timestamp;
}
