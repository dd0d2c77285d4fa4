// Replacement for B4A's RuntimePermissions (anywheresoftware.b4a.objects): a small replacement written for this project.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    // raises activity_permissionresult(permission, granted) with the real check result
    public void CheckAndRequest(BA ba, String permission) {
        ba.raiseEventFromUI(this, "activity_permissionresult", permission,
                BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    // the app's own folder on external storage (needs no permission), created when missing
    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File f = new java.io.File(BA.applicationContext.getExternalFilesDir(null), subFolder);
        f.mkdirs();
        return f.getPath();
    }
}
