package com.melnetro.zenvevel.data;

/** Asks the home list for the user beside talkID in the tab named countryName. */
public class PersonalGetPrePeopleEvent {
    public String talkID;
    public String countryName;

    public PersonalGetPrePeopleEvent(String talkID, String countryName) {
        this.talkID = talkID;
        this.countryName = countryName;
    }
}
