package com.melnetro.zenvevel.widget.drag;

public class DraggableSquareView {
}
