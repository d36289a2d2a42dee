/*
 * Shows second-hand market search results on top of BaseSearchFragment. request sends the keyword,
 * city and page to the market list call and appends the goods to list. onLoaded then redraws
 * through showData, which builds a new adapter in two staggered columns when list has items. A row
 * click opens MarketDetailsActivity with that item's id.
 */
package com.solvetro.fragment.home;

import android.content.Intent;

import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.HomePageMarketParam;
import com.solvetro.api.result.discovery.market.MarketListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.fragment.home.adapter.TopicMarketAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：闲置
 */
public class SearchMarketFragment extends BaseSearchFragment {

    private List<MarketBean> list = new ArrayList<>();

    @Override
    protected void clearData() {
        list.clear();
    }

    @Override
    protected void showData() {
        // Two staggered columns for goods; an empty list falls back to one column for the empty
        // notice.
        setLayoutManager(true, list.size() > 0);
        TopicMarketAdapter adapter = new TopicMarketAdapter(getActivity(), keyword, list);
        adapter.setOnParentLayoutClickListener(position -> {
            Intent intent = new Intent(getActivity(), MarketDetailsActivity.class);
            // position indexes list directly, the same list the adapter was built over.
            intent.putExtra("id", list.get(position).getId());
            startActivityForResult(intent, Constants.REQUEST_DETAILS);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void request() {
        HomePageMarketParam param = new HomePageMarketParam();
        param.setKeyword(keyword);
        param.setCity(city);
        param.setPage(pageIndex);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketList(CommonUtils.getPostMap(param)),
                new ApiObserver<MarketListResult>(new ApiObserver.RequestCallback<MarketListResult>() {
                    @Override
                    public void onSucceed(MarketListResult result) {
                        if (result != null && result.getGoods() != null) {
                            list.addAll(result.getGoods());
                        }
                        // A null reply passes 0, which ends paging; haveMore 1 keeps load-more on.
                        onLoaded(result == null ? 0 : result.getHaveMore());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // -1 keeps isLoad false, so the page loads again when it is shown next.
                        onLoaded(-1);
                    }
                }));
    }
}
