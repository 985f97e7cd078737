// Stand-in for CameraX 1.3.4 (androidx.camera:camera-core), which no registry here serves; the camera is a
// device this host lacks. Only the members camera-scan 1.2.0 calls.
package androidx.camera.core.resolutionselector;

import android.util.Size;

import java.util.List;

/** Narrows the sizes a camera offers. */
public interface ResolutionFilter {
    List<Size> filter(List<Size> supportedSizes, int rotationDegrees);
}
