package com.melnetro.zenvevel.eventbus;

/** The custom emotions changed; emotion panels reload. */
public class UpdateEmotionUIEvent {
}
