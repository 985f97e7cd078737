// Stand-in for CameraX 1.3.4 (androidx.camera:camera-core), which no registry here serves; the camera is a
// device this host lacks. Only the members camera-scan 1.2.0 and zxing-lite 3.2.0 call.
package androidx.camera.core;

/** A point of the camera's sensor to focus and meter on. */
public class MeteringPoint {
    private final float x;
    private final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
