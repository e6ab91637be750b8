/*
 * A form row that inflates one layout holding a title, a second title, start and end icons, a
 * required mark, a red count badge, top and bottom lines, an editable field and a read-only value
 * text. applyAttributes reads the XML attributes first, then finds the child views, so every other
 * method relies on those view fields being set. The editable field and the value text act as
 * alternatives: setText and setHint show the field and hide the value, setValue does the reverse,
 * and getVisibleValue reads whichever is showing. Most other setters forward to a single child
 * view.
 */
package com.valnorex.framework.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorex.basiclib.utils.ResUtils;
import com.valnorex.basiclib.utils.ViewUtils;
import com.valnorex.basiclib.utilcode.util.LogUtils;
import com.valnorex.framework.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditItem extends RelativeLayout {

    private TextView valueView;
    private TextView redTipView;
    private ColorTextView titleView;
    private ColorTextView secondTitleView;
    private ClearEditText contentEdit;
    private ImageView startIconView;
    private ImageView endIconView;
    private View topLineView;
    private View bottomLineView;
    private View necessaryView;

    private String text;
    private String value;
    private String firstTitle;
    private int startIconRes;
    /**
     * Used as the hint of both the editable field and the value text.
     */
    private String hint;
    /**
     * Shown as real text in the value view when no value is given, and getValue maps it back to
     * "".
     */
    private String valueHint;
    private String secondTitle;
    private int endIconRes;
    private int textMaxLength = -1;//最大字符长度
    /**
     * Attribute code for the top and bottom lines; 0 keeps both, 1 hides the bottom, 2 the top, 3
     * both.
     */
    private int lineMode;
    /**
     * Attribute code for the end icon; 0 shows it, 1 makes it invisible, 2 removes it.
     */
    private int arrowMode;


    private int valueColor;
    private int titleColor;
    private int secondTitleColor;
    private int textColor;
    private int topLineColor;
    private int bottomLineColor;
    /**
     * Any non-zero value starts the editable field hidden, unless a text attribute shows it again.
     */
    private int inputMode;
    /**
     * Attribute code for the required mark; 0 visible, 1 invisible, 2 gone.
     */
    private int necessaryMode;
    private int necessaryIcon;
    private int secondTitleMaxLines = 1;

    private int textPos;
    private int valuePos;
    /**
     * setTextPos and setValuePos switch on these Gravity ints, so textPos and valuePos attributes
     * must carry the same numbers.
     */
    public static final int POS_LEFT = Gravity.LEFT;
    public static final int POS_CENTER = Gravity.CENTER;
    public static final int POS_RIGHT = Gravity.RIGHT;

    /**
     * All sizes and margins below hold pixels as returned by TypedArray.getDimension.
     */
    private float startIconLeftMargin;
    private float startIconSize;
    private float endIconSize;
    private float endIconRightMargin;
    private float titleLeftMargin;
    private float titleSize;
    private float textLeftMargin;
    private float textRightMargin = 10.0F;
    private float valueLeftMargin;
    private float valueRightMargin = 10.0F;
    private float secondTitleSize;
    private float valueSize;
    private float textSize;
    private float secondTitleTopMargin;
    private float bottomLineLeftMargin;
    private boolean alwaysShowClear;
    private boolean showClear;

    private int bgResId;

    /**
     * Every constructor calls applyAttributes, which inflates the layout and finds the child
     * views. With no AttributeSet the attribute defaults apply.
     */
    public EditItem(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    /**
     * 设置起始图标的大小
     *
     * @param startIconWidth
     * @param startIconHeight
     */
    public void setStartIconSize(float startIconWidth, float startIconHeight) {
        ViewUtils.setSize(startIconView, (int) startIconWidth, (int) startIconHeight);
    }


    /**
     * Plain text keyboard plus a watcher that strips every character outside a-z, A-Z and 0-9 on
     * each change. Typing "ab-1" leaves "ab1" with the cursor at 3. The rewrite fires
     * onTextChanged again, but the cleaned text then equals itself and the branch is skipped, so
     * it stops after one extra pass.
     */
    public void setAlnumInput() {

        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than only s, so the full text is cleaned and
                // rewritten, not just the changed span.
                String input = contentEdit.getText().toString();
                String regStr = "[^a-zA-Z0-9]";  //只允许字母和数字
                Pattern p = Pattern.compile(regStr);
                Matcher m = p.matcher(input);
                String str = m.replaceAll("").trim();
                if (!input.equals(str)) {
                    contentEdit.setText(str);
                    contentEdit.setSelection(str.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The decimal flag lets a decimal point be typed besides digits; setNumberInput allows digits
     * only.
     */
    public void setDecimalInput() {

        contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setNumberInput() {

        contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * The password variation is combined with TYPE_CLASS_TEXT because variation bits only take
     * effect under a class.
     */
    public void setPasswordInput() {

        contentEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Same filtering watcher as setAlnumInput, on a masked text field.
     */
    public void setAlnumPasswordInput() {

        contentEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = contentEdit.getText().toString();
                String regStr = "[^a-zA-Z0-9]";  //只允许字母和数字
                Pattern p = Pattern.compile(regStr);
                Matcher m = p.matcher(input);
                String str = m.replaceAll("").trim();
                if (!input.equals(str)) {
                    contentEdit.setText(str);
                    contentEdit.setSelection(str.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setPhoneInput() {

        contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }



    /**
     * Exposes the editable field itself, for settings and listeners this row doesn't forward.
     */
    public ClearEditText getCtValue() {
        return contentEdit;
    }

    public ImageView getEndIcon() {

        return endIconView;
    }

    public String getSecondTitle() {

        return secondTitleView.getText().toString();
    }

    public ImageView getStartIcon() {

        return startIconView;
    }

    public String getText() {

        return contentEdit.getText().toString();
    }

    public String getTitle() {

        return titleView.getText().toString();
    }

    public ColorTextView getTvSecondTitle() {

        return secondTitleView;
    }

    public TextView getTvValue() {

        return valueView;
    }

    /**
     * Reads the value text but returns "" while it shows valueHint, so the placeholder from
     * setValue or applyAttributes never reads as a value. With valueHint "Select", setValue(null)
     * shows "Select" and getValue returns "".
     */
    public String getValue() {

        String shownValue = valueView.getText().toString();

        if (shownValue.equals(valueHint))
            shownValue = "";

        return shownValue;
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        // The stored colour is reused by every later setTitle. This also forces the title visible;
        // applyAttributes calls it early and hides the title afterwards when firstTitle is empty.
        this.titleColor = color;
        titleView.setVisibility(VISIBLE);
        titleView.setColorText(titleView.getText().toString(),color);
    }

    /**
     * Chooses by the value text's visibility: VISIBLE returns getValue, while GONE or INVISIBLE
     * returns the field's text even if the field is hidden too.
     */
    public String getVisibleValue() {

        if (valueView.getVisibility() == View.VISIBLE) {

            return getValue();
        } else {

            return getText();
        }

    }

    public void setTextInput() {

        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Only the display is masked; the text held by the view, and so getValue, stays unchanged.
     */
    public void maskValue() {

        valueView.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    public void setAlwaysShowClear(boolean alwaysShow) {

        contentEdit.setAlwaysShowClear(alwaysShow);
    }

    /**
     * Focusability is removed in both touch and non-touch modes as well, so the field can't gain
     * focus or take typing; passing true restores all three.
     */
    public void setClearEditTextEnable(boolean enable) {

        contentEdit.setEnabled(enable);
        contentEdit.setFocusable(enable);
        contentEdit.setFocusableInTouchMode(enable);
    }

    public void setClearIcon(int resId) {

        contentEdit.setClearIcon(resId);
    }

    public void setClearListener(ClearEditText.OnClearListener listener) {

        contentEdit.setClearListener(listener);
    }

    /**
     * 设置描述的背景
     */
    public void setDescBackground(int resId) {

        // Fixes the text size at 11 in TextView's default unit, scaled pixels, overriding
        // valueSize. A resId of 0 hides the value text, any other shows it.
        valueView.setTextSize(11);
        valueView.setBackgroundResource(resId);
        if (resId != 0)
            valueView.setVisibility(VISIBLE);
        else
            valueView.setVisibility(GONE);
    }

    public void setDescColor(int color) {

        // Passes the argument through ResUtils.getColor first, while setDescResColor applies the
        // int unchanged as a colour.
        valueView.setTextColor(ResUtils.getColor(color));
    }

    public void setDescResColor(int color) {

        valueView.setTextColor(color);
    }






    public void setEditInputLength(int maxLength) {


        // Replaces every filter on the field, including the length filter applyAttributes
        // installed, so setEditInputLength(11) allows up to 11 characters instead of the default
        // 16.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditInputType(int inputType) {

        // Replaces the whole input type; a watcher added by setAlnumInput or setAlnumPasswordInput
        // stays attached.
        contentEdit.setInputType(inputType);
    }

    public void setEndIcon(int resId) {

        endIconView.setImageResource(resId);
    }

    public void setEndIconClickLisener(OnClickListener listener) {

        endIconView.setOnClickListener(listener);
    }

    /**
     * 设置结束图标的大小
     *
     * @param endIconWidth
     * @param endIconHeight
     */
    public void setEndIconSize(float endIconWidth, float endIconHeight) {
        ViewUtils.setSize(endIconView, (int) endIconWidth, (int) endIconHeight);
    }

    public void setEndIconRightMargin(float margin) {
        ViewUtils.setRightMargin(endIconView,margin);
    }

    public void setHint(String str) {

        // Switches the row to edit mode like setText, without touching the field's content.
        valueView.setVisibility(GONE);
        contentEdit.setVisibility(VISIBLE);
        contentEdit.setHint(str);
    }

    public void setHintColor(int color) {

        contentEdit.setHintTextColor(color);
    }

    /**
     * 设置必填标记
     *
     * @param vis
     */
    public void setNecessaryMode(int vis) {
        // Takes a View visibility constant, not the 0, 1 and 2 codes of the necessaryMode
        // attribute.
        necessaryView.setVisibility(vis);
    }

    public void setRedTip(int number) {
        // Zero or negative hides the badge; 3 shows "3".
        if (number <= 0) {
            redTipView.setVisibility(GONE);
        } else {
            redTipView.setVisibility(VISIBLE);
            redTipView.setText(number + "");
        }
    }

    public void setSecondTitle(String title) {

        // Null is turned into "" so that null and empty both take the hiding branch below.
        if (title == null)
            title = "";

        if (!TextUtils.isEmpty(title)) {

            secondTitleView.setVisibility(VISIBLE);
            secondTitleView.setText(title);
        } else {

            secondTitleView.setVisibility(GONE);
        }
    }

    public void setSecondTitleColor(int color) {
        // Colours only the text already present and forces the view visible even when that text is
        // empty.
        secondTitleView.setVisibility(VISIBLE);
        secondTitleView.setColorText(secondTitleView.getText().toString(),color);
    }

    public void setShowClear(boolean show) {

        contentEdit.setShowClear(show);
    }

    /**
     * 设置起始图标
     *
     * @param resId
     */
    public void setStartIcon(int resId) {
        startIconView.setVisibility(VISIBLE);
        startIconView.setImageResource(resId);
    }

    /**
     * 设置起始图标的左距
     */
    public void setStartIconLeftMargin(float margin) {
        ViewUtils.setLeftMargin(startIconView,margin);
    }

    public void setStartIconVisible(boolean visible) {
        if (visible) {
            startIconView.setVisibility(VISIBLE);
        } else {
            startIconView.setVisibility(GONE);
        }
    }

    public void setText(String text) {

        // Any length filter applies during setText, so the stored text can be shorter than the
        // argument. For example, with the default limit of 16 and a 20-character text, 16
        // characters are kept and the cursor goes after them.
        try {
            // Null becomes "", so setText(null) clears the field.
            if (text == null)
                text = "";

            contentEdit.setVisibility(VISIBLE);
            valueView.setVisibility(GONE);
            contentEdit.setText(text);
            // The length is read back after setText so the cursor stays inside the filtered text;
            // text.length() could point past its end.
            contentEdit.setSelection(contentEdit.getText().length());
        } catch (Exception e) {


            e.printStackTrace();

        }

    }

    /**
     * 设置Text的左距
     */
    public void setTextLeftMargin(float margin) {
        ViewUtils.setLeftMargin(contentEdit,margin);
    }

    /**
     * 设置Text的对齐方式
     */
    public void setTextPos(int gravity) {
        // Only the three POS_ constants match; any other int leaves the gravity as it was. Left
        // and right also centre vertically.
        switch (gravity) {
            case POS_LEFT:
                contentEdit.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                break;
            case POS_CENTER:
                contentEdit.setGravity(Gravity.CENTER);
                break;
            case POS_RIGHT:
                contentEdit.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                break;
        }
    }

    /**
     * 设置Text的右距
     */
    public void setTextRightMargin(float margin) {
        ViewUtils.setRightMargin(contentEdit,margin);
    }

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null becomes empty. The stored titleColor colours the text, so call setTitleColor first
        // to change it.
        if (title == null) {
            title = "";
        }
        titleView.setVisibility(VISIBLE);
        titleView.setColorText(title,titleColor);
    }

    /**
     * 设置标题左距
     */
    public void setTitleLeftMargin(float margin) {
        ViewUtils.setLeftMargin(titleView,margin);
    }

    public void setValue(String text) {

        if (text == null)
            text = "";

        // Null or empty falls back to valueHint, which getValue maps back to "".
        if (TextUtils.isEmpty(text))
            text = valueHint;

        contentEdit.setVisibility(GONE);
        valueView.setVisibility(VISIBLE);
        valueView.setText(text);
    }

    public void setValueColor(int color) {

        // Forces the value text visible but leaves the field alone, so both can show at once.
        valueView.setVisibility(VISIBLE);
        valueView.setTextColor(color);
    }

    /**
     * 设置Value的左距
     */
    public void setValueLeftMargin(float margin) {
        ViewUtils.setLeftMargin(valueView,margin);
    }

    /**
     * 设置Value的对齐方式
     */
    public void setValuePos(int gravity) {
        switch (gravity) {
            case POS_LEFT:
                valueView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                break;
            case POS_CENTER:
                valueView.setGravity(Gravity.CENTER);
                break;
            case POS_RIGHT:
                valueView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                break;

        }
    }

    /**
     * Reads every attribute first and recycles the TypedArray in finally, then inflates the layout
     * and finds the children; every view call below must follow those findViewById lines.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditItem, 0, 0);
        try {
             firstTitle = a.getString(R.styleable.EditItem_firstTitle);
             startIconRes = a.getResourceId(R.styleable.EditItem_startIcon, 0);
             hint = a.getString(R.styleable.EditItem_hint);
             valueHint = a.getString(R.styleable.EditItem_valueHint);
             secondTitle = a.getString(R.styleable.EditItem_secondTitle);
             endIconRes = a.getResourceId(R.styleable.EditItem_endIcon, 0);
            // Defaults to 16 characters; enforced by the LengthFilter set further down.
            textMaxLength = a.getInt(R.styleable.EditItem_textMaxLength, 16);
            // By default lineMode 2 hides only the top line and arrowMode 1 keeps the end icon
            // invisible while it still takes space.
            lineMode = a.getInt(R.styleable.EditItem_lineMode, 2);
            arrowMode = a.getInt(R.styleable.EditItem_arrMode, 1);
            valueColor = a.getColor(R.styleable.EditItem_valueColor, Color.parseColor("#444444"));
            titleColor = a.getColor(R.styleable.EditItem_titleColor, Color.parseColor("#444444"));
            secondTitleColor = a.getColor(R.styleable.EditItem_secondTitleColor, Color.parseColor("#444444"));
            textColor = a.getColor(R.styleable.EditItem_textColor, Color.parseColor("#444444"));
            topLineColor = a.getColor(R.styleable.EditItem_topLineColor, Color.parseColor("#EEEEEE"));
            bottomLineColor = a.getColor(R.styleable.EditItem_bottomLineColor, Color.parseColor("#EEEEEE"));
            // Defaults to 2, so the required mark is GONE unless the attribute sets it.
            necessaryMode = a.getInt(R.styleable.EditItem_necessaryMode, 2);
            necessaryIcon = a.getResourceId(R.styleable.EditItem_necessaryIcon, R.drawable.frame_ic_necessary_icon_red);
            textPos = a.getInt(R.styleable.EditItem_textPos, POS_LEFT);
            valuePos = a.getInt(R.styleable.EditItem_valuePos, POS_LEFT);
            text = a.getString(R.styleable.EditItem_text);
            value = a.getString(R.styleable.EditItem_value);
            inputMode = a.getInt(R.styleable.EditItem_inputMode, 0);
            secondTitleMaxLines = a.getInt(R.styleable.EditItem_secondTitleMaxLines, 1);
            // These fallbacks are used as raw pixels with no density scaling: a 50 px start icon
            // and 28 px title text on any screen.
            startIconSize = a.getDimension(R.styleable.EditItem_startIconSize, 50.0F);
            endIconSize = a.getDimension(R.styleable.EditItem_endIconSize, 0);
             valueSize = a.getDimension(R.styleable.EditItem_valueSize, 35.0F);
            titleSize = a.getDimension(R.styleable.EditItem_titleSize, 28.0F);
            secondTitleSize = a.getDimension(R.styleable.EditItem_secondTitleSize, 34.0F);
            textSize = a.getDimension(R.styleable.EditItem_textSize, 28.0F);
            startIconLeftMargin = a.getDimension(R.styleable.EditItem_startIconLeftMargin, 0);
            endIconRightMargin = a.getDimension(R.styleable.EditItem_endIconRightMargin, 0);
            titleLeftMargin = a.getDimension(R.styleable.EditItem_titleLeftMargin, 0);
            textLeftMargin = a.getDimension(R.styleable.EditItem_textLeftMargin, 0);
            valueLeftMargin = a.getDimension(R.styleable.EditItem_valueLeftMargin, 0);
            textRightMargin = a.getDimension(R.styleable.EditItem_textRightMargin, 0);
            valueRightMargin = a.getDimension(R.styleable.EditItem_valueRightMargin, 0);
            secondTitleTopMargin = a.getDimension(R.styleable.EditItem_secondTitleTopMargin, 0);
            alwaysShowClear = a.getBoolean(R.styleable.EditItem_isAlwaysShowClear, false);
            showClear = a.getBoolean(R.styleable.EditItem_isShowClear, false);
            bgResId = a.getResourceId(R.styleable.EditItem_bgResId, 0);
            // True skips every background call below and keeps whatever background the view
            // already has.
            bgIsNull = a.getBoolean(R.styleable.EditItem_bgIsNull, false);
             bottomLineLeftMargin = a.getDimension(R.styleable.EditItem_bottomLineleftMargin, 0);
        } finally {
            a.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's views go under this RelativeLayout and the call
        // returns this, so view.findViewById searches the row itself.
        View view = inflater.inflate(R.layout.frame_edititem_view, this,true);
        if (!bgIsNull) {
            try {
                // A bgResId of 0 means none was given, so the default selector drawable is used; a
                // failing resource is only logged.
                if (bgResId != 0) {
                    setBackgroundResource(bgResId);
                } else {
                    setBackgroundResource(R.drawable.frame_selector_displayitem);
                }
            } catch (Exception e) {
                LogUtils.d("EditItem=>setBackgroundResource设置错误");
            }
        }
        necessaryView = view.findViewById(R.id.vStatus);
        valueView = view.findViewById(R.id.tvValue);
        endIconView = view.findViewById(R.id.imvArr);
        redTipView = view.findViewById(R.id.tvRedPoint);
        contentEdit = view.findViewById(R.id.ctValue);
        startIconView = view.findViewById(R.id.imvStartIcon);
        titleView = view.findViewById(R.id.tvTitle);
        secondTitleView = view.findViewById(R.id.tvSecondTitle);
        topLineView = view.findViewById(R.id.vTopLine);
        bottomLineView = view.findViewById(R.id.vBottomLine);

        // Each margin is applied only when non-zero, so an unset attribute keeps the margin from
        // the layout XML instead of forcing 0.
        if (startIconLeftMargin != 0) {
                setStartIconLeftMargin(startIconLeftMargin);
            }
        if (endIconRightMargin != 0) {
            setEndIconRightMargin(endIconRightMargin);
        }
        if (titleLeftMargin != 0) {
            setTitleLeftMargin(titleLeftMargin);
        }
        if (textLeftMargin != 0) {
            setTextLeftMargin(textLeftMargin);
        }
        if (valueLeftMargin != 0) {
            setValueLeftMargin(valueLeftMargin);
        }
        if (textRightMargin != 0) {
            setTextRightMargin(textRightMargin);
        }
        if (valueRightMargin != 0) {
            ViewUtils.setRightMargin(valueView,valueRightMargin);
        }
        if (bottomLineLeftMargin != 0) {
            ViewUtils.setLeftMargin(bottomLineView,bottomLineLeftMargin);
        }
        if (secondTitleTopMargin != 0) {
            ViewUtils.setTopMargin(secondTitleView,secondTitleTopMargin);
        }
        // An endIconSize of 0 keeps the layout's size. The start icon below is always sized, as a
        // square, using 50 px when unset.
        if (endIconSize != 0) {
            setEndIconSize(endIconSize, endIconSize);
        }

        setStartIconSize(startIconSize, startIconSize);
        necessaryView.setBackgroundResource(necessaryIcon);//红点图标
        contentEdit.setHint(hint);//text提示
        contentEdit.setTextColor(textColor);//text文字颜色
        // Installed before the text attribute is written below, so that text is cut to
        // textMaxLength too.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textMaxLength)});//最大输入字符
         valueView.setTextColor(valueColor);
        // The value text takes the field's hint, not valueHint; valueHint is written as real text
        // further down.
        valueView.setHint(hint);
        // Both colour calls make their views visible; the title checks below hide them again when
        // their text is empty.
        setTitleColor(titleColor);//标题颜色
        setSecondTitleColor(secondTitleColor);//副标题颜色
        topLineView.setBackgroundColor(topLineColor);
         bottomLineView.setBackgroundColor(bottomLineColor);
        // Sizes are given in pixels to match getDimension above.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondTitleSize);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextPos(textPos);
        setValuePos(valuePos);
        // With isShowClear false the clear control is turned off and isAlwaysShowClear is ignored.
        if (showClear) {
            setAlwaysShowClear(alwaysShowClear);
        } else {
            setShowClear(false);
        }

        if (startIconRes == 0) {
            startIconView.setVisibility(GONE);
        } else {
            startIconView.setVisibility(VISIBLE);
            startIconView.setImageResource(startIconRes);
        }

        // Order matters here. A non-zero inputMode hides the field, but a non-empty text attribute
        // shows it again. As in setValue, valueHint shows only in place of an empty value.
        if (inputMode == 0) {
            contentEdit.setVisibility(VISIBLE);
        } else {
            contentEdit.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(text)) {
            contentEdit.setVisibility(VISIBLE);
            contentEdit.setText(text);
        }
        if (TextUtils.isEmpty(value)) {
            valueView.setVisibility(GONE);
        } else {
            valueView.setVisibility(VISIBLE);
            valueView.setText(value);
        }
        if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(valueHint)) {
            valueView.setVisibility(VISIBLE);
            valueView.setText(valueHint);
        }

        if (TextUtils.isEmpty(firstTitle)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            setTitle(firstTitle);
        }

        if (TextUtils.isEmpty(secondTitle)) {
            secondTitleView.setVisibility(GONE);
        } else {
            secondTitleView.setVisibility(VISIBLE);
            // Max lines are applied only here, when a second title comes from XML.
            secondTitleView.setMaxLines(secondTitleMaxLines);
            secondTitleView.setText(secondTitle);
        }

        // Values other than 0, 1 and 2 leave the layout's own visibility.
        switch (necessaryMode) {
            case 0:
                necessaryView.setVisibility(VISIBLE);
                break;
            case 1:
                necessaryView.setVisibility(INVISIBLE);
                break;
            case 2:
                necessaryView.setVisibility(GONE);
                break;
        }

        // INVISIBLE keeps each line's height, so hiding a line doesn't shift the row's content.
        switch (lineMode) {
            case 0:
                break;
            case 1:
                bottomLineView.setVisibility(INVISIBLE);
                break;
            case 2:
                topLineView.setVisibility(INVISIBLE);
                break;
            case 3:
                bottomLineView.setVisibility(INVISIBLE);
                topLineView.setVisibility(INVISIBLE);
                break;
        }
        // Only mode 0 shows the end icon, and endIconRes replaces the layout's image only when
        // non-zero.
        switch (arrowMode) {
            case 0:
                endIconView.setVisibility(VISIBLE);
                if (endIconRes != 0) {

                    endIconView.setVisibility(VISIBLE);
                    endIconView.setImageResource(endIconRes);
                }
                break;
            case 1:
                endIconView.setVisibility(INVISIBLE);
                break;
            case 2:
                endIconView.setVisibility(GONE);

                break;
        }

        invalidate();
    }

    public EditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);

    }

    public EditItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Set only from the bgIsNull attribute in applyAttributes.
     */
    private boolean bgIsNull;

    /**
     * Hides only the value text; the field keeps its visibility, so getVisibleValue then reads the
     * field.
     */
    public void hideValue(){
        valueView.setVisibility(GONE);
    }

    /**
     * Unlike setTitle, passes the text to appendColor instead of setColorText, and the colour is
     * not stored in titleColor.
     */
    public void setTitleWithColor(String title,int color) {
        if (title == null) {
            title = "";
        }
        titleView.setVisibility(VISIBLE);
        titleView.appendColor(title,color);
    }

    /**
     * Watchers added here run alongside any filtering watcher installed by the alphanumeric input
     * setters.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        contentEdit.addTextChangedListener(textWatcher);
    }
}
