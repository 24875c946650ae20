/*
 * Extends BaseLifecycle and keeps its own copy of the controllers it is given, so that after a
 * connection failure it can revisit them. bindLifecycles and setLifecycles each replace that copy
 * before delegating. dispatchConnectFailure walks the copy and restarts stopped platform or
 * network controllers once their condition holds. It restarts logged-in controllers according to
 * the error, logs other stopped base controllers, and finally starts this group.
 */
package com.prilanor.android.module.websocket;

import android.app.Application;
import android.util.Log;

import com.prilanor.android.third.websocket.ScalerException;
import com.prilanor.android.third.websocket.ScalerExceptionKt;

import controller.LifecycleController;
import group.LifecycleGroups;
import lifecycle.BaseLifecycle;
import lifecycle.PlatformLifecycle;
import network.NetworkLifecycle;
import app.callback.PlatformCheck;
import state.StateSubject;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebSocketLifecycleGroup extends BaseLifecycle {

    @NotNull
    public final Application application;

    /**
     * This list is empty until bindLifecycles or setLifecycles runs. Until then,
     * dispatchConnectFailure does nothing but call start().
     */
    @NotNull
    public ArrayList<LifecycleController> lifecycles;

    @NotNull
    public final String logTag;

    public WebSocketLifecycleGroup(Application application, StateSubject stateSubject, int defaultsMask) {
        // bit 2 of the mask selects a default state subject
        super((defaultsMask & 2) != 0 ? new StateSubject() : stateSubject);
        this.application = application;
        this.lifecycles = new ArrayList<>();
        this.logTag = "ControlLifecycle";
    }

    @Override
    @NotNull
    public LifecycleController bindLifecycles(@NotNull LifecycleController... controlGroup) {
        // The varargs array is copied into the list, and a separate copy of the array goes to
        // super. A caller who later edits its own array affects neither.
        this.lifecycles = new ArrayList<>(ArraysKt.toList(controlGroup));
        return super.bindLifecycles((LifecycleController[]) Arrays.copyOf(controlGroup, controlGroup.length));
    }

    @Override
    @NotNull
    public LifecycleController setLifecycles(@NotNull List<? extends LifecycleController> controllerImpl) {
        this.lifecycles = new ArrayList<>(controllerImpl);
        // The result comes from LifecycleGroups.combine, not from the superclass, although the
        // list is still kept here for failure dispatch.
        return LifecycleGroups.combine(controllerImpl);
    }

    public final void dispatchConnectFailure(@Nullable Throwable throwable) {
        for (LifecycleController controller : this.lifecycles) {
            boolean isControl = controller instanceof BaseLifecycle;
            if (isControl && ((BaseLifecycle) controller).isStopped()) {
                controller.getClass();
            }
            if (controller instanceof PlatformLifecycle) {
                // A stopped platform controller is restarted only when the platform check passes;
                // otherwise it is left stopped and not logged.
                if (PlatformCheck.isAvailable()) {
                    PlatformLifecycle platformLifecycle = (PlatformLifecycle) controller;
                    if (platformLifecycle.isStopped()) {
                        platformLifecycle.start();
                    }
                }
            } else if (controller instanceof NetworkLifecycle) {
                if (NetworkUtils.isNetAvailable(this.application)) {
                    NetworkLifecycle networkLifecycle = (NetworkLifecycle) controller;
                    if (networkLifecycle.isStopped()) {
                        networkLifecycle.start();
                    }
                }
            } else if (controller instanceof AccountLoggedInOnLifecycle) {
                // If the error is a ScalerException flagged as an invalid token, the controller is
                // restarted even when it is running. Any other error, including null, restarts it
                // only if it is stopped.
                if (!(throwable instanceof ScalerException)
                        || !ScalerExceptionKt.isInvalidToken((ScalerException) throwable)) {
                    if (((AccountLoggedInOnLifecycle) controller).isStopped()) {
                        ((AccountLoggedInOnLifecycle) controller).restart();
                    }
                } else {
                    ((AccountLoggedInOnLifecycle) controller).restart();
                }
            } else if (isControl && ((BaseLifecycle) controller).isStopped()) {
                String tag = this.logTag;
                Log.e(tag, "connect fail ," + controller.getClass().getSimpleName() + " is stopped and don't connect");
            }
        }
        // The group itself is started after every controller has been handled, even when the list
        // is empty.
        start();
    }
}
