// Stand-in for androidx.drawerlayout.widget.DrawerLayout.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

// The second child is the drawer: hidden when closed, shown on top when open.
public class DrawerLayout extends FrameLayout {

    private boolean mOpen;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void openDrawer(int gravity) {
        mOpen = true;
        update();
    }

    // close the drawer
    public void a(int gravity) {
        mOpen = false;
        update();
    }

    // is the drawer open
    public boolean e(int gravity) {
        return mOpen;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        update();
    }

    private void update() {
        View drawer = getChildAt(1);
        if (drawer != null) {
            drawer.setVisibility(mOpen ? View.VISIBLE : View.GONE);
        }
    }
}
