/*
 * Keeps a small per-thread-group pool of Buffer objects, spread over an array of atomic stripes so
 * that threads rarely touch the same slot. Each stripe holds a singly linked chain through next,
 * and the head's limit records the chain's total size. recycle pushes onto a chain and obtain pops
 * from it. Both briefly swap EMPTY into the stripe as a lock marker, then put a real chain back.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BufferPool {
    public static final Buffer EMPTY = new Buffer(new byte[0], 0, 0, false, false);
    public static final int stripeMask;
    public static final AtomicReference[] stripes;

    static {
        // Rounds 2×cores−1 down to a power of two; with 4 cores, 7 gives 4 stripes, and indexes
        // use the mask 4−1 = 3.
        int highestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        stripeMask = highestOneBit;
        AtomicReference[] atomicReferenceArr = new AtomicReference[highestOneBit];
        for (int i = 0; i < highestOneBit; i++) {
            atomicReferenceArr[i] = new AtomicReference();
        }
        stripes = atomicReferenceArr;
    }

    public static final void recycle(Buffer buffer) {
        int pooledSize;
        // Only a detached buffer may be pooled. A linked one is reported through ArgumentChecks
        // and never stored.
        if (buffer.next != null || buffer.prev != null) {
            ArgumentChecks.require("Failed requirement.");
            return;
        }
        if (!buffer.shared) {
            // Threads with the same low id bits share a stripe. For example, ids 5 and 9 both map
            // to stripe 1 with mask 3.
            int id = (int) (Thread.currentThread().getId() & (stripeMask - 1));
            AtomicReference[] atomicReferenceArr = stripes;
            AtomicReference reference = atomicReferenceArr[id];
            // EMPTY in the stripe means another thread is working on it, so this buffer is simply
            // dropped rather than waiting.
            Buffer buffer2 = (Buffer) reference.getAndSet(EMPTY);
            if (buffer2 == EMPTY) {
                return;
            }
            if (buffer2 != null) {
                pooledSize = buffer2.limit;
            } else {
                pooledSize = 0;
            }
            // Each stripe holds at most 64 KiB of pooled buffers.
            if (pooledSize >= 65536) {
                atomicReferenceArr[id].set(buffer2);
            } else {
                buffer.next = buffer2;
                buffer.pos = 0;
                // The new head's limit becomes the running total: 0 → 8192 for the first buffer,
                // 8192 → 16384 for the second, so a stripe is full after eight.
                buffer.limit = pooledSize + 8192;
                atomicReferenceArr[id].set(buffer);
            }
        }
    }

    public static final Buffer obtain() {
        int id = (int) (Thread.currentThread().getId() & (stripeMask - 1));
        AtomicReference[] atomicReferenceArr = stripes;
        AtomicReference reference = atomicReferenceArr[id];
        Buffer buffer = (Buffer) reference.getAndSet(EMPTY);
        if (buffer == EMPTY) {
            // The stripe is busy, so the caller gets a fresh buffer and the stripe is left for its
            // holder to restore.
            return new Buffer();
        }
        if (buffer == null) {
            // Undoes the EMPTY marker before falling back to a fresh buffer, since nothing was
            // pooled here.
            atomicReferenceArr[id].set(null);
            return new Buffer();
        }
        // Pops the head and clears its chain link and stored total, so the returned buffer starts
        // empty and unlinked.
        atomicReferenceArr[id].set(buffer.next);
        buffer.next = null;
        buffer.limit = 0;
        return buffer;
    }
}
