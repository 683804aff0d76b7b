package PriraTia;

import EvneRex.Rounds;

import Harness.Gui;

import PelriTo.TourOptions;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VSFEloTest {

  @Test
  public void writesTheEloFileWithALinePerPlayerAndAColumnPerRound() throws Exception {
    Gui.startClub();
    Gui.whenShown(VSFElo.class, d -> d.okButton.doClick());
    Gui.dismissMessage(); // "Elofile ... created successfully"
    Gui.onEventThread(VSFElo::new);
    String[] lines = Gui.read(new File("X03OPE1a." + TourOptions.getClubNo())).split("\r\n");
    assertEquals("Tournoi : Clubkampioenschap", lines[0]);
    assertEquals("Nombre de participants : 6 ; 2 rondes", lines[2]);
    assertEquals("Date fin de tournoi : 12-03-2016", lines[4]);
    assertEquals("\u000000  6 22016030520160312   4   2   1   1", lines[6]);
    assertEquals(" N\u00b0 Nom                       Matr. Clb Nat  ELO  160305  160312", lines[7]);
    assertEquals(14, lines.length);
    String lies = lines[8];
    assertTrue(lies, lies.startsWith("  1 Lies Jacobs               10004 101 BEL 2105"));
    assertTrue(lies, lies.matches(".{48}    \\d w=    \\d w1"));
    assertTrue(lines[10], lines[10].startsWith("  3 Els Wouters               10008 303 BEL    0")); // not official

    Rounds.addRound(-1); // a last round without a date: the file leaves its dates blank
    Gui.whenShown(VSFElo.class, d -> d.okButton.doClick());
    Gui.dismissMessage();
    Gui.onEventThread(VSFElo::new);
    lines = Gui.read(new File("OPE1a." + TourOptions.getClubNo())).split("\r\n");
    assertEquals("Date fin de tournoi : ", lines[4]);
    assertEquals(" N\u00b0 Nom                       Matr. Clb Nat  ELO  160305  160312  ", lines[7]);
  }
}
