package com.obvoto.careasy.baselib.base.nearbybus.fragment;

import java.util.Collections;
import java.util.List;

/**
 * The line in reverse: its stations from the last to the first.
 */
public class ReverseBusFragment extends ForwardBusFragment {

    public static ReverseBusFragment newInstance(List<String> stations, String serialNumber) {
        return withArguments(new ReverseBusFragment(), stations);
    }

    @Override
    protected List<String> stationsInOrder(List<String> stations) {
        // The list is reversed in place. onCreateView passes a copy, so the arguments keep their
        // original order.
        Collections.reverse(stations);
        return stations;
    }
}
