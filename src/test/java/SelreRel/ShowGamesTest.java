/*
 * Checks ShowGames, the list of games of the selected round, and its add, edit, delete and shuffle
 * actions on round 2 of the club tournament. Each test starts from a fresh club file via openClub.
 * Games are added and edited through the AddPairing dialog, whose first two lists pick white and
 * black and whose fourth list picks a special result.
 */
package SelreRel;

import EvneRex.Rounds;

import GamePackage.Game;

import Harness.Gui;

import SpeelDagPackage.SpeelDag;

import java.util.List;

import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShowGamesTest {

  /**
   * The second round, current once the club file opens, so the ShowGames actions work on it.
   */
  SpeelDag round2;

  @Before
  public void openClub() throws Exception {
    Gui.startClub();
    round2 = Rounds.getSpeelDag(1);
  }

  static void pick(AddPairing dialog, String white, String black) {
    List<JList> lists = Gui.findAll(dialog, JList.class);
    lists.get(0).setSelectedValue(white, false);
    // With black null only white is picked, for a bye or a super-bye.
    if (black != null) lists.get(1).setSelectedValue(black, false);
  }

  @Test
  public void theGamesOfTheClickedRoundShowOneLineEach() {
    Rounds.gotoRound(0);
    assertEquals(3, ShowGames.gListModel.getSize());
    String line = (String) ShowGames.gListModel.get(0);
    assertTrue(line.trim().startsWith("Bart Goossens - Anna Peeters"));
    assertTrue(line.endsWith("1 - 0"));
    Rounds.gotoRound(1);
    assertEquals(4, ShowGames.gListModel.getSize());
    assertTrue(((String) ShowGames.gListModel.get(2)).endsWith("bye"));
    // An unplayed game shows the pairing with no result.
    assertEquals("Els Wouters - Bart Goossens", ((String) ShowGames.gListModel.get(1)).trim()); // not played yet
  }

  @Test
  public void newGamesGoInAfterTheSelectedGameAndCancelTakesThemOut() throws Exception {
    // New games go in after game 0.
    ShowGames.gameList.setSelectedIndex(0);
    Gui.whenShown(AddPairing.class, d -> {
      pick(d, "Tom Willems", "Koen Maes");
      Gui.click(d, "0-1");
      pick(d, "Anna Peeters", null);
      Gui.click(d, "Bye");
      pick(d, "Els Wouters", null);
      Gui.findAll(d, JList.class).get(3).setSelectedValue(" 1/3", false); // super-bye
      pick(d, "Lies Jacobs", null);
      Gui.findAll(d, JList.class).get(3).setSelectedValue(" 1/3", false); // the same pick again
      Gui.click(d, "Done");
    });
    Gui.onEventThread(ShowGames::addGame);
    // The round's four games plus four added after index 0 give 8; the three originals after the
    // first move to indexes 5 to 7.
    assertEquals(8, round2.getNoOfGames());
    assertEquals("Tom Willems - Koen Maes  0 - 1", round2.getGame(1).toPrintString());
    assertEquals("Anna Peeters    bye", round2.getGame(2).toPrintString());
    assertEquals("Els Wouters    1/3", round2.getGame(3).toPrintString());
    assertEquals("Lies Jacobs    1/3", round2.getGame(4).toPrintString());
    assertEquals(8, ShowGames.gListModel.getSize());

    Gui.whenShown(AddPairing.class, d -> {
      pick(d, "Tom Willems", "Koen Maes");
      Gui.click(d, "1-0");
      Gui.click(d, "1-0");
      // Cancel removes this session's additions, so the count stays 8.
      Gui.click(d, "Cancel");
    });
    Gui.onEventThread(ShowGames::addGame);
    assertEquals(8, round2.getNoOfGames());
    // Doubled spaces are squeezed out so the check doesn't depend on padding.
    assertEquals("Tom Willems 2/3", round2.getGame(7).toPrintString().replace("  ", " ").replace("  ", " "));
  }

  @Test
  public void propertiesChangeAGameRemoveDeletesItAndShuffleReordersTheRound() throws Exception {
    ShowGames.gameList.setSelectedIndex(1);
    Gui.whenShown(AddPairing.class, d -> {
      Gui.find(d, JTextArea.class).setText("ingehaald");
      Gui.click(d, "\u00bd-\u00bd");
    });
    Gui.onEventThread(ShowGames::enterComment);
    Game game = round2.getGame(1);
    // A draw is stored as result 10.
    assertEquals(10, game.getResult());
    assertEquals("ingehaald", game.getComment());
    assertTrue(((String) ShowGames.gListModel.get(1)).endsWith("\u00bd - \u00bd"));

    ShowGames.gameList.setSelectedIndex(0);
    ShowGames.highLevelDelGame();
    assertEquals(3, round2.getNoOfGames());
    // The edited game moves up to index 0.
    assertEquals(game, round2.getGame(0));

    round2.shuffleGames();
    assertEquals(3, ShowGames.gListModel.getSize());
    for (int i = 0; i < 3; i++)
      assertEquals(round2.getGame(i).toString(), ShowGames.gListModel.get(i));
  }
}
