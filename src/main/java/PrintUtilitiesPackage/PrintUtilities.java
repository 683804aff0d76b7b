package PrintUtilitiesPackage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.RepaintManager;

/**
 * Prints a component on one page, scaled down to fit it, through the print dialog of Java.
 */
public final class PrintUtilities implements Printable
{
   Component component;

   PrintUtilities(Component component)
   {
      this.component = component;
   }

   public static void printComponent(Component c)
   {
      PrinterJob printJob = PrinterJob.getPrinterJob();
      // Printing goes through this object's print method.
      printJob.setPrintable(new PrintUtilities(c));
      try
      {
         if (printJob.printDialog())
            printJob.print();
      }
      catch (PrinterException pe)
      {
         JOptionPane.showMessageDialog(null, "Error printing: " + pe, "Error", JOptionPane.ERROR_MESSAGE);
      }
   }

   public int print(Graphics g, PageFormat pageFormat, int pageIndex)
   {
      // The whole component goes on one page, so only page 0 exists.
      if (pageIndex > 0)
         return NO_SUCH_PAGE;
      Graphics2D g2d = (Graphics2D) g;
      // The page is moved to the printable area before scaling, so the margins are not scaled.
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      // scaled down, never up, so that the whole component fits on the page
      double scale = Math.min(1, Math.min(pageFormat.getImageableWidth() / component.getWidth(),
            pageFormat.getImageableHeight() / component.getHeight()));
      g2d.scale(scale, scale);
      // double buffering off, so the component paints straight onto the page
      RepaintManager manager = RepaintManager.currentManager(component);
      manager.setDoubleBufferingEnabled(false);
      component.paint(g2d);
      // Buffering is switched back on so that painting on screen is buffered again.
      manager.setDoubleBufferingEnabled(true);
      return PAGE_EXISTS;
   }
}
