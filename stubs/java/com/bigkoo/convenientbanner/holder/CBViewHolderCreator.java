// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder): makes the pages of a ConvenientBanner.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    /** itemView is inflated from getLayoutId(). */
    Holder createHolder(View itemView);

    int getLayoutId();
}
