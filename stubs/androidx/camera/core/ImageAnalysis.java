// Stand-in for CameraX 1.3.4 (androidx.camera:camera-core), which no registry here serves; the camera is a
// device this host lacks. Only the members camera-scan 1.2.0 and zxing-lite 3.2.0 call.
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.concurrent.Executor;

/** Hands camera frames to an analyzer. */
public final class ImageAnalysis extends UseCase {
    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Null until bound to a camera. */
    public ResolutionInfo getResolutionInfo() {
        return null;
    }

    /** Gets each frame. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private int outputImageFormat;
        private int backpressureStrategy;
        private int targetAspectRatio;
        private Size targetResolution;
        private ResolutionSelector resolutionSelector;

        public Builder setOutputImageFormat(int outputImageFormat) {
            this.outputImageFormat = outputImageFormat;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            this.resolutionSelector = resolutionSelector;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
