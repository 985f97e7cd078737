package com.melnetro.zenvevel.ui.certification;

public class CertificationActivity {
}
