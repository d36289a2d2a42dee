// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder): one page of a ConvenientBanner.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    /** Finds the page's child views; runs from the constructor. */
    protected abstract void initView(View itemView);

    /** Shows data on the page. */
    public abstract void updateUI(T data);
}
