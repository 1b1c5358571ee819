/*
 * Reads an image's width and height and a string's length, keeping none.
 */
import javax.microedition.lcdui.Image;

public final class ImageMeasure {
    public ImageMeasure( Image img, String compr, int full ) {
        img.getWidth();
        compr.length();
        img.getHeight();
    }
}
