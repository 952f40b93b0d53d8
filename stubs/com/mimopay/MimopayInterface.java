// Stand-in for the Mimopay SDK (a billing service, not here): where the SDK answers.
package com.mimopay;

import java.util.ArrayList;

public interface MimopayInterface {
    public void onReturn(String status, ArrayList<String> cardNumbers);
}
