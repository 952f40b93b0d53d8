// Stand-in for the Mimopay SDK (a billing service, not here): gives the merchant key back as it is.
package com.mimopay.merchant;

public class Merchant {
    public static String get(boolean staging, String key) {
        return key;
    }
}
