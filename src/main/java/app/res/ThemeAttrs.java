/*
 * Two constant arrays of attribute ids; styleAttrs starts with the framework layout_gravity id,
 * followed by literal ids.
 */
package app.res;

/**
 * Styleable attribute id arrays.
 */
public final class ThemeAttrs {

  public final static int[] colorAttrs = {
          2130969106, 2130969482,
  };

  public final static int[] styleAttrs = {
          android.R.attr.layout_gravity, 2130969116,
          2130969117, 2130969118,
          2130969167, 2130969177,
          2130969178
  };
}
