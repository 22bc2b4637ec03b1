/*
 * Holds the integer resource identifier named view_tree_lifecycle_owner for this library.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
   public static final int view_tree_lifecycle_owner;

   static {
      view_tree_lifecycle_owner = 2131362489;
   }
}
