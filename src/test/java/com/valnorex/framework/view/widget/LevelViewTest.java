/*
 * Checks that LevelView shows a set level in its tvLevel text with the LV prefix, so level 5 reads
 * LV5.
 */
package com.valnorex.framework.view.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valnorex.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelViewTest {

    @Test
    public void setLevelShowsPrefixedLevel() {
        // Built on the application context and never attached, since only its text is read.
        LevelView view = new LevelView(RuntimeEnvironment.getApplication());
        view.setLevel(5);
        assertEquals("LV5", ((TextView) view.findViewById(R.id.tvLevel)).getText().toString());
    }
}
