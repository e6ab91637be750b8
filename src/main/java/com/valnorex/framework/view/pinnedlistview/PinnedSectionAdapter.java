/*
 * Maps the flat rows of a list onto sections, each section taking one header row followed by its
 * item rows, and routes the list's row calls to section-based abstract methods that subclasses
 * fill in. The position lookups and getCount all walk the sections in order, adding each section's
 * item count plus one for its header. With counts 2 and 3, rows 0 and 3 are headers, rows 1-2 and
 * 4-6 are items, and the total is 7. Counts and lookups are memoized in fields that only the two
 * notify methods reset, so the subclass must call one of them after its data changes or stale
 * positions are returned.
 */
package com.valnorex.framework.view.pinnedlistview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * @describe 自定义分组数据 可以合理复用 item view，可根据pinnedlistview分组统一规则 PinnedSectionAdapter 抽象
 */
public abstract class PinnedSectionAdapter extends BaseAdapter implements PinnedHeaderListView.SectionedHeaderAdapter {

    /**
     * Memos filled on first lookup: row position to section, row position to index within its
     * section, and section to its item count, header not included.
     */
    private SparseArray<Integer> sectionIndexCache = new SparseArray<>();
    private SparseArray<Integer> positionCache = new SparseArray<>();
    private SparseArray<Integer> itemCountCache = new SparseArray<>();
    /**
     * Here -1 means not yet computed; any value at or above 0, including 0 for no sections, is
     * returned as is.
     */
    private int cachedTotalCount = -1;
    private int cachedSectionCount = -1;
    /**
     * Nothing in this class assigns these two, so they stay 0 and are shared by every instance;
     * subclasses vary types by overriding getSectionItemViewType and getSectionViewType.
     */
    private static int itemViewType;
    private static int sectionViewType;

    /**
     * The value is kept in cachedSectionCount and is only recomputed after a notify call.
     */
    private int getCachedSectionCount() {
        if (cachedSectionCount >= 0) {
            return cachedSectionCount;
        }
        cachedSectionCount = getSectionCount();

        return cachedSectionCount;
    }

    private int getCachedCountInSection(int section) {
        Integer count = itemCountCache.get(section);

        if (count != null) {
            return count;
        }

        count = getCountInSection(section);
        itemCountCache.put(section, count);

        return count;
    }

    @Override
    public int getSectionViewType(int section) {
        return sectionViewType;
    }

    /**
     * Section i covers [start, start + count + 1), the extra row being its header. For counts 2
     * and 3, position 5 misses [0, 3) and falls in [3, 7), giving section 1. Positions past the
     * last row, negative ones, and any position when there are no sections give 0 and are not
     * cached.
     */
    @Override
    public final int getSectionForPosition(int position) {
        Integer cachedSection = sectionIndexCache.get(position);
        if (cachedSection != null) {
            return cachedSection;
        }
        int positionCounter = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            int countInSection = getCachedCountInSection(i);

            if (position >= positionCounter && position < positionCounter + countInSection + 1) {
                sectionIndexCache.put(position, i);

                return i;
            }
            positionCounter += countInSection + 1;
        }

        return 0;
    }

    /**
     * True only when the position equals a section's start row; the loop returns false as soon as
     * it has passed the position. This result itself is not memoized.
     */
    @Override
    public final boolean isSectionHeader(int position) {
        int positionCounter = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            if (position == positionCounter) {
                return true;
            }
            if (position < positionCounter) {
                return false;
            }
            positionCounter += getCachedCountInSection(i) + 1;
        }
        return false;
    }

    /**
     * Uses the same ranges as getSectionForPosition minus the header row, so a header yields -1
     * and the first item 0. With counts 2 and 3, position 5 gives 5 - 3 - 1 = 1. Out-of-range
     * positions give 0 without caching.
     */
    public int getPositionInSection(int position) {
        Integer cachedPosition = positionCache.get(position);
        if (cachedPosition != null) {
            return cachedPosition;
        }

        int positionCounter = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            int countInSection = getCachedCountInSection(i);

            if (position >= positionCounter && position < positionCounter + countInSection + 1) {
                int positionInSection = position - positionCounter - 1;
                positionCache.put(position, positionInSection);

                return positionInSection;
            }
            positionCounter += countInSection + 1;
        }

        return 0;
    }

    @Override
    public final int getCount() {
        // cachedTotalCount holds the total row count, headers included.
        if (cachedTotalCount >= 0) {
            return cachedTotalCount;
        }

        // A section with 0 items still adds its header row.
        int count = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            count += getCachedCountInSection(i) + 1;
        }
        cachedTotalCount = count;

        return cachedTotalCount;
    }

    @Override
    public final Object getItem(int position) {
        // For a header row the index passed on is -1, and getItemId below does the same.
        return getItemObject(
                this.getSectionForPosition(position),
                this.getPositionInSection(position)
        );
    }

    @Override
    public final long getItemId(int position) {
        return this.getItemIdInSection(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // BaseAdapter needs every type in 0..getViewTypeCount()-1. Items take the first
            // getItemViewTypeCount() types and headers the ones after them: with the defaults,
            // items are type 0 and headers are type 1.
            return getItemViewTypeCount() + getSectionViewType(getSectionForPosition(position));
        } else {
            return getSectionItemViewType(
                    getSectionForPosition(position),
                    getPositionInSection(position)
            );
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The list hands back convertView from rows of the type getItemViewType returned, so a
        // header builder receives recycled header views and an item builder recycled item views.
        if (isSectionHeader(position)) {
            return getSectionHeaderView(
                    getSectionForPosition(position),
                    convertView,
                    parent
            );
        } else {
            return getItemView(
                    getSectionForPosition(position),
                    this.getPositionInSection(position),
                    convertView,
                    parent
            );
        }
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover every value getItemViewType can return; a subclass adding item or header
        // types must raise the matching count.
        return getHeaderViewTypeCount() + getItemViewTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing every memo before super makes the list's next getCount and position calls
        // recompute from the new data.
        sectionIndexCache.clear();
        positionCache.clear();
        itemCountCache.clear();
        cachedTotalCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        sectionIndexCache.clear();
        positionCache.clear();
        itemCountCache.clear();
        cachedTotalCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

    /**
     * Overrides must stay within 0..getItemViewTypeCount()-1, since header types are numbered
     * after that range.
     */
    public int getSectionItemViewType(int section, int position) {
        return itemViewType;
    }

    public int getHeaderViewTypeCount() {
        return 1;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract Object getItemObject(int section, int position);

    public abstract long getItemIdInSection(int section, int position);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract int getCountInSection(int section);

    public abstract int getSectionCount();
}
