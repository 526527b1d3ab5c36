package com.obvoto.careasy.baselib.base.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A middle-sized button: its situation picks its look (1 primary, 2 disabled, 3 warning, 4 outlined secondary).
 */
public class MiddleButton extends Button {

    public MiddleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSituation(1);
    }

    public void setSituation(int situation) {
        int[] fill = {0xFF2659B2, 0xFFCCCCCC, 0xFFFF6A3D, Color.WHITE};
        int index = Math.max(1, Math.min(situation, fill.length)) - 1;
        GradientDrawable background = new GradientDrawable();
        background.setColor(fill[index]);
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        background.setStroke((int) getResources().getDisplayMetrics().density, index == 3 ? 0xFF2659B2 : fill[index]);
        setBackground(background);
        setTextColor(index == 3 ? 0xFF2659B2 : Color.WHITE);
        setEnabled(index != 1);
    }
}
