/*
 * Starts the main window without a file and then with the club file. It checks the window's menus,
 * toolbar and panels, and the tournament read from the file name passed to the constructor.
 */
import BrisaTro.Ranking;

import EvneRex.Rounds;

import Harness.Gui;

import RenvoVia.AppFrame;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KeizerTest {

  @Test
  public void startsWithItsMenusToolbarAndPanels() throws Exception {
    JFrame frame = Gui.start(null);
    assertTrue(frame.isShowing());
    assertEquals(8, frame.getJMenuBar().getMenuCount());
    assertEquals(9, Gui.find(AppFrame.getPanel(), JToolBar.class).getComponentCount());
    assertEquals(3, Gui.findAll(AppFrame.getPanel(), JScrollPane.class).size()); // rounds, games, ranking
  }

  @Test
  public void opensTheTournamentFileNamedOnTheCommandLine() throws Exception {
    JFrame frame = Gui.startClub();
    assertEquals("Clubkampioenschap", frame.getTitle());
    assertEquals(6, Ranking.getNoOfPlayers());
    assertEquals(2, Rounds.getNoOfRounds());
    // After opening, the last round, index 1, is the current one.
    assertEquals(1, Rounds.getCurrentRoundNo());
  }
}
