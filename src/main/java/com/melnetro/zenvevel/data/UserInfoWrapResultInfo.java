/*
 * Wraps a single UserInfo in its public user field.
 */
package com.melnetro.zenvevel.data;

public class UserInfoWrapResultInfo {

    public UserInfo user;

}
