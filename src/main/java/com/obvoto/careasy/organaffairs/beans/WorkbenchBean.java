package com.obvoto.careasy.organaffairs.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public  class WorkbenchBean implements MultiItemEntity {

   /**
    * These values are the keys registered with addItemType in WorkbenchAdapter. A type with no
    * registered layout has no row layout to bind.
    */
   public static final int FIRST_TITLE = 1;//第一个标题
   public static final int NORMAL_TITLE = 2;//普通标题
   public static final int NORMAL_CONTENT = 3;//普通内容
   public static final int SCHEDULE_CONTENT = 4;//日程内容
   public static final int WEATHER = 5;//天气

    private int type;

    /**
     * Shown as both the row title and the sticky title in TitleDecoration.
     */
    private String groupName;

    private List<WorkbenchMenuBean> workbenchMenuBeans;

    /**
     * Leaves workbenchMenuBeans null. This suits title and weather rows, which never read the
     * list.
     */
    public WorkbenchBean(int type, String groupName) {
        this.type = type;
        this.groupName = groupName;
    }

    public WorkbenchBean(int type, String groupName, List<WorkbenchMenuBean> workbenchMenuBeans) {
        this.type = type;
        this.groupName = groupName;
        this.workbenchMenuBeans = workbenchMenuBeans;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<WorkbenchMenuBean> getWorkbenchMenuBeans() {
        return workbenchMenuBeans;
    }

    public void setWorkbenchMenuBeans(List<WorkbenchMenuBean> workbenchMenuBeans) {
        this.workbenchMenuBeans = workbenchMenuBeans;
    }
}
