package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.helper;

import android.content.Context;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.view.LabelViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单标签: the label of an order or application code (type, entry, whose car), or null for codes without one.
 */
public class LabelHelper {

    private static final Map<String, String> TEXTS = new HashMap<>();
    private static final Map<String, Integer> COLORS = new HashMap<>();

    static {
        put("AIRPORTPICKUPUSECAR", "接机", R.color.c3);
        put("AIRPORTSENDUSECAR", "送机", R.color.c3);
        put("STATIONPICKUPUSECAR", "接站", R.color.c3);
        put("STATIONSENDUSECAR", "送站", R.color.c3);
        put("GREEN_LOGISTICS_CAR", "绿色出行", R.color.c9);
        put("OWNCOMPANYCAR", "本单位车辆", R.color.c3);
        put("NOTOWNCOMPANYCAR", "外单位车辆", R.color.c8);
    }

    private static void put(String code, String text, int color) {
        TEXTS.put(code, text);
        COLORS.put(code, color);
    }

    public static LabelViewGroup.LabelItem getLabel(Context context, String code) {
        if (code == null || !TEXTS.containsKey(code)) {
            return null;
        }
        LabelViewGroup.LabelItem item = new LabelViewGroup.LabelItem();
        item.setText(TEXTS.get(code));
        item.setColorRes(COLORS.get(code));
        return item;
    }
}
