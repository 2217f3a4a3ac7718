// Stand-in for the library class.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
    }

    /**
     * Ignored, so no item animations run.
     */
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mView = this;
        rebuild();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        Rect hit = new Rect();
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).getHitRect(hit);
            if (hit.contains((int) x + getScrollX(), (int) y + getScrollY())) {
                return getChildAt(k);
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    /**
     * Really scrolls, clamped to the last child's edges, and calls the scroll listeners. The
     * library ignores an absolute scrollTo apart from a log warning.
     */
    @Override
    public void scrollTo(int x, int y) {
        int oldX = getScrollX();
        int oldY = getScrollY();
        View last = getChildAt(getChildCount() - 1);
        if (last != null) {
            super.scrollTo(Math.max(0, Math.min(x, last.getRight() - getWidth())),
                    Math.max(0, Math.min(y, last.getBottom() - getHeight())));
        }
        for (OnScrollListener l : mScrollListeners) {
            l.onScrolled(this, getScrollX() - oldX, getScrollY() - oldY);
        }
    }

    /**
     * Offers each event to every item-touch listener but ignores their answers and never calls
     * onTouchEvent, unlike the library.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        for (OnItemTouchListener l : mTouchListeners) {
            l.onInterceptTouchEvent(this, e);
        }
        super.dispatchTouchEvent(e);
        return true;
    }

    /**
     * Binds every item at once and never recycles views, so each adapter change rebuilds all
     * children, unlike the library's on-demand recycling.
     */
    void rebuild() {
        removeAllViews();
        for (int p = 0; p < mAdapter.getItemCount(); p++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(p));
            mAdapter.onBindViewHolder(holder, p);
            addView(holder.itemView);
        }
    }

    /**
     * Children are laid out here during measuring and onLayout is empty, unlike the library's
     * separate layout manager pass.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean horizontal = mLayout instanceof LinearLayoutManager && ((LinearLayoutManager) mLayout).mOrientation == 0;
        int spans = mLayout instanceof GridLayoutManager ? ((GridLayoutManager) mLayout).getSpanCount() : 1;
        int cell = MeasureSpec.getSize(widthSpec) / spans;
        int free = MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int column = 0;
        int rowHeight = 0;
        for (int k = 0; k < getChildCount(); k++) {
            View c = getChildAt(k);
            int span = spans == 1 ? 1 : ((GridLayoutManager) mLayout).span(k);
            if (!horizontal && column + span > spans) {
                x = 0;
                y += rowHeight;
                column = 0;
                rowHeight = 0;
            }
            int width = horizontal ? free : MeasureSpec.makeMeasureSpec(cell * span, MeasureSpec.getMode(widthSpec));
            c.measure(getChildMeasureSpec(width, 0, c.getLayoutParams().width),
                    getChildMeasureSpec(horizontal ? heightSpec : free, 0, c.getLayoutParams().height));
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += horizontal ? c.getMeasuredWidth() : cell * span;
            column += span;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(Math.max(x, cell * spans), widthSpec), resolveSize(y + rowHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView mView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (mView != null) {
                mView.rebuild();
            }
        }
    }

    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return ((ViewGroup) itemView.getParent()).indexOfChild(itemView);
        }
    }

    public abstract static class LayoutManager {

        RecyclerView mRecyclerView;

        public int getItemCount() {
            return mRecyclerView.mAdapter.getItemCount();
        }

        public int findLastVisibleItemPosition() {
            RecyclerView rv = mRecyclerView;
            int last = rv.getChildCount() - 1;
            while (last > 0 && rv.getWidth() > 0 && (rv.getChildAt(last).getLeft() >= rv.getScrollX() + rv.getWidth()
                    || rv.getChildAt(last).getTop() >= rv.getScrollY() + rv.getHeight())) {
                last--;
            }
            return last;
        }
    }

    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class OnScrollListener {

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
