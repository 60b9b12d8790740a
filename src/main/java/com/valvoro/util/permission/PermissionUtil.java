/*
 * Requests one runtime permission and answers through onSuccess or onFail. A granted permission,
 * or a finishing or destroyed activity, is answered at once. Otherwise a headless RequestFragment
 * is added to the activity, asks in onStart and delivers the result from
 * onRequestPermissionsResult before removing itself.
 */
package com.valvoro.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

/**
 * Asks for one runtime permission and reports the answer. A permission already granted is
 * reported at once; otherwise the system asks the user through a hidden fragment of the screen.
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";
    /**
     * Marks a permission result as this fragment's own request.
     */
    private static final int REQUEST_CODE = 0x5050;
    private static PermissionUtil instance;

    public enum PermissionEnum {
        ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
        ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
        CALL_PHONE(Manifest.permission.CALL_PHONE),
        CAMERA(Manifest.permission.CAMERA),
        WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        final String permission;

        PermissionEnum(String permission) {
            this.permission = permission;
        }
    }

    public interface Callback {
        void onSuccess();

        void onFail();
    }

    public static synchronized PermissionUtil getInstance() {
        if (instance == null) instance = new PermissionUtil();
        return instance;
    }

    public void requestPermission(Activity activity, PermissionEnum permission, Callback callback) {
        if (activity.checkSelfPermission(permission.permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onSuccess();
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            callback.onFail();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission.permission;
        fragment.callback = callback;
        // commitAllowingStateLoss adds the fragment even after the activity has saved its state,
        // where commit would throw.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Asks once when attached, reports the answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        String permission;
        Callback callback;

        @Override
        public void onStart() {
            super.onStart();
            // onStart can run again when the screen returns. permission is cleared after an
            // answer, and a fragment the system re-creates has none, so neither asks again.
            if (permission != null) requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            // An empty grantResults, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The callback is taken and cleared before the fragment is removed, so a second result
            // for it finds callback null and is ignored.
            Callback cb = callback;
            callback = null;
            permission = null;
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                cb.onSuccess();
            } else {
                cb.onFail();
            }
        }
    }
}
