/*
 * Plain holder of one service entry for the grid: an id, the display name, and imgid, a drawable
 * resource id that ServiceGridAdapter passes to setImageResource.
 */
package com.obvoto.careasy.baselib.base.baseadapter.bean;

/**
 * 服务入口: 编号、名称、图标
 */
public class BaseServiceBean {
    private int id;
    private String name;
    private int imgid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }
}
