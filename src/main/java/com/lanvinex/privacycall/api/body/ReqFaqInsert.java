/*
 * FAQ submission body holding the user id, a category, a reply email and the message text.
 */
package com.lanvinex.privacycall.api.body;

public class ReqFaqInsert {
    public String id;
    public String category;
    public String email;
    public String message;

    public ReqFaqInsert(String id, String category, String email, String message) {
        this.id = id;
        this.category = category;
        this.email = email;
        this.message = message;
    }
}
