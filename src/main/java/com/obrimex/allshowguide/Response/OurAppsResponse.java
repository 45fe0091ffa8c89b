/*
 * Plain public-field holder for the parsed catalog, filled by the splash screen's parser and
 * handed as a list to the app-list adapter.
 */
package com.obrimex.allshowguide.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's app catalog, as the catalog server serves it: {"appdetail": [{"appname", "appicon",
 * "applink"}, ...]}.
 */
public class OurAppsResponse {

    /**
     * Starts empty rather than null, so an empty catalog simply yields no rows.
     */
    public List<AppdetailDatum> appdetail = new ArrayList<>();

    public static class AppdetailDatum {
        public String appname;
        /** The icon's file name, relative to the catalog's admin path. */
        public String appicon;
        /** The app's package id in the store. */
        public String applink;
    }
}
