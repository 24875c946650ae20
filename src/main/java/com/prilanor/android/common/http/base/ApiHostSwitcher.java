/*
 * Supplies the API base URLs for three environments (debug, produce, preduce), one URL each, to
 * BHBHostSwitcher.
 */
package com.prilanor.android.common.http.base;

import com.prilanor.android.httpcommon.BHBHostSwitcher;

public class ApiHostSwitcher extends BHBHostSwitcher {

    @Override
    public String[] debug() {
        return new String[]{
                "https://api-test.example/",
        };
    }

    @Override
    public String[] produce() {
        return new String[]{
                "https://api.example"
        };
    }

    @Override
    public String[] preduce() {
        return new String[] {
                "https://api-gray.example"
        };
    }
}
