/*
 * Decides whether a named package counts as available, given a package manager and application
 * info.
 */
package app.compat;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public interface PackageVisibilityCheck {
    boolean isPackageAvailable(PackageManager packageManager, ApplicationInfo applicationInfo, String packageName);
}
