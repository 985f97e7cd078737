// Stand-in for CameraX 1.3.4 (androidx.camera:camera-core), which no registry here serves; the camera is a
// device this host lacks. Only the members camera-scan 1.2.0 calls.
package androidx.camera.core.resolutionselector;

import android.util.Size;

/** The size a use case asks for and how to fall back from it. */
public final class ResolutionStrategy {
    private final Size boundSize;
    private final int fallbackRule;

    public ResolutionStrategy(Size boundSize, int fallbackRule) {
        this.boundSize = boundSize;
        this.fallbackRule = fallbackRule;
    }
}
