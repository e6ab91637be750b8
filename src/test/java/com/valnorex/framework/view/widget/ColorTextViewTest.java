/*
 * Robolectric tests of ColorTextView's span helpers: whole-text and ranged colours, appended
 * styled pieces, strike-throughs, clickable spans and sized icons. Results are checked by reading
 * the spans back from the view's Spanned text. The view is built on the application context; only
 * the click test attaches it to an activity, so that it gets a layout to tap.
 */
package com.valnorex.framework.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;

import com.valnorex.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorTextViewTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets a fresh view.
     */
    private final ColorTextView view = new ColorTextView(RuntimeEnvironment.getApplication());

    /** Each span of the given type as "start-end", or "start-end:colour" for colour spans. */
    private List<String> spans(Class<?> type) {
        Spanned text = (Spanned) view.getText();
        List<String> out = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), type)) {
            String range = text.getSpanStart(span) + "-" + text.getSpanEnd(span);
            out.add(span instanceof ForegroundColorSpan
                    ? range + ":" + Integer.toHexString(((ForegroundColorSpan) span).getForegroundColor()) : range);
        }
        return out;
    }

    @Test
    public void colorTextSpanColorAndInitText() {
        view.setColorText("Hello", Color.RED);
        assertEquals(List.of("0-5:ffff0000"), spans(ForegroundColorSpan.class));

        // A ranged colour replaces the whole-text colour instead of being added to it.
        view.setSpanColor(1, 3, Color.BLUE);
        assertEquals(List.of("1-3:ff0000ff"), spans(ForegroundColorSpan.class));
        // The range 2-9 runs past the 5-character text, so the text and its spans stay unchanged.
        view.setSpanColor(2, 9, Color.GREEN);
        assertEquals("Hello", view.getText().toString());
        assertEquals(List.of("1-3:ff0000ff"), spans(ForegroundColorSpan.class));

        view.setInitText("Plain");
        assertEquals("Plain", view.getText().toString());
        // Object.class matches every span, so this shows that the plain text carries none.
        assertEquals(List.of(), spans(Object.class));
    }

    @Test
    public void appendsBuildOneTextWithEachSpanOverItsPiece() {
        view.setInitText("A");
        view.appendText("b");
        view.appendColor("cc", Color.RED);
        view.appendUnderline("d");
        view.appendStrikeThrough("e");
        view.appendStrikeThroughColor("f", Color.BLUE);

        assertEquals("Abccdef", view.getText().toString());
        // The pieces sit at A 0, b 1, cc 2-4, d 4, e 5 and f 6, so the colours cover 2-4 and 6-7,
        // and f carries both a colour and a strike-through.
        assertEquals(List.of("2-4:ffff0000", "6-7:ff0000ff"), spans(ForegroundColorSpan.class));
        assertEquals(List.of("4-5"), spans(UnderlineSpan.class));
        assertEquals(List.of("5-6", "6-7"), spans(StrikethroughSpan.class));
    }

    @Test
    public void appendAfterPlainSetTextBuildsOnTheNewText() {
        view.setColorText("Old", Color.RED);
        // A plain setText replaces the text that later appends build on; the old red span goes
        // with it.
        view.setText("New ");
        view.appendColor("x", Color.BLUE);
        assertEquals("New x", view.getText().toString());
        assertEquals(List.of("4-5:ff0000ff"), spans(ForegroundColorSpan.class));
    }

    @Test
    public void strikeThroughRangeAndAll() {
        view.setInitText("Struck");
        // A start after the end adds no span.
        view.strikeThrough(4, 2);
        assertEquals(List.of(), spans(StrikethroughSpan.class));
        view.strikeThrough(0, 2);
        view.strikeThroughAll();
        // Ranged and whole-text strike-throughs are kept as separate spans.
        assertEquals(List.of("0-2", "0-6"), spans(StrikethroughSpan.class));
    }

    @Test
    public void clickSpansCallTheirListenerWhenTapped() {
        List<String> clicked = new ArrayList<>();
        view.setInitText("Go ");
        view.appendClickSpan("here", Color.RED, v -> clicked.add("appended"));
        view.setClickSpan(0, 2, Color.BLUE, v -> clicked.add("set"));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        // Offset 5 lies inside "here" at 3-7, and offset 1 inside "Go" at 0-2, so each tap reaches
        // a different span.
        tap(5);
        tap(1);
        assertEquals(List.of("appended", "set"), clicked);
    }

    private void tap(int offset) {
        Layout layout = view.getLayout();
        // x is midway between the character's start and the next character's start, plus the total
        // left padding; y is the middle of the first line.
        float x = view.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same point makes a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void iconsAreSetAtTheGivenSize() {
        view.setLeftIcon(R.drawable.frame_ic_delete_icon, 24);
        // Bounds are square at the given size, anchored at the origin.
        assertEquals(new Rect(0, 0, 24, 24), view.getCompoundDrawables()[0].getBounds());
        view.setRightIcon(R.drawable.frame_ic_necessary_icon_red, 30);
        assertEquals(new Rect(0, 0, 30, 30), view.getCompoundDrawables()[2].getBounds());
    }
}
