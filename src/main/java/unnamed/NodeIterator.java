package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the nodes or the values of a {@link NodeMap}.
 */
public final class NodeIterator implements Iterator {
    public final int kind;         // 1 for values iterator, any other value for node iterator.
    public MapNode lastReturned;
    public final NodeMap map;

    /**
     * The next node returned by next().
     */
    public MapNode next;

    /**
     * The modification count we must see to decide the map changed.
     */
    public int expectedModCount;

    /**
     * The walk starts at header.next and stops on returning to header, so header serves as the end
     * marker.
     */
    public NodeIterator(NodeMap map, int kind) {
        this.kind = kind;
        this.map = map;
        next = map.header.next;
        lastReturned = null;
        expectedModCount = map.modCount;
    }

    public final Object nextObject() {
        return nextNode();
    }

    public final MapNode nextNode() {
        final MapNode e = next;
        // The end check comes first, so an exhausted iterator reports NoSuchElementException even
        // if the map was modified.
        if (e == this.map.header) {
            throw new NoSuchElementException();
        }

        if (this.map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        // The iterator advances before returning, so removing the returned node through remove()
        // keeps the walk intact.
        next = e.next;
        lastReturned = e;
        return e;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return next != this.map.header;
    }

    @Override
    public Object next() {
        // Kind 1 yields the node's value. Any other kind yields the node itself.
        switch (kind) {
            case 1:
                return nextNode().value;
            default:
                return nextObject();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        MapNode p = lastReturned;
        if (p == null) {
            throw new IllegalStateException();
        }

        this.map.removeNode(p, true);
        lastReturned = null;
        // Resyncing after the iterator's own removal avoids a false
        // ConcurrentModificationException. Because lastReturned was cleared, a second remove()
        // without next() throws IllegalStateException.
        expectedModCount = this.map.modCount;
    }
}
