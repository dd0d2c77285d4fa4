// Replacement for the AppCompat library's ACToolbarLight (de.amberhome.objects.appcompat.ACToolbarLightWrapper): a
// small replacement written for this project. Wraps an androidx Toolbar; in an AppCompatActivity without an action
// bar the toolbar becomes the action bar (so ACActionBar's up indicator shows on it).
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACToolbarLightWrapper extends AbsObjectWrapper<Toolbar> {
    private BA ba;
    private String event;

    // raises <event>_NavigationItemClick when the navigation (up) icon is clicked
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new Toolbar(ba.context));
        this.ba = ba;
        event = eventName;
        Toolbar t = getObject();
        if (ba.activity instanceof AppCompatActivity && ((AppCompatActivity) ba.activity).getSupportActionBar() == null)
            ((AppCompatActivity) ba.activity).setSupportActionBar(t);
        t.setNavigationOnClickListener(v -> ba.raiseEvent2(t, false, event + "_navigationitemclick", false));
    }

    // raises <event>_MenuItemClick(item) for the toolbar's menu items
    public void InitMenuListener() {
        getObject().setOnMenuItemClickListener(i -> {
            ba.raiseEvent2(getObject(), false, event + "_menuitemclick", false, i);
            return true;
        });
    }

    public void setTitle(CharSequence s) { getObject().setTitle(s); }
    public void setSubTitle(CharSequence s) { getObject().setSubtitle(s); }
    public void setTitleTextColor(int c) { getObject().setTitleTextColor(c); }
    public void setSubTitleTextColor(int c) { getObject().setSubtitleTextColor(c); }
    public void setColor(int c) { getObject().setBackgroundColor(c); }
}
