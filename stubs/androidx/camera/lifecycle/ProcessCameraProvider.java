// Stand-in for CameraX 1.3.4 (androidx.camera:camera-lifecycle), which no registry here serves; the camera
// is a device this host lacks. Only the members camera-scan 1.2.0 calls.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The process's cameras. This device has none: the provider is ready at once, and binding use cases
 * fails as CameraX fails when no camera fits the selector, so a preview stays empty.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
    }

    public void unbindAll() {
    }
}
