/*
 * Handles a yes/no choice about opening a URL: choosing yes passes the URL to the platform and
 * then calls the midlet's destroyApp, while choosing no puts the given canvas back on screen.
 */
package ads;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.iMidlet;

public final class ConfirmDialog implements CommandListener {
    public Command yesCommand;
    public Command noCommand;
    private String url;
    private Canvas canvas;
    private iMidlet midlet;
    // Second index is the language: 0 = Russian, 1 = English
    private final String[][] labels = {{"Да", "Yes"}, {"Нет", "No"}};

    /**
     * The langIndex must be 0 or 1, since it indexes the second dimension of labels; any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    public ConfirmDialog(Canvas canvas, iMidlet midlet, String url, int langIndex) {
        this.canvas = canvas;
        this.midlet = midlet;
        this.url = url;
        yesCommand = new Command(labels[0][langIndex], Command.OK, 1);
        noCommand = new Command(labels[1][langIndex], Command.BACK, 1);
    }

    public final void commandAction(Command c, Displayable d) {
        // Commands are matched by identity, so only the two instances created in the constructor
        // trigger either branch.
        if (c == yesCommand) {
            try {
                // If platformRequest throws, destroyApp is skipped and the stack trace is printed.
                midlet.platformRequest(url);
                midlet.destroyApp();
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        } else if (c == noCommand) {
            Display.getDisplay(midlet).setCurrent(canvas);
        }
    }
}
