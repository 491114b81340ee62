/*
 * Reply of reqVerify: whether the number was validated and the amount charged.
 */
package com.lanvinex.privacycall.api.model;

public class VerifyValidationData {
    public String number;
    public boolean validated;
    public long validation_date;
    public float charged_amount;
}
