// Stand-in for CameraX 1.3.4 (androidx.camera:camera-core), which no registry here serves; the camera is a
// device this host lacks. Only the members camera-scan 1.2.0 and zxing-lite 3.2.0 call.
package androidx.camera.core;

/** Which camera to use: the one facing the given way. */
public final class CameraSelector {
    private final Integer lensFacing;

    CameraSelector(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static final class Builder {
        private Integer lensFacing;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
