/*
 * Defers a named MobLink URI forward to a view component. kind selects the timing: 0 forwards once
 * the component is ready, and any other value forwards on resume.
 */
package share;

import app.callback.ComponentConsumer;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.module.moblink.api.MobLinkService;

public final class ComponentCallback implements ComponentConsumer {

    public final MobLinkService service;
    public final String name;
    public final int kind;

    public ComponentCallback(MobLinkService service, String name, int kind) {
        this.kind = kind;
        this.service = service;
        this.name = name;
    }

    @Override
    public final void accept(ViewComponent component) {
        switch (kind) {
            case 0:
                MobLinkService.forwardUriWhenReady(service, name, component);
                return;
            default:
                MobLinkService.forwardUriOnResume(service, name, component);
        }
    }
}
