/*
 * Mutable holder of a person's name, phone, post and company, all strings, with a getter and
 * setter for each. The values are not checked, so a bean can be filled one field at a time.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean;

/**
 * 人员信息: 姓名、电话、职务、单位
 */
public class PersonInfoBean {
    private String name;
    private String phone;
    private String post;
    private String company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
