package com.obvoto.careasy.baselib.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.PickResultListener;

import java.util.ArrayList;

/**
 * 通用工具
 */
public class CommonUtils {

    /** The platform the app serves: "gongwu" (official cars) unless the setting says "rent". */
    public static boolean isGongwuPlatform() {
        // Any value but exactly "rent", including no property at all, counts as gongwu.
        return !"rent".equals(System.getProperty("careasy.platform", "gongwu"));
    }

    /** Online (ride-hailing) mode is a setting; the app runs offline unless it is "true". */
    public static boolean isOnlineMode() {
        // Exact match only: "TRUE" or " true" still leave the app offline.
        return "true".equals(System.getProperty("careasy.online", "false"));
    }

    /** Whether the approval sends the signature under "sign" (true) or "signUrl". */
    public static boolean useSignParam() {
        // Unlike the other switches, this one is true when unset. Only an explicit value other
        // than "true" picks "signUrl".
        return "true".equals(System.getProperty("careasy.signParam", "true"));
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /** A dialog around the view, centred, widthRatio of the screen wide; heightRatio 0 wraps the content. */
    public static Dialog showCenterDialog(Context context, View view, float widthRatio, float heightRatio) {
        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Example: on a 1080 px wide screen, widthRatio 0.8 gives 864 px. A heightRatio of 0
            // or below wraps the content height.
            WindowManager.LayoutParams params = window.getAttributes();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            params.width = (int) (width * widthRatio);
            params.height = heightRatio > 0 ? (int) (height * heightRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        dialog.show();
        return dialog;
    }

    /** A dialog showing the view; the caller finds its buttons with dialog.findViewById. */
    public static Dialog showDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /** A tap on the icon copies the text to the clipboard and says so. */
    public static void copy(final Context context, final String text, ImageView icon) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // text is fixed when copy is called, so every tap copies that same value.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                showToast(context, "已复制");
            }
        });
    }

    /** The orders picked in advance for dispatch: the app keeps none, so the list is empty. */
    public static void loadPickList(Activity activity, PickResultListener listener) {
        // The listener is called before this method returns, always with an empty list.
        listener.onResult(new ArrayList<String>());
    }
}
