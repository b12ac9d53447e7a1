package com.example.tipapp.utils;

import java.util.List;

/**
 * Result of a runtime permission request made through BaseActivity.requestRunTimePermission.
 */
public interface PermissionListener {
    /** Every requested permission is granted. */
    void onGranted();

    /** Part of the request was granted: these permissions. */
    void onGranted(List<String> grantedPermission);

    /** These permissions were refused. */
    void onDenied(List<String> deniedPermission);
}
