/*
 * Response model whose payload is a list of entries, each with a phone, an fdrid and an ostype
 * string. toString renders the whole object as JSON.
 */
package com.lanvinex.privacycall.api.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PhonebookData extends BaseData {

    public ArrayList<Phonebooks> data;

    public class Phonebooks {
        public String phone;
        public String fdrid;
        public String ostype;
    }

    @Override
    public String toString() {
        // Starts empty, so if Gson serialization throws, the trace is printed and an empty string
        // is returned instead of JSON.
        String result = "";
        try {
            result = new Gson().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
