/*
 * Wraps one LocalServiceDetailBean under the field service; getService returns it, or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.LocalServiceDetailBean;

public class LocalServiceDetailResult {

    private LocalServiceDetailBean service;

    public LocalServiceDetailBean getService() {
        return service;
    }
}
