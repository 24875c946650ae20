/*
 * Process-wide static map from numeric error codes to messages, filled from JSON objects and read
 * with a fallback message.
 */
package com.prilanor.android.httpcommon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HttpErrorBook {
    private static final Map<Integer, String> ERROR_DIC = new HashMap<>();

    public static String getErrorMsg(int code, String defaultMsg) {
        // containsKey is checked first, so a code that is present with a null message returns null
        // rather than defaultMsg.
        return ERROR_DIC.containsKey(code) ? ERROR_DIC.get(code) : defaultMsg;
    }

    public static boolean isEmpty() {
        return ERROR_DIC.isEmpty();
    }

    public static void update(String jsonData) {
        // Entries are merged: an existing code is overwritten, others stay, and a null parse
        // result changes nothing.
        JSONObject jsonObject = JSON.parseObject(jsonData);
        if (null != jsonObject) {
            for (String key : jsonObject.keySet()) {
                // A key that is not an integer string throws NumberFormatException, which leaves
                // earlier keys already added.
                ERROR_DIC.put(Integer.parseInt(key), jsonObject.getString(key));
            }
        }
    }
}
