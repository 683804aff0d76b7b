/*
 * Walks Rounds' round operations on the club tournament: inserting after the selected round,
 * removing it, shuffling, and the round properties dialog for comment and date. The SpeelDag
 * objects taken before the changes are compared by identity to follow each round through the
 * reordering.
 */
package EvneRex;

import Harness.Gui;

import SpeelDagPackage.SpeelDag;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextArea;
import javax.swing.JDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RoundsTest {

  @Test
  public void newRemoveShuffleAndPropertiesOfARound() throws Exception {
    Gui.startClub();
    SpeelDag first = Rounds.getSpeelDag(0), second = Rounds.getSpeelDag(1);
    Rounds.gotoRound(0);

    Rounds.highLevelAddRound(); // goes in after the selected round
    assertEquals(3, Rounds.getNoOfRounds());
    assertEquals(1, Rounds.getCurrentRoundNo());
    assertEquals(0, Rounds.getSpeelDag(1).getNoOfGames());
    // The old second round moves to index 2.
    assertEquals(second, Rounds.getSpeelDag(2));

    // Removes the selected round, the empty one just added.
    Rounds.highLevelRemoveRound();
    assertEquals(2, Rounds.getNoOfRounds());
    assertEquals(second, Rounds.getSpeelDag(1));

    Rounds.shuffleRounds();
    assertEquals(2, Rounds.getNoOfRounds());
    assertTrue(Rounds.getSpeelDag(0) != Rounds.getSpeelDag(1));
    assertTrue(Rounds.getSpeelDag(0) == first || Rounds.getSpeelDag(0) == second);

    // Selects the first round wherever the shuffle put it.
    Rounds.gotoRound(Rounds.getSpeelDag(0) == first ? 0 : 1);
    Gui.whenShown(JDialog.class, d -> {
      Gui.find(d, JTextArea.class).setText("slotavond");
      Gui.click(d, "OK");
    });
    Gui.onEventThread(Rounds::enterComment);
    assertEquals("slotavond", first.getComment());
    // The date stays as read from the club file, since the dialog only changed the comment.
    assertEquals("05/03/2016", first.getDate());

    first.setDate("05/03/1890"); // out of the spinner's years: a message, and the spinner starts at today
    // The dismisser only catches option-pane dialogs, so the round dialog is left to whenTitled.
    Gui.dismissMessage();
    Gui.whenTitled("Properties of this round", d -> Gui.click(d, "OK"));
    Gui.onEventThread(Rounds::enterComment);
    // OK keeps the spinner at today, so today's date is stored in dd/MM/yyyy form.
    assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), first.getDate());

    Rounds.clearAll(); // as closing the tournament does: no old round comes back in a shuffle
    Rounds.addRound(-1);
    Rounds.addRound(-1);
    // Twenty shuffles of two empty rounds; any game appearing would have come from a round held
    // before clearAll.
    for (int i = 0; i < 20; i++) {
      Rounds.shuffleRounds();
      assertEquals(0, Rounds.getSpeelDag(0).getNoOfGames() + Rounds.getSpeelDag(1).getNoOfGames());
    }
  }
}
