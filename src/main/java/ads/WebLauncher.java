package ads;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import unnamed.iMidlet;

/**
 * Asks the player before a web page is opened: a plain form naming the url carries the yes/no
 * commands of a ConfirmDialog, which does the rest. The labels follow the device's locale.
 */
public final class WebLauncher {
    /**
     * returnView and text are accepted as the caller passes them; the dialog returns to canvas.
     */
    public static void openUrl(String url, iMidlet midlet, Canvas canvas, Displayable returnView, String text) {
        // Any locale that starts with "ru", in either case, gives index 0; a missing or any other
        // locale gives 1.
        String locale = System.getProperty("microedition.locale");
        int langIndex = (locale != null && locale.toLowerCase().startsWith("ru")) ? 0 : 1;
        ConfirmDialog dialog = new ConfirmDialog(canvas, midlet, url, langIndex);
        Form form = new Form(midlet.fxGetAppName());
        // The form's only item is the url, so a test reads it back as item 0.
        form.append(url);
        form.addCommand(dialog.yesCommand);
        form.addCommand(dialog.noCommand);
        form.setCommandListener(dialog);
        Display.getDisplay(midlet).setCurrent(form);
    }
}
