package beldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator, in-process, and drives it through its own commands and keys.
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

    @Test
    public void launchShowsTheTitleForm() throws Exception {
        beldevio_2 m = launch();
        Form title = (Form) shown(m);
        assertSame(m.get_TitleForm(), title);
        assertEquals("Intl Dialling Codes", title.getTitle());
        assertTrue(((StringItem) title.get(2)).getText().startsWith("International Dialling Code List by Region"));
    }
}
