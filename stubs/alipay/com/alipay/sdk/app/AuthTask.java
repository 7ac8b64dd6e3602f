// Stand-in for the Alipay SDK's AuthTask (a sign-in service, not rebuilt). Authorisation can't be
// had here, so it always comes back refused: resultStatus 4000 with no auth code. Nothing is sent.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "授权失败");
        result.put("result", "");
        return result;
    }
}
