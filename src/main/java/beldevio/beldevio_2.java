/*
 * Shows text sections on a paged canvas below a logo, loading each section from a resource named
 * "<section>-1.sys". startApp starts run on a new thread, which shows the title form and then sets
 * up the layout through setScreenVars and then setRendertextAmount. That order matters because the
 * rows-per-page count divides by the height of the font the first call picks. Choosing a section
 * from the title form, section list, number form or canvas menu leads to LoadSection. LoadSection
 * reads the resource into textBuffer via loadFile, builds a LineReader over the text and fills
 * lines with the first page. The canvas key handler then moves through pages and sections by
 * refilling lines from that reader, and section, page and lines are state shared by the handlers
 * and paint.
 */
package beldevio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Serves as both the MIDlet and the listener for its forms and list. The canvas gets its own
 * listener inside LoadSection, so commands pressed on the canvas are not routed through
 * commandAction here.
 */
public class beldevio_2 extends MIDlet implements CommandListener,
                                                 Runnable {


    /**
     * Each random-pick branch replaces this with a new Random before drawing from it.
     */
    public Random random;
    /**
     * Text of the page currently shown, one entry per row. setRendertextAmount allocates it with
     * linesPerPage slots, LoadSection and the key handler overwrite it in place, and paint reads
     * it.
     */
    public String lines[];
    /**
     * Rows shown per page, set by setRendertextAmount; UP, DOWN and LoadSection each read exactly
     * this many rows from the reader per page.
     */
    public int linesPerPage;
    /**
     * 1-based index of the page within the current section. DOWN increments it as each further
     * page is read, and UP uses it to count how many pages to skip after reloading.
     */
    public int page = 1;
    /**
     * Off-screen image used only when the canvas does not double-buffer itself; paint draws into
     * it and then copies it to the screen in one step.
     */
    public Image buffer;

    private Form titleForm;
    private Command exitCommand;
    private Command startCommand;
    private Command helpCommand;
    private Command jumpToCommand;
    private Command backCommand;
    private Command backCommand2;
    private Command backCommand3;
    private Command titleCommand;
    private Command exitAppCommand;
    private Command readNextCommand;
    private Command readPrevCommand;
    private Command screenCommand;
    private Command okCommand;
    private Command backCommand4;
    private StringItem introItem;
    private Form helpForm;
    private TextField numberField;
    private StringItem helpTextItem;
    private Command backCommand5;
    private Command exitCommand2;
    private Command backCommand6;
    private Command backCommand7;
    private Command aboutCommand2;
    private Command aboutBackCommand;
    private Command aboutCommand;
    private Command aboutOkCommand;
    private Command commandCommand;
    private Command commandCommand2;
    private Command regionsCommand;
    private Form numberForm;
    private StringItem numberHint;
    private Command confirmCommand;
    private Command itemCommand;
    private Command numberTitleCommand;
    private Command itemCommand2;
    private Command randomCommand;
    private ImageItem titleImageItem;
    private ImageItem emptyImageItem;
    private Image titleImage;
    private List sectionList;
    private Image logoImage;

    /**
     * Current section, kept between 1 and sectionCount by the key handler. Together with
     * subsection it forms the resource name "<section>-<subsection>.sys".
     */
    public int section = 1;
    /**
     * Every assignment in the class sets this to 1, so the loaded names end in "-1.sys".
     */
    public int subsection = 1;
    /**
     * Upper bound for section navigation and the modulus for random picks; it matches the ten
     * entries of the section list.
     */
    public int sectionCount = 10;
    public Image background = null;
    /**
     * Collects the decoded resource text. LoadSection swaps in an empty buffer before each load,
     * and loadFile appends to it.
     */
    public StringBuffer textBuffer = new StringBuffer();
    public String sectionText = "";
    /**
     * Wrap width in pixels passed to each new LineReader; setScreenVars recomputes it from the
     * canvas width.
     */
    public int textWidth = 140;
    public int textX = 20;
    /**
     * Font for the page text and the row spacing. setScreenVars may replace it, but an existing
     * reader keeps the font it was built with until LoadSection builds another.
     */
    public Font font = Font.getFont(Font.FACE_SYSTEM,
                                 Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Starts over the empty text so the field is not null before the first section loads.
     * LoadSection replaces it with a reader over the loaded text, using the font and width current
     * at that moment.
     */
    public LineReader reader = new LineReader(font, sectionText, textWidth);
    /**
     * Vertical drawing cursor that paint advances row by row and resets to 5 when done. Values set
     * by setScreenVars therefore last only until the first paint.
     */
    public int textY = 5;
    /**
     * Draws the current page and turns direction keys into page and section moves. Both act on the
     * shared reader, lines, page and section fields.
     */
    public Canvas canvas = new Canvas() {



      public void paint(Graphics g) {
        // When the canvas is not double-buffered, everything is drawn into the off-screen buffer
        // first and copied to g at the end, so a half-drawn page is never shown.
        Graphics cg = buffer == null ? g : buffer.getGraphics();
        cg.setColor(0xffffff);
        cg.fillRect(0, 0, getWidth(), getHeight());
        if (background != null) {
          cg.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        cg.setColor(0x000000);
        cg.setFont(font);
        try {
          // The logo goes at the top-left of the text area. get_logoImage loads it on first use
          // and caches it.
          cg.drawImage(get_logoImage(),
                       textX, textY, Graphics.LEFT | Graphics.TOP);

          // This fixed 31-pixel step below the logo is the same 31 that setRendertextAmount
          // subtracts from the canvas height when counting rows.
          textY += 31;
          // lines must already be allocated here. If it is not, the access throws, the outer catch
          // skips the rest of the text, and the cursor reset and buffer copy below still run.
          cg.drawString(lines[0],
                        textX, textY, Graphics.LEFT | Graphics.TOP);
          textY += font.getHeight();
          for(int i = 1;i < linesPerPage;i++) {
            cg.drawString(lines[i],
                          textX, textY, Graphics.LEFT | Graphics.TOP);
            textY += font.getHeight();
          }
          // A blue ellipsis row marks that the reader still holds rows beyond this page, which
          // DOWN would show next.
          if (reader.hasMoreElements()) {
            cg.setColor(0x2222ff);
            cg.drawString("...",
                          textX, textY, Graphics.LEFT | Graphics.TOP);
            textY += font.getHeight();
            cg.setColor(0x000000);
          }

          // This runs only while the cursor is still above the bottom edge. The white fill starts
          // one row further down and reaches the bottom of the canvas.
          if(textY < getHeight()) {
            //Cover up the ...'s etc.
            try {
              cg.setColor(0xffffff);
              textY += font.getHeight();
              cg.fillRect(0, textY, getWidth(), getHeight());
            } catch(Exception e) { }
          }
        } catch(Exception e) { }
        // textY is shared state that advances while drawing. It is reset here, after the try, so
        // the next paint starts from the top again even when drawing threw.
        textY = 5;
        // Only the off-screen path needs this copy; on a double-buffered canvas everything was
        // already drawn on g.
        if (buffer != null) {
          g.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
      }

      // Works on game actions rather than raw key codes, so the device decides which keys mean UP,
      // DOWN, LEFT and RIGHT.
      public void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
          case UP:
            // Go back one page: reload the section and skip forward to it
            reader.rewind();
            subsection = 1;
            reader.rewind();
            // Reloading leaves lines holding page 1, and the loop below reads on from there.
            // LoadSection's repaint only queues a paint, so the screen shows lines as they stand
            // once this handler returns.
            LoadSection(section +"-" + subsection +".sys");
           if(reader.hasMoreElements()) {
             // Page 1 stays at 1, so UP on the first page just redraws that page.
             if(page > 1) {
               page--;
             }
             // Each outer pass reads one whole page, so after page-1 passes lines holds the target
             // page. Example: on page 3, page becomes 2, the loop runs once, and the second page
             // replaces the first.
             for(int i=1;i<page;i++) {
               for(int v=0;v<linesPerPage;v++) {
                 lines[v] = reader.nextElement().toString().trim();
               }
             }
            }
            break;
          // At section 1 this still reloads section 1 from its first page.
          case LEFT:
           page = 1;
           if(section >1) {
             section--;
           }
            subsection = 1;

            LoadSection(section +"-" + subsection +".sys");
            break;

          // The section is reloaded only while it is below sectionCount. At the last section only
          // page is reset, and the current lines stay on screen.
          case RIGHT:
           page = 1;
            if(section < sectionCount) {
             section++;

              subsection = 1;
            LoadSection(section +"-" + subsection +".sys");
            }
          break;


          case DOWN:
            try {
              // If rows remain, the next page is read into lines. If none remain, the handler
              // moves to the first page of the next section, unless the current section is already
              // the last one.
              if (reader.hasMoreElements()) {

                for(int v=0;v<linesPerPage;v++) {
                  lines[v] = reader.nextElement().toString().trim();
                }
                page++;
              } else if (section < sectionCount) {
                //Move on to next; the last section stays put, as RIGHT does
                section++;
                page  =1;
                 LoadSection(section +"-" + subsection +".sys");
              }
            }
            catch (Exception e) {
              System.out.println(e.toString());
            }
            // Only DOWN repaints here directly; the other keys rely on the repaint that
            // LoadSection queues.
            canvas.repaint();
            break;
        }
      }
    };
    /**
     * Set by setScreenVars. checkRes consults it so the layout is worked out only once.
     */
    public boolean screenReady = false;

    /**
     * Runs once on the thread started by startApp. setScreenVars must come before
     * setRendertextAmount, because the row count divides by the height of the font that
     * setScreenVars chooses.
     */
    public void run() {

     Display.getDisplay(this).setCurrent(get_TitleForm());
     canvas.repaint();
     setScreenVars();
     setRendertextAmount();
            // A single short pause at the end; after it the method returns and the thread ends.
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
            }
        }
        /**
         * The off-screen buffer is sized from the canvas dimensions reported at construction,
         * before any layout work runs.
         */
        public beldevio_2() {random = new Random();

        if (!canvas.isDoubleBuffered())
            buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
        }

        public Display getDisplay () {
            return Display.getDisplay(this);
        }

        /**
         * Clears the display, then calls destroyApp and tells the platform through notifyDestroyed
         * that the MIDlet has ended.
         */
        public void exitMIDlet() {
            getDisplay().setCurrent(null);
            destroyApp(true);
            notifyDestroyed();
        }

        public void pauseApp() {
        }

        public void destroyApp(boolean unconditional) {
        }

        /**
         * Dispatches on the screen first and then on the command. Commands are compared by
         * identity, which works because each getter returns the same cached Command object on
         * every call.
         */
        public void commandAction(Command c, Displayable s) {
            if (s == helpForm) {
                // aboutBackCommand comes from get_backCommand7 and is added to both helpForm and
                // sectionList; here it returns to the title form.
                if (c == aboutBackCommand) {
                    getDisplay().setCurrent(get_TitleForm());
                }
            }
            else if (s == titleForm) {
                if (c ==  helpCommand) {
                    getDisplay().setCurrent(get_helpForm());
                }
                else if (c ==  jumpToCommand) {
                    getDisplay().setCurrent(get_numberForm());
                }
                else if (c ==  startCommand) {
                    //Start
                    page = 1;
                    // Reopens whichever section is current at page 1.
                    LoadSection(section +"-" + subsection +".sys");
                }
                else if (c == regionsCommand) {
                    getDisplay().setCurrent(get_sectionList());
                }
                else if (c == exitCommand) {
                    exitMIDlet();
                }
                 else if (c ==  randomCommand) {
             random = new Random();

              int randomNum = random.nextInt();

              randomNum = Math.abs(randomNum);
              // Example: nextInt gives -37, abs makes 37, and 37 % 10 is 7, so section 8 is
              // loaded.
              section = randomNum % sectionCount + 1;
              subsection = 1;
              page  = 1;
                      LoadSection(section +"-" + subsection +".sys");
            }
            }
            else if (s == numberForm) {
                if (c == numberTitleCommand) {
                    getDisplay().setCurrent(get_TitleForm());
                }
                else if (c ==  confirmCommand) {
                    // Accepts 1 to 10 inclusive. Any other number leaves the form on screen with
                    // nothing loaded.
                    if (Integer.parseInt(get_numberField().getString()) < 11 && Integer.parseInt(get_numberField().getString()) >0 ) {
                    section = Integer.parseInt(get_numberField().getString());
                    subsection = 1;
                    page = 1;
                    LoadSection(section+"-1.sys");
                    }
                }
            }
            else if (s == sectionList) {
                if (c ==  aboutBackCommand) {
                     getDisplay().setCurrent(get_TitleForm());
                }
                // The list is IMPLICIT, so picking an entry arrives as List.SELECT_COMMAND. The
                // switch maps index i to section i+1 and its resource.
                if (c ==   List.SELECT_COMMAND) {
             page = 1;
             switch (get_sectionList().getSelectedIndex()) {
                case 0:
            section=1;LoadSection("1-1.sys");
                 break;
                case 1:
            section=2;LoadSection("2-1.sys");
            break;
            case 2:
            section=3;LoadSection("3-1.sys");
            break;
            case 3:
            section=4;LoadSection("4-1.sys");
            break;
            case 4:
            section=5;LoadSection("5-1.sys");
            break;
            case 5:
            section=6;LoadSection("6-1.sys");
            break;
            case 6:
            section=7;LoadSection("7-1.sys");
            break;
            case 7:
            section=8;LoadSection("8-1.sys");
            break;
            case 8:
            section=9;LoadSection("9-1.sys");
            break;
            case 9:
            section=10;LoadSection("10-1.sys");
            break;
        }
                }
            }
        }

        /**
         * Built on first call with the title image, an empty spacer image item, the intro text and
         * six commands. Later calls return the same form, so the identity check against titleForm
         * in commandAction holds.
         */
        public Form get_TitleForm() {
            if (titleForm == null) {
                titleForm = new Form("Intl Dialling Codes", new Item[] {                    get_titleImageItem(),
                    get_emptyImageItem(),
                    get_introItem()
                });
                titleForm.addCommand(get_exitCommand1());
                titleForm.addCommand(get_startCommand());
                titleForm.addCommand(get_helpCommand1());
                titleForm.addCommand(get_regionsCommand());
                titleForm.addCommand(get_jumpToCommand());
                titleForm.addCommand(get_randomCommand());
                titleForm.setCommandListener(this);
            }
            return titleForm;
        }

    public Command get_regionsCommand() {
        if (regionsCommand == null) {
            regionsCommand = new Command("Regions", Command.ITEM, 1);
        }
        return regionsCommand;
    }


        public ImageItem get_titleImageItem() {
            if (titleImageItem == null) {
                titleImageItem = new ImageItem("", get_titleImage(), ImageItem.LAYOUT_CENTER, "");
            }
            return titleImageItem;
        }

        /**
         * The command cached in exitCommand is shared by the title form and the canvas. The canvas
         * listener in LoadSection compares against this field.
         */
        public Command get_exitCommand1() {
            if (exitCommand == null) {
                exitCommand = new Command("Exit", Command.EXIT, 4);
                /*
                Commands codes
                  BACK, 2
                  CANCEL, 3
                  EXIT, 7
                  ITEM, 8
                  HELP, 5
                  OK, 4
                  SCREEN, 1
                  STOP, 6
                */
            }
            return exitCommand;
        }

        public Command get_startCommand() {
            if (startCommand == null) {
                startCommand = new Command("Start...", Command.ITEM, 1);
            }
            return startCommand;
        }

        public Command get_helpCommand1() {
            if (helpCommand == null) {
                helpCommand = new Command("Help", Command.HELP, 3);
            }
            return helpCommand;
        }

        public Command get_jumpToCommand() {
            if (jumpToCommand == null) {
                jumpToCommand = new Command("Jump To...",  Command.ITEM, 1);
            }
            return jumpToCommand;
        }

        public Command get_backCommand1() {
            if (backCommand == null) {
                backCommand = new Command("Back", Command.BACK, 1);
            }
            return backCommand;
        }

        public Command get_backCommand2() {
            if (backCommand2 == null) {
                backCommand2 = new Command("Back", Command.BACK, 1);
            }
            return backCommand2;
        }

        public Command get_backCommand3() {
            if (backCommand3 == null) {
                backCommand3 = new Command("Back", Command.BACK, 1);
            }
            return backCommand3;
        }

        public Command get_titleCommand() {
            if (titleCommand == null) {
                titleCommand = new Command("Title", Command.BACK, 1);
            }
            return titleCommand;
        }

        public Command get_exitCommand2() {
            if (exitAppCommand == null) {
                exitAppCommand = new Command("Exit App",  Command.EXIT, 1);
            }
            return exitAppCommand;
        }

        public Command get_itemCommand2() {
            if (readNextCommand == null) {
                readNextCommand = new Command("Read >>",  Command.ITEM, 1);
            }
            return readNextCommand;
        }

        public Command get_itemCommand3() {
            if (readPrevCommand == null) {
                readPrevCommand = new Command("<< Read",  Command.ITEM, 1);
            }
            return readPrevCommand;
        }

        public Command get_screenCommand1() {
            if (screenCommand == null) {
                screenCommand = new Command("Screen",  Command.ITEM, 1);
            }
            return screenCommand;
        }

        public Command get_okCommand2() {
            if (okCommand == null) {
                okCommand = new Command("Ok",  Command.OK, 1);
            }
            return okCommand;
        }

        public Command get_okCommand3() {
            if (backCommand4 == null) {
                backCommand4 = new Command("Back",  Command.OK, 1);
            }
            return backCommand4;
        }

        public StringItem get_introItem() {
            if (introItem == null) { introItem = new StringItem("", "International Dialling Code List by Region\n\n" +
    "v1.0 Software by Maplestone Works\n" +
    "www.maplestone.example\n" +
    "Software Copyright 2007+ \nFirst released 16/10/2007.\n\n" +
    "Instructions: Press Options for the menu. Navigate through either all of the countries, or by selecting the regions, with the pad direction keys.  \n\n" +
    "THIS SOFTWARE IS COMMERCIAL. VIEW HELP IN THE MENU FOR FULL DISCLAIMER BEFORE USE.\n\n");

            }
            return introItem;
        }

        public Form get_helpForm() {
            if (helpForm == null) {
                helpForm = new Form("Help", new Item[] {    get_helpTextItem()});
                helpForm.addCommand(get_backCommand7());
                helpForm.setCommandListener(this);
            }
            return helpForm;
        }

        public StringItem get_helpTextItem() {
            if (helpTextItem == null) {
                helpTextItem = new StringItem("", "International Dialling Code List by Region\n\n" +
    "(16/10/2007) v1.0\n\n" +
    "Instructions: Press Options for the menu. Navigate through either all of the countries, or by selecting the regions, with the pad direction keys. " +
    "   \n\n" +
    "Software by Maplestone Works\n" +
"www.maplestone.example\n" +
    "Software Copyright 2007+ \n\n" +
    "THIS SOFTWARE IS COMMERCIAL.\n\n" +
    "This software does NOT represent any medical or otherwise professionally considered guidance and is and should be taken as a collection of opinions from free speech as shared to be considered. This software should never be reversed, nor adapted or changed in any way. \n" +
    "About Software Technology: \n" +
"This software is powered by  PersonalPapyrus v1.6 Technology for J2ME 1.0 and 2.0 devices (c) Maplestone Works. Version 1.00 Release Date: 16/10/2007.  See www.maplestone.example.\n\n" +
    "Disclaimer:\n" +
"This software product and its content (Product) is given AS IS, and any damages, failures, loss of data, disruption or resulting offences in all forms are not the responsibilities of the Authors (Maplestone Works and it's affiliates). " +
"No warranty or condition of any kind, either express or implied, statutory or otherwise, with respect to the Product including, but not limited to, " +
"the implied warranties or conditions of merchantability and fitness for a particular purpose and that the user assumes the entire risk as to the " +
"use and performance of the Product. In no event shall the Authors  be liable to the user or any other person for any direct, indirect, special, consequential or incidental " +
"damages (including without limitation, damages for loss of revenues or profits, business interruption, loss of business or personal information, and the like) arising out of the " +
"use or inability to use the Product, including any viruses or other problems of any nature or kind whatsoever, all of which such risks the user voluntarily assumes. " +
"The Authors reserves the right to limit and contain excessive trial usage of the Product, the definition " +
"of which is at the sole discretion of the Authors.\n\n");            }
            return helpTextItem;
        }

        public Command get_backCommand5() {
            if (backCommand5 == null) {
                backCommand5 = new Command("Back",  Command.BACK, 1);
            }
            return backCommand5;
        }

        public Command get_exitCommand3() {
            if (exitCommand2 == null) {
                exitCommand2 = new Command("Exit",  Command.EXIT, 1);
            }
            return exitCommand2;
        }

        public Command get_backCommand6() {
            if (backCommand6 == null) {
                backCommand6 = new Command("Back",  Command.BACK, 1);
            }
            return backCommand6;
        }

        public Command get_itemCommand4() {
            if (backCommand7 == null) {
                backCommand7 = new Command("Back",  Command.ITEM, 1);
            }
            return backCommand7;
        }

        public Command get_itemCommand5() {
            if (aboutCommand2 == null) {
                aboutCommand2 = new Command("About",  Command.SCREEN, 1);
            }
            return aboutCommand2;
        }

        /**
         * Returns aboutBackCommand, a BACK-type command labelled About. helpForm and sectionList
         * both add it, and commandAction matches it to return to the title form.
         */
        public Command get_backCommand7() {
            if (aboutBackCommand == null) {
                aboutBackCommand = new Command("About",  Command.BACK, 1);
            }
            return aboutBackCommand;
        }

        public Command get_aboutCommand() {
            if (aboutCommand == null) {
                aboutCommand = new Command("About",  Command.ITEM, 1);
            }
            return aboutCommand;
        }

        public Command get_okCommand4() {
            if (aboutOkCommand == null) {
                aboutOkCommand = new Command("About",  Command.OK, 1);
            }
            return aboutOkCommand;
        }

        public Command get_okCommand5() {
            if (commandCommand == null) {
                commandCommand = new Command("Command",  Command.OK, 1);
            }
            return commandCommand;
        }

        public Command get_okCommand7() {
            if (commandCommand2 == null) {
                commandCommand2 = new Command("Command",  Command.OK, 1);
            }
            return commandCommand2;
        }

        /**
         * The order of these ten entries must match the switch in commandAction, where index i
         * loads section i+1.
         */
        public List get_sectionList() {
            if (sectionList == null) {
                sectionList = new List("Select", List.IMPLICIT, new String[] {
                "1 All - alphabetical",
                "2 US/West",
                "3 Africa, Atlantic islands",
                "4 Europe",
                "5 Rest of Europe",
                "6 Latin America ",
                "7 Southeast Asia ",
                "8 Russia and Kazakhstan",
                "9 East Asia and Special Services",
                "10 Asia, Middle East"
                }, new Image[] {
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
                });
                sectionList.addCommand(get_backCommand7());
                sectionList.setCommandListener(this);
                // Pre-selects the first entry.
                sectionList.setSelectedFlags(new boolean[] {
                true,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
                });
            }
            return sectionList;
        }

        public Form get_numberForm() {
            if (numberForm == null) {
                // Holds the numeric field that the confirm branch in commandAction reads, plus a
                // hint line. Its confirm and title commands come from get_okCommand8 and
                // get_numberTitleCommand.
                numberForm = new Form(null, new Item[] {
                    get_numberField(),
                    get_numberHint()
                });
                numberForm.addCommand(get_okCommand8());
                numberForm.addCommand(get_numberTitleCommand());

                numberForm.setCommandListener(this);
            }
            return numberForm;
        }

        public StringItem get_numberHint() {
            if (numberHint == null) {
                numberHint = new StringItem("", "Select from 1 to 9");
            }
            return numberHint;
        }

        public TextField get_numberField() {
            if (numberField == null) {
                // Numeric input limited to three characters; commandAction parses it and checks
                // the range.
                numberField = new TextField("", null, 3, TextField.NUMERIC);
            }
            return numberField;
        }

        /**
         * Returns confirmCommand, the command commandAction matches to accept the typed section
         * number.
         */
        public Command get_okCommand8() {
            if (confirmCommand == null) {
                confirmCommand = new Command("Ok",  Command.ITEM, 1);
            }
            return confirmCommand;
        }

        public Command get_itemCommand6() {
            if (itemCommand == null) {
                itemCommand = new Command("Item",  Command.ITEM, 1);
            }
            return itemCommand;
        }

        public Command get_numberTitleCommand() {
            if (numberTitleCommand == null) {
                numberTitleCommand = new Command("Title",  Command.ITEM, 2);
            }
            return numberTitleCommand;
        }

        public Command get_itemCommand8() {
            if (itemCommand2 == null) {
                itemCommand2 = new Command("Item",  Command.ITEM, 1);
            }
            return itemCommand2;
        }

        public Command get_randomCommand() {
            if (randomCommand == null) {
                randomCommand = new Command("Pick Randomly",  Command.ITEM, 2);
            }
            return randomCommand;
        }

        ////////////////////
        //ImageItems, Images

        public ImageItem get_emptyImageItem() {
            // A blank image item placed between the title image and the intro text.
            if (emptyImageItem == null) {
                emptyImageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
            }
            return emptyImageItem;
        }

        /**
         * Loaded from the root of the application's resources. On IOException the stack trace is
         * printed and null is returned, and since the field stays null, the next call tries again.
         */
        public Image get_titleImage() {
            if (titleImage == null) {
                try {
                    titleImage = Image.createImage("/title.png");
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
            return titleImage;
        }

        /**
         * paint calls this on every redraw, so after a failed load each paint retries. A null
         * image makes drawImage throw, and paint's outer catch then skips the page text.
         */
        public Image get_logoImage() {
            if (logoImage == null) {
                try {
                    logoImage = Image.createImage("/logoseries60.png");
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
            return logoImage;
        }




public void JumpTo() {
  Display.getDisplay(this).setCurrent(get_numberForm());
}

public void ShowHelp() {
  Display.getDisplay(this).setCurrent(get_helpForm());
}

/**
 * Makes sure the layout has been worked out before the section list is shown.
 */
public void ShowIndex() {
  checkRes();

  Display.getDisplay(this).setCurrent(get_sectionList());
}



 /**
  * Any exception below ends the method silently and leaves the current screen as it was. For a
  * missing resource, loadFile returns null and the String constructor on that null throws, so the
  * whole load is skipped.
  */
 public void LoadSection(String sectionFile) {
   try {

     // Drops the old text and requests a collection before the next resource is read, so two texts
     // are not held at once.
     textBuffer = null;
                System.gc();
                    textBuffer = new StringBuffer();
              // The returned bytes are used only for this String construction. The text reaches
              // sectionText through the textBuffer that loadFile appends to.
              new String(loadFile(sectionFile));
    sectionText = textBuffer.toString();
    textY = 5;
      // The reader is rebuilt with the current font and width, so layout changes made earlier by
      // setScreenVars take effect.
      reader = new LineReader(font, sectionText, textWidth);

      checkRes();
      // Adding a command that is already on the canvas has no effect, so repeated loads do not
      // duplicate the menu.
      canvas.addCommand(get_regionsCommand());
     canvas.addCommand(get_titleCommand());
     canvas.addCommand(get_exitCommand1());
     canvas.addCommand(get_jumpToCommand());
     canvas.addCommand(get_randomCommand());
      // Each load installs a new listener in place of the previous one. It compares against the
      // same cached command fields as the title form.
      canvas.setCommandListener(new CommandListener() {
       public void commandAction(Command c, Displayable s) {
         if(c == exitCommand) {
           //Exit
           destroyApp(true);notifyDestroyed();page = 1;
         }
         // Title also resets the position to section 1, page 1, so Start on the title form then
         // begins at the first section.
         if(c == titleCommand) {
          section = 1; subsection = 1; page = 1;
           goToTitle();
           //Title
         }
         if(c == jumpToCommand) {
           JumpTo();
         }
         if(c == regionsCommand) {
           ShowIndex();
         }
         // Makes the same random pick as the title form's command. It calls LoadSection again,
         // which installs a new listener.
         if(c == randomCommand) {

              random = new Random();

              int randomNum = random.nextInt();

              randomNum = Math.abs(randomNum);
              section = randomNum % sectionCount + 1;
              subsection = 1;
              page  = 1;
                      LoadSection(section +"-" + subsection +".sys");
         }
       }
      });
      // The canvas is made current before its first page is filled; the repaint at the end draws
      // the filled lines.
      Display.getDisplay(this).setCurrent(canvas);
      reader.rewind();
          try {
            if (reader.hasMoreElements()) {
              // Fills lines with the first page only if the reader has rows. An empty section
              // leaves the previous lines in place.
              for(int v=0;v<linesPerPage;v++) {
                  lines[v] = reader.nextElement().toString().trim();
              }
            }
          }catch(Exception e) {}
            canvas.repaint();
  } catch(Exception e) {

  }
 }
  /**
   * Measures the resource, reads it into an array of that size, appends the decoded text to
   * textBuffer and returns the bytes. It returns null if the resource is missing or an IOException
   * occurs, and in that case textBuffer is left unchanged.
   */
  public final byte[] loadFile(String name) {
                  InputStream is = null;
                  long size = 0;
                  byte[] buf = null;
                  Class me = getClass();
                  // Caps the measured size, so a resource longer than 100000 bytes is read only up
                  // to its first 100000.
                  int max = 100000;
                  is = me.getResourceAsStream(name);
                  if (is == null) {
                      return null;
                  }
                      try {
                          // Skipping to the end measures the resource size
                          size = is.skip(max);
                          long n;
                          // skip may stop short, so it is repeated until the cap is reached or it
                          // returns 0. Example: a 2500-byte resource skips 2500 and then 0, giving
                          // a size of 2500.
                          while (size < max && (n = is.skip(max - size)) > 0) {
                              size += n;
                          }
                          is.close();
                      } catch (IOException e1) {
                          return null;
                      }
                      System.gc();
              is = me.getResourceAsStream(name);
              // The resource is opened a second time because the first stream was used up by
              // skipping; the buffer gets exactly the measured size.
              buf = new byte[(int)size];
              int l = 0;
              try {
                  int n;
                  // read may return fewer bytes than asked for. The loop stops when the buffer is
                  // full or read returns -1 at end of stream.
                  while (l < buf.length && (n = is.read(buf, l, buf.length - l)) > 0) {
                      l += n;
                  }
                  // A short read only prints a blank line; the l bytes actually read are still
                  // used below.
                  if (l != buf.length) {
                      System.out.println();
                  }
                  is.close();
              } catch (IOException e2) {
                  return null;
              }
              // The l bytes read are decoded with the platform default encoding and appended to
              // textBuffer, which is the side effect LoadSection depends on.
              textBuffer.append(new String(buf, 0, l));

         System.gc();
              return buf;
          }

 /**
  * Works out the layout at most once; once screenReady is set, later calls do nothing.
  */
 public void checkRes() {
         if(!screenReady) {
           setScreenVars();
         }
       }

/**
 * Picks margins, text width and font from the canvas size, testing tiers in order so the first
 * match wins. background is cleared in every tier.
 */
public void setScreenVars() {
    screenReady = true;
    // This default width leaves 30 pixels of margin; only the two narrowest tiers replace it.
    textWidth = canvas.getWidth() - 30;
  // Example: a 176x208 canvas skips this tier and the under-129-wide tier, then matches the
  // 129-to-178 wide, under-221 tall tier. It gets textX 8, plain medium font and textWidth 146. A
  // canvas exactly 120 tall matches neither branch and keeps only the width.
  if(canvas.getHeight() < 120) {
    background = null;
    textX = 2;
    textY = 2;
    textWidth = canvas.getWidth() - 5;
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  }
  else
  if(canvas.getHeight() > 120) {
    if(canvas.getWidth() < 129) {
    background = null;
    textX = 2;
    textY = 2;
    textWidth = 120;
      font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }
    else
   if(canvas.getWidth()>= 129 && canvas.getWidth() < 178 && canvas.getHeight() < 221) {
    background = null;
    textX = 8;
    textY = 10;
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  } else
    if(canvas.getWidth()>= 178 && canvas.getWidth() < 241 && canvas.getHeight() > 221 && canvas.getHeight() < 241) {
    background = null;
    textX = 9;
    textY = 10;
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  } else
  if(canvas.getWidth()>= 129 && canvas.getWidth() < 241 && canvas.getHeight() > 241) {
    // Example: a 240x320 canvas fails the tier above on height, lands here, and gets textX 8 with
    // textWidth 210.
    background = null;
    textX = 8;
    textY = 10;
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  } else
  if(canvas.getWidth()>= 241 && canvas.getWidth() < 499) {
    background = null;
    textX = 7;
    textY = 12;
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

  }  else
  if(canvas.getWidth()>= 500 && canvas.getWidth() < 640) {
    // Some sizes match no tier and keep the earlier font and margins: widths of exactly 499 or of
    // 640 and up, and widths below 241 with heights of exactly 221 or 241.
    background = null;
    textX = 16;
    textY = 21;
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
  }
  }


}

public void setRendertextAmount() {

  // Fallback used if the height calculation below throws.
  linesPerPage = 7;

    try {
       // Rows per page are the canvas height minus the 31-pixel logo step, divided by the font
       // height, less one. Example: height 208 with font height 16 gives 177 / 16 = 11, minus 1,
       // so 10 rows.
       linesPerPage = ((canvas.getHeight() - 31) / font.getHeight()) -1;
    } catch(Exception e) {}
    // LoadSection and the key handler fill these slots, and paint reads all linesPerPage of them.
    lines = new String[linesPerPage];


}

  /**
   * Used by the canvas Title command after it has reset section, subsection and page.
   */
  public void goToTitle() {
    //Back to Title
getDisplay().setCurrent(get_TitleForm());

  }

  /**
   * The platform may call startApp again after pauseApp. Each call starts a new thread, whose run
   * shows the title form again and reallocates lines.
   */
  public void startApp() {
    new Thread(this).start();

  }

}
