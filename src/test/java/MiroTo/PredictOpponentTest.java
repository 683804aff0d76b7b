package MiroTo;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import Harness.Gui;

import TalsaLio.Defaults;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PredictOpponentTest {

  @Test
  public void givesTheChanceOfEachPossibleNextOpponent() throws Exception {
    // Read when the program starts; deleted after, so other tests get the built-in defaults.
    File cfg = Gui.write("keizer.cfg", "NO_OF_SIMULATIONS = 5\n"); // fewer than ten
    Gui.startClub();
    cfg.delete();
    assertEquals(5, Defaults.getNoOfSimulations());
    Gui.whenShown(PredictOpponent.class, d -> {
      d.table.selectAll();
      for (int i = 0; i < 3; i++) d.plus10Button.doClick(); // everybody certainly there
      d.okButton.doClick();
    });
    Gui.onEventThread(PredictOpponent::new);
    assertEquals(2, Rounds.getNoOfRounds()); // the simulated rounds are gone again

    JList list = results();
    // Only one possible opponent, at 100%.
    assertEquals(1, list.getModel().getSize());
    String line = (String) list.getModel().getElementAt(0);
    assertTrue(line, line.endsWith("100.0%"));
    // the first of the standings is in session; Lies Jacobs has met both Anna Peeters and Koen Maes
    assertEquals("Lies Jacobs", Ranking.getPlayerName(0));
    assertTrue(line.contains("Lies Jacobs"));
    assertFalse(line.contains("Anna Peeters") || line.contains("Koen Maes"));
    // Closed, so results() finds the next window with the same title and not this one.
    SwingUtilities.getWindowAncestor(list).dispose();

    // only Lies Jacobs and Anna Peeters there: they have met, so no simulated round can be paired,
    // and that shows no error box
    int anna = Arrays.asList(Ranking.getNames()).indexOf("Anna Peeters");
    Gui.whenShown(PredictOpponent.class, d -> {
      d.table.selectAll();
      d.table.removeRowSelectionInterval(0, 0);
      d.table.removeRowSelectionInterval(anna, anna);
      d.setButton[0].doClick();
      d.table.setRowSelectionInterval(0, 0);
      d.table.addRowSelectionInterval(anna, anna);
      for (int i = 0; i < 3; i++) d.plus10Button.doClick();
      d.okButton.doClick();
    });
    Gui.onEventThread(PredictOpponent::new);
    assertEquals(0, results().getModel().getSize());
  }

  /**
   * The results window is titled after the next round, round 3 after the file's two.
   */
  static JList results() {
    for (Window w : Window.getWindows())
      if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getTitle().equals("Possible opponents in Round 3")) return Gui.find((JFrame) w, JList.class);
    return null;
  }
}
