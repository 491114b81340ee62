package com.lanvinex.privacycall.db.data;

import java.io.Serializable;

/**
 * One push message (type, view type, url, title, message), built through Builder and passed
 * between components as the "gcm_data" intent extra, hence Serializable.
 */
public class GcmData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String viewType;
	public String url;
	public String title;
	public String message;

	public GcmData(Builder builder){
		type = builder.type;
		viewType = builder.viewType;
		url = builder.url;
		title = builder.title;
		message = builder.message;
	}

	public static class Builder{
		public String type;
		public String viewType;
		public String url;
		public String title;
		public String message;

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setViewType(String viewType) {
			this.viewType = viewType;
			return this;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public GcmData build(){
			return new GcmData(this);
		}
	}
}
