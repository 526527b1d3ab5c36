/*
 * Shows a line's stations in a plain text list. newInstance stores a copy of the stations in the
 * fragment's arguments. onCreateView copies them again and passes them through stationsInOrder,
 * which ReverseBusFragment overrides, so each direction orders its own list.
 */
package com.obvoto.careasy.baselib.base.nearbybus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The line forward: its stations in their order.
 */
public class ForwardBusFragment extends BaseFragment {

    public static ForwardBusFragment newInstance(List<String> stations, String serialNumber) {
        return withArguments(new ForwardBusFragment(), stations);
    }

    /**
     * A static generic helper that returns the same fragment it was given, so a subclass's
     * newInstance can build itself the same way.
     */
    static <T extends BaseFragment> T withArguments(T fragment, List<String> stations) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle takes an ArrayList; the caller's list is not
        // held.
        args.putStringArrayList("stations", new ArrayList<>(stations));
        fragment.setArguments(args);
        return fragment;
    }

    /** The stations in the order this direction passes them. */
    protected List<String> stationsInOrder(List<String> stations) {
        return stations;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_stations, container, false);
        // A fresh copy, so an override that reorders in place, like the reverse one, never changes
        // the stored arguments. Without it, each time the view is created again the order would
        // flip again.
        List<String> stations = stationsInOrder(new ArrayList<>(getArguments().getStringArrayList("stations")));
        ((ListView) view.findViewById(R.id.lv_stations)).setAdapter(
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, stations));
        return view;
    }
}
