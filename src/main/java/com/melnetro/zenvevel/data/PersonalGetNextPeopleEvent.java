package com.melnetro.zenvevel.data;

/** Asks the home list for the user beside talkID in the tab named countryName. */
public class PersonalGetNextPeopleEvent {
    public String talkID;
    public String countryName;

    public PersonalGetNextPeopleEvent(String talkID, String countryName) {
        this.talkID = talkID;
        this.countryName = countryName;
    }
}
