/*
 * Asks only for the permissions that are not yet granted. With a listener, an all-granted request
 * is answered at once; otherwise a PermissionFragment carries the listener and the missing names,
 * starts the request in onAttach, reports once, then removes itself. Without a listener the
 * Activity asks directly, so the answer arrives in that Activity's onRequestPermissionsResult.
 */
package com.privevia.assemble.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.privevia.assemble.adapter.PermissionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The answer reaches the listener through a headless fragment added
 * to the asking Activity.
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "PermissionUtil";
    /**
     * Both paths use this code, and the fragment ignores results carrying any other code.
     */
    private static final int REQUEST_CODE = 0x5051;

    public static void requestPermission(Activity activity, String[] permissions) {
        List<String> denied = deniedPermissions(activity, permissions);
        if (!denied.isEmpty()) {
            // Activity.requestPermissions exists from API 23 on; when everything is granted
            // nothing is asked.
            activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void requestPermission(Activity activity, PermissionListener listener, String[] permissions) {
        List<String> denied = deniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mListener = listener;
        fragment.mPermissions = denied.toArray(new String[0]);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        // commitAllowingStateLoss lets this run after state was saved, and
        // executePendingTransactions attaches the fragment now, so onAttach starts the request
        // before this method returns.
        manager.executePendingTransactions();
    }

    public static boolean isPermissionGranted(Context context, String... permissions) {
        return deniedPermissions(context, permissions).isEmpty();
    }

    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // An empty array gives an empty list, which counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static class PermissionFragment extends Fragment {

        PermissionListener mListener;
        String[] mPermissions;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A fragment that the system recreates has null fields, so it makes no second request,
            // and its result is ignored because mListener is null.
            if (mPermissions != null) {
                requestPermissions(mPermissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mListener == null) {
                return;
            }
            if (new PermissionAdapter(getActivity()).verifyPermissions(grantResults)) {
                mListener.onPermissionGranted();
            } else {
                mListener.onPermissionDenyed();
            }
            // Clearing the listener turns a repeated result into a no-op and drops the reference
            // before the fragment is removed.
            mListener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
