/*
 * Wraps one JobDetailBean; getJob returns it, or null when it is unset.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.JobDetailBean;

public class JobDetailsResult {

    private JobDetailBean job;

    public JobDetailBean getJob() {
        return job;
    }
}
