/*
 * Gson maps the answer's "statuses" array to this list of Status objects.
 */
package com.velvelin.psl.model;

import java.util.List;

public class TweetsResponse {
    private List<Status> statuses;

    public List<Status> getStatuses() {
        return statuses;
    }
}
