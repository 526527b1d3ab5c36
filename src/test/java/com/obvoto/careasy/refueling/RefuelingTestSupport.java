package com.obvoto.careasy.refueling;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the refuelling tests: the pages of a host, the lists of its tabs and their rows. */
final class RefuelingTestSupport {

    private RefuelingTestSupport() {
    }

    /**
     * Relies on the adapter's getItem returning the fragment it already shows; a freshly built
     * fragment would have no view.
     */
    static Fragment page(FragmentActivity host, int index) {
        ViewPager pager = (ViewPager) host.findViewById(R.id.refueling_pager);
        pager.setCurrentItem(index);
        // Runs the posted work so the page is added and its view exists before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // fail throws, so the null below is never returned.
        fail("no " + type.getSimpleName());
        return null;
    }

    /** The tab's list once it has loaded. */
    static ListView list(Fragment tab) throws Exception {
        // Marks the tab visible so that a tab which loads when shown starts loading now.
        tab.setUserVisibleHint(true);
        final ListView list = (ListView) tab.getView().findViewById(R.id.refueling_list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static View row(ListView list, int position) {
        // Binds a new view with none to reuse, so each call shows the adapter's current data. The
        // result is a snapshot that later changes do not update, but its buttons still reach the
        // adapter's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the button and then the confirm button of the dialog it opens. */
    static void clickAndConfirm(View row, int button, int confirm) {
        row.findViewById(button).performClick();
        // If the click opened no dialog, this is an earlier dialog or null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(confirm).performClick();
    }

    /** Binds every row of the list, as scrolling through it does. */
    static void bindRows(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            row(list, i);
        }
    }

    /**
     * Gives each order under the key a car image on a secure URL (a closed local port, so its load fails at once)
     * and returns the URLs Glide is asked to load from now on; Glide then loads each as it would.
     */
    static List<String> secureCarImages(Backend backend, String key, String field) {
        // Every order under the key must have a carBaseDTO object.
        for (JsonElement order : backend.data().getAsJsonArray(key)) {
            JsonObject fields = order.getAsJsonObject();
            fields.getAsJsonObject("carBaseDTO").addProperty(field, "https://localhost:9/cars/" + fields.get("oilId").getAsString() + ".png");
        }
        final List<String> urls = new ArrayList<>();
        final HttpUrlGlideUrlLoader http = new HttpUrlGlideUrlLoader();
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                // Records the URL, then hands it to the stock HTTP loader so the load proceeds
                // unchanged.
                return (url, width, height) -> {
                    urls.add(url.toStringUrl());
                    return http.getResourceFetcher(url, width, height);
                };
            }

            @Override
            public void teardown() {
            }
        });
        // The list fills as rows bind, and it holds only requests made after this call.
        return urls;
    }
}
