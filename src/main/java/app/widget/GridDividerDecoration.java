/*
 * An item decoration for grid and staggered-grid RecyclerViews. getItemOffsets reserves space
 * around each item, and onDraw paints one color into that space. Horizontal space is dividerSize
 * shared out across the columns of a row. Vertical space is spacing below each item. The last row
 * gets bottom space only when includeEdge is set (for a horizontal staggered grid, the last row is
 * instead the item that ends each span group). Both passes use getSpanCount and isLastRowOrColumn,
 * so they agree on which items count as last.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 分隔线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height in pixels of the gap left below each item. onDraw also adds it to the bottom of each
     * vertical bar.
     */
    public int spacing;
    /**
     * A single ColorDrawable whose bounds are reset before each bar is drawn.
     */
    public Drawable divider;
    /**
     * Total horizontal gap, in pixels, shared out among the items of one row.
     */
    public int dividerSize;
    public boolean includeEdge; // 最后一行（列）是否也留出并绘制底部间距

    /**
     * Only color is used to build the drawable. The style argument is not stored.
     */
    public GridDividerDecoration(int spacing, int dividerSize, int color, boolean includeEdge, DividerStyle style) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.dividerSize = dividerSize;
        divider = new ColorDrawable(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        // Expects a grid or staggered grid manager. getSpanCount gives -1 for any other.
        int spanCount = getSpanCount(parent);

        // The count comes from the adapter, not from the attached children, so the last-row test
        // sees the whole list.
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // A view being removed can report a negative layout position. It gets no offsets, and
        // outRect is left as passed in.
        if (itemPosition < 0) {
            return;
        }

        int column = itemPosition % spanCount;

        // Each item gives up the same total width. Example with dividerSize 30 and 3 columns:
        // column 0 gets left 0 and right 20, column 1 gets 10 and 10, column 2 gets 20 and 0. Each
        // gap between neighbors then adds up to 30.
        int left = dividerSize * column / spanCount;

        int right = dividerSize - (column + 1) * dividerSize / spanCount;

        // 向下拓展的间距
        int bottom = spacing;
        // 向上拓展的间距
        int top = 0;
        // Items in the last row lose their bottom gap unless includeEdge asks for it.
        if (isLastRowOrColumn(parent, itemPosition, spanCount, childCount)) {
            bottom = 0;
            if (includeEdge) {
                bottom = spacing;
            }
        }

        outRect.set(left, top, right, bottom);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // First pass: a horizontal bar, spacing tall, under each attached child.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Bars under last-row items are skipped unless includeEdge is set, matching the zero
            // bottom offset getItemOffsets gives them.
            if (isLastRowOrColumn(parent, parent.getChildAdapterPosition(child), getSpanCount(parent), parent.getAdapter().getItemCount())) {
                if (!includeEdge) {
                    continue;
                }
            }
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The margins widen the bar to the child's whole slot. The bar starts just below the
            // bottom margin, where getItemOffsets left spacing pixels free.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }


        // Second pass: a vertical bar, dividerSize wide, to the right of each item that does not
        // end its row.
        int childCount2 = parent.getChildCount();
        for (int i = 0; i < childCount2; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.ViewHolder childViewHolder = parent.getChildViewHolder(childView);
            int position = childViewHolder.getAdapterPosition();
            // Uses the adapter position. An item is the last column when position + 1 is a
            // multiple of the span count, for example positions 2, 5 and 8 with 3 spans, and those
            // items get no right bar.
            if ((position + 1) % getSpanCount(parent)!= 0) {
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                final int top = childView.getTop() - params.topMargin;
                final int bottom = childView.getBottom() + params.bottomMargin;
                final int left = childView.getRight() + params.rightMargin;
                int right = childView.getRight() + params.rightMargin + dividerSize;
                // The last attached child gets a zero-width bar, because right is pulled back to
                // equal left.
                if (i == childCount2 - 1) {
                    right -= dividerSize;
                }

                // Extending the bottom by spacing lets the vertical bar reach down over the
                // horizontal gap, so the two bars meet without a notch.
                divider.setBounds(left, top, right, bottom + spacing);
                divider.draw(c);

            }
        }

    }

    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Grid managers and vertical staggered grids test whether pos falls in the final row. A
     * horizontal staggered grid instead treats an item as last when pos + 1 is a multiple of
     * spanCount, for example positions 3 and 7 with 4 spans. Any other manager gives false.
     */
    public final boolean isLastRowOrColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isInLastSpan(pos, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isInLastSpan(pos, spanCount, childCount);
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Finds where the final row starts. With 10 items and 3 spans the remainder is 1, so only
     * position 9 is last. With 9 items the remainder is 0, so positions 6 to 8 are last.
     */
    public final boolean isInLastSpan(int position, int spanCount, int childCount) {
        int remainCount = childCount % spanCount;
        if (remainCount == 0) {
            return position >= childCount - spanCount;
        } else {
            return position >= childCount - remainCount;
        }
    }
}
