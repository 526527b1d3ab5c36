/*
 * Wraps one image URL, the value ImageGridAdapter uses for both the thumbnail and the gallery.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean;

/**
 * 图片信息
 */
public class ImageDetailBean {

    private String imgUrl;

    public ImageDetailBean() {
    }

    public ImageDetailBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
