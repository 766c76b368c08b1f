/*
 * Captures an owner and an index so that owner.update(index) can run later as a Runnable.
 */
package unnamed;

public final class PendingIndexCall implements Runnable {
   public final IndexUpdater owner;
   public final int index;

   public PendingIndexCall(IndexUpdater owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void run() {
      this.owner.update(this.index);
   }
}
