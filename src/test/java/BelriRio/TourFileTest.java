/*
 * Checks that tournament files survive writing and reading. One test writes the club fixture and
 * compares the tail of the file, the rounds with their games and results, to expected text. The
 * other gathers players, rounds, games, standings and options into strings. It then saves through
 * the Save As dialog, opens the saved file again and expects the same strings.
 */
package BelriRio;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import Harness.Gui;

import BradeZo.Menus;

import IxnoNor.Breuk;

import PelriTo.TourOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TourFileTest {

  @Test
  public void roundsAndTheirGamesAreWrittenBackTheSame() throws Exception {
    Gui.startClub();
    TourOptions.setFileName(new File("copy.tour").getAbsolutePath());
    TourFile.tourWrite();
    String written = Gui.read(new File("copy.tour"));
    assertTrue(written.endsWith("#################### UITSLAGEN ####################\n"
        + "RONDE 1 (05/03/2016) #eerste avond\n"
        + "Bart Goossens - Anna Peeters  1 - 0\n"
        + "Lies Jacobs - Koen Maes  \u00bd - \u00bd\n"
        + "Tom Willems - Els Wouters  0 - 1\n"
        + "\n"
        + "RONDE 2 (12/03/2016)\n"
        + "Lies Jacobs - Anna Peeters  2 - 0\n"
        + "Els Wouters - Bart Goossens  \n"
        + "Koen Maes    bye\n"
        + "Tom Willems    2/3\n"
        + "\n"));
  }

  /**
   * Every line as a string, so a mismatch in assertEquals shows which line differs; player lines
   * are read until the empty string.
   */
  static List<String> everything() {
    List<String> all = new ArrayList<>();
    for (int k = 0; !Ranking.getPlayerPrintString(k).equals(""); k++) all.add(Ranking.getPlayerPrintString(k));
    for (int r = 0; r < Rounds.getNoOfRounds(); r++) {
      all.add(Rounds.getSpeelDag(r).getDate() + " " + Rounds.getSpeelDag(r).getComment());
      for (int g = 0; g < Rounds.getSpeelDag(r).getNoOfGames(); g++) all.add(Rounds.getSpeelDag(r).getGame(g).toPrintString());
    }
    for (int i = 0; i < Ranking.getNoOfPlayers(); i++) all.add(Ranking.toString(i));
    all.add(TourOptions.getTournamentName() + TourOptions.getScoringType() + TourOptions.getPairingType()
        + TourOptions.getCompensationForBye() + Breuk.arrayToString(TourOptions.compensationForAbsence));
    return all;
  }

  @Test
  public void saveAsThenOpenGivesBackTheSameTournament() throws Exception {
    Gui.startClub();
    Rounds.getSpeelDag(1).getGame(3).setResult(12); // Tom Willems 1/2, a bye without an opponent
    Ranking.calcRanking(-1);
    // Sorting by id on both sides keeps the index-based lines in the same order whatever the
    // standings order was.
    Ranking.sortOnID();
    List<String> before = everything();
    // The handler is registered before saveAs opens the chooser; it picks "saved" without
    // extension.
    Gui.whenShown(JDialog.class, d -> {
      JFileChooser chooser = Gui.find(d, JFileChooser.class);
      chooser.setSelectedFile(new File(new File("saved").getAbsolutePath()));
      chooser.approveSelection();
    });
    Gui.onEventThread(Menus::saveAs);
    File saved = new File("saved.tour");
    // The chosen name got the ".tour" extension and became the current file name.
    assertEquals(saved.getAbsolutePath(), TourOptions.getFileName());

    Gui.start(null);
    TourOptions.OpenTournament(saved);
    // Same sort as before the save, so the two lists compare in the same order.
    Ranking.sortOnID();
    assertEquals(before, everything());
  }
}
