/*
 * Holds the integer resource identifier for the drawer's default elevation dimension.
 */
package androidx.drawerlayout;

public abstract class R$dimen {
   public static final int def_drawer_elevation;

   static {
      def_drawer_elevation = 2131165292;
   }
}
