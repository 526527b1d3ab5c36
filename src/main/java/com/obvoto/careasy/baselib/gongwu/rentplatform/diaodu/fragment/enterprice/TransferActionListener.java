/*
 * Declares callbacks for an item being selected and for cancellation.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.enterprice;

public interface TransferActionListener {
    void onItemSelected();

    void onCancelled();
}
