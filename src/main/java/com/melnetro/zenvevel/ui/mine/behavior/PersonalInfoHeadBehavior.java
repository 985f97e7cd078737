package com.melnetro.zenvevel.ui.mine.behavior;

public class PersonalInfoHeadBehavior {
}
