// Stand-in for the AMap search SDK's TrafficStatusResult (the traffic answer's description).
package com.amap.api.services.traffic;

public class TrafficStatusResult {

    private final String description;

    TrafficStatusResult(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
