/*
 * A plain ListView subclass with only the attribute-set constructor, for creation from layout XML.
 */
package com.obvoto.careasy.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a {@link RefreshLayout}.
 */
public class ExtendedListView extends ListView {

    public ExtendedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
