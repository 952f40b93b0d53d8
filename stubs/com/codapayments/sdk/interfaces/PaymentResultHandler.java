// Stand-in for the Coda Payments SDK (a billing service, not here): where the SDK answers.
package com.codapayments.sdk.interfaces;

import com.codapayments.sdk.model.PayResult;

public interface PaymentResultHandler {
    public void handleResult(PayResult payResult);

    public void handleClose(PayResult payResult);
}
