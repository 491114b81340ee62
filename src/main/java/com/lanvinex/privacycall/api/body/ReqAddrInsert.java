/*
 * Insert body: a user id plus the list of phonebook entries, stored by reference.
 */
package com.lanvinex.privacycall.api.body;

import java.util.List;

public class ReqAddrInsert {
    public String id;
    public List<String> pbs;
    public ReqAddrInsert(String id, List<String> pbs) {
        this.id = id;
        this.pbs = pbs;
    }
}
