/*
 * Reply of reqCheckNuber: the number's formats, country and carrier, plus availability and rates
 * for each validation method.
 */
package com.lanvinex.privacycall.api.model;

public class CheckNumberData {
	public String carrier;
	public String e164_format;
	public String formatting;
	public String country_iso_code;
	public int country_code;

	public boolean is_mobile;

	public ValidationData validation_methods;

	/**
	 * Inside this class the name ValidationData means this nested type, not the model class of the
	 * same name; SMS has no estimation_cost and CLI has only flags.
	 */
	public class ValidationData {

		public REVERSE_CLI reverse_cli;
		public IVR ivr;
		public SMS sms;
		public CLI cli;

		public class REVERSE_CLI {
			public boolean available;
			public float min_rate;
			public float max_rate;
			public float estimation_cost;
		}

		public class IVR {
			public boolean available;
			public float min_rate;
			public float max_rate;
			public float estimation_cost;
		}

		public class SMS {
			public boolean available;
			public float min_rate;
			public float max_rate;
		}

		public class CLI {
			public boolean available;
			public boolean local_number;
		}
	}


}
