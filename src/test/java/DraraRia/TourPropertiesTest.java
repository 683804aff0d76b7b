/*
 * Drives TourOptions.newTournament through its properties dialog and its new-players dialog, then
 * changes the scoring system through TourProperties, checking players, options and the
 * recalculated standings. The second test answers Cancel to the save question and checks that the
 * open club tournament stays as it was. Handlers for each modal dialog are queued first, then the
 * opener runs on the event thread.
 */
package DraraRia;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import Harness.Gui;

import PelriTo.TourOptions;

import ValroVik.Names;

import java.awt.Dialog;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TourPropertiesTest {

  @Test
  public void aNewTournamentTakesPlayersAndAChangedScoringSystemRecalculates() throws Exception {
    JFrame frame = Gui.start(null);
    Gui.whenShown(TourProperties.class, d -> {
      d.tourNameBox.setText("Zomer");
      d.scoringSysButton[0].setSelected(true); // Normal
      Gui.click(d, "OK");
    });
    Gui.whenTitled("New player(s)", d -> {
      // The first two text fields in component order are taken as name and rating.
      List<JTextField> fields = Gui.findAll(d, JTextField.class); // name, elo, ...
      for (String[] player : new String[][] {{"Ann", "1800"}, {"Bob", "1600"}}) {
        fields.get(0).setText(player[0]);
        fields.get(1).setText(player[1]);
        Gui.click(d, "Add");
      }
      Gui.click(d, "Done");
    });
    Gui.onEventThread(TourOptions::newTournament);
    assertEquals("Zomer *", frame.getTitle());
    assertEquals(2, Ranking.getNoOfPlayers());
    assertEquals("2/3", TourOptions.getCompensationForBye()); // the built-in default, with no keizer.cfg

    Rounds.addRound(-1);
    Rounds.getSpeelDag(0).addGame(Names.getPlayerID("Ann"), Names.getPlayerID("Bob"), 1, -1, null);
    Rounds.gotoRound(0);
    // Ann's win gives 1.00 under normal scoring.
    assertEquals("1.00", Ranking.getColumnValue(0, 2));

    Gui.whenShown(TourProperties.class, d -> {
      d.scoringSysButton[2].setSelected(true); // Keizer
      Gui.click(d, "OK");
    });
    Gui.onEventThread(() -> new TourProperties(false));
    assertEquals('K', TourOptions.getScoringType());
    // After the switch to Keizer, Ann's score equals Bob's value, 39 as second in the standings.
    assertEquals("39.00", Ranking.getColumnValue(0, 2)); // Bob's value in the second pass
  }

  @Test
  public void cancelOnSavingTheChangedTournamentKeepsItOpen() throws Exception {
    Gui.startClub();
    TourOptions.setDirtyBit(true);
    Gui.whenShown(TourProperties.class, d -> {
      d.tourNameBox.setText("Zomer");
      Gui.click(d, "OK");
    });
    Gui.whenShown(Dialog.class, d -> Gui.click(d, "Cancel")); // "Do you want to save ...?"
    Gui.onEventThread(TourOptions::newTournament); // and no "New player(s)" dialog
    // The name, players and rounds of the club file are kept.
    assertEquals("Clubkampioenschap", TourOptions.getTournamentName());
    assertEquals(6, Ranking.getNoOfPlayers());
    assertEquals(2, Rounds.getNoOfRounds());
  }
}
