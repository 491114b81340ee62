/*
 * Empty marker event; its type alone carries meaning, with no fields.
 */
package com.lanvinex.privacycall.model.eventbus;

public class UserPresentEvent {
}
