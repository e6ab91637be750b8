/*
 * Only forwards constructor arguments to EditText, so the library widget's own XML styling
 * attributes are ignored here.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the third-party REditText widget, which no registry here serves: a plain EditText
 * with the two constructors that ClearEditText uses.
 */
public class REditText extends EditText {

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
