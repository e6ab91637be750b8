/*
 * Robolectric tests for PinnedHeaderListView and its sectioned adapter base, PinnedSectionAdapter.
 * They check that flat positions map to sections with a header row before each section's items,
 * that header and item view types never overlap, and that the pinned header follows the scroll.
 * Before each test an adapter with sections of 2, 3 and 5 items is attached to a list in an
 * activity, and the main looper is idled so that rows exist.
 */
package com.valnorex.framework.view.pinnedlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderListViewTest {

    /** Sections of strings; headers are 50 px high and read "H" and the section, items 100 px. */
    static class SectionAdapter extends PinnedSectionAdapter {
        final List<List<String>> sections = new ArrayList<>();
        /**
         * The view last returned for a header, read by tests to see what was pinned.
         */
        View lastHeader;
        /**
         * The convert view passed on the last header request, read to check that the pinned view
         * is reused.
         */
        View lastConvertView;

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            lastConvertView = convertView;
            lastHeader = row(convertView, parent, "H" + section, 50);
            return lastHeader;
        }

        @Override
        public Object getItemObject(int section, int position) {
            return sections.get(section).get(position);
        }

        @Override
        public long getItemIdInSection(int section, int position) {
            // Ids combine section and position: section 1, position 1 gives 101.
            return section * 100 + position;
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            return row(convertView, parent, sections.get(section).get(position), 100);
        }

        private View row(View convertView, ViewGroup parent, String text, int height) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            // Fixed row heights make scroll offsets predictable: headers are 50 px and items 100
            // px.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            view.setText(text);
            return view;
        }

        @Override
        public int getCountInSection(int section) {
            return sections.get(section).size();
        }

        @Override
        public int getSectionCount() {
            return sections.size();
        }
    }

    private PinnedHeaderListView list;
    private final SectionAdapter adapter = new SectionAdapter();

    @Before
    public void setUp() {
        adapter.sections.add(List.of("a", "b"));
        // Only this section is a mutable list, because one test inserts an item into it.
        adapter.sections.add(new ArrayList<>(List.of("c", "d", "e")));
        adapter.sections.add(List.of("f", "g", "h", "i", "j"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PinnedHeaderListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets the newly attached list lay out its rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void scrollAndDraw(int position, int top) {
        // Puts the row at the given position top px below the list's top, lays it out, then draws
        // into a bitmap canvas, which runs dispatchDraw and so the pinning.
        list.setSelectionFromTop(position, top);
        shadowOf(Looper.getMainLooper()).idle();
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void adapterRoutesFlatPositionsToSections() {
        // This leaves H0 a b H1 c d e: seven rows with headers at positions 0 and 3.
        adapter.sections.remove(2);
        adapter.notifyDataSetChanged();
        assertEquals(7, list.getCount());
        assertTrue(adapter.isSectionHeader(0));
        assertTrue(adapter.isSectionHeader(3));
        assertFalse(adapter.isSectionHeader(5));
        // Position 5 is d, which is section 1, index 1 within its items.
        assertEquals(1, adapter.getSectionForPosition(5));
        assertEquals(1, adapter.getPositionInSection(5));
        assertEquals("d", adapter.getItem(5));
        assertEquals(101, adapter.getItemId(5));
        assertEquals("d", text(adapter.getView(5, null, list)));
        assertEquals("H1", text(adapter.getView(3, null, list)));

        // Inserting x at the head of section 1 gives H0 a b H1 x c d e, so c moves to position 5
        // and d becomes item 2 of its section at position 6.
        adapter.sections.get(1).add(0, "x");
        adapter.notifyDataSetChanged();
        assertEquals(8, list.getCount());
        assertEquals("c", adapter.getItem(5));
        assertEquals(2, adapter.getPositionInSection(6));
    }

    @Test
    public void headerTypesStayApartFromItemTypes() {
        // Two item types that alternate by position within the section, so headers must use type
        // numbers beyond both.
        SectionAdapter twoItemTypes = new SectionAdapter() {
            @Override
            public int getItemViewTypeCount() {
                return 2;
            }

            @Override
            public int getSectionItemViewType(int section, int position) {
                return position % 2;
            }
        };
        twoItemTypes.sections.addAll(adapter.sections);
        Set<Integer> itemTypes = new HashSet<>();
        Set<Integer> headerTypes = new HashSet<>();
        for (int i = 0; i < twoItemTypes.getCount(); i++) {
            int type = twoItemTypes.getItemViewType(i);
            // Every reported type has to lie below the type count, or ListView recycling would
            // fail.
            assertTrue(type < twoItemTypes.getViewTypeCount());
            (twoItemTypes.isSectionHeader(i) ? headerTypes : itemTypes).add(type);
        }
        assertEquals(Set.of(0, 1), itemTypes);
        // removeAll returns false only when no header type is also an item type.
        assertFalse(itemTypes.removeAll(headerTypes));
    }

    @Test
    public void currentSectionHeaderIsPinnedAndPushedUpByTheNext() {
        // Position 4 is c, in section 1, and starts 10 px above the top. H2 at position 7 begins
        // 290 px down, far below the 50 px header, so H1 stays pinned at top 0.
        scrollAndDraw(4, -10);
        View pinned = adapter.lastHeader;
        assertEquals("H1", text(pinned));
        // The pinned header is never attached to the list.
        assertNull(pinned.getParent());
        assertEquals(0, pinned.getTop());

        // H2 at position 7 sits 20 px down while e above it is still partly shown, so section 1
        // stays pinned, its view is reused, and H2 pushes it up to 20 - 50.
        scrollAndDraw(7, 20);
        assertSame(pinned, adapter.lastConvertView);
        assertEquals("H1", text(adapter.lastHeader));
        assertEquals(20 - 50, adapter.lastHeader.getTop());

        // With no rows the draw returns early, so no header is requested.
        adapter.sections.clear();
        adapter.notifyDataSetChanged();
        adapter.lastHeader = null;
        scrollAndDraw(0, 0);
        assertNull(adapter.lastHeader);
    }
}
