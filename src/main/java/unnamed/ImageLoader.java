/*
 * Keeps a registry of image names and resource paths in parallel vectors, then loads the PNGs one
 * index at a time. registerImages fills names and paths. loadIndexed appends each loaded image, so
 * it must be called for indexes 0, 1, 2… in order for images to line up with names. getImage then
 * finds a name and returns the image at the same index.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    private Vector names = new Vector();
    private Vector paths = new Vector();
    private Vector images = new Vector();

    public final void registerImages() {
        // registerImages adds 37 entries in all. The "md/" ones resolve to paths such as
        // "/md/car.png".
        String base = "md/";
        addResourceWithPath("car", new StringBuffer().append(base).append("car").toString());
        addResourceWithPath("car-l", new StringBuffer().append(base).append("car-l").toString());
        addResourceWithPath("car-r", new StringBuffer().append(base).append("car-r").toString());
        addResource("ni1");
        addResource("ni2");
        addResource("boom0");
        addResource("boom1");

        for (int i = 0; i < 8; ++i) {
            // Names o0..o7 map to /o/0.png through /o/7.png.
            addResourceWithPath(new StringBuffer().append("o").append(i).toString(),
                    new StringBuffer().append("o/").append(i).toString());
        }

        // Names d0..d9 map to /s/0.png through /s/9.png.
        for (int i = 0; i < 10; ++i) {
            addResourceWithPath(new StringBuffer().append("d").append(i).toString(),
                    new StringBuffer().append("s/").append(i).toString());
        }

        addResource("pin-l");
        addResource("pin-r");
        addResource("pns");
        addResource("pnt");
        addResource("pnn");
        addResource("kmh");
        addResource("perc");
        addResource("hum");
        addResource("tr-l");
        addResource("tr-r");
        addResource("tree");
        addResource("abc");
    }

    public final int getCount() {
        return names.size();
    }

    private void addResource(String name) {
        names.addElement(name);
        paths.addElement(name);
    }

    private void addResourceWithPath(String name, String path) {
        names.addElement(name);
        paths.addElement(path);
    }

    private static Image loadImage(String path) {
        Image img = null;
        try {
            img = Image.createImage(new StringBuffer().append("/").append(path)
                    .append(".png").toString());
        } catch (IOException e) {
            GameContext.log(new StringBuffer().append("Error:").append(path).
                    toString());
        }
        return img;
    }

    public final void loadIndexed(int index) {
        String path = (String)paths.elementAt(index);
        Image img = loadImage(path);
        images.addElement(img);
    }

    public final Image getImage(String name) {
        // Linear scan by name; an unknown name returns null. A registered name whose index has not
        // been loaded yet makes elementAt throw.
        for (int i = 0; i < getCount(); ++i) {
            if (name.equals(names.elementAt(i))) {
                return (Image)images.elementAt(i);
            }
        }
        return null;
    }
}
