/*
 * Lays out views inflated from one layout resource in wrapping rows: the group is a vertical
 * LinearLayout whose children are horizontal row LinearLayouts. setItems stores a copy of the list
 * and posts a build for when the width is known; addItem and removeItem then append to or rebuild
 * from that list. An ItemListener binds each inflated view and hears selection, which is
 * single-choice across all rows and kept in selectedIndex.
 */
package com.valnorex.framework.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.valnorex.basiclib.utils.ViewUtils;
import com.valnorex.basiclib.utilcode.util.LogUtils;
import com.valnorex.basiclib.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LayoutGroup extends LinearLayout {

    /**
     * -1 means nothing selected; compared with each position as views are built.
     */
    private int selectedIndex = -1;
    //布局
    private int layoutRes = -1;
    private boolean center = false;
    /**
     * When positive, each item view gets width (available width) / rows; otherwise items wrap
     * their content.
     */
    private int rows = -1;
    /**
     * Starts at the screen width and then tracks the real width from onSizeChanged and the posted
     * build; addItemView subtracts padding from it.
     */
    private int containerWidth = 0;
    private ItemListener itemListener;
    /**
     * Copy of the caller's list; positions given to the listener index into it.
     */
    private List items;
    private Runnable buildTask;

    public LayoutGroup(Context context) {
        super(context);
        init();
    }

    public int getRows() {
        return rows;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        containerWidth = getWidth();
    }

    /**
     * Like setRows, affects only views built afterwards; existing rows keep their params.
     */
    public void setCenter(boolean center) {
        this.center = center;
    }

    public void setLayoutListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    private void init() {
        containerWidth = ScreenUtils.getScreenWidth();
        setOrientation(LinearLayout.VERTICAL);
    }

    public boolean isCenter(){
        return center;
    }

    public <T> void setItems(final List<T> items, final int selectedIndex, @LayoutRes int layoutRes, ItemListener<T> itemListener) {
        this.itemListener = itemListener;
        this.selectedIndex = selectedIndex;
        this.layoutRes = layoutRes;
        removeAllViews();
        // Drops a build still pending from an earlier call; a null or empty list then leaves the
        // group empty.
        removeCallbacks(buildTask);

        if (items == null || items.size() == 0) {
            this.items = new ArrayList<>();
            return;
        }

        this.items = new ArrayList<>(items);

        // Building is posted so that getWidth() reports the laid-out width. If that width is still
        // 0, it falls back to the screen width. A newer setItems cancels it, and it rebuilds from
        // the stored list, so items added before it runs keep their order.
        buildTask = new Runnable() {
            @Override
            public void run() {
                containerWidth = getWidth();
                if (containerWidth <= 0) {
                    containerWidth = ScreenUtils.getScreenWidth();
                }

                rebuildItemViews();
            }
        };
        post(buildTask);
    }

    public LayoutGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public <T> void addItem(final T item) {
        if (layoutRes == -1) {
            LogUtils.d("layoutGroup 请设置布局文件");
            return;
        }
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
        addItemView(item, items.size() - 1);
    }

    public LayoutGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private <T> void addItemView(final T item, final int position) {
        if (layoutRes == -1) {
            LogUtils.d("请设置布局文件");
            return;
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (center) {
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Width a row may fill. Example: containerWidth 1080 and 20 px padding each side give
        // 1040; with rows 4 each item is 260 wide.
        int size = containerWidth - paddingLeft - paddingRight;
        View itemView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (rows > 0) {
            childParams.width = size / rows;
        }
        itemView.setLayoutParams(childParams);
        if (itemListener != null) {
            itemListener.onItemBind(itemView, item, position);
        }

        // The first item always opens a row. Later items join the last row unless its width plus
        // theirs would exceed size, in which case they open a new row.
        if (getChildCount() == 0) {
            LinearLayout firstRow = new LinearLayout(getContext());
            firstRow.setOrientation(HORIZONTAL);
            firstRow.setLayoutParams(params);
            firstRow.addView(itemView);
            addView(firstRow);
        } else {
            LinearLayout lastRow = (LinearLayout) getChildAt(getChildCount() - 1);
            int itemWidth = ViewUtils.getViewWidth(itemView);
            int totalWidth = ViewUtils.getViewWidth(lastRow);

            if (itemWidth + totalWidth > size) {
                LinearLayout newRow = new LinearLayout(getContext());
                newRow.setOrientation(HORIZONTAL);
                newRow.setLayoutParams(params);
                newRow.addView(itemView);
                addView(newRow);
            } else {
                lastRow.addView(itemView);
            }
        }

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position stays valid because removeItem rebuilds every view instead
                // of shifting them.
                selectedIndex = position;
                // Clears selection across every row so only the clicked item stays selected.
                for (int i = 0; i < getChildCount(); i++) {
                    ViewGroup row = (ViewGroup) getChildAt(i);
                    for (int j = 0; j < row.getChildCount(); j++) {
                        View childAt = row.getChildAt(j);
                        childAt.setSelected(false);
                    }
                }
                v.setSelected(true);
                if (itemListener != null) {
                    itemListener.onItemSelected(item, position);
                }
            }
        });

        // Restores the selection while building and reports it through onItemSelected, so
        // listeners hear it again on each rebuild.
        if (position == selectedIndex) {
            itemView.setSelected(true);
            if (itemListener != null) {
                itemListener.onItemSelected(item, position);
            }
        }
    }

    /**
     * Rebuilds every view, so later items move down one position and the selection follows its
     * item. Items must have been set first, and the position must be within the list.
     */
    public void removeItem(int position){
        items.remove(position);
        // Example: with selectedIndex 3, removing 1 gives 2, and removing 3 clears the selection.
        if (position < selectedIndex) {
            selectedIndex--;
        } else if (position == selectedIndex) {
            selectedIndex = -1;
        }
        rebuildItemViews();
    }

    /**
     * Goes through addItemView, so the current center, rows and width apply to every rebuilt view.
     */
    private void rebuildItemViews() {
        removeAllViews();
        for (int i=0;i < items.size();i++) {
            addItemView(items.get(i),i);
        }
    }

    public interface ItemListener<T> {

        /**
         * Called before the view joins a row, so size changes made here count in the row-wrap
         * check.
         */
        void onItemBind(View itemView, T item, int position);

        void onItemSelected(T item, int position);
    }
}
