// Stand-in for Digits' DigitsSession (com.digits.sdk.android), which no registry here serves: a signed-in
// session (id and e-mail). The stand-in sign-in creates one only when a test sets a verified number.
package com.digits.sdk.android;

public class DigitsSession {
    private final long id;
    private final String email;

    public DigitsSession(long id, String email) {
        this.id = id;
        this.email = email;
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
