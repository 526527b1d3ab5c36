/*
 * A vertical list of person rows, rebuilt on each setPersonList call. Each row's text joins name
 * and phone, adding post and company when showDetail is set, and when callable is set a tap on a
 * row with a phone number opens the dialer.
 */
package com.obvoto.careasy.baselib.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.PersonInfoBean;
import com.obvoto.careasy.baselib.library.utils.StringUtils;

import java.util.List;

/**
 * 人员信息列表: 每人一行 "姓名 电话", showDetail 时后接 "(职务 单位)"; callable 时点击一行拨打其电话
 */
public class PersonInfoView extends LinearLayout {

    public PersonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPersonList(List<PersonInfoBean> persons, boolean showDetail, boolean callable) {
        // Old rows go first, so a null list leaves the view empty.
        removeAllViews();
        if (persons == null) {
            return;
        }
        for (final PersonInfoBean person : persons) {
            // toDisplayText blanks null and "null" fields, e.g. name "A" with a null phone gives
            // "A ".
            StringBuilder text = new StringBuilder(StringUtils.toDisplayText(person.getName())).append(' ').append(StringUtils.toDisplayText(person.getPhone()));
            if (showDetail) {
                text.append(" (").append(StringUtils.toDisplayText(person.getPost())).append(' ').append(StringUtils.toDisplayText(person.getCompany())).append(')');
            }
            TextView line = new TextView(getContext());
            // trim removes spaces left at the ends by blank fields; blanks inside remain, e.g.
            // empty post and company give "( )".
            line.setText(text.toString().trim());
            // ACTION_DIAL only fills in the number in the dialer, and rows without a phone get no
            // click listener.
            if (callable && !TextUtils.isEmpty(person.getPhone())) {
                line.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone number is read when the row is tapped, from the person
                        // captured by the final loop variable.
                        getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + person.getPhone())));
                    }
                });
            }
            addView(line);
        }
    }
}
