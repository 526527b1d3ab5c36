/*
 * Keeps a static table, filled once when the class loads, from each known order code to a string
 * resource. getLabel looks a code up in it and turns a hit into a label item with that text in
 * colour c3.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.util;

import android.content.Context;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.view.LabelViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The label of an order's type or entry code, or of its repair flag ("YES"), or null for a code without one.
 */
public class LabelUtils {

    private static final Map<String, Integer> LABELS = new HashMap<>();

    static {
        LABELS.put("PROFESSION_CAR", R.string.dispatch_label_profession_car);
        LABELS.put("GREEN_LOGISTICS_CAR", R.string.dispatch_label_green_logistics_car);
        LABELS.put("AIRPORTPICKUPUSECAR", R.string.dispatch_label_airport_pickup);
        LABELS.put("AIRPORTSENDUSECAR", R.string.dispatch_label_airport_send);
        LABELS.put("STATIONPICKUPUSECAR", R.string.dispatch_label_station_pickup);
        LABELS.put("STATIONSENDUSECAR", R.string.dispatch_label_station_send);
        LABELS.put("OWNCOMPANYCAR", R.string.dispatch_label_own_company_car);
        LABELS.put("NOTOWNCOMPANYCAR", R.string.dispatch_label_not_own_company_car);
        // "YES" shares the table with the type and entry codes, so any caller passing "YES" as the
        // code gets the repair label; keys match exactly, case included.
        LABELS.put("YES", R.string.rent_label_repair);
    }

    public static LabelViewGroup.LabelItem getLabel(Context context, String code) {
        Integer text = LABELS.get(code);
        // A code not in the table, null included, gives null, so callers must check for null
        // before adding the label.
        if (text == null) {
            return null;
        }
        LabelViewGroup.LabelItem item = new LabelViewGroup.LabelItem();
        item.setText(context.getString(text));
        item.setColorRes(R.color.c3);
        return item;
    }
}
