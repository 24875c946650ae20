// Stand-in for MobLink (com.mob), the deep-link SDK, which no registry serves. No link server is
// reached: a scene is read from the query parameters of the link that opened the app.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params;
}
