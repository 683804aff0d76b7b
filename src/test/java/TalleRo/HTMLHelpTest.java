package TalleRo;

import Harness.Gui;

import javax.swing.JEditorPane;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class HTMLHelpTest {

  @Test
  public void opensTheHelpPageAtTheAnchorOfTheScreen() {
    HTMLHelp help = new HTMLHelp("#Player_Properties");
    JEditorPane pane = Gui.find(help, JEditorPane.class);
    Gui.waitFor(() -> pane.getText().contains("Players.csv"));
    assertTrue(pane.getPage().toString().endsWith("Keizerhelp.html#Player_Properties"));
    help.dispose();
  }
}
