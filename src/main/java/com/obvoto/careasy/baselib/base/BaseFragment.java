/*
 * Base of the app's fragments: a short toast that is skipped while the fragment has no activity,
 * and opening an activity by its class.
 */
package com.obvoto.careasy.baselib.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }
}
