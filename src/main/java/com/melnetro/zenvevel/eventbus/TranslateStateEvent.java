package com.melnetro.zenvevel.eventbus;

/** The translation switch changed. */
public class TranslateStateEvent {
}
