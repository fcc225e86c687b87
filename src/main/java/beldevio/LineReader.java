package beldevio;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Splits a text into display lines no wider than a width in a font and hands them out one at a
 * time. Lines break at each '\n', and between words where a line is too wide; a word wider than
 * the width is broken inside. Once the lines have run out nextElement returns an empty string.
 */
public class LineReader implements Enumeration {

    private Vector lines = new Vector();
    private int next = 0;

    public LineReader(Font font, String text, int width) {
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            while (font.stringWidth(line) > width) {
                // The longest start of the line that fits, at least one character
                int cut = 1;
                while (font.stringWidth(line.substring(0, cut + 1)) <= width) {
                    cut++;
                }
                int space = line.lastIndexOf(' ', cut);
                if (space > 0) {
                    lines.addElement(line.substring(0, space));
                    line = line.substring(space + 1);
                } else {
                    lines.addElement(line.substring(0, cut));
                    line = line.substring(cut);
                }
            }
            lines.addElement(line);
            start = end + 1;
        }
    }

    /**
     * Rewinds to the first line.
     */
    public void rewind() {
        next = 0;
    }

    public boolean hasMoreElements() {
        return next < lines.size();
    }

    public Object nextElement() {
        if (next < lines.size()) {
            return lines.elementAt(next++);
        }
        return "";
    }
}
