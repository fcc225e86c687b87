/*
 * Checks LineReader with the launched MIDlet's font and a width of exactly "Saint Vincent": every
 * line must fit, then the lines joined with '|' are matched piece by piece.
 */
package beldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class LineReaderTest {

    @Test
    public void splitsWrapsRewindsAndRunsOutOnEmptyLines() throws Exception {
        Font font = beldevio_2Test.launch().font;
        int width = font.stringWidth("Saint Vincent");
        LineReader reader = new LineReader(font, "Saint Vincent and the Grenadines\nSupercalifragilistic\n\nPeru +51", width);
        StringBuffer all = new StringBuffer();
        while (reader.hasMoreElements()) {
            String line = (String) reader.nextElement();
            assertTrue(line, font.stringWidth(line) <= width);
            all.append(line).append('|');
        }
        // Words kept whole where they fit, a word wider than the width broken inside it,
        // the empty line between the two '\n' kept
        String text = all.toString();
        assertTrue(text, text.startsWith("Saint Vincent|and the|Grenadines|Super"));
        assertTrue(text, text.endsWith("stic||Peru +51|"));
        // "Saint Vincent|and the|Grenadines|" is 33 characters and "||Peru +51|" is 11, so what
        // lies between is the broken word's pieces.
        assertEquals("Supercalifragilistic", text.substring(33, text.length() - 11).replace("|", ""));
        // A first piece shorter than 20 characters proves the word was cut.
        assertTrue(text, text.substring(33).indexOf('|') < 20);
        // Past the last line nextElement returns "" instead of throwing.
        assertEquals("", reader.nextElement());
        reader.rewind();
        assertEquals("Saint Vincent", reader.nextElement());
    }
}
