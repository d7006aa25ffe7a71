/*
 * Frame that shows or hides its first two children as independent panels. Opening one panel does
 * not close the other.
 */
package com.fenbenor.kongfushanghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉菜单：第一个子 View 是 open/close 控制的面板，第二个子 View 是 open2/close2 控制的面板
 */
public class DropDownMenuView extends FrameLayout {

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so both panels exist here and start hidden.
        close();
        close2();
    }

    private void panel(int index, boolean show) {
        // Indexes past the child count are ignored, so with fewer children these calls do nothing.
        if (index < getChildCount()) {
            getChildAt(index).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private boolean shown(int index) {
        // Returns false for a missing child as well as for one that is INVISIBLE or GONE.
        return index < getChildCount() && getChildAt(index).getVisibility() == View.VISIBLE;
    }

    public boolean isOpen() {
        return shown(0);
    }

    public void open() {
        panel(0, true);
    }

    public void close() {
        panel(0, false);
    }

    public boolean isOpen2() {
        return shown(1);
    }

    public void open2() {
        panel(1, true);
    }

    public void close2() {
        panel(1, false);
    }
}
