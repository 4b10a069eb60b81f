/*
 * Shared constants: HTTP timeouts in milliseconds that HttpConnectWrapper applies to each
 * connection, provider name strings, storage key strings and ad type labels.
 */
package com.lantanor.http;

public class Const {
    /**
     * http connect/read timeout 15s
     */
    public static final int HTTP_CONNECT_TIMEOUT = 15000;
    public static final int HTTP_READ_TIMEOUT = 15000;

    /**
     * Provider name strings; the other shown code does not read them.
     */
    public static final String NAME_MOBILECORE = "MobileCore";
    public static final String NAME_LOOPME = "LoopMe";
    public static final String NAME_ADMOB = "Admob";
    public static final String NAME_MOBVISTA = "Mobvista";
    public static final String NAME_STARTAPP = "StartApp";
    public static final String NAME_WAPS = "Waps";

    /**
     * Keys come in result/data pairs, one pair each for requesting, showing and clicking.
     */
    public static final String KEY_ADVERTISER_REQUEST_RESULT = "key_advertiser_request_result";
    public static final String KEY_ADVERTISER_REQUEST_DATA = "key_advertiser_request_data";

    public static final String KEY_ADVERTISER_SHOW_RESULT = "key_advertiser_show_result";
    public static final String KEY_ADVERTISER_SHOW_DATA = "key_advertiser_show_data";

    public static final String KEY_ADVERTISER_CLICK_RESULT = "key_advertiser_click_result";
    public static final String KEY_ADVERTISER_CLICK_DATA = "key_advertiser_click_data";
    /**
     * Ad type labels, compared as exact strings.
     */
    public static final String TYPE_INTERTITIAL = "intertitial";
    public static final String TYPE_BANNER = "banner";
    /**
     * Result/data key pair for app info.
     */
    public static final String KEY_APPINFO_DATA = "key_appinfo_data";
    public static final String KEY_APPINFO_RESULT = "key_appinfo_result";

}
