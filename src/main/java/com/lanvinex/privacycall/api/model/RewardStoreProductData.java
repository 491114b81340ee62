/*
 * Holds one reward store product as URL-encoded strings in public fields, with getters for every
 * field except price that decode with URLDecoder and the UTF8 charset name on each call. It has
 * the same shape as the recommended product model, adding price and lacking target and message.
 * Nothing is cached or shared between getters.
 */
package com.lanvinex.privacycall.api.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RewardStoreProductData {
	public String category;
	public String seq;
	public String partner;
	public String brand;
	public String product_code;
	public String product_name;
	public String market_price;
	public String price_rate;
	/**
	 * price is the only field without a getter, so it is read only in its encoded form.
	 */
	public String price;
	public String validity;
	public String notice;
	public String status;
	public String image;
	public String main_brand;
	public String b_image;
	public String c_image;
	public String b_sub_image;
	
	/**
	 * Plus signs decode to spaces and escapes to UTF-8 bytes, e.g. 10%25+off becomes 10% off. A
	 * null field throws NullPointerException and a bad escape throws IllegalArgumentException, and
	 * neither is caught.
	 */
	public String getCategory() { 
		try { 
			return URLDecoder.decode(category, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getSeq() { 
		try { 
			return URLDecoder.decode(seq, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getPartner() { 
		try { 
			return URLDecoder.decode(partner, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getBrand() { 
		try { 
			return URLDecoder.decode(brand, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getProduct_code() { 
		try { 
			return URLDecoder.decode(product_code, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getProduct_name() {
		try { 
			return URLDecoder.decode(product_name, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getMarket_price() { 
		try { 
			return URLDecoder.decode(market_price, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getPrice_rate() { 
		try { 
			return URLDecoder.decode(price_rate, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getValidity() { 
		try { 
			return URLDecoder.decode(validity, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getNotice() { 
		try { 
			return URLDecoder.decode(notice, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getStatus() { 
		try { 
			return URLDecoder.decode(status, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getImage() { 
		try { 
			return URLDecoder.decode(image, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getMain_brand() { 
		try { 
			return URLDecoder.decode(main_brand, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getB_image() { 
		try { 
			return URLDecoder.decode(b_image, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getC_image() { 
		try { 
			return URLDecoder.decode(c_image, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	/**
	 * The fallback to an empty string applies only if the UTF8 charset name is rejected, which
	 * standard Java runtimes do not do.
	 */
	public String getB_sub_image() { 
		try { 
			return URLDecoder.decode(b_sub_image, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
}
