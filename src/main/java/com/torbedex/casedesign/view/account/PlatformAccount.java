/*
 * Holds one sign-in's type and credentials, unchanged after construction.
 */
package com.torbedex.casedesign.view.account;

/**
 * The credentials of one sign-in: type 1 is the app's own account and password.
 */
public class PlatformAccount {

    /**
     * 1 stands for the app's own account; other values are not given a meaning here.
     */
    public final int type;
    public final String account;
    public final String password;

    public PlatformAccount(int type, String account, String password) {
        this.type = type;
        this.account = account;
        this.password = password;
    }
}
