/*
 * Request object that moves an ability type, state and data through a Bundle on top of the base
 * OpenRequest fields. The constructor and fromBundle read the same three keys after the superclass
 * reads its own, and toBundle writes them back along with callerPackage, so the key strings must
 * match exactly on both sides.
 */
package app.openapi.ability;

import android.os.Bundle;

import app.openapi.base.OpenRequest;

/**
 * @description {@link ShareRequest} 抖音开放SDK能力请求
 */
public class ShareRequest extends OpenRequest {
    public int abilityType;
    public String abilityState;
    public String abilityData;

    public ShareRequest(Bundle bundle) {
        super.fromBundle(bundle);
        this.abilityState = bundle.getString("_aweme_open_sdk_params_ability_state");
        this.abilityType = bundle.getInt("__aweme_open_sdk_params_ability_type");
        this.abilityData = bundle.getString("__aweme_open_sdk_params_ability_data");
    }

    @Override
    public boolean checkArgs() {
        // Bundle.getInt yields 0 for a missing key, so a bundle without an ability type fails here
        // before the base checks run.
        if (this.abilityType <= 0) {
            return false;
        }
        return super.checkArgs();
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        this.abilityState = bundle.getString("_aweme_open_sdk_params_ability_state");
        this.abilityType = bundle.getInt("__aweme_open_sdk_params_ability_type");
        this.abilityData = bundle.getString("__aweme_open_sdk_params_ability_data");
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_bytedance_params_type_caller_package", this.callerPackage);
        bundle.putString("_aweme_open_sdk_params_ability_state", this.abilityState);
        bundle.putInt("__aweme_open_sdk_params_ability_type", this.abilityType);
        bundle.putString("__aweme_open_sdk_params_ability_data", this.abilityData);
    }
}
