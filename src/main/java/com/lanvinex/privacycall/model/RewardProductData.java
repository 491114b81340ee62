/*
 * Holds one reward product's fields as plain strings and turns the two price fields into numbers
 * on demand. Implementing Serializable lets an instance be written with Java serialization.
 */
package com.lanvinex.privacycall.model;

import java.io.Serializable;

public class RewardProductData implements Serializable {


			/******************************************************************
	 * member variables
	 ******************************************************************/
    public String product_code;
    public String product_name;
    public String category;
    public String image;
    public String price; // 픽셀
    public String market_price; // 캐시
    public String partner;
    public String brand;
    public String main_brand;
    public String price_rate;
    public String b_image;
    public String c_image;
    public String target;
    public String validity;
    public String notice;
    public String status;
    public String seq;
    public String message;


			/******************************************************************
	 * getter/setter
	 ******************************************************************/
    public long getPricePt()
    {
        try
        {
            // Commas are stripped first, so "1,200" parses to 1200; null, empty or non-numeric
            // text makes the catch return 0.
            return Long.parseLong(price.replace(",", ""));
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public long getPriceCash()
    {
        try
        {
            // No commas are removed here, so "1,200" fails to parse and yields 0, as do null and
            // empty values.
            return Long.parseLong(market_price);
        }
        catch (Exception e)
        {
            return 0;
        }
    }
}
