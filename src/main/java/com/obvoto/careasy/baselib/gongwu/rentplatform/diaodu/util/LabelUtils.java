package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.util;

import android.content.Context;

import com.obvoto.careasy.baselib.AppResources;
import com.obvoto.careasy.baselib.view.LabelViewGroup;

/**
 * 订单标签: 用车类型与补录标记; 没有对应标签时为 null
 */
public class LabelUtils {

    public static LabelViewGroup.LabelItem getLabel(Context context, String code) {
        String text;
        if ("AIRPORTPICKUPUSECAR".equals(code)) {
            text = "接机";
        } else if ("AIRPORTSENDUSECAR".equals(code)) {
            text = "送机";
        } else if ("STATIONPICKUPUSECAR".equals(code)) {
            text = "接站";
        } else if ("STATIONSENDUSECAR".equals(code)) {
            text = "送站";
        } else if ("YES".equals(code)) {
            text = "补录";
        } else {
            return null;
        }
        LabelViewGroup.LabelItem item = new LabelViewGroup.LabelItem();
        item.setText(text);
        item.setColorRes(AppResources.color.color_bule);
        return item;
    }
}
