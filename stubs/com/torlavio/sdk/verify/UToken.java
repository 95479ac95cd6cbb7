package com.torlavio.sdk.verify;

/**
 * Stand-in for the MARSDK host's login result (the real host can't be had here): the signed-in user.
 */
public class UToken {
    private final String userID;
    private final boolean suc;

    public UToken(String userID, boolean suc) {
        this.userID = userID;
        this.suc = suc;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isSuc() {
        return suc;
    }
}
