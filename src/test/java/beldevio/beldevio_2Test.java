package beldevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator, in-process, and drives it as the emulator does: commands
 * through the shown screen's listener, keys through the display's key events.
 */
public class beldevio_2Test {

    /** Starts a fresh MIDlet and waits until run() has put up the title form and sized the pages. */
    public static beldevio_2 launch() throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "beldevio.beldevio_2"});
        beldevio_2 m = (beldevio_2) MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 250 && m.lines == null; i++) {
            Thread.sleep(20);
        }
        return m;
    }

    /** What the display shows once the events queued so far, setCurrent among them, have run. */
    public static Displayable shown(beldevio_2 m) throws InterruptedException {
        CountDownLatch idle = new CountDownLatch(1);
        m.getDisplay().callSerially(idle::countDown);
        idle.await(5, TimeUnit.SECONDS);
        return m.getDisplay().getCurrent();
    }

    static DisplayAccess access(beldevio_2 m) {
        return MIDletBridge.getMIDletAccess(m).getDisplayAccess();
    }

    /** Chooses the command with this label among those on the shown screen, as a user would. */
    static void choose(beldevio_2 m, String label) throws Exception {
        Displayable d = shown(m);
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector) commands.invoke(d)) {
            if (((Command) c).getLabel().equals(label)) {
                access(m).commandAction((Command) c, d);
                return;
            }
        }
        fail(label + " is not on " + d);
    }

    static void key(beldevio_2 m, int gameAction) throws InterruptedException {
        access(m).keyPressed(m.canvas.getKeyCode(gameAction));
        shown(m);
    }

    /** Picks a row of the Regions list on the display. */
    static void pick(beldevio_2 m, int row) throws Exception {
        List list = (List) shown(m);
        list.setSelectedIndex(row, true);
        access(m).commandAction(List.SELECT_COMMAND, list);
    }

    @Test
    public void launchShowsTheTitleForm() throws Exception {
        beldevio_2 m = launch();
        Form title = (Form) shown(m);
        assertSame(m.get_TitleForm(), title);
        assertEquals("Intl Dialling Codes", title.getTitle());
        assertTrue(((StringItem) title.get(2)).getText().startsWith("International Dialling Code List by Region"));
    }

    @Test
    public void startShowsTheFirstLinesOfSectionOne() throws Exception {
        beldevio_2 m = launch();
        choose(m, "Start...");
        assertSame(m.canvas, shown(m));
        assertEquals("1 All - alphabetical", m.lines[0]);
        assertEquals("Afghanistan +93", m.lines[1]);
    }

    @Test
    public void downAndUpPageAndDownPastTheLastPageMovesOn() throws Exception {
        beldevio_2 m = launch();
        choose(m, "Start...");
        String[] first = (String[]) m.lines.clone();
        key(m, Canvas.DOWN);
        assertEquals(2, m.page);
        assertFalse(Arrays.equals(first, m.lines));
        key(m, Canvas.UP);
        assertEquals(1, m.page);
        assertArrayEquals(first, m.lines);
        // A section chosen from a later page starts again at page 1, so UP keeps its first page
        key(m, Canvas.DOWN);
        key(m, Canvas.DOWN);
        choose(m, "Regions");
        pick(m, 1);
        first = (String[]) m.lines.clone();
        key(m, Canvas.DOWN);
        key(m, Canvas.UP);
        assertArrayEquals(first, m.lines);
        // Section 8 fits on one page, and the rest of the page is blank, not the page before's
        choose(m, "Regions");
        pick(m, 7);
        assertEquals("Kazakhstan +7", m.lines[2]);
        assertEquals("", m.lines[3]);
        key(m, Canvas.DOWN);
        assertEquals(9, m.section);
        assertTrue((m.lines[0] + " " + m.lines[1]).startsWith("9 East Asia and Special Services"));
        // Past the last page of section 10 DOWN stays there, so LEFT goes back to section 9
        key(m, Canvas.RIGHT);
        for (int i = 0; i < 5; i++) {
            key(m, Canvas.DOWN);
        }
        assertEquals(10, m.section);
        key(m, Canvas.LEFT);
        assertEquals(9, m.section);
    }

    @Test
    public void leftStopsAtSectionOneAndRightAtTen() throws Exception {
        beldevio_2 m = launch();
        choose(m, "Start...");
        key(m, Canvas.LEFT);
        assertEquals(1, m.section);
        assertEquals("1 All - alphabetical", m.lines[0]);
        for (int i = 0; i < 10; i++) {
            key(m, Canvas.RIGHT);
        }
        assertEquals(10, m.section);
        assertEquals("10 Asia, Middle East", m.lines[0]);
    }

    @Test
    public void eachRegionsRowShowsItsSection() throws Exception {
        beldevio_2 m = launch();
        // Row 0 from the title form, the others from the canvas
        choose(m, "Regions");
        for (int row = 0; row < 10; row++) {
            List list = (List) shown(m);
            pick(m, row);
            assertSame(m.canvas, shown(m));
            assertEquals(row + 1, m.section);
            // A long name wraps onto the second line
            assertTrue((m.lines[0] + " " + m.lines[1]).startsWith(list.getString(row).trim()));
            choose(m, "Regions");
        }
    }

    @Test
    public void helpShowsTheHelpFormAndAboutReturnsToTheTitle() throws Exception {
        beldevio_2 m = launch();
        choose(m, "Help");
        assertEquals("Help", shown(m).getTitle());
        choose(m, "About");
        assertSame(m.get_TitleForm(), shown(m));
    }

    @Test
    public void titleReturnsToTheTitleFormAtSectionAndPageOne() throws Exception {
        beldevio_2 m = launch();
        choose(m, "Start...");
        key(m, Canvas.RIGHT);
        key(m, Canvas.DOWN);
        choose(m, "Title");
        assertSame(m.get_TitleForm(), shown(m));
        assertEquals(1, m.section);
        assertEquals(1, m.page);
        choose(m, "Start...");
        assertEquals("1 All - alphabetical", m.lines[0]);
    }

    @Test
    public void exitEndsTheMidletFromTheTitleAndFromTheCanvas() throws Exception {
        beldevio_2 m = launch();
        choose(m, "Exit");
        assertNotSame(m, MIDletBridge.getCurrentMIDlet());
        m = launch();
        choose(m, "Start...");
        choose(m, "Exit");
        assertNotSame(m, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void jumpToLoadsOnlySectionsOneToTen() throws Exception {
        beldevio_2 m = launch();
        choose(m, "Jump To...");
        Form numbers = m.get_numberForm();
        assertSame(numbers, shown(m));
        for (String outside : new String[] {"0", "11"}) {
            m.get_numberField().setString(outside);
            choose(m, "Ok");
            assertSame(numbers, shown(m));
        }
        m.get_numberField().setString("10");
        choose(m, "Ok");
        assertSame(m.canvas, shown(m));
        assertEquals("10 Asia, Middle East", m.lines[0]);
    }

    @Test
    public void pickRandomlyShowsEverySectionFromOneToTen() throws Exception {
        beldevio_2 m = launch();
        // The first pick from the title form, the others from the canvas
        Set<Integer> seen = new HashSet<Integer>();
        for (int i = 0; i < 200; i++) {
            choose(m, "Pick Randomly");
            assertSame(m.canvas, shown(m));
            assertTrue(m.sectionText.startsWith(m.section + " "));
            seen.add(m.section);
        }
        assertEquals(10, seen.size());
    }
}
