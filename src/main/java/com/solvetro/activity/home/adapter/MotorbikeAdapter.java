/*
 * Specialises the used-car list so that like requests carry a motorbike id and go to the motorbike
 * like path. Everything else is inherited.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;

import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.bean.discovery.market.MarketBean;

import java.util.List;

/**
 * 摩托车列表adapter：与二手车列表相同，点赞走摩托车的接口
 */
public class MotorbikeAdapter extends UsedCarAdapter {

    public MotorbikeAdapter(Context context, List<MarketBean> list) {
        super(context, list);
    }

    @Override
    protected void setLikeId(BaseDetailsParam param, long id) {
        // The inherited like() calls this before signing, so the signature covers the motorbike
        // id.
        param.setMotor_id(id);
    }

    @Override
    protected String likePath() {
        return "motor/like";
    }
}
