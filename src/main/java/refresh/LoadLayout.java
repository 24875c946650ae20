/*
 * Names the LoadLayoutView contract in this package without adding members.
 */
package refresh;

public interface LoadLayout extends LoadLayoutView {
}
