package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 拒绝原因: one reason a row.
 */
public class RejectReasonAdapter extends ArrayAdapter<String> {

    public RejectReasonAdapter(Context context, List<String> reasons) {
        super(context, android.R.layout.simple_list_item_1, reasons);
    }
}
