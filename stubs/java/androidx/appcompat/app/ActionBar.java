// Stand-in for the library class.
package androidx.appcompat.app;

/**
 * Unlike the library's abstract class, this one only forwards two calls to the platform action
 * bar.
 */
public class ActionBar {

    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setTitle(CharSequence title) {
        mBar.setTitle(title);
    }
}
