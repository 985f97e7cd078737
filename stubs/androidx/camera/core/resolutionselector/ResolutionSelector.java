// Stand-in for CameraX 1.3.4 (androidx.camera:camera-core), which no registry here serves; the camera is a
// device this host lacks. Only the members camera-scan 1.2.0 calls.
package androidx.camera.core.resolutionselector;

/** How a use case's resolution is chosen. */
public final class ResolutionSelector {
    /**
     * Nothing in this stub reads these values, so they shape no resolution; in CameraX they decide
     * the size a bound use case gets.
     */
    private final AspectRatioStrategy aspectRatioStrategy;
    private final ResolutionStrategy resolutionStrategy;
    private final ResolutionFilter resolutionFilter;

    ResolutionSelector(AspectRatioStrategy aspectRatioStrategy, ResolutionStrategy resolutionStrategy,
            ResolutionFilter resolutionFilter) {
        this.aspectRatioStrategy = aspectRatioStrategy;
        this.resolutionStrategy = resolutionStrategy;
        this.resolutionFilter = resolutionFilter;
    }

    public static final class Builder {
        private AspectRatioStrategy aspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
        private ResolutionStrategy resolutionStrategy;
        private ResolutionFilter resolutionFilter;

        public Builder setAspectRatioStrategy(AspectRatioStrategy aspectRatioStrategy) {
            this.aspectRatioStrategy = aspectRatioStrategy;
            return this;
        }

        public Builder setResolutionStrategy(ResolutionStrategy resolutionStrategy) {
            this.resolutionStrategy = resolutionStrategy;
            return this;
        }

        public Builder setResolutionFilter(ResolutionFilter resolutionFilter) {
            this.resolutionFilter = resolutionFilter;
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector(aspectRatioStrategy, resolutionStrategy, resolutionFilter);
        }
    }
}
