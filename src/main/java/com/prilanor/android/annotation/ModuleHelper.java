/*
 * Turns the dependency names in a class's @Module annotation into registered Library entries,
 * keeping their declared order.
 */
package com.prilanor.android.annotation;

public class ModuleHelper {
    private ModuleHelper(){}

    public static Library[] findDependencies(Class<?> mClass) {
        // Stays null when the class has no @Module; a dependency name that was never registered
        // leaves a null slot in the array.
        Library depLibs[] = null;
        if (AnnotationKits.hasAnnotation(mClass, Module.class)) {
            Module mod = mClass.getAnnotation(Module.class);
            depLibs = new Library[mod.dependency().length];
            for (int i = 0; i < depLibs.length; i++) {
                Library lib = Library.LIBRARIES.get(mod.dependency()[i]);
                depLibs[i] = lib;
            }
        }
        return depLibs;
    }

}
