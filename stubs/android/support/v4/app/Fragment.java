// Stand-in for the support library's Fragment: Glide 3.7.0 names it in its with(...) overloads; never used.
package android.support.v4.app;

/**
 * Has no members, unlike the support library's Fragment with its lifecycle and view methods.
 */
public class Fragment {
}
