/*
 * Opens the crosstable for the club tournament and reads its cells as the strings shown. It reads
 * first up to round 1 and then, after changing two round-2 results, up to round 2. cell() and
 * show() keep the lookup and the open-and-close step out of the test.
 */
package BriviRix;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import Harness.Gui;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ViewTableTest {

  static String cell(String row, String col) {
    List<String> names = Arrays.asList(Ranking.getNames());
    // Rows follow the standings order, and a player's column is that same position plus one.
    return (String) ViewTable.myTM.getValueAt(names.indexOf(row), names.indexOf(col) + 1);
  }

  static void show() throws Exception {
    // The closer is registered before the constructor runs, because the constructor doesn't return
    // while the modal window is open.
    Gui.whenShown(ViewTable.class, d -> d.closeWindow());
    Gui.onEventThread(ViewTable::new);
  }

  @Test
  public void theCrosstableHoldsTheGamesUpToTheSelectedRound() throws Exception {
    Gui.startClub();
    Rounds.gotoRound(0);
    show();
    assertEquals(" 1 ", cell("Bart Goossens", "Anna Peeters"));
    assertEquals(" 0 ", cell("Anna Peeters", "Bart Goossens"));
    assertEquals(" \u00bd ", cell("Koen Maes", "Lies Jacobs"));
    // A blank cell: these two hadn't met by round 1.
    assertEquals("   ", cell("Lies Jacobs", "Anna Peeters"));

    Rounds.getSpeelDag(1).getGame(0).setResult(-2); // Lies Jacobs - Anna Peeters 0 - 2
    Rounds.getSpeelDag(1).getGame(1).setResult(9); // Els Wouters - Bart Goossens 9 - 0
    Rounds.gotoRound(1);
    show();
    assertEquals(" 2 ", cell("Anna Peeters", "Lies Jacobs"));
    assertEquals(" 0 ", cell("Lies Jacobs", "Anna Peeters"));
    assertEquals(" 9 ", cell("Els Wouters", "Bart Goossens"));
    assertEquals(" 0 ", cell("Bart Goossens", "Els Wouters"));
  }
}
