package com.melnetro.zenvevel.eventbus;

/**
 * Posted (sticky) by the teen-mode password screen once the password is set, so the teen-mode
 * screen can show the mode as on.
 */
public class OpenAdolescentEvent {
}
