/*
 * An edit text that shows a clear icon at its right end and can draw a fixed suffix string right
 * after the typed text. The focus listener and text watcher set up in initView call
 * setClearIconShown so the icon is shown only while the field has focus and is non-empty, unless
 * alwaysShowClear keeps it up; onTouchEvent treats a release near the right edge as a tap on the
 * icon. onDraw places rightText after the last character and widens the right padding by its
 * measured width. setRightText turns the clear icon off.
 */
package com.valnorex.framework.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnorex.basiclib.utils.ResUtils;
import com.valnorex.basiclib.utilcode.util.DensityUtils;
import com.valnorex.framework.R;
import com.ruffian.library.widget.REditText;

/**
 * @describe 带清除按钮和右侧文字的输入框
 */

public class ClearEditText extends REditText {
    private final static String TAG = "EditTextWithDel";
    /**
     * Called on a tap of the clear icon in place of the default, which empties the text.
     */
    public OnClearListener clearListener;
    private Drawable clearIcon;
    /**
     * Resource the icon is reloaded from each time it is shown; setClearIcon changes it.
     */
    private int clearIconRes = R.drawable.frame_ic_delete_icon;
    private Context context;
    private Paint paint;
    /**
     * Icon width and height in pixels; initView sets it to 20 and setClearIconSize replaces it
     * with a dp value converted to pixels.
     */
    private int clearIconSize = 10;
    /**
     * Whether the real icon rather than the transparent placeholder is set; onTouchEvent only
     * reacts while it is true.
     */
    private boolean iconVisible = false;
    private boolean alwaysShowClear = false;
    private String rightText = "";
    /**
     * When false, setClearIconShown does nothing and touches never clear, so whichever drawable
     * was set last stays in place.
     */
    private boolean showClearIcon = true;
    /**
     * Right padding captured at the first draw, before any suffix widening; onDraw restores it
     * whenever the text is empty.
     */
    private int originalPaddingRight = -1;
    /**
     * Measured width of rightText in pixels, or -1 until measured; setRightText resets it so the
     * new text is measured.
     */
    private int rightTextWidth = -1;

    public ClearEditText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public interface OnClearListener {
        void onClear(View v);
    }

    private void setClearIconShown(boolean show) {
        if (!showClearIcon) {
            return;
        }
        this.iconVisible = show;
        if (show) {
            // Each call reloads the icon that setClearIcon chose (frame_ic_delete_icon until then)
            // at the current clearIconSize.
            this.clearIcon = getResources().getDrawable(clearIconRes);
            this.clearIcon.setBounds(0, 0, this.clearIconSize, this.clearIconSize);
            setCompoundDrawables(null, null, this.clearIcon, null);
        } else {
            // The hidden state sets a transparent drawable of the same size instead of removing
            // it, so the right compound padding stays the same whether the icon shows or not.
            this.clearIcon = getResources().getDrawable(R.color.transparent);
            this.clearIcon.setBounds(0, 0, this.clearIconSize, this.clearIconSize);
            setCompoundDrawables(null, null, this.clearIcon, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (originalPaddingRight < 0) {
            originalPaddingRight = getPaddingRight();
        }
        // The width is measured once for each rightText. It stays -1, widening nothing, while
        // rightText is empty, so it is measured on a later draw.
        if (rightTextWidth < 0) {
            if (!TextUtils.isEmpty(rightText)) {
                rightTextWidth = (int) getPaint().measureText(rightText);
            }
        }
        // With no text nothing is drawn and only the padding is put back.
        if (getText().length() > 0) {

            // 获取最后一行文字的基线
            Layout layout = getLayout();
            int lineEnd = getText().length() - 1;
            final int line = layout.getLineForOffset(lineEnd);
            final Rect bounds = new Rect();
            layout.getLineBounds(line, bounds);

            // X of the last character's leading edge within the layout, which starts after the
            // left compound padding.
            float secondaryHorizontal = layout.getSecondaryHorizontal(lineEnd);

            // This keeps only the last character. For "12.5", lineEnd is 3 and lastChar is "5".
            // drawX is that character's position plus its width, moved past the left compound
            // padding, since layout positions start there.
            String lastChar = getText().toString().substring(lineEnd);
            float charX = getPaint().measureText(lastChar);
            // 绘制文字
            float drawX = getCompoundPaddingLeft() + secondaryHorizontal + charX;
            // The baseline is half the measured height plus half the text size; with height 100
            // and text size 40 the suffix is drawn at y 70.
            canvas.drawText(rightText, drawX, getMeasuredHeight() / 2 + getPaint().getTextSize() / 2, getPaint());
            // Padding is set only when it differs from the target, so a draw that already has it
            // does not request another layout. With original padding 12 and a suffix 30 wide, the
            // target is 42.
            if (getPaddingRight() != originalPaddingRight + Math.max(rightTextWidth, 0)) {
                setPadding(getPaddingLeft(), getPaddingTop(), originalPaddingRight + Math.max(rightTextWidth, 0), getPaddingBottom());
            }
        } else {
            if (getPaddingRight() != originalPaddingRight) {
                setPadding(getPaddingLeft(), getPaddingTop(), originalPaddingRight, getPaddingBottom());
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showClearIcon) {
            if (clearIcon != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int offset = 10;
                    // The tap area runs from 10 px left of the icon to the right edge. For width
                    // 600, icon 20 and padding 12, a release at x 558 or more counts.
                    int clearAreaLeft = getWidth() - clearIconSize - getPaddingRight() - offset;
                    if (iconVisible && clearAreaLeft <= x) {
                        if (clearListener != null) {
                            clearListener.onClear(this);
                        } else {
                            setText("");
                        }
                    }
                }
            }
        }
        // Every event still reaches super, including a release that cleared the text.
        return super.onTouchEvent(event);
    }

    /**
     * Turning it on shows the icon at once and makes the focus and text listeners leave it alone;
     * turning it off does not hide an icon already shown.
     */
    public void setAlwaysShowClear(boolean alwaysShowClear) {
        this.alwaysShowClear = alwaysShowClear;
        if (alwaysShowClear) {
            setClearIconShown(true);
        }
    }

    /**
     * Shows the icon at once, even with empty text. The drawable loaded here is replaced by the
     * reload in setClearIconShown, unless showClearIcon is false, in which case it is kept but not
     * attached.
     */
    public void setClearIcon(int resId) {
        this.clearIconRes = resId;
        this.clearIcon = ResUtils.getDrawable(resId);
        this.clearIcon.setBounds(0, 0, clearIconSize, clearIconSize);
        setClearIconShown(true);
    }

    /**
     * The argument is in dp. The new bounds apply to the current drawable, and the new size is
     * used at the next reload; while clearIcon is null the size is left unchanged.
     */
    public void setClearIconSize(int clearIconSize) {
        if (clearIcon == null) {
            return;
        }
        this.clearIconSize = DensityUtils.dpToPx(clearIconSize);
        this.clearIcon.setBounds(0, 0, this.clearIconSize, this.clearIconSize);
    }

    public void setClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Disables the clear icon for later changes and forces onDraw to measure the new suffix; a
     * drawable already set is not removed.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        this.rightTextWidth = -1;
        this.showClearIcon = false;
    }

    /**
     * Only affects later calls; the drawable currently set stays until setClearIconShown runs
     * again.
     */
    public void setShowClear(boolean showClear) {
        this.showClearIcon = showClear;
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(50);
        paint.setColor(Color.parseColor("#ff666666"));
        // Pixels, not dp, unlike setClearIconSize.
        clearIconSize = 20;
        // Installing the transparent placeholder here also makes clearIcon non-null, which
        // setClearIconSize needs.
        setClearIconShown(false);
        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = ClearEditText.this.getText().toString();
                // With alwaysShowClear set, focus changes leave the icon as it is.
                if (!alwaysShowClear) {
                    if (hasFocus) {
                        if (str.equals("")) {
                            ClearEditText.this.setClearIconShown(false);
                        } else {
                            ClearEditText.this.setClearIconShown(true);
                        }
                    } else {
                        ClearEditText.this.setClearIconShown(false);
                    }
                }

            }
        });

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = ClearEditText.this.getText().toString();
                // Every text change moves the cursor to the end, including changes made by setText
                // from code.
                ClearEditText.this.setSelection(str.length());
                if (!alwaysShowClear) {
                    if (showClearIcon) {
                        // Typing the first character while focused shows the icon and deleting the
                        // last one hides it.
                        if (!TextUtils.isEmpty(str) && ClearEditText.this.hasFocus()) {
                            setClearIconShown(true);
                        } else {
                            setClearIconShown(false);
                        }
                    }
                }
            }
        });
        invalidate();
    }
}
