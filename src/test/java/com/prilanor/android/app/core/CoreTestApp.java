package com.prilanor.android.app.core;

/**
 * The app's Application base for tests of the core. Like the app at its start, it tells the
 * navigator its first and start pages; here any screen counts as both.
 */
public class CoreTestApp extends ApplicationBase {

    @Override
    public void onCreate() {
        super.onCreate();
        AppNavigator.instance.pageClasses = new AppNavigator.PageClassProvider() {
            @Override
            public Class<? extends ActivityBase> getFirstPageClass() {
                return ActivityBase.class;
            }

            @Override
            public Class<? extends ActivityBase> getStartPageClass() {
                return ActivityBase.class;
            }
        };
    }
}
