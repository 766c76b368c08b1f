/*
 * Byte source that reads ahead of an upstream source without consuming it. It asks upstream,
 * through request, to hold more bytes in upstream's own buffer, then copies from that buffer at
 * its own offset, position. It records the buffer's head segment and that segment's start offset,
 * and refuses to read once either has changed, since position would then point at the wrong bytes.
 */
package unnamed;

public final class PeekableSource implements ByteSource {
    public boolean closed;
    public long position;
    public final UpstreamSource upstream;
    public final SegmentedBuffer buffer;
    public BufferSegment currentSegment;
    public int segmentPosition;

    public PeekableSource(UpstreamSource upstreamSource) {
        this.upstream = upstreamSource;
        SegmentedBuffer segmentedBuffer = upstreamSource.buffer();
        this.buffer = segmentedBuffer;
        BufferSegment segment = segmentedBuffer.head;
        this.currentSegment = segment;
        // -1 marks that upstream had no segment yet; the head is captured on the first read that
        // finds one.
        this.segmentPosition = segment != null ? segment.pos : -1;
    }

    @Override // unnamed.ByteSource
    public final void close() {
        this.closed = true;
    }

    @Override // unnamed.ByteSource
    public final long read(SegmentedBuffer sink, long byteCount) {
        if (byteCount < 0) {
            Preconditions2.throwIllegalArgument(StringHelper.concat("byteCount < 0: ", byteCount));
            return 0L;
        }
        if (!this.closed) {
            BufferSegment segment = this.currentSegment;
            SegmentedBuffer segmentedBuffer = this.buffer;
            // The peek stays valid only while upstream still starts at the segment and offset seen first.
            if (segment == null || (segment == segmentedBuffer.head && this.segmentPosition == segmentedBuffer.head.pos)) {
                // A zero count returns before any request is made to upstream.
                if (byteCount == 0) {
                    return 0L;
                }
                // Requesting position + 1 bytes asks upstream to buffer at least one byte past
                // what has been peeked; false is reported as -1, end of data.
                long j = this.position + 1;
                if (!this.upstream.request(j)) {
                    return -1L;
                }
                if (this.currentSegment == null && segmentedBuffer.head != null) {
                    this.currentSegment = segmentedBuffer.head;
                    this.segmentPosition = segmentedBuffer.head.pos;
                }
                // Copies whatever is buffered beyond position, capped by byteCount. For example,
                // with position 10, buffer size 30 and byteCount 50, request(11) succeeds, 20
                // bytes are copied and position becomes 30.
                long min = Math.min(byteCount, segmentedBuffer.size - this.position);
                this.buffer.copyTo(this.position, sink, min);
                this.position += min;
                return min;
            }
            Preconditions2.throwIllegalState("Peek source is invalid because upstream source was used");
            return 0L;
        }
        Preconditions2.throwIllegalState("closed");
        return 0L;
    }

    @Override // unnamed.ByteSource
    public final TimeoutPolicy timeout() {
        return this.upstream.timeout();
    }
}
