// Stand-in for the backend's person record (server stand-in, see StubServer).
package com.calsavik.jnx.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Person {
    public String personId;
    public String token;
    public String imToken;
    public String phone;
    public String password;
    public String nickName;
    /** image name under /img/ (e.g. "p1.png") or an absolute URL */
    public String avatar;
    public String gender = "1";
    public String decade = "";
    public String nativePlace = "";
    public String occupation = "";
    public String signature = "";
    public String niceUrl = "";
    public List<String> listIcon = new ArrayList<>();
    public String defaultWay = "1";
    /** "1" when the person is a driver */
    public String isDriver = "0";
    /** rides taken and given before the seed (finished journeys are added on top) */
    public int rides;
    public int drives;
    public String lat = "";
    public String lgt = "";
    public Map<String, String> preference = new LinkedHashMap<>();
}
