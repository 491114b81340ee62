/*
 * Models one reward store category with URL-encoded string fields and a list of brands, and each
 * brand decodes its own fields the same way. Getters decode on every call with the UTF8 charset
 * name. Only UnsupportedEncodingException is caught, so a null field or a malformed escape still
 * throws.
 */
package com.lanvinex.privacycall.api.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class RewardStoreCategoryData extends BaseData {
	public String category_seq;
	public String category_name;
	public String orderby_num;
	public String flag;
	public String category_image;
	
	/**
	 * brand stays null unless it is assigned, and it has no decoding getter.
	 */
	public ArrayList<RewardStoreBrand> brand;
	
	public String getCategory_seq() { 
		try { 
			return URLDecoder.decode(category_seq, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getCategory_name() { 
		try { 
			return URLDecoder.decode(category_name, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getOrderby_num() { 
		try { 
			return URLDecoder.decode(orderby_num, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getFlag() { 
		try { 
			return URLDecoder.decode(flag, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	public String getCategory_image() { 
		try { 
			return URLDecoder.decode(category_image, "UTF8"); 
		}catch(UnsupportedEncodingException e) {
			return "";
		}
	}
	/**
	 * log has an empty body, so calling it has no effect.
	 */
	public void log() {
	}
	
	/**
	 * Not static, so each brand instance is tied to an enclosing category instance and cannot be
	 * created without one.
	 */
	public class RewardStoreBrand {			
		public String brand_seq;
		public String brand_name;
		public String brand_image;
		
		public String getBrand_seq() { 
			try { 
				return URLDecoder.decode(brand_seq, "UTF8"); 
			}catch(UnsupportedEncodingException e) {
				return "";
			}
		}
		public String getBrand_name() { 
			try { 
				return URLDecoder.decode(brand_name, "UTF8"); 
			}catch(UnsupportedEncodingException e) {
				return "";
			}
		}
		public String getBrand_image() { 
			try { 
				return URLDecoder.decode(brand_image, "UTF8"); 
			}catch(UnsupportedEncodingException e) {
				return "";
			}
		}
	}
}
