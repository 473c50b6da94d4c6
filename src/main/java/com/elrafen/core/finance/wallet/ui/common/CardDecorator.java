package com.elrafen.core.finance.wallet.ui.common;

import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder;

/**
 * Fills a wallet card row (card, ACH account or an info row) from its data; the card list keeps
 * one decorator per card type (CardListAdapter.registerCardDecorator).
 */
public interface CardDecorator<T> {
    void decorateCardItem(BaseViewHolder<T> holder, T data);
}
