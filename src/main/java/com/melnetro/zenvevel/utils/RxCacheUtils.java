/*
 * Builds cache keys by joining values, each followed by "#", with null written as empty text:
 * appendKey("user", 5, null) gives "user#5##".
 */
package com.melnetro.zenvevel.utils;

public class RxCacheUtils {


    public static String appendKey(Object... keys) {
        StringBuilder returnKey = new StringBuilder();
        for (Object key : keys) {
            if (key != null) {
                returnKey.append(key);
            } else {
                returnKey.append("");
            }
            returnKey.append("#");
        }
        return returnKey.toString();
    }

}
