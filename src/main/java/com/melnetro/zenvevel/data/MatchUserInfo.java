package com.melnetro.zenvevel.data;

/** A user of the match cards, as the match list sends it. */
public class MatchUserInfo extends UserInfo {
}
