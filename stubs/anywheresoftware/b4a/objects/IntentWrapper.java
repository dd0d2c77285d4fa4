// Replacement for B4A's IntentWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.Serializable;

/**
 * Wraps an Intent; PutExtra stores values that are neither Parcelable nor Serializable as
 * String.valueOf text.
 */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.isEmpty() ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }
    public void AddCategory(String category) { getObject().addCategory(category); }

    public void PutExtra(String name, Object value) {
        if (value instanceof Parcelable) getObject().putExtra(name, (Parcelable) value);
        else if (value instanceof Serializable) getObject().putExtra(name, (Serializable) value);
        else getObject().putExtra(name, String.valueOf(value));
    }
}
