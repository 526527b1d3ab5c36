package com.obvoto.careasy.organaffairs.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvoto.careasy.organaffairs.R;
import com.obvoto.careasy.organaffairs.beans.WorkbenchBean;

import heweather.com.weathernetsdk.view.SynopticNetworkView;

import java.util.List;

/**
 * Multi-type list. Each WorkbenchBean type constant is mapped to its own row layout.
 */
public class WorkbenchAdapter extends BaseMultiItemQuickAdapter {


    public WorkbenchAdapter(List data) {
        super(data);

        addItemType(WorkbenchBean.FIRST_TITLE, R.layout.organaffairs_workbench_first_title_item);
        addItemType(WorkbenchBean.NORMAL_TITLE, R.layout.organaffairs_workbench_title_item);
        addItemType(WorkbenchBean.NORMAL_CONTENT, R.layout.organaffairs_workbench_normal_content_item);
        addItemType(WorkbenchBean.WEATHER, R.layout.organaffairs_workbench_weather_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertBean(helper, (WorkbenchBean) item);
    }

    protected void convertBean(BaseViewHolder helper, WorkbenchBean item){
        switch (helper.getItemViewType()){
            case WorkbenchBean.FIRST_TITLE:
            case WorkbenchBean.NORMAL_TITLE:
                helper.setText(R.id.tv_title, item.getGroupName());
                break;
            case WorkbenchBean.NORMAL_CONTENT:
                RecyclerView recyclerView = helper.getView(R.id.recycler_content);
                // A new 4-column grid manager and adapter are created on every bind of a content
                // row. A recycled row therefore never shows the previous group's menu.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
                WorkbenchGridAdapter workbenchGridAdapter = new WorkbenchGridAdapter(R.layout.organaffairs_workbench_grid_item);
                workbenchGridAdapter.setNewData(item.getWorkbenchMenuBeans());
                recyclerView.setAdapter(workbenchGridAdapter);
                break;
            case WorkbenchBean.WEATHER:
                SynopticNetworkView synopticNetworkCustomView = helper.getView(R.id.synopticNetworkCustomView);
                // These calls only configure the view. apply() must come last for the settings to
                // take effect.
                synopticNetworkCustomView.setViewGravity("square");//视图的位置
                synopticNetworkCustomView.setViewType("horizontal");//视图的类型(水平/垂直)
                synopticNetworkCustomView.setViewPadding(0, 0, 0, 0);//视图的Padding
                synopticNetworkCustomView.setViewTextColor(0xff000000);//视图文字的颜色
                synopticNetworkCustomView.setViewStyle("black");//视图的背景颜色
                synopticNetworkCustomView.apply();
                break;
            default:
                break;
        }
    }

    /**
     * 判断当前的position是不是标题
     */
    boolean isTitlePosition(int position){
        // The position is an adapter position that includes headers. Subtracting the header count
        // gives the data index. A position inside the header range gives a negative index, so the
        // caller must pass position >= header count.
        int count = this.getHeaderLayoutCount();
        WorkbenchBean bean = (WorkbenchBean) this.getData().get(position - count);
        return bean.getItemType()==WorkbenchBean.NORMAL_TITLE ||
                bean.getItemType()==WorkbenchBean.FIRST_TITLE;
    }

    String getTitleAt(int position){
        String groupName;
        // Position 0 always gets an empty title, whatever the header count is. Other positions
        // follow the same header offset rule as isTitlePosition.
        if(position == 0){
            groupName = "";
        }else {
            int count = this.getHeaderLayoutCount();
            WorkbenchBean bean = (WorkbenchBean) this.getData().get(position - count);
            groupName = bean.getGroupName();
        }
        return groupName;
    }
}
