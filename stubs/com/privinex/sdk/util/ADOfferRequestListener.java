// Stand-in for the PriviNex SDK's offers listener (an ad service, not rebuilt here).
package com.privinex.sdk.util;

import com.google.gson.JsonArray;

public interface ADOfferRequestListener {

    void onSuccess(JsonArray offersJsonArray, boolean moreAvailable);

    void onFailure(Object json);
}
