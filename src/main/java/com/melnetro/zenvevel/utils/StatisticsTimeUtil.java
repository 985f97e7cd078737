/*
 * Two static timing fields and two static methods with empty bodies; calling either method changes
 * no state.
 */
package com.melnetro.zenvevel.utils;

public class StatisticsTimeUtil {
    private static long initTime;
    private static long preTime;

    public static void initTime(){
    }

    public static void showDiffTime(String str){
    }


}
