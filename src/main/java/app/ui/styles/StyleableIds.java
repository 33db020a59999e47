/*
 * Holds two fixed arrays of attribute ids, of seven and nine entries, each in a set order.
 */
package app.ui.styles;

public final class StyleableIds {
  public static final int[] styleableAttrs = { 16842754, 16842766, 16842960, 16843014, 16843233, 16844126, 2130968704 };
  public static final int[] extraAttrs = { 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712 };
}
