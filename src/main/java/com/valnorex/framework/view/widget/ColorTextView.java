package com.valnorex.framework.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.valnorex.basiclib.utils.ResUtils;
import com.valnorex.basiclib.utilcode.util.DensityUtils;

/**
 * spannableBuilder is reused by the append and range methods while it holds the view's text, so
 * their spans build up; text set by other means starts a new builder from that text.
 * setSpanColor, setColorText and setInitText replace it with a new builder, which drops the
 * earlier spans.
 */
public class ColorTextView extends AppCompatTextView {

    private SpannableStringBuilder spannableBuilder;
    private int defaultColor;
    private ColorStateList textColors;
    private Paint paint;
    private int sizeIndex;
    private int colorIndex;
    private boolean initialized = false;

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initPaint() {
        if (!initialized) {
            this.textColors = getTextColors();
            this.defaultColor = textColors.getColorForState(getDrawableState(), 0);
            this.paint = new Paint();
            this.paint.setStrokeWidth(3);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.defaultColor);
            this.initialized = true;
        }
    }

    /**
     * 设置文本颜色
     *
     * @param start  开始位置(包含)
     * @param end    结束位置(不含)
     * @param color  颜色值
     */
    public void setSpanColor(int start, int end, int color) {
        int textLength = getText().toString().length();
        // start == end is allowed, giving an empty span. Out-of-range values are ignored
        // without any change.
        if (start < 0 || start > end || start > textLength || end > textLength) {
            return;
        }
        // Exceptions are swallowed here and the text is left as it was.
        try {
            // The builder is built from the plain string, so only this colour span remains
            // afterwards.
            spannableBuilder = new SpannableStringBuilder(getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableBuilder);
        } catch (Exception e) {
        }
    }

    /**
     * 给文字赋予颜色
     */
    public void setColorText(String text, int color) {
        // A null text throws inside the try and is swallowed, so nothing changes.
        try {
            spannableBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableBuilder.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableBuilder);
        } catch (Exception e) {
        }
    }

    /**
     * 重设文字
     *
     * @param text 文本
     */
    public void setInitText(String text) {
        try {
            spannableBuilder = new SpannableStringBuilder(text);
            setText(spannableBuilder);
        } catch (Exception e) {
        }
    }

    /**
     * 追加下划线
     *
     * @param text 追加的内容
     */
    public void appendUnderline(String text) {
        if (text == null) {
            return;
        }
        // Offsets come from the view's current text, so a builder that no longer holds that text
        // (set by other means) is started again from it.
        String originText = getText().toString();
        int originLen = originText.length();
        if (!builderHolds(originText)) {
            spannableBuilder = new SpannableStringBuilder(originText + text);
        } else {
            spannableBuilder.append(text);
        }
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // For example, view text "Total " (6 chars) plus "more" underlines 6..10.
        spannableBuilder.setSpan(underlineSpan, originLen, text.length() + originLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableBuilder);
    }

    /**
     * 给文字赋予颜色,追加
     */
    public void appendColor(String text, int color) {
        if (text == null) {
            return;
        }
        String originText = getText().toString();
        int originLen = originText.length();
        // The end is exclusive: originLen + text.length().
        int endIndex = text.length() + originLen;
        if (!builderHolds(originText)) {
            spannableBuilder = new SpannableStringBuilder(originText + text);
        } else {
            spannableBuilder.append(text);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableBuilder.setSpan(colorSpan, originLen, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableBuilder);
    }

    /**
     * 追加内容
     *
     * @param text 追加的内容
     */
    public void appendText(String text) {
        if (text == null) {
            return;
        }
        String originText = getText().toString();
        if (!builderHolds(originText)) {
            spannableBuilder = new SpannableStringBuilder(originText + text);
        } else {
            spannableBuilder.append(text);
        }
        setText(spannableBuilder);
    }

    /**
     * 设置右侧图标
     *
     * @param resId  图标资源
     * @param iconDp 图标大小
     */
    public void setRightIcon(int resId, int iconDp) {
        Drawable drawable = ResUtils.getDrawable(resId);
        // iconDp is converted to pixel bounds.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(iconDp), DensityUtils.dpToPx(iconDp));
        setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 添加删除线
     *
     * @param text 追加的内容
     */
    public void appendStrikeThroughColor(String text, int color) {
        if (text == null) {
            return;
        }
        String originText = getText().toString();
        int originLen = originText.length();
        if (!builderHolds(originText)) {
            spannableBuilder = new SpannableStringBuilder(originText + text);
        } else {
            spannableBuilder.append(text);
        }
        StrikethroughSpan strikeThroughSpan = new StrikethroughSpan();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The colour and strikethrough spans cover the same appended range.
        spannableBuilder.setSpan(colorSpan, originLen, text.length() + originLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(strikeThroughSpan, originLen, text.length() + originLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableBuilder);
    }

    /**
     * 给文字添加删除线
     */
    public void strikeThroughAll() {
        int textLength = getText().toString().length();
        // This spans the whole current text. Spans already in the builder are kept.
        strikeThrough(0, textLength);

    }

    /**
     * 给文字添加删除线
     *
     * @param start  开始位置(包含)
     * @param end    结束位置(不含)
     */
    public void strikeThrough(int start, int end) {
        int textLength = getText().toString().length();
        if (start < 0 || start > end || start > textLength || end > textLength) {
            return;
        }
        // A builder holding the current text is reused, so earlier spans survive alongside this one.
        if (!builderHolds(getText().toString())) {
            spannableBuilder = new SpannableStringBuilder(getText().toString());
        }
        StrikethroughSpan strikeThroughSpan = new StrikethroughSpan();
        spannableBuilder.setSpan(strikeThroughSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableBuilder);
    }

    /**
     * 设置左侧图标
     *
     * @param resId  图标资源
     * @param iconDp 图标大小
     */
    public void setLeftIcon(int resId, int iconDp) {
        Drawable drawable = ResUtils.getDrawable(resId);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(iconDp), DensityUtils.dpToPx(iconDp));
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 添加删除线
     *
     * @param text 追加的内容
     */
    public void appendStrikeThrough(String text) {
        if (text == null) {
            return;
        }
        String originText = getText().toString();
        int originLen = originText.length();
        if (!builderHolds(originText)) {
            spannableBuilder = new SpannableStringBuilder(originText + text);
        } else {
            spannableBuilder.append(text);
        }
        StrikethroughSpan strikeThroughSpan = new StrikethroughSpan();
        spannableBuilder.setSpan(strikeThroughSpan, originLen, text.length() + originLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableBuilder);
    }

    /**
     * 追加添加点击范围
     *
     * @param text          追加的内容
     * @param color         颜色值
     * @param clickListener 点击回调
     */
    public void appendClickSpan(String text, int color, OnClickListener clickListener) {
        if (text == null) {
            return;
        }
        String originText = getText().toString();
        int originLen = originText.length();
        if (!builderHolds(originText)) {
            spannableBuilder = new SpannableStringBuilder(originText + text);
        } else {
            spannableBuilder.append(text);
        }
        ClickSpan clickSpan = new ClickSpan(clickListener, color);
        spannableBuilder.setSpan(clickSpan, originLen, text.length() + originLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableBuilder);
        // LinkMovementMethod is needed so the ClickableSpan receives taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置点击范围
     *
     * @param start         开始位置(包含)
     * @param end           结束位置(不含)
     * @param color         颜色值
     * @param clickListener 点击回调
     */
    public void setClickSpan(int start, int end, int color, OnClickListener clickListener) {
        int textLength = getText().toString().length();
        if (start < 0 || start > end || start > textLength || end > textLength) {
            return;
        }
        // A builder holding the current text is reused, so earlier spans stay.
        if (!builderHolds(getText().toString())) {
            spannableBuilder = new SpannableStringBuilder(getText().toString());
        }
        ClickSpan clickSpan = new ClickSpan(clickListener, color);
        spannableBuilder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableBuilder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Whether spannableBuilder holds the given text, the view's current one. When it does not (the
     * text was set by other means), the callers start a new builder from the view's text.
     */
    private boolean builderHolds(String text) {
        return spannableBuilder != null && spannableBuilder.toString().equals(text);
    }

    class ClickSpan extends android.text.style.ClickableSpan {
        private OnClickListener listener;

        private int color = Color.RED;

        public ClickSpan(OnClickListener listener, int color) {
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            // listener must be non-null, since it is called without a check.
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The span's own colour is used and the default link underline is removed.
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
