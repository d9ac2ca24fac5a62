/*
 * Reassembles packets from Ogg pages. readPage parses page headers into a PageHeader, uses its
 * lacing values to find where a packet ends, and appends packet bytes to the BitReader payload
 * until one packet is whole. currentSegmentIndex holds the next lacing entry of the current page,
 * or -1 when a new header must be read, so a packet that spans pages is joined across loop turns
 * and calls. readSegmentLength leaves in segmentCount how many lacing entries it consumed.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageReader implements PageSource {
    public boolean pageComplete;
    public final Object header;
    public int currentSegmentIndex;
    public int segmentCount;
    public Object payload;

    /**
     * Only mode 1 builds the PageHeader and BitReader that readPage and readSegmentLength cast to.
     * Any other mode stores a PropertyMap and cannot be used with those methods.
     */
    public OggPageReader(int mode) {
        switch (mode) {
            case 1:
                this.header = new PageHeader();
                this.payload = new BitReader(new byte[65025], 0);
                this.currentSegmentIndex = -1;
                return;
            default:
                this.header = new PropertyMap(27);
                this.currentSegmentIndex = 8000;
                this.segmentCount = 8000;
                return;
        }
    }

    /**
     * Sums lacing values from entry length onward, stopping after the first value below 255 or at
     * the end of the table. For example, laces 255, 255, 10 from 0 give 520 with segmentCount 3. A
     * start at or past the end returns 0 with segmentCount 0.
     */
    public int readSegmentLength(int length) {
        this.segmentCount = 0;
        int i = 0;
        do {
            int index = this.segmentCount;
            int offset = length + index;
            PageHeader header = (PageHeader) this.header;
            if (offset < header.segmentCount) {
                int val = header.laceValues[offset];
                i += val;
                this.segmentCount = index + 1;
                // A lacing value below 255 ends the packet.
                if (val != 255) {
                    return i;
                }
            } else {
                break;
            }
        } while (true);
        return i;
    }

    public boolean readPage(PageInput input) throws EOFException, MediaParseException {
        PageHeader pageHeader = (PageHeader) this.header;
        BitReader bitReader = (BitReader) this.payload;
        Preconditions.checkArgument(input != null);

        // The previous call returned a whole packet, so the buffer restarts at zero; a partial
        // packet is kept instead.
        if (this.pageComplete) {
            this.pageComplete = false;
            bitReader.reset(0);
        }

        while (!this.pageComplete) {
            int segmentIndex;

            if (this.currentSegmentIndex < 0) {
                // Either step failing means no further page can be read, so no packet is returned.
                if (!pageHeader.skipToNextPage(input, -1L) || !pageHeader.populate(input, true)) {
                    return false;
                }
                int bytesToSkip = pageHeader.headerSize;
                int nextLacingIndex = 0;

                // A page flagged as continuing a packet, read while nothing is buffered, begins
                // with the tail of a packet whose start was never seen. Those segments are skipped
                // together with the header.
                if ((pageHeader.type & 1) == 1 && bitReader.limit == 0) {
                    bytesToSkip += readSegmentLength(0);
                    nextLacingIndex += this.segmentCount;
                }
                try {
                    input.skipFully(bytesToSkip);
                } catch (EOFException unused) {
                    return false;
                }
                this.currentSegmentIndex = nextLacingIndex;
            }

            int bytesRead = readSegmentLength(this.currentSegmentIndex);
            segmentIndex = this.currentSegmentIndex + this.segmentCount;

            if (bytesRead > 0) {
                bitReader.ensureCapacity(bitReader.limit + bytesRead);

                try {
                    input.readFully(bitReader.data, bitReader.limit, bytesRead);
                } catch (EOFException unused) {
                    return false;
                }
                bitReader.setLimit(bitReader.limit + bytesRead);
                // Check for continuation based on last lacing byte
                this.pageComplete = pageHeader.laceValues[segmentIndex - 1] != 255;
            }
            // Once every lacing entry is used, the next turn must load a new page.
            if (segmentIndex == pageHeader.segmentCount) {
                segmentIndex = -1;
            }
            this.currentSegmentIndex = segmentIndex;
        }
        return true;
    }

    @Override
    public Page getPage() {
        return new ConfiguredPage(this.payload, currentSegmentIndex, segmentCount, pageComplete, this.header);
    }
}
