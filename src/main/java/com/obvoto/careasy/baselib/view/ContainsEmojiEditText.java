/*
 * An EditText whose input filter drops every UTF-16 surrogate char from typed or pasted text, so
 * characters outside the Basic Multilingual Plane, most emoji among them, never get in.
 */
package com.obvoto.careasy.baselib.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input box without emoji: characters outside the basic plane are dropped as they are typed.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    // Both halves of a surrogate pair are dropped, so the whole code point goes.
                    if (!Character.isSurrogate(source.charAt(i))) {
                        kept.append(source.charAt(i));
                    }
                }
                // Returning null accepts the input unchanged when nothing was removed; otherwise
                // the kept text replaces it.
                return kept.length() == end - start ? null : kept;
            }
        }});
    }
}
