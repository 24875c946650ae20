/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package authutil;

public class ComponentNameBuilder {
    /** The class name of a screen of the package, given relative to it. */
    public static String build(String packageName, String className) {
        return packageName + "." + className;
    }
}
