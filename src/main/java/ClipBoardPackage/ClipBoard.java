/*
 * Puts the given text on the system clipboard; the StringSelection serves as both contents and
 * owner.
 */
package ClipBoardPackage;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * Puts text on the system clipboard.
 */
public final class ClipBoard
{
   public void toClipboard(String text)
   {
      StringSelection selection = new StringSelection(text);
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
   }
}
