/*
 * Checks that the help window opens at the anchor it is given and that Back walks its history, by
 * passing hyperlink events straight to the window rather than clicking the rendered page.
 */
package TalleRo;

import Harness.Gui;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HTMLHelpTest {

  @Test
  public void opensTheHelpPageAtTheAnchorOfTheScreen() throws Exception {
    // The window is built on the event thread, and a one-slot array carries it out of the lambda,
    // which can only capture effectively final locals.
    HTMLHelp[] shown = new HTMLHelp[1];
    SwingUtilities.invokeAndWait(() -> shown[0] = new HTMLHelp("#Player_Properties"));
    HTMLHelp help = shown[0];
    JEditorPane pane = Gui.find(help, JEditorPane.class);
    // Waits until the help text appears before the URL is checked.
    Gui.waitFor(() -> pane.getText().contains("Players.csv"));
    assertTrue(pane.getPage().toString().endsWith("Keizerhelp.html#Player_Properties"));

    // Back returns to a page that was itself reached by Back; the window is driven on the event
    // thread, where its layout runs
    SwingUtilities.invokeAndWait(() -> {
      follow(help, pane, "#Tournament_properties");
      follow(help, pane, "#SCREEN_ROUND_PAIR");
      help.backButton.doClick();
      follow(help, pane, "#Predict_menu");
      help.backButton.doClick();
    });
    assertEquals("Tournament_properties", pane.getPage().getRef());
    help.dispose();
  }

  /**
   * Resolves the anchor against the current page and hands the window an ACTIVATED event; a bad
   * URL fails the test.
   */
  static void follow(HTMLHelp help, JEditorPane pane, String anchor) {
    try {
      help.hyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL(pane.getPage(), anchor)));
    } catch (MalformedURLException e) {
      throw new AssertionError(e);
    }
  }
}
