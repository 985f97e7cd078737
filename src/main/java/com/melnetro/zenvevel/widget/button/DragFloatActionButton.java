package com.melnetro.zenvevel.widget.button;

public class DragFloatActionButton {
}
