/*
 * Caches one purchase-list row's nine TextViews so the adapter can rebind recycled rows without
 * lookups.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.TextView;

/**
 * 采购清单一行的控件
 */
class PurchaseDetailHolder {

    final PurchaseDetailAdapter adapter;

    TextView title, name, model, spec, brand, quantity, price, amount, unit;

    PurchaseDetailHolder(PurchaseDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
