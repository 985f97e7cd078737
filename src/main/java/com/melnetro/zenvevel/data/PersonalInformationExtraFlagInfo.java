package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * One interest label of a profile: its code and its name in the user's language.
 */
public class PersonalInformationExtraFlagInfo implements Serializable {

    public String code;
    public String name;
    public boolean showDelete;

    private static final long serialVersionUID = 1L;

    public PersonalInformationExtraFlagInfo() {
    }

    public PersonalInformationExtraFlagInfo(String name) {
        this.name = name;
    }

    /** A copy of info that shows (or hides) its delete mark. */
    public PersonalInformationExtraFlagInfo(PersonalInformationExtraFlagInfo info, boolean showDelete) {
        this.code = info.code;
        this.name = info.name;
        this.showDelete = showDelete;
    }
}
