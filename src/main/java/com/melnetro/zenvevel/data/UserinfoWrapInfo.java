/*
 * Wraps a list of UserInfo in one public field, users, which stays null until assigned.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

public class UserinfoWrapInfo {

    public List<UserInfo> users;
}
