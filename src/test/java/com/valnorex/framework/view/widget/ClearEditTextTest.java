/*
 * Robolectric tests of ClearEditText. They check which right compound drawable it shows as text,
 * focus and settings change, what a touch release over that drawable does, and where an extra
 * right-hand text is drawn. Each test attaches a new edit to an activity and idles the main looper
 * first.
 */
package com.valnorex.framework.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valnorex.framework.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    private ClearEditText edit;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        edit = new ClearEditText(activity);
        activity.setContentView(edit);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The resource the right compound drawable was loaded from. */
    private int rightIcon() {
        // Index 2 of the compound drawables is the right-hand one.
        Drawable right = edit.getCompoundDrawables()[2];
        // Robolectric's shadow records the resource id a drawable was loaded from, so icons are
        // compared by id.
        return shadowOf(right).getCreatedFromResId();
    }

    /**
     * Sends only an ACTION_UP at x, halfway down the view, straight to onTouchEvent.
     */
    private void releaseAt(int x) {
        long now = SystemClock.uptimeMillis();
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, edit.getHeight() / 2f, 0));
    }

    @Test
    public void typingWithFocusShowsTheClearIconAndEmptyingHidesIt() {
        edit.requestFocus();
        edit.setText("abc");
        assertEquals(R.drawable.frame_ic_delete_icon, rightIcon());
        edit.setText("");
        // When hidden, the icon is a transparent colour resource rather than no drawable at all.
        assertEquals(R.color.transparent, rightIcon());
    }

    @Test
    public void chosenClearIconStaysAfterHidingAndShowing() {
        edit.setClearIcon(R.drawable.frame_ic_necessary_icon_red);
        edit.requestFocus();
        edit.setText("abc");
        assertEquals(R.drawable.frame_ic_necessary_icon_red, rightIcon());
        edit.setText("");
        // Hiding the icon and showing it again must not bring back the default icon.
        edit.setText("d");
        assertEquals(R.drawable.frame_ic_necessary_icon_red, rightIcon());
    }

    @Test
    public void releaseOverTheIconClearsOrCallsTheListener() {
        edit.requestFocus();
        edit.setText("abc");
        // x = 1 is at the far left, away from the icon, so the text stays.
        releaseAt(1);
        assertEquals("abc", edit.getText().toString());
        // One pixel in from the right edge falls on the icon, and the release clears the text.
        releaseAt(edit.getWidth() - 1);
        assertEquals("", edit.getText().toString());

        List<Object> cleared = new ArrayList<>();
        // With a listener set, a release over the icon passes the edit to the listener and leaves
        // the text as it is.
        edit.setClearListener(cleared::add);
        edit.setText("xyz");
        releaseAt(edit.getWidth() - 1);
        assertEquals(List.of(edit), cleared);
        assertEquals("xyz", edit.getText().toString());
    }

    @Test
    public void alwaysShowClearKeepsTheIconShown() {
        // Focus is never requested here, yet emptied text still shows the icon.
        edit.setAlwaysShowClear(true);
        edit.setText("a");
        edit.setText("");
        assertEquals(R.drawable.frame_ic_delete_icon, rightIcon());
    }

    @Test
    public void rightTextIsDrawnAfterTheInputAndWidensThePadding() {
        // Left padding 40 gives the input a known start and keeps the current right padding as the
        // baseline.
        edit.setPadding(40, 0, edit.getPaddingRight(), 0);
        int padding = edit.getPaddingRight();
        edit.setText("12.5");
        edit.setRightText("kg");
        shadowOf(Looper.getMainLooper()).idle();
        // The x where the 4-character text ends, in view coordinates.
        float textEnd = edit.getCompoundPaddingLeft() + edit.getLayout().getPrimaryHorizontal(4);
        List<Float> drawnAt = new ArrayList<>();
        // This canvas draws nothing and records only the x of each drawText call for "kg".
        Canvas canvas = new Canvas(Bitmap.createBitmap(edit.getWidth(), edit.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.equals("kg")) {
                    drawnAt.add(x);
                }
            }
        };
        edit.draw(canvas);

        assertEquals(1, drawnAt.size());
        // The right text starts within 1 px of where the input ends.
        assertEquals(textEnd, drawnAt.get(0), 1f);
        // Right padding grows by the width of "kg", truncated to whole pixels.
        assertEquals(padding + (int) edit.getPaint().measureText("kg"), edit.getPaddingRight());
    }
}
