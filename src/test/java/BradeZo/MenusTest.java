/*
 * Checks menu actions on the club fixture. Copying puts the round and the standings on the
 * clipboard as text and as HTML. A scoring splits the standings into groups A and B. Reopening a
 * recent file moves it to the top of the file menu, and the chooser filter accepts folders and
 * names ending in ".tour".
 */
package BradeZo;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import Harness.Gui;

import PelriTo.TourOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenusTest {

  @Test
  public void copyPutsTheRoundAndTheStandingsOnTheClipboard() throws Exception {
    Gui.startClub();
    Rounds.gotoRound(0);
    Menus.copyMenuItem.doClick();
    String text = Gui.clipboard();
    assertTrue(text.startsWith("                                 RONDE 1\n"));
    assertTrue(text.contains("Bart Goossens - Anna Peeters"));
    // The last header line is followed directly by the first standings line.
    assertTrue(text.contains("   TPR WAARDE BYE\n" + Ranking.toString(0)));
    // Groups appear only under A scoring.
    assertFalse(text.contains("REEKS"));

    Menus.copyToHTMLMenuItem.doClick();
    String html = Gui.clipboard();
    assertTrue(html.contains("Ronde 1</h2>"));
    assertTrue(html.contains("<td align = \"left\">Anna Peeters</td>"));
    assertTrue(html.contains("<td align = \"left\">" + Ranking.getPlayerName(0) + "&nbsp;</td>"));
  }

  @Test
  public void underABScoringTheStandingsAreSplitInGroupsAAndB() throws Exception {
    Gui.startClub();
    // Switching to A scoring also renames the TPR column to MED.
    TourOptions.setScoringType('A');
    Menus.copyMenuItem.doClick();
    String text = Gui.clipboard();
    int a = text.indexOf("REEKS A"), b = text.indexOf("REEKS B");
    assertTrue(a > 0 && b > a);
    assertTrue(text.contains("   MED WAARDE BYE"));
    // after two rounds group A holds the players with at least half of the points
    assertTrue(text.indexOf("Lies Jacobs", a) < b && text.indexOf("Anna Peeters", a) > b);
  }

  @Test
  public void reopeningARecentFileMovesItToTheTopOfTheFileMenu() throws Exception {
    Gui.startClub();
    // Opens a second file and then the first again, which should move the first back to the top.
    TourOptions.OpenTournament(Gui.write("club2.tour", Gui.CLUB));
    TourOptions.OpenTournament(new File("club.tour"));
    List<String> recent = new ArrayList<>();
    // The recent entries run from RECENT_FILES_POSITION until getItem returns null.
    for (int i = Menus.RECENT_FILES_POSITION; Menus.fileMenu.getItem(i) != null; i++)
      recent.add(Menus.fileMenu.getItem(i).getText());
    assertEquals(Arrays.asList("1 club.tour", "2 club2.tour"), recent);
  }

  @Test
  public void theFileChooserShowsTournamentFilesAndFolders() {
    ExampleFileFilter filter = new ExampleFileFilter("tour", "Chess Tournament files");
    assertTrue(filter.accept(new File("club.tour")));
    assertTrue(filter.accept(new File("CLUB.TOUR")));
    // A folder is accepted whatever its name.
    assertTrue(filter.accept(new File(".")));
    // The extension must end the name, so a backup name with ".tour" inside is refused.
    assertFalse(filter.accept(new File("club.tour.BAK")));
  }
}
