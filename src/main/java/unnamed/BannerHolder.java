/*
 * Has no members; it provides only the type name.
 */
package unnamed;

public class BannerHolder {
}
