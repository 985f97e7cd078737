package com.melnetro.zenvevel.ui.migrate;

public class RecordCaptureActivity {
}
