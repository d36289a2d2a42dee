/*
 * Holds one group of CityCollageBean entries together with the initial string that labels that
 * group, and only stores and returns both values.
 */
package com.solvetro.bean.common;

import java.util.List;

public class CityCollageSelectionBean {

    private String initial;
    private List<CityCollageBean> datas;

    public List<CityCollageBean> getDatas() {
        return datas;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setDatas(List<CityCollageBean> datas) {
        this.datas = datas;
    }
}
