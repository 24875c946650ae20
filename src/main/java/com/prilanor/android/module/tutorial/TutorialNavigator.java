/*
 * Starts the tutorial detail screen for one tutorial and returns the ComponentFuture that
 * dispatchActivity gives for it.
 */
package com.prilanor.android.module.tutorial;

import android.content.Intent;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.core.ComponentFuture;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class TutorialNavigator {
    @NotNull
    public static final ComponentFuture<Serializable> openDetail(@NotNull ViewComponent viewComponent, @NotNull TutorialEntity tutorialEntity) {
        Intent intent = new Intent(viewComponent.getTheActivity(), TutorialDetailActivity.class);
        // The tutorial travels in the intent under the key entity, so anything reading it back
        // must use that same key.
        intent.putExtra("entity", tutorialEntity);
        return viewComponent.dispatchActivity(intent, null);
    }
}
