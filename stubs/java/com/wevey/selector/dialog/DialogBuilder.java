package com.wevey.selector.dialog;

import android.content.Context;

// Shared part of the com.wevey.selector.dialog stand-ins' builders (library not served): the
// context, the size in fractions of the screen, and whether a touch outside closes the dialog.
public abstract class DialogBuilder<B extends DialogBuilder<B>> {

    final Context context;
    float width;
    float height;
    boolean canceledOnTouchOutside = true;

    DialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public B setWidth(float width) {
        this.width = width;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B setHeight(float height) {
        this.height = height;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return (B) this;
    }
}
