/*
 * Drives the player dialog of the ranking through a simulated Enter key and its Add button, then
 * checks the standings it leaves behind. The first test adds one typed-in player and three found
 * from a single typed key: a name prefix, a stamNo and a club number. The second renames, deletes
 * and shuffles players of a small tournament with one game. Each dialog handler is registered with
 * Gui.whenShown before the call that opens the modal dialog, since that call only returns once the
 * dialog closes.
 */
package BrisaTro;

import EvneRex.Rounds;

import Harness.Gui;

import ValroVik.Names;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayerAttributesTest {

  /**
   * Calls the dialog's key listener directly with an Enter press whose source is the given field,
   * so the dialog can tell which field was confirmed without real keyboard focus.
   */
  static void enter(PlayerAttributes dialog, JTextField field) {
    dialog.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
  }

  /**
   * Player names in sorted order, so the list check doesn't depend on the row order of the
   * standings.
   */
  static List<String> names() {
    return Arrays.asList(Ranking.getSortedNames());
  }

  @Test
  public void newTypedInOrLookedUpInPlayersCsvByNameStamNoAndClub() throws Exception {
    Gui.start(null);
    Gui.whenShown(PlayerAttributes.class, d -> {
      d.nameField.setText("Jan Jansen");
      d.eloField.setText("1650");
      d.addButton.doClick();
      d.nameField.setText("Pee");
      enter(d, d.nameField);
      assertEquals("1720", d.eloField.getText());
      d.addButton.doClick();
      d.stamNoField.setText("10007");
      enter(d, d.stamNoField);
      d.addButton.doClick();
      d.clubNoField.setText("303");
      enter(d, d.clubNoField); // adds the whole club and closes
    });
    Gui.onEventThread(Ranking::highLevelAddPlayer);
    assertEquals(Arrays.asList("GOOSSENS BART", "Jan Jansen", "Peeters Anna", "Wouters Els"), names());
    // Rows are in rating order, so row 0 is the 2230 player and row 3 the 1390 one, with the
    // rating in column 8.
    assertEquals(Arrays.asList(2230, 1720, 1650, 1390), Arrays.asList(
        Ranking.getColumnValue(0, 8), Ranking.getColumnValue(1, 8), Ranking.getColumnValue(2, 8),
        Ranking.getColumnValue(3, 8)));
    assertEquals(303, Ranking.getPlayerNumClub(Names.getPlayerID("Wouters Els")));
  }

  @Test
  public void propertiesRenameRemoveDeletesTheGamesAndShuffleReordersTheStartList() throws Exception {
    Gui.start(null);
    for (String name : new String[] {"An", "Bo", "Cas", "Dag"})
      Ranking.addPlayer(name, null, null, null, null, null, null);
    Rounds.addRound(-1);
    Rounds.getSpeelDag(0).addGame(Names.getPlayerID("An"), Names.getPlayerID("Bo"), 1, -1, null);
    Rounds.gotoRound(0);

    Ranking.table.setRowSelectionInterval(0, 0); // An, the winner
    Gui.whenShown(PlayerAttributes.class, d -> {
      d.nameField.setText("Anneke");
      d.addButton.doClick();
    });
    Gui.onEventThread(Ranking::editProperties);
    assertEquals("Anneke", Ranking.getPlayerName(0));
    assertTrue(Rounds.getSpeelDag(0).getGame(0).toString().contains("Anneke - Bo"));

    Ranking.table.setRowSelectionInterval(0, 0);
    Ranking.highLevelDelPlayer();
    assertEquals(Arrays.asList("Bo", "Cas", "Dag"), names());
    // Deleting the winner of the only game also removes that game from the round.
    assertEquals(0, Rounds.getSpeelDag(0).getNoOfGames());
    assertEquals(-1, Names.getPlayerID("Anneke"));

    List<String> before = Arrays.asList(Ranking.getNames());
    // Shuffles until the start list differs, at most 50 times, so a single shuffle that happens to
    // give the same order doesn't fail the test.
    for (int i = 0; i < 50 && before.equals(Arrays.asList(Ranking.getNames())); i++)
      Ranking.shufflePlayers(); // equal ratings: the start list decides
    assertTrue(!before.equals(Arrays.asList(Ranking.getNames())));
  }
}
