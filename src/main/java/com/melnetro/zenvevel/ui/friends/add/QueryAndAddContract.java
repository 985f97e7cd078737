package com.melnetro.zenvevel.ui.friends.add;

public class QueryAndAddContract {
}
