// Stand-in for androidx.recyclerview.widget.RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// Creates and binds a view for every adapter item and lays them out vertically, in a row
// (HORIZONTAL LinearLayoutManager) or in rows of span cells (GridLayoutManager); scrolls its content.
public class RecyclerView extends ViewGroup {

    Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnItemTouchListener mActiveTouchListener;
    private int[] mItemX = new int[0];
    private int[] mItemY = new int[0];
    private int mContentWidth;
    private int mContentHeight;
    private int mPendingPosition = -1;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null && !adapter.mViews.contains(this)) {
            adapter.mViews.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    // addOnItemTouchListener
    public void a(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    // addOnScrollListener
    public void a(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        float cx = x + getScrollX();
        float cy = y + getScrollY();
        for (int k = getChildCount() - 1; k >= 0; k--) {
            View c = getChildAt(k);
            float tx = c.getTranslationX();
            float ty = c.getTranslationY();
            if (c.getVisibility() == VISIBLE && cx >= c.getLeft() + tx && cx <= c.getRight() + tx
                    && cy >= c.getTop() + ty && cy <= c.getBottom() + ty) {
                return c;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder h : mHolders) {
            if (h.itemView == child) {
                return h.mPosition;
            }
        }
        return -1;
    }

    public void scrollToPosition(int position) {
        int oldX = getScrollX();
        int oldY = getScrollY();
        mPendingPosition = position;
        applyPendingPosition();
        if (getScrollX() == oldX && getScrollY() == oldY) {
            dispatchScrolled(0, 0);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        int oldX = getScrollX();
        int oldY = getScrollY();
        super.scrollBy(x, y);
        if (getScrollX() == oldX && getScrollY() == oldY) {
            dispatchScrolled(0, 0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int maxX = Math.max(0, mContentWidth - getWidth());
        int maxY = Math.max(0, mContentHeight - getHeight());
        if (isHorizontal()) {
            super.scrollTo(Math.max(0, Math.min(x, maxX)), 0);
        } else {
            super.scrollTo(0, Math.max(0, Math.min(y, maxY)));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScrolled(l - oldl, t - oldt);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isHorizontal() ? super.computeVerticalScrollRange() : mContentHeight;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isHorizontal() ? mContentWidth : super.computeHorizontalScrollRange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mActiveTouchListener = null;
        }
        return dispatchItemTouch(e, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        dispatchItemTouch(e, true);
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener l : new ArrayList<>(mTouchListeners)) {
            l.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private boolean dispatchItemTouch(MotionEvent e, boolean fromTouch) {
        int action = e.getActionMasked();
        if (mActiveTouchListener != null) {
            OnItemTouchListener l = mActiveTouchListener;
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = null;
            }
            l.onTouchEvent(this, e);
            return true;
        }
        if (fromTouch && action == MotionEvent.ACTION_DOWN) {
            // the listeners saw it in onInterceptTouchEvent
            return false;
        }
        for (OnItemTouchListener l : new ArrayList<>(mTouchListeners)) {
            if (l.onInterceptTouchEvent(this, e)) {
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    mActiveTouchListener = l;
                }
                return true;
            }
        }
        return false;
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        mHolders.clear();
        mActiveTouchListener = null;
        if (mAdapter != null) {
            Adapter adapter = mAdapter;
            int count = adapter.getItemCount();
            for (int p = 0; p < count; p++) {
                ViewHolder h = adapter.onCreateViewHolder(this, adapter.getItemViewType(p));
                h.mPosition = p;
                adapter.onBindViewHolder(h, p);
                if (h.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
                }
                mHolders.add(h);
                addView(h.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    boolean isHorizontal() {
        return mLayout instanceof LinearLayoutManager
                && ((LinearLayoutManager) mLayout).mOrientation == LinearLayoutManager.HORIZONTAL;
    }

    private int spanCount() {
        if (mLayout instanceof GridLayoutManager && !isHorizontal()) {
            return Math.max(1, ((GridLayoutManager) mLayout).L());
        }
        return 1;
    }

    private int spanOf(int position, int spans) {
        if (spans == 1) {
            return 1;
        }
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) mLayout).mSpanSizeLookup;
        int span = lookup == null ? 1 : lookup.getSpanSize(position);
        return Math.max(1, Math.min(span, spans));
    }

    int lastVisiblePosition() {
        int n = getChildCount();
        if (n == 0) {
            return -1;
        }
        boolean horizontal = isHorizontal();
        int size = horizontal ? getWidth() : getHeight();
        if (size == 0 || mItemX.length != n) {
            return n - 1;
        }
        int end = (horizontal ? getScrollX() : getScrollY()) + size;
        int last = -1;
        for (int k = 0; k < n; k++) {
            int start = horizontal ? mItemX[k] : mItemY[k];
            if (start < end) {
                last = k;
            }
        }
        return last;
    }

    private void applyPendingPosition() {
        int n = getChildCount();
        if (mPendingPosition < 0 || n == 0 || mItemX.length != n || (getWidth() == 0 && getHeight() == 0)) {
            return;
        }
        int p = Math.min(mPendingPosition, n - 1);
        mPendingPosition = -1;
        View c = getChildAt(p);
        if (isHorizontal()) {
            int start = mItemX[p];
            int end = start + c.getMeasuredWidth();
            if (start < getScrollX()) {
                scrollTo(start - getPaddingLeft(), 0);
            } else if (end > getScrollX() + getWidth()) {
                scrollTo(end + getPaddingRight() - getWidth(), 0);
            }
        } else {
            int start = mItemY[p];
            int end = start + c.getMeasuredHeight();
            if (start < getScrollY()) {
                scrollTo(0, start - getPaddingTop());
            } else if (end > getScrollY() + getHeight()) {
                scrollTo(0, end + getPaddingBottom() - getHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getChildCount();
        mItemX = new int[n];
        mItemY = new int[n];
        int pl = getPaddingLeft();
        int pt = getPaddingTop();
        int pr = getPaddingRight();
        int pb = getPaddingBottom();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (isHorizontal()) {
            int x = pl;
            int maxHeight = 0;
            for (int k = 0; k < n; k++) {
                View c = getChildAt(k);
                MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
                mItemX[k] = x + lp.leftMargin;
                mItemY[k] = pt + lp.topMargin;
                if (c.getVisibility() == GONE) {
                    continue;
                }
                int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : unspecified;
                int hs = getChildMeasureSpec(heightMeasureSpec, pt + pb + lp.topMargin + lp.bottomMargin, lp.height);
                c.measure(ws, hs);
                x += lp.leftMargin + c.getMeasuredWidth() + lp.rightMargin;
                maxHeight = Math.max(maxHeight, c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            mContentWidth = x + pr;
            mContentHeight = maxHeight + pt + pb;
        } else {
            int spans = spanCount();
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int avail = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - pl - pr);
            int cell = widthMode == MeasureSpec.UNSPECIFIED ? 0 : avail / spans;
            int y = pt;
            int col = 0;
            int rowHeight = 0;
            int maxWidth = 0;
            for (int k = 0; k < n; k++) {
                View c = getChildAt(k);
                MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
                int span = spanOf(k, spans);
                if (col > 0 && col + span > spans) {
                    y += rowHeight;
                    col = 0;
                    rowHeight = 0;
                }
                mItemX[k] = pl + col * cell + lp.leftMargin;
                mItemY[k] = y + lp.topMargin;
                if (c.getVisibility() != GONE) {
                    int parentSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                            : MeasureSpec.makeMeasureSpec(cell * span, spans > 1 ? MeasureSpec.EXACTLY : widthMode);
                    int ws = getChildMeasureSpec(parentSpec, lp.leftMargin + lp.rightMargin, lp.width);
                    int hs = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified;
                    c.measure(ws, hs);
                    rowHeight = Math.max(rowHeight, c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                    maxWidth = Math.max(maxWidth, c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                }
                col += span;
                if (col >= spans) {
                    y += rowHeight;
                    col = 0;
                    rowHeight = 0;
                }
            }
            y += rowHeight;
            mContentHeight = y + pb;
            mContentWidth = widthMode == MeasureSpec.UNSPECIFIED ? maxWidth + pl + pr : avail + pl + pr;
        }
        setMeasuredDimension(
                resolveSize(Math.max(mContentWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(mContentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        if (mItemX.length != n) {
            return;
        }
        for (int k = 0; k < n; k++) {
            View c = getChildAt(k);
            if (c.getVisibility() != GONE) {
                c.layout(mItemX[k], mItemY[k], mItemX[k] + c.getMeasuredWidth(), mItemY[k] + c.getMeasuredHeight());
            }
        }
        scrollTo(getScrollX(), getScrollY());
        applyPendingPosition();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final ArrayList<RecyclerView> mViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        // notifyDataSetChanged
        public void c() {
            notifyDataSetChanged();
        }

        public void notifyDataSetChanged() {
            for (RecyclerView v : new ArrayList<>(mViews)) {
                v.rebuild();
            }
        }
    }

    public static class ViewHolder {

        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView mRecyclerView;

        public int getItemCount() {
            if (mRecyclerView == null || mRecyclerView.mAdapter == null) {
                return 0;
            }
            return mRecyclerView.mAdapter.getItemCount();
        }

        public int findLastVisibleItemPosition() {
            return mRecyclerView == null ? -1 : mRecyclerView.lastVisiblePosition();
        }
    }

    public abstract static class ItemAnimator {
    }

    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
