/*
 * Robolectric tests of LayoutGroup, which inflates one view per item into rows of a set width,
 * binds each through an ItemListener and keeps at most one item selected. Before each test, items
 * A to E are placed four to a row with index 2 selected. The listener writes each item's text into
 * its view and records binds and selections as the item followed by its position.
 */
package com.valnorex.framework.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutGroupTest {

    private LayoutGroup group;
    private final List<String> bound = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private final LayoutGroup.ItemListener<String> listener = new LayoutGroup.ItemListener<String>() {
        @Override
        public void onItemBind(View itemView, String item, int position) {
            ((TextView) itemView).setText(item);
            // Each entry is the item followed by its position, for example A0.
            bound.add(item + position);
        }

        @Override
        public void onItemSelected(String item, int position) {
            selected.add(item + position);
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        group = new LayoutGroup(activity);
        activity.setContentView(group);
        // Four items per row.
        group.setRows(4);
        // 2 is the index selected at the start; the calls below pass -1, and then no item shows as
        // selected.
        group.setItems(List.of("A", "B", "C", "D", "E"), 2, android.R.layout.simple_list_item_1, listener);
        // Idling the main looper lets the attached group lay out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The items' texts, row by row, with "*" after a selected one. */
    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) group.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView item = (TextView) row.getChildAt(j);
                out.add(item.getText() + (item.isSelected() ? "*" : ""));
            }
        }
        return out;
    }

    private View item(int row, int index) {
        return ((ViewGroup) group.getChildAt(row)).getChildAt(index);
    }

    @Test
    public void setItemsBindsEachItemAndWrapsRows() {
        // A to D fill row 0, and E starts row 1.
        assertEquals(List.of("A0", "B1", "C2", "D3", "E4"), bound);
        assertEquals(2, group.getChildCount());
        assertEquals(4, ((ViewGroup) group.getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) group.getChildAt(1)).getChildCount());
        // The starting selection is reported through onItemSelected.
        assertEquals(List.of("C2"), selected);
        assertTrue(item(0, 2).isSelected());
    }

    @Test
    public void clickSelectsOneItemOnly() {
        // E is row 1, index 0. Clicking it moves the single selection there and reports it.
        item(1, 0).performClick();
        assertEquals(List.of("C2", "E4"), selected);
        assertTrue(item(1, 0).isSelected());
        assertFalse(item(0, 2).isSelected());
    }

    @Test
    public void addItemAppendsAndRemoveItemRebuilds() {
        // F goes into row 1 beside E and is bound at position 5.
        group.addItem("F");
        assertEquals("F5", bound.get(5));
        assertEquals(2, ((ViewGroup) group.getChildAt(1)).getChildCount());

        bound.clear();
        // Removing B rebinds every remaining item with shifted positions.
        group.removeItem(1);
        assertEquals(List.of("A0", "C1", "D2", "E3", "F4"), bound);
        assertEquals("C", ((TextView) item(0, 1)).getText().toString());
    }

    @Test
    public void removeItemKeepsTheClickedItemSelected() {
        item(1, 0).performClick();
        selected.clear();
        // Removing A leaves B C D E in one row. The selection stays with E, now at position 3, and
        // is reported again.
        group.removeItem(0);
        assertEquals(List.of("B", "C", "D", "E*"), shown());
        assertEquals(List.of("E3"), selected);

        // item(0, 1) is C, and removing index 1 removes C itself, so no item is left selected.
        item(0, 1).performClick();
        group.removeItem(1);
        assertEquals(List.of("B", "D", "E"), shown());
    }

    @Test
    public void onlyTheLatestItemsAreShownWithThoseAddedAfterThem() {
        // Each setItems replaces the earlier items, and addItem appends to the latest list.
        group.setItems(List.of("X", "Y"), -1, android.R.layout.simple_list_item_1, listener);
        group.setItems(List.of("P", "Q"), -1, android.R.layout.simple_list_item_1, listener);
        group.addItem("R");
        // Idled so that any work still queued from the earlier calls has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("P", "Q", "R"), shown());

        // An empty list followed by an add leaves Z alone at position 0.
        group.setItems(List.of(), -1, android.R.layout.simple_list_item_1, listener);
        group.addItem("Z");
        assertEquals(List.of("Z"), shown());
        assertEquals("Z0", bound.get(bound.size() - 1));
    }
}
