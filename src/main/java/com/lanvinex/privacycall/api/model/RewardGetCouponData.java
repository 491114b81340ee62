/*
 * Coupon record whose public fields hold URL-encoded text; each getter decodes its field as UTF-8
 * and returns an empty string on any failure, so a getter never returns null. getValidity_period
 * also reformats an eight-character yyyyMMdd value through a string resource, and the class is
 * Serializable.
 */
package com.lanvinex.privacycall.api.model;

import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;

import java.io.Serializable;
import java.net.URLDecoder;

public class RewardGetCouponData implements Serializable {
    public String seq       ;
    public String phone_number   ;
    public String adid			 ;
    public String partner     ;
    public String product_code     ;
    public String product_name     ;
    public String market_price     ;
    public String price     ;
    public String price_rate   ;
    public String validity_period   ;
    public String notice   ;
    public String status   ;
    public String image   ;
    public String update_time   ;
    public String request_seq;
    public String pin_cnt;
    public String payment_method   ;
    public String pin_code   ;
    public String brand   ;
    public String validity;
    public String b_image;
    public String b_sub_image;
    public String confirm_code;

    /**
     * Decoding turns "+" into a space and %XX escapes into bytes, e.g. "a%20b+c" gives "a b c"; a
     * null field throws NullPointerException and a broken escape such as "%G1" throws
     * IllegalArgumentException, both caught and turned into "". The getters below follow the same
     * pattern.
     */
    public String getSeq() {
        try {
            return URLDecoder.decode(seq, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getPartner() {
        try {
            return URLDecoder.decode(partner, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getProduct_code() {
        try {
            return URLDecoder.decode(product_code, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getProduct_name() {
        try {
            return URLDecoder.decode(product_name, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getMarket_price() {
        try {
            return URLDecoder.decode(market_price, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getPrice_rate() {
        try {
            return URLDecoder.decode(price_rate, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Decodes the validity field with no date formatting, unlike getValidity_period.
     */
    public String getValidity() {
        try {
            return URLDecoder.decode(validity, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getNotice() {
        try {
            return URLDecoder.decode(notice, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getStatus() {
        try {
            return URLDecoder.decode(status, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getImage() {
        try {
            return URLDecoder.decode(image, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getRequest_seq() {
        try {
            return URLDecoder.decode(request_seq, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getPin_cnt() {
        try {
            return URLDecoder.decode(pin_cnt, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getPayment_method() {
        try {
            return URLDecoder.decode(payment_method, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getPhone_number() {
        try {
            return URLDecoder.decode(phone_number, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getAdid() {
        try {
            return URLDecoder.decode(adid, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getPin_code() {
        try {
            return URLDecoder.decode(pin_code, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Decodes first, then takes characters 0-3, 4-5 and 6-7 as year, month and day for
     * reward_date_format; anything after the eighth character is dropped.
     */
    public String getValidity_period() {
        // This local shadows the validity field, so the code below works on the decoded
        // validity_period, not on validity.
        String validity;
        try {
            validity = URLDecoder.decode(validity_period, "UTF8");
        } catch (Exception e) {
            return "";
        }
        // A null field has already returned "" through the decode catch; this handles a value that
        // decodes to an empty string.
        if (TextUtils.isEmpty(validity)) {
            return "";
        }
        // A value shorter than eight characters makes substring throw, e.g. a six-character value
        // fails at substring(6, 8); a missing app context lands in the same catch, which returns
        // the decoded text.
        try {
            String year = validity.substring(0, 4);
            String month = validity.substring(4, 6);
            String day = validity.substring(6, 8);
            return PrivacyCall.getAppContext().getResources().getString(R.string.reward_date_format, year, month, day);
        } catch (Exception e) {
            // Not in the expected yyyyMMdd form: show the raw value
            return validity;
        }
    }

    public String getConfirm_code() {
        try {
            return URLDecoder.decode(confirm_code, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getUpdate_time() {
        try {
            return URLDecoder.decode(update_time, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getBrand() {
        try {
            return URLDecoder.decode(brand, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getB_sub_image() {
        try {
            return URLDecoder.decode(b_sub_image, "UTF8");
        } catch (Exception e) {
            return "";
        }
    }


}
