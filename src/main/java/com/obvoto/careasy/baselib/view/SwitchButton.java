/*
 * Registers itself as its own checked-change listener and turns each change into a single
 * onSwitchOn or onSwitchOff call on the OnSwitchListener.
 */
package com.obvoto.careasy.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * A switch that tells its listener when it is switched on or off.
 */
public class SwitchButton extends Switch implements CompoundButton.OnCheckedChangeListener {

    public interface OnSwitchListener {
        void onSwitchOn();

        void onSwitchOff();
    }

    private OnSwitchListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CompoundButton keeps one checked-change listener, so setting another from outside would
        // replace this one and stop the switch callbacks.
        setOnCheckedChangeListener(this);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        // Changes made while no listener is set are dropped.
        if (listener == null) {
            return;
        }
        if (on) {
            listener.onSwitchOn();
        } else {
            listener.onSwitchOff();
        }
    }
}
