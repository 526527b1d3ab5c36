package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The reasons to reject an order by, one a row.
 */
public class RejectReasonAdapter extends ArrayAdapter<String> {

    /**
     * One row per reason, using the platform's single-text-line layout.
     */
    public RejectReasonAdapter(Context context, List<String> reasons) {
        super(context, android.R.layout.simple_list_item_1, reasons);
    }
}
