/*
 * Models a server reply holding a version number and two lists, ranked result entries and guide
 * entries, and writes them to the error log. The outer log() prints the version, then delegates to
 * AdsInfoDetail.log(), which emits one numbered line per entry.
 */
package com.lanvinex.privacycall.api.model;

import com.lanvinex.privacycall.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class UpdateGuideAdsInfoData extends BaseData {

    public class AdsInfo {
        public int version;
        public AdsInfoDetail info;
    }

    public class AdsInfoDetail {
        public List<AdsInfoR> result;
        public List<AdsInfoG> guide;

        /**
         * Both lists must be non-null, or size() throws. Numbering restarts at 0 for the guide
         * list, so "0) ..." can appear once per list. A result line reads type/priority/title,
         * e.g. "0) 3/1-2/Title".
         */
        public String log() {
            StringBuilder builder = new StringBuilder();
            int cnt = this.result.size();
            AdsInfoR r;
            for (int i = 0; i < cnt; i++) {
                r = this.result.get(i);
                builder.append(i).append(") ").append(r.type).append("/").append(r.priority).append("/").append(r.title).append("\n");
            }

            cnt = this.guide.size();

            AdsInfoG g;
            for (int i = 0; i < cnt; i++) {
                g = this.guide.get(i);
                builder.append(i).append(") ").append(g.type).append("/").append(g.title).append("/").append(g.subtitle).append("/").append(g.btn).append("\n");

            }

            return builder.toString();
        }
    }

    public class AdsInfoR implements Serializable {
        public int type;                           // 타입
        public String title;                       // 제목
        public String subtitle;                    // 부제목
        public String priority;                    // 우선순위

    }

    public class AdsInfoG implements Serializable {
        public int type;
        public String title;
        public String subtitle;
        public String btn;
    }

    /**
     * log() requires data and data.info to be non-null.
     */
    public AdsInfo data;

    /**
     * The dump is written at error level under the tag "UpdateGuideAdsInfoData".
     */
    public void log() {
        StringBuilder builder = new StringBuilder();
        builder.append("V : ").append(data.version).append("\n");
        builder.append(data.info.log());

        LogUtils.e("UpdateGuideAdsInfoData", builder.toString());
    }
}
