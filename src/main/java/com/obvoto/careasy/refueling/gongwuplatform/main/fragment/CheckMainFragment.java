/*
 * Builds a three-tab pager screen on IndicatorBaseFragment: addTabs fills the supplied list with
 * new un-checked, confirm-order and confirmed fragments in that order, each labelled from a string
 * resource. onAttach insists the host implements CheckMainListener, and onDetach drops that
 * reference.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment;

import android.content.Context;

import com.obvoto.careasy.baselib.base.viewpager.IndicatorBaseFragment;
import com.obvoto.careasy.baselib.base.viewpager.TabInfo;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.CheckedFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.ConfirmOrderFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.UnCheckFragment;

import java.util.List;

public class CheckMainFragment extends IndicatorBaseFragment {

    private CheckMainListener listener;

    public CheckMainFragment() {
    }

    @Override
    protected int addTabs(List<TabInfo> listFragments) {
        UnCheckFragment unCheckFragment = UnCheckFragment.newInstance();

        CheckedFragment checkedFragment = CheckedFragment.newInstance();

        ConfirmOrderFragment confirmOrderFragment = ConfirmOrderFragment.newInstance();

        // The tab ids are not in list order: position 0 has id 10, position 1 has id 12 and
        // position 2 has id 11, so code that looks tabs up by id must not assume id minus 10
        // equals position.
        listFragments.add(new TabInfo(10, getString(R.string.nomaintanceshenhe), unCheckFragment));
        listFragments.add(new TabInfo(12, getString(R.string.confirmoilorder), confirmOrderFragment));
        listFragments.add(new TabInfo(11, getString(R.string.refueling_oil_confirmed), checkedFragment));
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement CheckMainListener throws a
        // RuntimeException at once, so only hosts with that interface can show this fragment.
        if (context instanceof CheckMainListener) {
            listener = (CheckMainListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public interface CheckMainListener {

    }
}
