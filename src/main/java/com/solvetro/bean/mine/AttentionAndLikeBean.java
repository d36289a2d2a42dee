/*
 * Wraps one item of the user's likes or saves. The two int codes tell how to read data.
 */
package com.solvetro.bean.mine;

/**
 * 我的赞/收藏中的一项；dataType 为内容大类，type 为其下的小类
 */
public class AttentionAndLikeBean {

    private int dataType;
    private int type;
    private MyCollectionNLike data;

    public int getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public MyCollectionNLike getData() {
        return data;
    }
}
