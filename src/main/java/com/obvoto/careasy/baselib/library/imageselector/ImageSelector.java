/*
 * Owns the image list and the grid adapter over it, and create wires both to a NoScrollGridView. A
 * tap on the tile after the last image calls pick. pick adds a PickFragment with no view under a
 * fixed tag and starts the content picker from it, so the answer reaches that fragment and then
 * add. add reads the picked bytes, Base64-encodes them, appends a SingleImage marked as uploading,
 * and posts it to the upload URL. The answer either records the server path or removes the image,
 * and isUploading lets a screen wait for every upload to finish.
 */
package com.obvoto.careasy.baselib.library.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.imageselector.bean.SingleImage;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DensityUtils;
import com.obvoto.careasy.baselib.view.NoScrollGridView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An image picker: a grid of the picked images and an add tile (up to max). The add tile opens the device's picker;
 * each picked image is uploaded at once and keeps the server path it gets.
 */
public class ImageSelector {

    /**
     * Only PickFragment uses this request code, so it only has to be unique within that fragment.
     */
    static final int REQUEST_PICK = 7;
    private static final String TAG = "image_selector";

    private final FragmentActivity activity;
    private final int max;
    private final int addIconRes;
    private final ArrayList<SingleImage> images = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();

    private ImageSelector(FragmentActivity activity, NoScrollGridView gridView, int max, int addIconRes) {
        this.activity = activity;
        this.max = max;
        this.addIconRes = addIconRes;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile reacts, at the position equal to the image count; taps on
                // images do nothing, and once max is reached that position no longer exists.
                if (position == images.size()) {
                    pick();
                }
            }
        });
    }

    public static ImageSelector create(Activity activity, NoScrollGridView gridView, int max, int addIconRes) {
        // Throws ClassCastException for an activity that is not a FragmentActivity.
        return new ImageSelector((FragmentActivity) activity, gridView, max, addIconRes);
    }

    public boolean isUploading() {
        for (SingleImage image : images) {
            if (image.isUploading()) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<SingleImage> getImages() {
        return images;
    }

    private void pick() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reusing the fragment found by tag keeps one picker host per activity; commitNow attaches
        // it at once, so it can start the picker right after.
        PickFragment fragment = (PickFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        // Set on every pick, so with several selectors on one screen the answer goes to whichever
        // opened the picker last.
        fragment.selector = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    void add(Uri uri) {
        // The image is added only after its bytes are read, so a failed read leaves the grid
        // unchanged.
        final SingleImage image = new SingleImage(uri.toString());
        String content;
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP keeps the Base64 text free of line breaks before it is form-encoded.
            content = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            CommonUtils.showToast(activity, "图片读取失败");
            return;
        }
        // Added before the upload starts so it shows at once, at half opacity while uploading.
        images.add(image);
        adapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<>();
        params.put("fileName", uri.getLastPathSegment());
        params.put("content", content);
        RequestTask task = new RequestTask(activity, null);
        task.setMode(2);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                if ("success".equals(result.get("result"))) {
                    // The server path comes from filePath inside model; if filePath is missing,
                    // the path is null but uploading still ends.
                    image.setUploaded((String) JsonCacheUtils.jsonToMap((String) result.get("model")).get("filePath"));
                } else {
                    // SingleImage does not override equals, so this removes this exact object,
                    // freeing its slot and bringing back the add tile.
                    images.remove(image);
                    CommonUtils.showToast(activity, (String) result.get("message"));
                }
                adapter.notifyDataSetChanged();
            }
        });
        task.execute(ApiConstants.UPLOAD_URL, params);
    }

    /** Receives the picker's answer for the selector (the screens don't forward onActivityResult). */
    public static class PickFragment extends Fragment {
        ImageSelector selector;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Cancelled picks, answers without a uri and a fragment with no selector, as after the
            // fragment is recreated, are all ignored.
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null
                    && data.getData() != null && selector != null) {
                selector.add(data.getData());
            }
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the add tile while below max: with max 3 and 2 images the count
            // is 3, and with 3 images it stays 3 with no tile.
            return images.size() < max ? images.size() + 1 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView on each call, ignoring convertView; each cell fills its column and
            // is 80 dp tall.
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(activity, 80)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (position < images.size()) {
                SingleImage image = images.get(position);
                // Half opacity marks an upload still running; the cell becomes fully opaque on the
                // redraw after success.
                imageView.setAlpha(image.isUploading() ? 0.5f : 1f);
                Glide.with(activity).load(Uri.parse(image.getLocalUri())).into(imageView);
            } else {
                imageView.setImageResource(addIconRes);
            }
            return imageView;
        }
    }
}
