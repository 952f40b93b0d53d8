package org.cocos2dx.cpp;

/**
 * Coda payment settings for Indonesia: the country and the rupiah by their numeric codes.
 */
public class CodePayConfig {
    public static final String IDN_API_KEY = "YOUR_CODA_API_KEY";
    /**
     * 360 is Indonesia in ISO 3166 and the rupiah in ISO 4217.
     */
    public static final short IDN_COUNTRY_CODE = 360;
    public static final short IDN_CURRENCY_CODE = 360;
    public static final String ENVIRONMENT = "sandbox";
}
