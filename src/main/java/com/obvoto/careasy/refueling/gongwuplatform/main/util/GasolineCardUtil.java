/*
 * Holds one card list in a lazily created shared instance, so any caller can read what another has
 * stored. getCardList never returns null: if nothing has been set, or null was set, it logs an
 * error with a stack trace and stores a new empty ArrayList, which later calls then return.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.util;

import android.util.Log;

import com.obvoto.careasy.refueling.gongwuplatform.main.bean.CardBean;

import java.util.ArrayList;
import java.util.List;

public class GasolineCardUtil {
    private static GasolineCardUtil instance;

    public static GasolineCardUtil getInstance() {
        if (instance == null) {
            instance = new GasolineCardUtil();
        }
        return instance;
    }

    private List<CardBean> cardList;

    public List<CardBean> getCardList() {
        if (cardList == null) {
            Log.e("GasolineCardUtil", "getCardList: ", new RuntimeException("mCardList is null"));
            cardList = new ArrayList<>();
        }
        return cardList;
    }

    public void setCardList(List<CardBean> cardList) {
        this.cardList = cardList;
    }

}
