// Stand-in for the PriviNex SDK's completed offers listener (an ad service, not rebuilt here).
package com.privinex.sdk.util;

import java.util.ArrayList;
import java.util.Map;

public interface CompletedOfferRequestListener {

    void onSuccess(ArrayList<Map<String, String>> parsedCompletedOffers);

    void onFailure(Object json);
}
