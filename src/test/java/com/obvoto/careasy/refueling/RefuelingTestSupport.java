package com.obvoto.careasy.refueling;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;

import org.robolectric.shadows.ShadowDialog;

/** Helpers shared by the refuelling tests: the pages of a host, the lists of its tabs and their rows. */
final class RefuelingTestSupport {

    private RefuelingTestSupport() {
    }

    static Fragment page(FragmentActivity host, int index) {
        ViewPager pager = (ViewPager) host.findViewById(R.id.refueling_pager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        fail("no " + type.getSimpleName());
        return null;
    }

    /** The tab's list once it has loaded. */
    static ListView list(Fragment tab) throws Exception {
        tab.setUserVisibleHint(true);
        final ListView list = (ListView) tab.getView().findViewById(R.id.refueling_list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the button and then the confirm button of the dialog it opens. */
    static void clickAndConfirm(View row, int button, int confirm) {
        row.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(confirm).performClick();
    }
}
