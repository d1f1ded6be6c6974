package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class TX extends MIDlet implements CommandListener {
    private Command menuCommand = new Command("Menu", Command.SCREEN, 3);
    private Command exitCommand = new Command("Exit", Command.SCREEN, 3);
    private ScreenManager canvas;



    /**
     * Builds the game screen and makes it current. start receives this MIDlet before any command
     * is attached.
     */
    public void startUi()
    {

        canvas = new ScreenManager();
        Display.getDisplay(this).isColor();

        canvas.start(this);
        canvas.addCommand(menuCommand);
        canvas.addCommand(exitCommand);
        canvas.setCommandListener(this);
        Display.getDisplay(this).setCurrent(canvas);
    }

    public TX()
    {
        super();
    }

    public void pauseApp()
    {
    }

    /**
     * Called to terminate the MIDlet.
     * Clears the current screen and runs the garbage collector.
     * @param unconditional if true when this method is called, the MIDlet must cleanup and release all resources. If false the MIDlet may throw MIDletStateChangeException to indicate it does not want to be destroyed at this time.
     * @throws MIDletStateChangeException causes the MIDlet to continue to execute
     */
    public void destroyApp( boolean unconditional ) throws MIDletStateChangeException
    {
        // Clearing the current displayable drops the reference to the canvas before the collector
        // runs.
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void commandAction(Command c, Displayable d)
    {
        // Commands are compared by identity.
        if(c==menuCommand){
            canvas.showMainMenu();
        }else{
            if(c==exitCommand) canvas.quit();
        }
    }
}
