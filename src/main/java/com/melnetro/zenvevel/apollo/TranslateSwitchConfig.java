package com.melnetro.zenvevel.apollo;

/**
 * The user's translation switch from the server (queryTranslateSwitch); 1 is on.
 */
public class TranslateSwitchConfig {
    public static int translantSwitch = 0;
}
