/*
 * Builds and shows a list dialog, configured through chained setters on the instance that create()
 * returns. show() copies the items into an array; a tap reports the row's index and text to the
 * listener and closes the dialog. Mode 1 shows radio marks with selectedPosition checked, and any
 * other mode gives a plain list.
 */
package com.obvoto.careasy.baselib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * A dialog listing texts; picking one tells the listener its index and text.
 * Mode 1 shows the list with the selected position marked.
 */
public class StringSelectView {

    public interface OnItemSelectListener {
        void onItemSelect(int index, String value);
    }

    private final Activity activity;
    private int selectedPosition;
    private String title;
    /**
     * Starts empty, so show() without setItems gives a dialog with no rows.
     */
    private ArrayList<String> items = new ArrayList<>();
    private OnItemSelectListener listener;
    private int mode;

    private StringSelectView(Activity activity) {
        this.activity = activity;
    }

    public static StringSelectView create(Activity activity) {
        return new StringSelectView(activity);
    }

    public StringSelectView setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    public StringSelectView setTitle(String title) {
        this.title = title;
        return this;
    }

    public StringSelectView setItems(ArrayList<String> items) {
        // The list is stored as passed: show() reads it to build the texts, and each click reads
        // it again by index.
        this.items = items;
        return this;
    }

    public StringSelectView setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public StringSelectView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AlertDialog show() {
        String[] texts = items.toArray(new String[items.size()]);
        DialogInterface.OnClickListener onPick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // which is the row's position, and the texts array was built from items in the
                    // same order, so both indexes match.
                    listener.onItemSelect(which, items.get(which));
                }
                dialog.dismiss();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        if (mode == 1) {
            // selectedPosition defaults to 0, so the first row is checked unless another is set.
            builder.setSingleChoiceItems(texts, selectedPosition, onPick);
        } else {
            builder.setItems(texts, onPick);
        }
        // Returns the shown dialog so the caller can keep it or dismiss it.
        return builder.show();
    }
}
