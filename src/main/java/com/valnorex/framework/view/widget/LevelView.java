/*
 * Inflates a small layout into this RelativeLayout and shows a level as "LV" followed by the
 * number, so setLevel(5) displays "LV5". Both constructors inflate, so setLevel works right after
 * construction.
 */
package com.valnorex.framework.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valnorex.framework.R;

public class LevelView extends RelativeLayout {

    private TextView levelText;

    public LevelView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View root = View.inflate(getContext(), R.layout.widaget_level_view, this);
        levelText = root.findViewById(R.id.tvLevel);
    }

    public void setLevel(int level) {
        levelText.setText("LV" + level);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
