package com.obvoto.careasy.organaffairs.adapters;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvoto.careasy.organaffairs.R;
import com.obvoto.careasy.organaffairs.beans.WorkbenchMenuBean;

/**
 * Grid of menu entries shown inside a workbench content row.
 */
public class WorkbenchGridAdapter extends BaseQuickAdapter {

    public WorkbenchGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertMenu(helper, (WorkbenchMenuBean) item);
    }

    protected void convertMenu(BaseViewHolder helper, WorkbenchMenuBean item){
        TextView textView = helper.getView(R.id.tv_grid_item);
        Drawable drawable = mContext.getResources().getDrawable(item.getIconRes());
        if(drawable!=null){
            // setCompoundDrawables draws with the bounds the drawable already has. Without
            // explicit bounds the icon would not appear.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null,drawable,null,null);
        }
        textView.setText(item.getName());
        // This is reset on every bind so a recycled cell gets the current item's listener.
        helper.itemView.setOnClickListener(item.getOnClickListener());
    }
}
