// Stand-in for the PriviNex SDK's JSON array listener (an ad service, not rebuilt here).
package com.privinex.sdk.util;

import com.google.gson.JsonArray;

public interface JsonArrayRequestListener {

    void onSuccess(JsonArray jsonArray);

    void onFailure(Object json);
}
