/*
 * Sync body: a user id plus lists of phonebook entries to add and to remove, both kept by
 * reference.
 */
package com.lanvinex.privacycall.api.body;

import java.util.List;

public class ReqAddrSync {
    public String id;
    public List<String> insert_pbs;
    public List<String> remove_pbs;
    public ReqAddrSync(String id, List<String> insert_pbs, List<String> remove_pbs) {
        this.id = id;
        this.insert_pbs = insert_pbs;
        this.remove_pbs = remove_pbs;
    }
}
