/*
 * Reply of reqValidation: the validation id, its type, dialing details and number info.
 */
package com.lanvinex.privacycall.api.model;

public class ValidationData {
	public String id;
	public String type;
	public String cli_prefix;
	public String dialing_number;
	public String pin_hash;
	public ValidationInfo validation_info;

	/**
	 * Same number fields as the top of CheckNumberData, without the validation methods.
	 */
	public class ValidationInfo {
		public String carrier;
		public String e164_format;
		public String formatting;
		public String country_iso_code;
		public int country_code;

		public boolean is_mobile;


	}
}
