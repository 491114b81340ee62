/*
 * Background content query: the user id, which page, how many items per page, and the width and
 * height to request.
 */
package com.lanvinex.privacycall.api.body;

public class ReqBackGround {

    public String id;
    public int page;
    public int count;
    public int width;
    public int height;

    public ReqBackGround(String id, int page, int count, int width, int height) {
        this.id = id;
        this.page = page;
        this.count = count;
        this.width = width;
        this.height = height;
    }
}
