package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

/**
 * 转单
 */
public class TransferActivity extends PlainActivity {

    private static TransferResultListener transferResultListener;

    public interface TransferResultListener {
        void onTransferResult();
    }

    public static void setTransferResultListener(TransferResultListener listener) {
        transferResultListener = listener;
    }
}
