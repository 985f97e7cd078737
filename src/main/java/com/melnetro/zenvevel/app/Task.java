/*
 * Marker type for runnable tasks; it adds nothing beyond Runnable.
 */
package com.melnetro.zenvevel.app;

public interface Task extends Runnable {
}
