package com.obvoto.careasy.organaffairs.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoto.careasy.organaffairs.R;

/**
 * 未读消息标记
 */
public class OrganaffairsUnReadTextView extends LinearLayout {
    private TextView txt_unread;
    public OrganaffairsUnReadTextView(Context context) {
        super(context);
        initView(context, null);
    }
    public OrganaffairsUnReadTextView(Context context, AttributeSet set) {
        super(context, set);
        initView(context, set);
    }
    public OrganaffairsUnReadTextView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        initView(context, set);
    }
    private void initView(Context context, AttributeSet set) {
        // Passing this as root attaches the inflated layout directly to this LinearLayout.
        View rootView = View.inflate(context, R.layout.organaffairs_layout_unread_text, this);

        //只在非编辑模式才加载执行程序内容代码
        if (!isInEditMode()) {
            TextView txt_unread_tag = (TextView) rootView.findViewById(R.id.txt_unread_tag);
            // txt_unread is only assigned outside edit mode. setUnread and setUnreadVisibility
            // depend on it.
            txt_unread = (TextView) rootView.findViewById(R.id.txt_unread);
            // Without XML attributes, the texts and icon stay as the inflated layout defines them.
            if (set != null) {
                TypedArray ta = context.obtainStyledAttributes(set, R.styleable.OrganaffairsUnReadTextView);
                txt_unread_tag.setText(ta.getString(R.styleable.OrganaffairsUnReadTextView_organaffairs_txt_tag_unread));
                Drawable drawable = ta.getDrawable(R.styleable.OrganaffairsUnReadTextView_organaffairs_img_unread);
                if (drawable != null) {
                    // Explicit bounds are needed because setCompoundDrawables does not size the
                    // drawable.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    txt_unread_tag.setCompoundDrawables(null, drawable, null, null);
                }
                txt_unread.setText(ta.getString(R.styleable.OrganaffairsUnReadTextView_organaffairs_txt_unread));
                // The TypedArray is recycled once all attributes have been read, so no read may
                // come after this.
                ta.recycle();
            }
        }
    }
    public void setUnread(String unread){
        txt_unread.setText(unread);
    }
    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setUnreadVisibility(int v){
        txt_unread.setVisibility(v);
    }
}
