package com.obvoto.careasy.organaffairs.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvoto.careasy.baselib.library.utils.DensityUtils;

/**
 * Draws a sticky group title over the top of a WorkbenchAdapter list. It does nothing for any
 * other adapter. The layout manager must be a LinearLayoutManager (GridLayoutManager also
 * qualifies), or the cast fails.
 */
public class TitleDecoration extends RecyclerView.ItemDecoration {

    private Paint backgroundPaint;

    private Paint barPaint;

    private int titleHeight;

    private int textPadding;

    private int left,top,right;

    private Context context;

    private int cornerRadius;

    private Rect textBounds;

    private Paint textPaint;

    public TitleDecoration(Context context) {
        this.context = context;
        init();
    }

    private void init(){
        textPadding = DensityUtils.dp2px(context,16);
        titleHeight = DensityUtils.dp2px(context,60);
        backgroundPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        barPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(Color.parseColor("#2659B2"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.spToPx(context,16));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textBounds = new Rect();

        cornerRadius = DensityUtils.dp2px(context,24);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if(parent.getAdapter() instanceof  WorkbenchAdapter){

            WorkbenchAdapter adapter = (WorkbenchAdapter) parent.getAdapter();
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            // With no headers, getHeaderLayoutCount() - 1 is -1. That equals the "no visible item"
            // result, so an empty list draws nothing. With one header, nothing is drawn while the
            // header is still the first visible row.
            int index = layoutManager.findFirstVisibleItemPosition();
            if(index == adapter.getHeaderLayoutCount()-1){
                return;
            }
            View view = parent.findViewHolderForAdapterPosition(index).itemView;
            boolean isTitle = index + 1 < adapter.getItemCount() && adapter.isTitlePosition(index + 1);
            // These fields are read by drawTitle, so they must be set before it is called.
            top = parent.getPaddingTop();
            left = parent.getPaddingLeft();
            right = parent.getWidth()-parent.getPaddingRight();
            String title = adapter.getTitleAt(index);
            // The text height is measured here so drawTitle can centre the text vertically.
            textPaint.getTextBounds( adapter.getTitleAt(index),0, adapter.getTitleAt(index).length(),textBounds);

            canvas.save();
            if(isTitle){
                drawTitle(canvas,title);
            }else{
                drawTitle(canvas,title);
            }
            canvas.restore();
        }
    }




    /**
     * On API 21+ the bar colour fills the whole rect first. The white rounded rect then covers it,
     * leaving bar colour only in the two top corners, and the last white rect squares off the
     * bottom corners. The float drawRoundRect overload needs API 21, so older versions get a plain
     * white rect.
     */
    private void drawTitle(Canvas canvas,String title){
        if(android.os.Build.VERSION.SDK_INT >= 21){
            canvas.drawRect(left,top,right,top + titleHeight,barPaint);
            canvas.drawRoundRect(left,top,right,top+titleHeight,cornerRadius,cornerRadius,backgroundPaint);
            canvas.drawRect(left,top+cornerRadius,right,top + titleHeight,backgroundPaint);
        }else{
            canvas.drawRect(left,top,right,top + titleHeight,backgroundPaint);
        }
        // The baseline sits half the text height below the centre line. For example, with a 120px
        // title and 30px text, the baseline is at top + 60 + 15 = top + 75.
        canvas.drawText(title,left+textPadding,top+titleHeight/2+textBounds.height()/2,textPaint);

    }



}
