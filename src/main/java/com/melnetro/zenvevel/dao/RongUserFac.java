package com.melnetro.zenvevel.dao;

import com.melnetro.zenvevel.data.RongUserInfo;

/**
 * Told the stored record of a chat pair (who sent to whom) once it is found.
 */
public interface RongUserFac {

    void findUserById(RongUserInfo rongUserInfo);
}
