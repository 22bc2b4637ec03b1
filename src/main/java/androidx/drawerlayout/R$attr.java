/*
 * Holds the integer identifier of the drawer layout style attribute as a static constant.
 */
package androidx.drawerlayout;

public abstract class R$attr {
   public static final int drawerLayoutStyle;

   static {
      drawerLayoutStyle = 2130968920;
   }
}
