// Stand-in for the Coda Payments SDK (a billing service, not here): a payment's outcome.
package com.codapayments.sdk.model;

public class PayResult {
    private final int resultCode;
    private final String resultDesc;

    public PayResult(int resultCode, String resultDesc) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
