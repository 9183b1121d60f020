/*
 * Checks FlatFileReader reading an in-memory file in blocks of two mapped lines. Lines that start
 * with # are skipped, kept lines are numbered from 1, and reading starts over from the top once
 * the end is reached.
 */
package vn.co.sollavex.utils.file;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;

import vn.co.sollavex.utils.file.reader.FlatFileReader;

public class FlatFileReaderTest {

    @Test
    public void readsEveryLineInBlocks() throws Exception {
        FlatFileReader<String> reader = new FlatFileReader<String>();
        // The header and note lines are neither mapped nor counted, so L1 gets number 1 and L3
        // gets 3.
        reader.setResource(new ByteArrayResource("# header\nL1\nL2\n# note\nL3\nL4\nL5\n".getBytes("UTF-8")));
        reader.setNumberBlockItem(2);
        reader.setLineMapper(new LineMapper<String>() {
            public String mapLine(String line, int lineNumber) {
                return lineNumber + ":" + line;
            }
        });
        assertEquals(Arrays.asList("1:L1", "2:L2"), reader.read());
        assertEquals(Arrays.asList("3:L3", "4:L4"), reader.read());
        // totalRecord counts the records read so far: two blocks of two make 4.
        assertEquals(4, reader.totalRecord());
        // Only L5 is left, so the last block is short.
        assertEquals(Arrays.asList("5:L5"), reader.read());
        // the end closes the file; the next read starts over
        assertEquals(0, reader.totalRecord());
        assertEquals(Arrays.asList("1:L1", "2:L2"), reader.read());
    }
}
