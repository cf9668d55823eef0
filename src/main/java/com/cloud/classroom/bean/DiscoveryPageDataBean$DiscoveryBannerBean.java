/*
 * Holds one discovery-page section, parsed by Gson: its key, value and display name, and the
 * banners that belong under it.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryPageDataBean$DiscoveryBannerBean implements Serializable {
    private static final long serialVersionUID = -2457140508652220922L;
    private String showKey = "";
    private String showValue = "";
    private String showName = "";
    /**
     * Filled from the JSON key activeList. The field starts as an empty list, so a missing key
     * still gives an empty list.
     */
    @SerializedName("activeList")
    private List<HomePageDataBean$BannerBean> bannerList = new ArrayList<>();

    public List<HomePageDataBean$BannerBean> getBannerList() {
        return bannerList;
    }
}
