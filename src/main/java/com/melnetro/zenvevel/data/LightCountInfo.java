/*
 * Carries one int, superLoveNum, which reads 0 when unset.
 */
package com.melnetro.zenvevel.data;

public class LightCountInfo {

    public int superLoveNum;
}
