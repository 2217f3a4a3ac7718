// Stand-in for the library class.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores gravity and only toggles the second child's visibility, with no slide or listener
     * calls, unlike the library.
     */
    public void openDrawer(int gravity) {
        getChildAt(1).setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        getChildAt(1).setVisibility(GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        return getChildAt(1).getVisibility() == VISIBLE;
    }

    @Override
    public void onViewAdded(View child) {
        if (indexOfChild(child) == 1) {
            child.setVisibility(GONE);
        }
    }
}
