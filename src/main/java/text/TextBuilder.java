/*
 * Concatenates text and numbers with no separators, e.g. "a", 1, "/", 2 gives "a1/2".
 */
package text;

public final class TextBuilder {

    public static String concat(String text, int num1, String txt, int num2){
        StringBuilder builder = new StringBuilder();
        return builder.append(text)
                .append(num1)
                .append(txt)
                .append(num2)
                .toString();
    }
}
