/*
 * Asks for runtime permissions by collecting them in an ordered set, checking which are still
 * missing, and only for those adding a fragment with no view that makes the system request. The
 * fragment hands the combined answer to the listener and then removes itself. putPermissions must
 * be called before check, since check reads the set at that moment. The static helpers build the
 * permission arrays for each feature, with the storage part chosen by the Android version.
 */
package com.melnetro.zenvevel.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for a set of runtime permissions: the listener hears true once all are granted (at once if
 * they already are), false if any is refused.
 */
public class PermissionTool {
    private static final String FRAGMENT_TAG = "PermissionTool";
    /**
     * Results carrying any other request code are ignored in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0x2a1;

    public interface OnPermissionListener {
        void onPermissionGranted(boolean granted);
    }

    private final FragmentActivity activity;
    /**
     * Keeps the order in which permissions were added and drops duplicates, so adding album() and
     * then albumWithCamera() asks for the storage permissions only once.
     */
    private final Set<String> permissions = new LinkedHashSet<>();

    public PermissionTool(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionTool putPermissions(String... permissions) {
        if (permissions != null) this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void check(OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted go into the request; when none are missing the
            // listener hears true at once and no fragment is added.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.onPermissionGranted(true);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = missing.toArray(new String[0]);
        // The fields are set before the add, and the commit runs immediately, so onCreate already
        // sees the listener and the missing permissions; losing state is allowed so the add is not
        // refused after the activity saved its state.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    /** A fragment with no view that asks for the permissions and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        OnPermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fields are set only by check, so a fragment created any other way has no
            // permissions and removes itself without asking or calling a listener.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) return;
            // Starts true only with one result per permission, so an empty answer counts as
            // refused; then any refusal makes it false, e.g. results GRANTED, DENIED give false.
            boolean granted = grantResults.length == perms.length && grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            if (listener != null) listener.onPermissionGranted(granted);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * From Android 13 the media read permissions take the place of the external storage ones.
     */
    private static String[] storage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Copies a into a longer array and puts b after it, e.g. two storage permissions plus CAMERA
     * give three entries.
     */
    private static String[] join(String[] a, String... b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Reading and saving photos and videos. */
    public static String[] album() {
        return storage();
    }

    public static String[] albumWithCamera() {
        return join(storage(), Manifest.permission.CAMERA);
    }

    /** Taking a photo or video in chat. */
    public static String[] chatCamera() {
        return join(storage(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public static String[] clearCache() {
        return storage();
    }

    /** Publishing a moment from the album or camera. */
    public static String[] publish() {
        return join(storage(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Choosing a photo from the album or camera. */
    public static String[] publish1() {
        return join(storage(), Manifest.permission.CAMERA);
    }

    /** Recording a video. */
    public static String[] publish2() {
        return join(storage(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public static String[] readImei() {
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    /** A video call: camera and microphone. */
    public static String[] videoChat() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
