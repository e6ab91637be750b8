/*
 * Draws a floating section header over a ListView after its rows have been drawn. On every draw
 * the header view is fetched from the adapter, measured to the list's inner width, positioned
 * against the next visible header row and painted through a translated canvas. The only state kept
 * between draws is the last header view and its view type, which lets the adapter recycle that
 * view.
 */
package com.valnorex.framework.view.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for sectioned data. When its adapter is a {@link SectionedHeaderAdapter} with rows,
 * the header of the section holding the first visible row is drawn pinned over the top of the
 * list; the next section's header row pushes it up as it arrives. Any other adapter leaves it a
 * plain ListView.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Header from the last draw. It is never added as a child, so it is measured, laid out and
     * drawn here by hand.
     */
    private View pinnedHeader;
    /**
     * Stays -1 until a header has been drawn, marking that no view of a known type is held yet.
     */
    private int pinnedViewType = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so that the header paints over them.
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // With no rows or no child views there is nothing to pin. The header held from an earlier
        // draw is kept for later reuse.
        if (!(adapter instanceof SectionedHeaderAdapter) || adapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        SectionedHeaderAdapter sectioned = (SectionedHeaderAdapter) adapter;
        int first = getFirstVisiblePosition();
        int section = sectioned.getSectionForPosition(first);
        int viewType = sectioned.getSectionViewType(section);
        // The header pinned before is handed back for reuse while the type stays the same.
        pinnedHeader = sectioned.getSectionHeaderView(section, viewType == pinnedViewType ? pinnedHeader : null, this);
        pinnedViewType = viewType;

        // The header spans the list between its left and right padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
        // A positive fixed height is used exactly; MATCH_PARENT, WRAP_CONTENT or missing params
        // measure the header to its content.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = pinnedHeader.getMeasuredHeight();

        // The next section's header row pushes the pinned header up by the overlap.
        int top = getPaddingTop();
        // Starts at child 1 because child 0 lies under the header. The first later header row
        // found sets the offset: with a 50 px header and the next header row's top at 20, top
        // becomes -30.
        for (int i = 1; i < getChildCount(); i++) {
            if (sectioned.isSectionHeader(first + i)) {
                // The min keeps the header from ever sitting below the top padding.
                top = Math.min(top, getChildAt(i).getTop() - height);
                break;
            }
        }
        // Layout sets the header's left and top, which the translation below reads.
        pinnedHeader.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + height);

        // Saving and restoring the canvas keeps the translation from affecting later drawing.
        canvas.save();
        canvas.translate(pinnedHeader.getLeft(), pinnedHeader.getTop());
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Positions given to these methods are flat list positions, counting header rows as well as
     * items.
     */
    public interface SectionedHeaderAdapter {

        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionViewType(int section);

        int getCount();
    }
}
