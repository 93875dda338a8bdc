package app.gamedeck.host;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

import java.util.ArrayList;
import java.util.List;

/**
 * The system's side of pinned shortcuts, which Robolectric lacks (its LauncherApps only knows
 * dynamic shortcuts and cannot start one): the app is the default launcher (it may read shortcuts),
 * an app's pin request pins its shortcut when the launcher accepts it, the launcher's query lists
 * the pinned shortcuts, and starting one starts its intent. A test uses it with
 * {@code @Config(shadows = HostShortcuts.class)}.
 */
@Implements(LauncherApps.class)
public class HostShortcuts extends ShadowLauncherApps {
    /** The shortcuts pinned on each device (a test's Application), for the launcher. */
    static final java.util.Map<Application, List<ShortcutInfo>> PINNED = new java.util.WeakHashMap<>();

    /** The shortcuts pinned for the launcher on this device. */
    public static List<ShortcutInfo> pinned() {
        return PINNED.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> new ArrayList<>());
    }

    /** A shortcut of the app pkg with that id and label, starting intent. */
    public static ShortcutInfo shortcut(String pkg, String id, String label, Intent intent) {
        ContextWrapper app = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return pkg;
            }
        };
        return new ShortcutInfo.Builder(app, id).setShortLabel(label).setIntent(intent).build();
    }

    /** The intent with which the system asks the launcher to pin the shortcut (ACTION_CONFIRM_PIN_SHORTCUT); accepting it pins it. */
    public static Intent pinRequest(ShortcutInfo shortcut) {
        IPinItemRequest inner = (IPinItemRequest) java.lang.reflect.Proxy.newProxyInstance(IPinItemRequest.class.getClassLoader(),
                new Class<?>[]{IPinItemRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "accept":
                            pinned().add(shortcut);
                            return true;
                        case "isValid":
                            return true;
                        case "getShortcutInfo":
                            return shortcut;
                        default:
                            return null;
                    }
                });
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT).setPackage(app.getPackageName())
                .setClassName(app, "app.gamedeck.AddShortcutActivity")
                .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, new LauncherApps.PinItemRequest(inner, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT));
    }

    @Implementation
    @Override
    protected boolean hasShortcutHostPermission() {
        return true;
    }

    @Implementation
    @Override
    protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
        return new ArrayList<>(pinned());
    }

    @Implementation
    @Override
    protected void startShortcut(String pkg, String id, Rect bounds, Bundle options, UserHandle user) {
        for (ShortcutInfo shortcut : pinned()) {
            if (shortcut.getPackage().equals(pkg) && shortcut.getId().equals(id)) {
                RuntimeEnvironment.getApplication().startActivity(new Intent(shortcut.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        throw new android.content.ActivityNotFoundException("no pinned shortcut " + pkg + "/" + id);
    }
}
