package com.melnetro.zenvevel.utils;

public class MatchUtils {
}
