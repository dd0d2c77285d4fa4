// Replacement for B4A's B4AActivity (anywheresoftware.b4a): a small replacement written for this project.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem mi);
}
