/*
 * Callback that PermissionUtil fires once per request with the outcome.
 */
package com.privevia.assemble.permission;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenyed();
}
