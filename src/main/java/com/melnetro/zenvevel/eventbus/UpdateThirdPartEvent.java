package com.melnetro.zenvevel.eventbus;

/**
 * Third-party login switches changed in the config.
 */
public class UpdateThirdPartEvent {


}
