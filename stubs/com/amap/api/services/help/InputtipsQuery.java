// Stand-in for the AMap search SDK's InputtipsQuery (the keyword to find places by; the city narrows nothing here).
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }
}
