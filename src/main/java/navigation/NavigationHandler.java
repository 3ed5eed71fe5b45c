/*
 * A kind-0 NavigationClickListener casts its owner to this type and calls navigateHome.
 */
package navigation;

public interface NavigationHandler {
    void navigateHome();
}
