/*
 * Holds one Cursor row of ad animation data as a plain object with public fields, built either
 * directly through the nested Builder or from the cursor's current row. Both the static
 * Builder(Cursor) method and the MAPPER function look up each column index by name, read the row
 * with the getter that fits the field type, and pass the values through the chained Builder
 * setters before build() copies them into a new instance. The only logic beyond copying is the
 * pair getExposedGIFFileIndex and getFilePath, which compare the two exposure counts to pick one
 * of the two stored file paths.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;

import rx.functions.Func1;

public class InduceAdsAnimationData {

    /**
     * Filled from the "_id" column, not from a column named "id".
     */
    public int id;
    public int is_default;
    public int exist_file;
    /**
     * Exposure and click counters come from the "f1_e_cnt", "f2_e_cnt", "f1_c_cnt" and "f2_c_cnt"
     * columns; only the two exposure counters feed getExposedGIFFileIndex.
     */
    public int exposed_cnt_f1;
    public int exposed_cnt_f2;
    public int click_cnt_f1;
    public int click_cnt_f2;
    /**
     * Read with Cursor.getLong from the "date_s" and "date_e" columns; nothing in this class
     * compares them.
     */
    public long s_date_start;
    public long s_date_end;

    public String f_id;
    public String url;
    public String f_path;
    /**
     * f1_path and f2_path are the two candidates returned by getFilePath; f_path is copied but
     * plays no part in that choice.
     */
    public String f1_path;
    public String f2_path;

    public int f1_width;
    public int f1_height;
    public int f2_width;
    public int f2_height;

    public String f_1_id;
    public String f_2_id;

    // Index of the GIF to show next: the one exposed less often.
    public int getExposedGIFFileIndex(){
        // Returns 1 only when file 1 has strictly more exposures, and a tie returns 0. For
        // example, counts 3 and 2 give 1, while counts 2 and 2 or 1 and 4 give 0.
        return (exposed_cnt_f1 > exposed_cnt_f2) ? 1 : 0;
    }

    public String getFilePath(){
        // Maps the index to a path: index 1 gives f2_path and index 0 gives f1_path, so with
        // counts 3 and 2 this returns f2_path. The result is whatever that field holds, including
        // null.
        return (getExposedGIFFileIndex() == 1) ? f2_path : f1_path;
    }

    /**
     * Copies every Builder field one to one with no validation, so builder fields that were never
     * set arrive as 0 or null.
     */
    public InduceAdsAnimationData(Builder builder) {

        this.id = builder.id;
        this.is_default = builder.is_default;
        this.exist_file = builder.exist_file;
        this.exposed_cnt_f1 = builder.exposed_cnt_f1;
        this.exposed_cnt_f2 = builder.exposed_cnt_f2;
        this.click_cnt_f1 = builder.click_cnt_f1;
        this.click_cnt_f2 = builder.click_cnt_f2;
        this.s_date_start = builder.s_date_start;
        this.s_date_end = builder.s_date_end;

        this.f_id = builder.f_id;
        this.url = builder.url;
        this.f_path = builder.f_path;
        this.f1_path = builder.f1_path;
        this.f2_path = builder.f2_path;

        this.f1_width = builder.f1_width;
        this.f1_height = builder.f1_height;
        this.f2_width = builder.f2_width;
        this.f2_height = builder.f2_height;

        this.f_1_id = builder.f_1_id;
        this.f_2_id = builder.f_2_id;
    }

    /**
     * Mutable builder in which each setter assigns one field and returns the same Builder, so
     * calls can be chained in any order before build(). Fields left unset keep the Java defaults
     * of 0 or null.
     */
    public static class Builder {

        public int id;
        public int is_default;
        public int exist_file;
        public int exposed_cnt_f1;
        public int exposed_cnt_f2;
        public int click_cnt_f1;
        public int click_cnt_f2;
        public long s_date_start;
        public long s_date_end;

        public String f_id;
        public String url;
        public String f_path;
        public String f1_path;
        public String f2_path;

        public int f1_width;
        public int f1_height;
        public int f2_width;
        public int f2_height;

        public String f_1_id;
        public String f_2_id;

        public Builder(){
        }


        /**
         * Each setter name is the field name with a set_ prefix, and each setter returns this for
         * chaining.
         */
        public Builder set_id(int val) {
            this.id = val;
            return this;
        }

        public Builder set_is_default(int val) {
            this.is_default = val;
            return this;
        }
        public Builder set_exist_file(int val) {
            this.exist_file = val;
            return this;
        }

        public Builder set_exposed_cnt_f1(int val) {
            this.exposed_cnt_f1 = val;
            return this;
        }

        public Builder set_exposed_cnt_f2(int val) {
            this.exposed_cnt_f2 = val;
            return this;
        }
        public Builder set_click_cnt_f1(int val) {
            this.click_cnt_f1 = val;
            return this;
        }

        public Builder set_click_cnt_f2(int val) {
            this.click_cnt_f2 = val;
            return this;
        }

        public Builder set_s_date_start(long val) {
            this.s_date_start = val;
            return this;
        }

        public Builder set_s_date_end(long val) {
            this.s_date_end = val;
            return this;
        }

        public Builder set_f_id(String val) {
            this.f_id = val;
            return this;
        }

        public Builder set_url(String val) {
            this.url = val;
            return this;
        }

        public Builder set_f_path(String val) {
            this.f_path = val;
            return this;
        }

        public Builder set_f1_path(String val) {
            this.f1_path = val;
            return this;
        }

        public Builder set_f2_path(String val) {
            this.f2_path = val;
            return this;
        }

        public Builder set_f1_width(int val) {
            this.f1_width = val;
            return this;
        }

        public Builder set_f1_height(int val) {
            this.f1_height = val;
            return this;
        }

        public Builder set_f2_width(int val) {
            this.f2_width = val;
            return this;
        }

        public Builder set_f2_height(int val) {
            this.f2_height = val;
            return this;
        }

        public Builder set_f_1_id(String val) {
            this.f_1_id = val;
            return this;
        }

        public Builder set_f_2_id(String val) {
            this.f_2_id = val;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects, and later setter calls do not change objects that were already
         * built.
         */
        public InduceAdsAnimationData build() {
            return new InduceAdsAnimationData(this);
        }
    }

    /**
     * This static factory shares its name with the nested class. It reads the row the cursor is
     * currently on and neither moves nor closes the cursor, so the caller must position the cursor
     * first and close it afterward.
     */
    public static InduceAdsAnimationData Builder(Cursor cursor) {

        // Column indexes are looked up by name on every call, so the column order in the query
        // does not matter as long as the names match.
        int c_id = cursor.getColumnIndex("_id");
        int c_f_id = cursor.getColumnIndex("f_id");
        int c_url = cursor.getColumnIndex("url");
        int c_is_default = cursor.getColumnIndex("is_default");
        int c_f_path = cursor.getColumnIndex("f_path");
        int c_f1_path = cursor.getColumnIndex("f1_path");
        int c_f2_path = cursor.getColumnIndex("f2_path");

        // Database column names differ from the field names: f1_e_cnt and f2_e_cnt hold the
        // exposure counts, and f1_c_cnt and f2_c_cnt hold the click counts.
        int c_exposed_cnt_f1 = cursor.getColumnIndex("f1_e_cnt");
        int c_exposed_cnt_f2 = cursor.getColumnIndex("f2_e_cnt");
        int c_click_cnt_f1 = cursor.getColumnIndex("f1_c_cnt");
        int c_click_cnt_f2 = cursor.getColumnIndex("f2_c_cnt");

        int c_exist_file = cursor.getColumnIndex("exist_file");
        int c_s_date_start = cursor.getColumnIndex("date_s");
        int c_s_date_end = cursor.getColumnIndex("date_e");

        int c_f1_width = cursor.getColumnIndex("f1_width");
        int c_f1_height = cursor.getColumnIndex("f1_height");
        int c_f2_width = cursor.getColumnIndex("f2_width");
        int c_f2_height = cursor.getColumnIndex("f2_height");

        int c_f_1_id = cursor.getColumnIndex("f_1_id");
        int c_f_2_id = cursor.getColumnIndex("f_2_id");

        // Each value is read from the current row with the getter that matches the field's Java
        // type and handed to the setter of the same name.
        InduceAdsAnimationData.Builder builder = new InduceAdsAnimationData.Builder()
                .set_id(cursor.getInt(c_id))
                .set_f_id(cursor.getString(c_f_id))
                .set_url(cursor.getString(c_url))
                .set_is_default(cursor.getInt(c_is_default))
                .set_f_path(cursor.getString(c_f_path))
                .set_f1_path(cursor.getString(c_f1_path))
                .set_f2_path(cursor.getString(c_f2_path))
                .set_exposed_cnt_f1(cursor.getInt(c_exposed_cnt_f1))
                .set_exposed_cnt_f2(cursor.getInt(c_exposed_cnt_f2))
                .set_click_cnt_f1(cursor.getInt(c_click_cnt_f1))
                .set_click_cnt_f2(cursor.getInt(c_click_cnt_f2))
                .set_exist_file(cursor.getInt(c_exist_file))
                .set_s_date_start(cursor.getLong(c_s_date_start))
                .set_s_date_end(cursor.getLong(c_s_date_end))
                .set_f1_width(cursor.getInt(c_f1_width))
                .set_f1_height(cursor.getInt(c_f1_height))
                .set_f2_width(cursor.getInt(c_f2_width))
                .set_f2_height(cursor.getInt(c_f2_height))
                .set_f_1_id(cursor.getString(c_f_1_id))
                .set_f_2_id(cursor.getString(c_f_2_id));
        return builder.build();
    }


    /**
     * Performs the same column-to-field mapping as the static Builder(Cursor), packaged as an
     * RxJava Func1 so it can be passed wherever a Cursor-to-object mapping function is expected.
     * Any change to the columns must be made in both places.
     */
    public final static Func1<Cursor, InduceAdsAnimationData> MAPPER =
            new Func1<Cursor, InduceAdsAnimationData>() {
                // Like Builder(Cursor), this maps only the current row and leaves the cursor
                // position and closing to the caller.
                @Override public InduceAdsAnimationData call(Cursor cursor) {
                    int c_id = cursor.getColumnIndex("_id");
                    int c_f_id = cursor.getColumnIndex("f_id");
                    int c_url = cursor.getColumnIndex("url");
                    int c_is_default = cursor.getColumnIndex("is_default");
                    int c_f_path = cursor.getColumnIndex("f_path");
                    int c_f1_path = cursor.getColumnIndex("f1_path");
                    int c_f2_path = cursor.getColumnIndex("f2_path");

                    int c_exposed_cnt_f1 = cursor.getColumnIndex("f1_e_cnt");
                    int c_exposed_cnt_f2 = cursor.getColumnIndex("f2_e_cnt");
                    int c_click_cnt_f1 = cursor.getColumnIndex("f1_c_cnt");
                    int c_click_cnt_f2 = cursor.getColumnIndex("f2_c_cnt");

                    int c_exist_file = cursor.getColumnIndex("exist_file");
                    int c_s_date_start = cursor.getColumnIndex("date_s");
                    int c_s_date_end = cursor.getColumnIndex("date_e");

                    int c_f1_width = cursor.getColumnIndex("f1_width");
                    int c_f1_height = cursor.getColumnIndex("f1_height");
                    int c_f2_width = cursor.getColumnIndex("f2_width");
                    int c_f2_height = cursor.getColumnIndex("f2_height");

                    int c_f_1_id = cursor.getColumnIndex("f_1_id");
                    int c_f_2_id = cursor.getColumnIndex("f_2_id");

                    InduceAdsAnimationData.Builder builder = new InduceAdsAnimationData.Builder()
                            .set_id(cursor.getInt(c_id))
                            .set_f_id(cursor.getString(c_f_id))
                            .set_url(cursor.getString(c_url))
                            .set_is_default(cursor.getInt(c_is_default))
                            .set_f_path(cursor.getString(c_f_path))
                            .set_f1_path(cursor.getString(c_f1_path))
                            .set_f2_path(cursor.getString(c_f2_path))
                            .set_exposed_cnt_f1(cursor.getInt(c_exposed_cnt_f1))
                            .set_exposed_cnt_f2(cursor.getInt(c_exposed_cnt_f2))
                            .set_click_cnt_f1(cursor.getInt(c_click_cnt_f1))
                            .set_click_cnt_f2(cursor.getInt(c_click_cnt_f2))
                            .set_exist_file(cursor.getInt(c_exist_file))
                            .set_s_date_start(cursor.getLong(c_s_date_start))
                            .set_s_date_end(cursor.getLong(c_s_date_end))
                            .set_f1_width(cursor.getInt(c_f1_width))
                            .set_f1_height(cursor.getInt(c_f1_height))
                            .set_f2_width(cursor.getInt(c_f2_width))
                            .set_f2_height(cursor.getInt(c_f2_height))
                            .set_f_1_id(cursor.getString(c_f_1_id))
                            .set_f_2_id(cursor.getString(c_f_2_id));
                    // Returns a fresh instance on every call. The function holds no state, so the
                    // single static MAPPER can be reused across cursors.
                    return builder.build();
                }
            };
}
