// Replacement for B4A's IME (anywheresoftware.b4a.objects): a small replacement written for this project.
// Holds the event name of the soft keyboard object.
package anywheresoftware.b4a.objects;

public class IME {
    private String eventName;

    public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(); }
}
