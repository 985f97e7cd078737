package com.melnetro.zenvevel.ui.enotion.util;

public class UpdateEmotionUtil {
}
