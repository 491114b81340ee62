/*
 * Models a saving history response: a list of per-zone totals, each with a count, a sum and its
 * own item list, plus overall total and cumulative strings. Each item turns its encoded title key
 * into a display label when getTitle is read.
 */
package com.lanvinex.privacycall.api.model;

import java.net.URLDecoder;
import java.util.List;

public class RewardSavingHistoryData {

	public static class RewardSavingHistoryItem {
		public String seq;
		public String type;
		public String user_id;
		public String point;
		public String update_time;
		public String title;
		public String request_seq;

		public String getTitle() {
			return getTitleByType();
		}

		/**
		 * Unknown keys come back decoded but unmapped. Any exception, including one from a null
		 * title or a bad escape, returns the raw title instead.
		 */
		private String getTitleByType() {
			// app_lock : 앱 잠금 해제 후 캐시적립
			// call_end : 통화종료 후 캐시적립
			// daily_video : 매일매일 꿀적립
			// welcome_join : 가입축하
			try {
				String decodedTitle = (URLDecoder.decode(title, "UTF8"));

				if (decodedTitle.equals("app_lock")) {
					return "앱 잠금 해제 후 캐시적립";
				} else if (decodedTitle.equals("call_end")) {
					return "통화종료 후 캐시적립";
				} else if (decodedTitle.equals("welcome_join")) {
					return "가입축하";
				} else if (decodedTitle.equals("daily_video")) {
					return "매일매일 꿀적립";
				} else {
					return decodedTitle;
				}
			} catch (Exception e) {
				return title;
			}
		}

	}
	public static class RewardSavingHistoryItemTotal {
		public String user_id;
		public String zone;
		public String cnt;
		public String sum;
		public List<RewardSavingHistoryItem> list;

		public RewardSavingHistoryItemTotal() {
		}
	}

	public RewardSavingHistoryData() {
	}

	public List<RewardSavingHistoryItemTotal> category;
	public String total;
	public String cumulative;
}
