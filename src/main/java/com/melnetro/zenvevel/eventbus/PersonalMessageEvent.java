package com.melnetro.zenvevel.eventbus;

/** A message for the profile screen shown (e.g. a block notice). */
public class PersonalMessageEvent {
    private final String message;

    public PersonalMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
