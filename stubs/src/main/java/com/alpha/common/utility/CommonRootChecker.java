package com.alpha.common.utility;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Stand-in for the common utility library's root check (not served here). A device counts as
 * rooted when its build is signed with test keys, when an su binary or Superuser app sits in one
 * of the usual Android places, or when the device's own `which` finds su on its PATH. None of
 * these holds on a machine without Android's /system.
 */
public class CommonRootChecker {
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    private CommonRootChecker() {
    }

    public static boolean isDeviceRooted() {
        return hasTestKeys() || hasSuFile() || suOnPath();
    }

    private static boolean hasTestKeys() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    private static boolean hasSuFile() {
        for (String path : SU_PATHS)
            if (new File(path).exists()) return true;
        return false;
    }

    private static boolean suOnPath() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Exception e) {
            // No `which` of Android's own: nothing found.
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }
}
