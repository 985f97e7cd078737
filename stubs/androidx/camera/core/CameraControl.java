// Stand-in for CameraX 1.3.4 (androidx.camera:camera-core), which no registry here serves; the camera is a
// device this host lacks. Only the members camera-scan 1.2.0 and zxing-lite 3.2.0 call.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Torch, zoom and focus of a bound camera. */
public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<?> startFocusAndMetering(FocusMeteringAction action);
}
