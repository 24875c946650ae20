/*
 * Response counterpart of ShareRequest that carries the ability type and state, but no data,
 * through a Bundle after the base AwemeResponse fields. Reading and writing use the same two keys,
 * and getType reports 10 where the request reports 9.
 */
package app.openapi.ability;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.openapi.base.AwemeResponse;

/**
 * @description {@link ShareResponse} 抖音开放SDK能力请求响应
 */
public class ShareResponse extends AwemeResponse {
    public int abilityType;
    public String abilityState;

    public ShareResponse(Bundle bundle) {
        super.fromBundle(bundle);
        this.abilityState = bundle.getString("_aweme_open_sdk_params_ability_state");
        this.abilityType = bundle.getInt("__aweme_open_sdk_params_ability_type");
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        this.abilityState = bundle.getString("_aweme_open_sdk_params_ability_state");
        this.abilityType = bundle.getInt("__aweme_open_sdk_params_ability_type");
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void toBundle(Bundle bundle) {
        // Unlike ShareRequest.toBundle, no caller package is written here.
        super.toBundle(bundle);
        bundle.putString("_aweme_open_sdk_params_ability_state", this.abilityState);
        bundle.putInt("__aweme_open_sdk_params_ability_type", this.abilityType);
    }
}
