/*
 * Prints the club tournament's main window through PrintUtilities into an image the size of a
 * default page. It checks that exactly one page comes out, drawn only inside the imageable area
 * and scaled to its width.
 */
package PrintUtilitiesPackage;

import Harness.Gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JFrame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrintUtilitiesTest {

  @Test
  public void printsTheMainWindowOnOnePage() throws Exception {
    JFrame frame = Gui.startClub();
    PageFormat page = new PageFormat();
    // Page sizes are in points, one pixel each here.
    BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, image.getWidth(), image.getHeight());
    PrintUtilities printable = new PrintUtilities(frame);

    assertEquals(Printable.PAGE_EXISTS, printable.print(g, page, 0));
    // Only page 0 exists.
    assertEquals(Printable.NO_SUCH_PAGE, printable.print(g, page, 1));
    int marked = 0;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        if (image.getRGB(x, y) != Color.white.getRGB()) marked++;
    assertTrue(marked > 1000);
    // A default PageFormat has one-inch margins, so this corner pixel lies outside what gets
    // drawn.
    assertEquals(Color.white.getRGB(), image.getRGB(10, 10)); // outside the imageable area
    // the window is scaled down to the imageable width: its right edge is printed, and nothing past it
    int right = 0;
    for (int x = 0; x < image.getWidth(); x++)
      if (image.getRGB(x, image.getHeight() / 4) != Color.white.getRGB()) right = x;
    assertTrue(right > page.getImageableX() + page.getImageableWidth() * 0.9);
    assertTrue(right <= page.getImageableX() + page.getImageableWidth());
  }
}
