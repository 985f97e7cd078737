package com.melnetro.zenvevel.data;

import java.util.List;

/** All interests (and flags) the server offers for profiles. */
public class PersonalInformationExtraFlagInfoWrapInfo {
    public List<PersonalInformationExtraFlagInfo> interests;
    public List<PersonalInformationExtraFlagInfo> flags;
}
