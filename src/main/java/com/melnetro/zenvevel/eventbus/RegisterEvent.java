package com.melnetro.zenvevel.eventbus;

/**
 * Posted when an account turns out to exist already; login screens refill the account field from
 * the saved history.
 */
public class RegisterEvent {
}
