package com.obvoto.careasy.baselib.base.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The full-width submit button of a form.
 */
public class BigButton extends Button {

    /**
     * There is only the XML constructor, so this button can be created only from a layout.
     */
    public BigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
