/*
 * Pairs the one-entry DrawerLayout attribute array with index zero, which selects that entry for
 * elevation.
 */
package androidx.drawerlayout;

public abstract class R$styleable {
   public static final int DrawerLayout_elevation = 0;
   public static final int[] DrawerLayout;

   static {
      DrawerLayout = new int[]{2130968929};
   }
}
