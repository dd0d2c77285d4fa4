// Replacement for the AppCompat library's ACActionBar (de.amberhome.objects.appcompat.ACActionBar): a small
// replacement written for this project. Wraps the support ActionBar of the BA's AppCompatActivity.
package de.amberhome.objects.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACActionBar extends AbsObjectWrapper<ActionBar> {
    public void Initialize(BA ba) { setObject(((AppCompatActivity) ba.activity).getSupportActionBar()); }

    public void setShowUpIndicator(boolean show) { getObject().setDisplayHomeAsUpEnabled(show); }

    public void setUpIndicatorBitmap(Bitmap b) {
        getObject().setHomeAsUpIndicator(new BitmapDrawable(getObject().getThemedContext().getResources(), b));
    }
}
