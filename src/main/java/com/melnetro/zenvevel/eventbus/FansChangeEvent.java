package com.melnetro.zenvevel.eventbus;

/**
 * The fans list changed (a fan was seen or followed back).
 */
public class FansChangeEvent {


}
