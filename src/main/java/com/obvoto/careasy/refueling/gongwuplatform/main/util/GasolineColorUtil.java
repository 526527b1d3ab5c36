/*
 * Sets a TextView's colour from an order status code using base-library colour resources. A null
 * status makes the String switch throw NullPointerException.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.util;

import android.content.Context;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;

public class GasolineColorUtil {


    /**
     * APPROVE, SUCCESS and any unknown status get c3; REJECT gets c9; NEWAPPLY and TOBECONFIRMED
     * get c2; GOFUEL gets color_3dcc6d; ARRIVESATAION gets c4.
     */
    public static void setStatusTextColor(Context context, TextView textView, String status) {
        switch (status) {
            case "APPROVE":
                textView.setTextColor(context.getResources().getColor(R.color.c3));
                break;
            case "REJECT":
                textView.setTextColor(context.getResources().getColor(R.color.c9));
                break;
            case "SUCCESS":
                textView.setTextColor(context.getResources().getColor(R.color.c3));
                break;
            case "NEWAPPLY":
                textView.setTextColor(context.getResources().getColor(R.color.c2));
                break;
            case "GOFUEL":
                textView.setTextColor(context.getResources().getColor(R.color.color_3dcc6d));
                break;
            case "ARRIVESATAION":
                textView.setTextColor(context.getResources().getColor(R.color.c4));
                break;
            case "TOBECONFIRMED":
                textView.setTextColor(context.getResources().getColor(R.color.c2));
                break;
            default:
                textView.setTextColor(context.getResources().getColor(R.color.c3));
                break;
        }
    }

    /**
     * Compared with setStatusTextColor, APPROVE gets c5 instead of c3, WAITCONFIRM shares c2 with
     * TOBECONFIRMED, CANCEL is handled, and unknown statuses fall back to c9 rather than c3.
     */
    public static void setConfirmStatusColor(Context context, TextView textView, String status) {
        switch (status) {
            case "APPROVE":
                textView.setTextColor(context.getResources().getColor(R.color.c5));
                break;
            case "REJECT":
                textView.setTextColor(context.getResources().getColor(R.color.c9));
                break;
            case "SUCCESS":
                textView.setTextColor(context.getResources().getColor(R.color.c3));
                break;
            case "NEWAPPLY":
                textView.setTextColor(context.getResources().getColor(R.color.c2));
                break;
            case "GOFUEL":
                textView.setTextColor(context.getResources().getColor(R.color.color_3dcc6d));
                break;
            case "ARRIVESATAION":
                textView.setTextColor(context.getResources().getColor(R.color.c4));
                break;
            case "WAITCONFIRM":
            case "TOBECONFIRMED":
                textView.setTextColor(context.getResources().getColor(R.color.c2));
                break;
            case "CANCEL":
                textView.setTextColor(context.getResources().getColor(R.color.c9));
                break;
            default:
                textView.setTextColor(context.getResources().getColor(R.color.c9));
                break;
        }
    }


}
