package com.melnetro.zenvevel.ui.main.me;

public interface MeOptionsItemModelBuilder {
}
