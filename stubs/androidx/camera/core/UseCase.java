// Stand-in for CameraX 1.3.4 (androidx.camera:camera-core), which no registry here serves; the camera is a
// device this host lacks. Only the members camera-scan 1.2.0 and zxing-lite 3.2.0 call.
package androidx.camera.core;

/** What a camera is bound to: a preview or an image analysis. */
public abstract class UseCase {
}
