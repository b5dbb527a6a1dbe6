/*
 * Collects bytes into a list of pages and opens a new page whenever the current one holds pageSize
 * bytes. It can also join the payload of all pages back into one array. When a header is reserved,
 * each page keeps its first 21 bytes for a text header written by updateHeader, and that area is
 * skipped when pages are joined. contentTotalSize counts payload bytes only, and it sizes the
 * joined array.
 */
package fr.welrator.commore.tuple;

import java.nio.charset.Charset;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;

public class PageWriter {
    
    class Page {
        private byte[] content;
        private int contentSize;
        private int size;

        /**
         * With a header, contentSize starts at 21, so writes land after the header area. Without
         * one it starts at 0.
         */
        Page(boolean reserveHeader, int pageSize) {
            if (reserveHeader) {
                if (pageSize < HEADER_SIZE)
                    pageSize = HEADER_SIZE;
                contentSize = HEADER_SIZE;
            }
            size = pageSize;
            content = new byte[size];
        }

        public void write(byte b) {
            content[contentSize++] = b;
        }

        public int write(byte[] b, int off, int len) {
            // Copies only what fits and returns that count, so the caller must put the rest on a
            // new page.
            int toBeWritten = Math.min(size - contentSize, len);

            System.arraycopy(b, off, content, contentSize, toBeWritten);
            contentSize += toBeWritten;
            return toBeWritten;
        }

        public byte[] getContent() {
            return content;
        }

        public int getContentSize() {
            return contentSize;
        }

        public void updateHeader(short protocolVersion, byte[] flags, int isLastPage) {
            if (!reserveHeader)
                throw new UnsupportedOperationException(
                        "We can update header only if header has be reserved");
            StringBuffer sb = new StringBuffer();
            Formatter f = new Formatter(sb, Locale.US);
            // With a two-digit version and a one-digit isLastPage the text is exactly 21
            // characters: "CMR" and the version, "/", four flag characters and the last-page
            // digit, "/", then contentSize (header included) as eight hex digits and "/". For 4096
            // bytes that is "00001000".
            f.format("CMR%02d/%c%c%c%c%1d/%08x/", protocolVersion, flags[0],
                    flags[1], flags[2], flags[3], isLastPage, contentSize);
            System.arraycopy(sb.toString().getBytes(ASCII_CHARSET), 0,
                    content, 0, HEADER_SIZE);
        }
    }

    private static final int HEADER_SIZE = 21;
    public static final int DEFAULT_PAGE_SIZE = 4096;
    private static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");

    private final LinkedList<Page> pageList = new LinkedList<Page>();

    private final int pageSize;
    private int contentTotalSize;
    private Page currentPage;
    private boolean reserveHeader;

    public PageWriter(boolean reserveHeader) {
        this(reserveHeader, DEFAULT_PAGE_SIZE);
    }

    PageWriter(boolean reserveHeader, int pageSize) {
        this.reserveHeader = reserveHeader;
        if (pageSize <= 0)
            throw new IllegalArgumentException("pageSize must be positive");
        if (reserveHeader && pageSize < HEADER_SIZE)
            pageSize = HEADER_SIZE;
        this.pageSize = pageSize;
    }

    void write(byte b) {
        checkForNewPage(1);
        currentPage.write(b);
        contentTotalSize++;
    }

    void write(byte[] b, int off, int len) {
        int toBeWritten = 0;
        // Loops until every byte is placed. With pageSize 4096, no header and 4000 bytes on the
        // current page, writing 200 puts 96 there and 104 on a new page.
        while (len > 0) {
            checkForNewPage(len);
            toBeWritten = currentPage.write(b, off, len);

            contentTotalSize += toBeWritten;
            off += toBeWritten;
            len -= toBeWritten;
        }
    }

    private void checkForNewPage(int neededSize) {
        // A page counts as full once its content reaches pageSize, even when it is a larger page
        // opened for a big write.
        if (currentPage != null
                && currentPage.getContentSize() < pageSize)
            return;
        // A write longer than pageSize gets a page of exactly its length. With a header that page
        // holds 21 bytes less, and the rest goes to a further page.
        currentPage = new Page(reserveHeader, neededSize > pageSize ? neededSize
                : pageSize);
        pageList.add(currentPage);
    }

    byte[] concatContent() {
        byte[] content = new byte[contentTotalSize];
        ListIterator<Page> pageIterator = iterator();
        int pos = 0;
        while (pageIterator.hasNext()) {
            Page page = pageIterator.next();
            int start = reserveHeader ? HEADER_SIZE : 0;
            System.arraycopy(page.content, start, content, pos, page.contentSize - start);
            pos += page.contentSize - start;
        }

        return content;
    }

    ListIterator<Page> iterator() {
        return pageList.listIterator();
    }

    public int getTotalSize() {
        return contentTotalSize;
    }

}
