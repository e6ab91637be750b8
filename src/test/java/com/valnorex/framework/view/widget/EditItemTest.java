/*
 * Robolectric tests of EditItem, a row with titles, start and end icons, a status mark, top and
 * bottom lines, an editable value and a read-only value with a hint. Most items are built from
 * attribute sets, so each XML attribute can be checked against the views it controls; one is built
 * in code.
 */
package com.valnorex.framework.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valnorex.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class EditItemTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Arguments alternate between attribute name and value, so their count must be even. Names are
     * looked up as attr resources of the app's package.
     */
    private EditItem inflate(String... attributes) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < attributes.length; i += 2) {
            builder.addAttribute(activity.getResources().getIdentifier(attributes[i], "attr", activity.getPackageName()), attributes[i + 1]);
        }
        return new EditItem(activity, builder.build());
    }

    private int visibility(EditItem item, int id) {
        return item.findViewById(id).getVisibility();
    }

    @Test
    public void attributesShowAsDeclared() {
        // As the assertions below show, necessaryMode 0 shows vStatus, lineMode 3 leaves both
        // lines invisible and arrMode 0 shows the end icon.
        EditItem item = inflate("firstTitle", "Name", "secondTitle", "Given name", "hint", "Type it",
                "startIcon", "@drawable/frame_ic_delete_icon", "necessaryMode", "0", "lineMode", "3",
                "arrMode", "0", "endIcon", "@drawable/frame_ic_necessary_icon_red", "text", "Ann");

        assertEquals("Name", item.getTitle());
        assertEquals("Given name", item.getSecondTitle());
        assertEquals("Type it", item.getCtValue().getHint().toString());
        assertEquals("Ann", item.getText());
        assertEquals(View.VISIBLE, item.getStartIcon().getVisibility());
        assertEquals(R.drawable.frame_ic_delete_icon, shadowOf(item.getStartIcon().getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, visibility(item, R.id.vStatus));
        assertEquals(View.INVISIBLE, visibility(item, R.id.vTopLine));
        assertEquals(View.INVISIBLE, visibility(item, R.id.vBottomLine));
        assertEquals(View.VISIBLE, item.getEndIcon().getVisibility());
        assertEquals(R.drawable.frame_ic_necessary_icon_red, shadowOf(item.getEndIcon().getDrawable()).getCreatedFromResId());
        // When text is given, the read-only value view is gone.
        assertEquals(View.GONE, item.getTvValue().getVisibility());
    }

    @Test
    public void defaultsHideTitlesMarkTopLineAndArrowAndAValueWinsOverItsHint() {
        // Only value and valueHint are given, so everything else takes its default.
        EditItem item = inflate("value", "Beijing", "valueHint", "Choose");

        assertEquals(View.GONE, visibility(item, R.id.tvTitle));
        assertEquals(View.GONE, visibility(item, R.id.tvSecondTitle));
        assertEquals(View.GONE, item.getStartIcon().getVisibility());
        assertEquals(View.GONE, visibility(item, R.id.vStatus));
        assertEquals(View.INVISIBLE, visibility(item, R.id.vTopLine));
        assertEquals(View.VISIBLE, visibility(item, R.id.vBottomLine));
        // The end icon is invisible rather than gone, so it still takes up its space.
        assertEquals(View.INVISIBLE, item.getEndIcon().getVisibility());
        // A value is shown instead of its hint.
        assertEquals("Beijing", item.getTvValue().getText().toString());
        assertEquals("Beijing", item.getValue());
    }

    @Test
    public void textHintAndValueSwitchTheShownView() {
        EditItem item = inflate("valueHint", "Choose");
        assertEquals("Choose", item.getTvValue().getText().toString());
        // The hint fills the value view, but getValue still reports empty.
        assertEquals("", item.getValue());
        item.setText("Typed");
        assertEquals("Typed", item.getText());
        assertEquals("Typed", item.getVisibleValue());

        // An empty value brings the hint back and hides the editable view.
        item.setValue("");
        assertEquals("Choose", item.getTvValue().getText().toString());
        assertEquals("", item.getValue());
        assertEquals(View.GONE, item.getCtValue().getVisibility());
        item.setValue("Shanghai");
        assertEquals("Shanghai", item.getVisibleValue());

        // A hint switches back to the editable view, which still holds the earlier text "Typed".
        item.setHint("Enter");
        assertEquals(View.GONE, item.getTvValue().getVisibility());
        assertEquals("Enter", item.getCtValue().getHint().toString());
        assertEquals("Typed", item.getVisibleValue());
    }

    @Test
    public void itemMadeInCodeTakesTitleAndText() {
        EditItem item = new EditItem(activity);
        item.setTitle("Phone");
        item.setText("555");
        assertEquals("Phone", item.getTitle());
        assertEquals("555", item.getText());
    }

    @Test
    public void inputIsCappedAt16AndAlnumInputStripsTheRest() {
        EditItem item = inflate();
        // Twenty letters are cut to the first 16.
        item.setText("abcdefghijklmnopqrst");
        assertEquals("abcdefghijklmnop", item.getText());

        item.setAlnumInput();
        // Only letters and digits remain: "a-b c_1!" becomes "abc1".
        item.getCtValue().setText("a-b c_1!");
        assertEquals("abc1", item.getText());
    }

    @Test
    public void redTipSecondTitleAndTextPos() {
        EditItem item = inflate();
        TextView redTip = item.findViewById(R.id.tvRedPoint);
        item.setRedTip(3);
        assertEquals(View.VISIBLE, redTip.getVisibility());
        assertEquals("3", redTip.getText().toString());
        // A count of 0 hides the red tip.
        item.setRedTip(0);
        assertEquals(View.GONE, redTip.getVisibility());

        item.setSecondTitle("More");
        assertEquals(View.VISIBLE, item.getTvSecondTitle().getVisibility());
        assertEquals("More", item.getSecondTitle());
        // A null second title hides that view.
        item.setSecondTitle(null);
        assertEquals(View.GONE, item.getTvSecondTitle().getVisibility());

        item.setTextPos(EditItem.POS_RIGHT);
        // A right position keeps the text centred vertically; a centre position centres it both
        // ways.
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, item.getCtValue().getGravity());
        item.setTextPos(EditItem.POS_CENTER);
        assertEquals(Gravity.CENTER, item.getCtValue().getGravity());
    }
}
