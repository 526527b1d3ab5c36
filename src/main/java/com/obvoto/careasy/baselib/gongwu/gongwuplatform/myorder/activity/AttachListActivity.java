/*
 * Shows the file names of an order's attachments in a plain list and opens the tapped one with
 * whatever app handles its URL. start() copies the given files into an ArrayList extra, and
 * onCreate reads it back. Each row's label is the last path segment of the file's URL, and the
 * original list is kept so a row position maps back to its file.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.PlainActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.GWApplyFileBean;
import com.obvoto.careasy.baselib.library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表：列出文件名，点击用系统的查看程序打开
 */
public class AttachListActivity extends PlainActivity {

    public static void start(Activity activity, List<GWApplyFileBean> files) {
        Intent intent = new Intent(activity, AttachListActivity.class);
        // Copying into an ArrayList selects the Serializable putExtra overload.
        intent.putExtra("files", new ArrayList<>(files));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the list that start() put in the extra.
        final List<GWApplyFileBean> files = (List<GWApplyFileBean>) getIntent().getSerializableExtra("files");
        List<String> names = new ArrayList<>();
        for (GWApplyFileBean file : files) {
            // Example: ".../docs/plan.pdf" gives "plan.pdf"; a URL with no '/' gives the whole
            // string, since lastIndexOf returns -1 and the substring starts at 0.
            names.add(file.getFileUrl().substring(file.getFileUrl().lastIndexOf('/') + 1));
        }
        ListView listView = new ListView(this);
        // An id lets Android save and restore the list's view state, such as its scroll position,
        // when the activity is recreated.
        listView.setId(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes names and files alike, since both were built in the same order;
                // the URL goes through UrlUtils.formatUrl before it is parsed.
                Uri uri = Uri.parse(UrlUtils.formatUrl(files.get(position).getFileUrl()));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        ((LinearLayout) findViewById(R.id.ll_content)).addView(listView);
    }
}
