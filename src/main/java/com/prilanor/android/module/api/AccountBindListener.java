/*
 * Route-reachable contract for starting phone binding or account binding, each from a given UI
 * component.
 */
package com.prilanor.android.module.api;

import com.prilanor.android.app.core.ViewComponent;

import org.jetbrains.annotations.NotNull;

import route.RouteInfo;

public interface AccountBindListener extends RouteInfo {
    void bindPhone(@NotNull ViewComponent component);

    void accountBind(@NotNull ViewComponent component);
}
