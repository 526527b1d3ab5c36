package com.obvoto.careasy.baselib.base;

import android.os.Bundle;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;

/**
 * A screen that is only opened: it shows the title it is given ("titlename"), else its label.
 */
public class PlainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses add their own views to this layout's ll_content after calling super.onCreate.
        setContentView(R.layout.plain_screen);
        String title = getIntent().getStringExtra("titlename");
        ((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : getTitle());
    }
}
