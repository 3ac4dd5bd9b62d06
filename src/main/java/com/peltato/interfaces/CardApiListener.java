/*
 * Single-method callback that delivers a list of card items to its implementer.
 */
package com.peltato.interfaces;

import com.peltato.model.CardModel;

import java.util.List;

public interface CardApiListener {
    void getCardList(List<CardModel.DataBean> arrayList);
}
