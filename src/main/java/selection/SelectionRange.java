/*
 * Mutable selection state; selectedIndex starts at -1, and the other fields start at 0.
 */
package selection;

public final class SelectionRange {
    public int count;

    public int selectedIndex = -1;
    public int startIndex;
}
