/*
 * Drives the pairing dialog to add a round and checks the games it leaves, for pairing types K, H
 * and A on a played club, and for R on four new players, then builds an odd round robin directly.
 */
package VelmeTor;

import BrisaTro.Ranking;

import DorlaNo.RoundRobin;

import EvneRex.Rounds;

import GamePackage.Game;

import Harness.Gui;

import PelriTo.TourOptions;

import SpeelDagPackage.SpeelDag;

import ValroVik.Names;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PairingTest {

  /**
   * The handler that selects every player and presses Pair is registered before the dialog is
   * built, so it is ready when the dialog shows.
   */
  static void pairEveryone() throws Exception {
    Gui.whenShown(Pairing.class, d -> {
      d.selectAllButton.doClick();
      d.pairButton.doClick();
    });
    Gui.onEventThread(Pairing::new);
  }

  /**
   * Orders the IDs so a pair reads the same whatever the colours: white 5 against black 2 gives
   * "2-5".
   */
  static String pair(Game g) {
    return Math.min(g.getWhiteID(), g.getBlackID()) + "-" + Math.max(g.getWhiteID(), g.getBlackID());
  }

  @Test
  public void keizerHelveticaAndABPairEveryoneOnceAgainstNewOpponents() throws Exception {
    for (char type : new char[] {'K', 'H', 'A'}) {
      Gui.startClub();
      TourOptions.setPairingType(type);
      pairEveryone();
      // The club holds rounds 0 and 1, so pairing adds round 2 as current, making three.
      assertEquals(3, Rounds.getNoOfRounds());
      assertEquals(2, Rounds.getCurrentRoundNo());
      SpeelDag round = Rounds.getSpeelDag(2);
      assertNotNull(round.getDate());
      // Every earlier pairing is gathered so the new games can be checked for rematches.
      Set<String> met = new HashSet<>();
      for (int r = 0; r < 2; r++)
        for (int g = 0; g < Rounds.getSpeelDag(r).getNoOfGames(); g++) met.add(pair(Rounds.getSpeelDag(r).getGame(g)));
      Set<Integer> paired = new HashSet<>();
      assertEquals(3, round.getNoOfGames());
      for (int g = 0; g < 3; g++) {
        Game game = round.getGame(g);
        assertFalse(type + " " + pair(game), met.contains(pair(game)));
        paired.add(game.getWhiteID());
        paired.add(game.getBlackID());
      }
      // Six distinct IDs across three games means no player is paired twice.
      assertEquals(6, paired.size());
    }
  }

  @Test
  public void roundRobinPairsEveryPairOnce() throws Exception {
    Gui.start(null);
    for (String name : new String[] {"An", "Bo", "Cas", "Dag"})
      Ranking.addPlayer(name, null, null, null, null, null, null);
    TourOptions.setPairingType('R');
    pairEveryone();
    assertEquals(3, Rounds.getNoOfRounds());
    Set<String> pairs = new HashSet<>();
    for (int r = 0; r < 3; r++) {
      assertEquals(2, Rounds.getSpeelDag(r).getNoOfGames());
      for (int g = 0; g < 2; g++) pairs.add(pair(Rounds.getSpeelDag(r).getGame(g)));
    }
    // Four players give 4·3/2 = 6 pairs, so six distinct pairs over three rounds means each pair
    // met once.
    assertEquals(6, pairs.size());
    assertTrue(TourOptions.getDirtyBit());

    Rounds.clearAll(); // an odd count: three rounds of one game and one bye
    new RoundRobin(new int[] {Names.getPlayerID("An"), Names.getPlayerID("Bo"), Names.getPlayerID("Cas")}, 3);
    assertEquals(3, Rounds.getNoOfRounds());
    pairs.clear();
    Set<Integer> byes = new HashSet<>();
    for (int r = 0; r < 3; r++) {
      assertEquals(2, Rounds.getSpeelDag(r).getNoOfGames());
      for (int g = 0; g < 2; g++) {
        Game game = Rounds.getSpeelDag(r).getGame(g);
        // A black ID of -1 marks a bye for the white player.
        if (game.getBlackID() == -1) byes.add(game.getWhiteID());
        else pairs.add(pair(game));
      }
    }
    assertEquals(3, pairs.size());
    assertEquals(3, byes.size());
  }
}
