/*
 * Holds one page of a user's listed goods with an int flag telling whether more pages follow.
 */
package com.solvetro.bean.mine;

import java.util.List;

/**
 * 描述：用户主页闲置数据模型
 */

public class PersonalHomePageMarketBean {

    /**
     * goods : [{"id":10599,"title":"349代碼驗證","imgUrl":"","price":3333},{"id":10595,"title":"主页","imgUrl":"20170920165955_10595/4292139E94D36EB7F2A533AED662EE95EE7C802968.jpeg","price":200},{"id":10582,"title":"123456","imgUrl":"","price":0}]
     * haveMore : 0
     */

    private int haveMore;
    /**
     * Entries keep the order they were set in; the class never sorts or filters them.
     */
    private List<PersonalHomePageMarketDataBean> goods;

    public List<PersonalHomePageMarketDataBean> getGoods() {
        return goods;
    }

    public void setGoods(List<PersonalHomePageMarketDataBean> goods) {
        this.goods = goods;
    }

    /**
     * Returns 0 when the value was never set, the same value the documented sample shows.
     */
    public int getHaveMore() {
        return haveMore;
    }

    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
    }

}
