/*
 * Styles itself in code with a rectangle built by DrawableUtils from 4dp and 1dp sizes, with the
 * blue 0xFF2659B2 as the last colour in both looks. Situation 4 gives a white fill with blue text.
 * Any other value, including the 1 set in the constructor, gives a blue fill with white text.
 */
package com.obvoto.careasy.baselib.base.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvoto.careasy.baselib.library.utils.DensityUtils;
import com.obvoto.careasy.baselib.library.utils.DrawableUtils;

/**
 * A middle-sized button: its situation picks its look (1 primary, 4 outlined secondary).
 */
public class MiddleButton extends Button {

    public MiddleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSituation(1);
    }

    public void setSituation(int situation) {
        boolean outlined = situation == 4;
        setBackground(DrawableUtils.createGradientDrawable(GradientDrawable.RECTANGLE, outlined ? Color.WHITE : 0xFF2659B2,
                DensityUtils.dp2px(getContext(), 4), DensityUtils.dp2px(getContext(), 1), 0xFF2659B2));
        setTextColor(outlined ? 0xFF2659B2 : Color.WHITE);
    }
}
