/*
 * Holds one fixed array of twelve attribute ids in a set order.
 */
package app.ui.attrs;

public final class AttributeIds {
  public static final int[] attrIds = { 16842948, 16842987, 16842993, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130969115, 2130969404, 2130969457, 2130969468 };
}
