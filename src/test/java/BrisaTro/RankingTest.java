/*
 * Builds a four-player, two-round tournament and checks Ranking's scores and standings columns
 * under each scoring type N, E, K and A. Scores come back as scaled integers: for example, a
 * normal win is 10000 and an Elo win over a value of 1780 is 178000. tournament() fixes the games,
 * and each test picks a round with Rounds.gotoRound or Ranking.calcRanking before reading scores.
 */
package BrisaTro;

import EvneRex.Rounds;

import Harness.Gui;

import PelriTo.TourOptions;

import SpeelDagPackage.SpeelDag;

import ValroVik.Names;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Round 1: Anton - Bert 1-0, Cees - Dirk draw; round 2: Bert - Cees 0-1, Anton a bye, Dirk absent.
 */
public class RankingTest {

  /**
   * Player IDs from Names, set by tournament(); scores() returns their scores in this order.
   */
  int anton, bert, cees, dirk;

  /**
   * The addGame result codes match the class comment: 1 gives Anton - Bert 1-0, 10 a draw, and -1
   * the 0-1 of Bert - Cees. A second player of -1 makes Anton's round-2 game the bye.
   */
  void tournament(char scoring) throws Exception {
    Gui.start(null);
    TourOptions.setScoringType(scoring);
    Ranking.addPlayer("Anton", "2000", "20", null, null, null, "0");
    Ranking.addPlayer("Bert", "1800", "20", null, null, null, "0");
    Ranking.addPlayer("Cees", "1600", "20", null, null, null, "0");
    // Dirk alone gets 1.5 as his last argument; in the Elo test it shows in his score as 15000.
    Ranking.addPlayer("Dirk", "1400", "20", null, null, null, "1.5");
    anton = Names.getPlayerID("Anton");
    bert = Names.getPlayerID("Bert");
    cees = Names.getPlayerID("Cees");
    dirk = Names.getPlayerID("Dirk");
    Rounds.addRound(-1);
    Rounds.addRound(-1);
    SpeelDag round1 = Rounds.getSpeelDag(0), round2 = Rounds.getSpeelDag(1);
    round1.addGame(anton, bert, 1, -1, null);
    round1.addGame(cees, dirk, 10, -1, null);
    round2.addGame(bert, cees, -1, -1, null);
    round2.addGame(anton, -1, 40, -1, null);
  }

  int[] scores() {
    return new int[] {Ranking.getScore(anton), Ranking.getScore(bert), Ranking.getScore(cees), Ranking.getScore(dirk)};
  }

  @Test
  public void normalScoringAndTheColumnsOfTheStandings() throws Exception {
    tournament('N');
    Rounds.gotoRound(0);
    // After round 1, a win counts 10000 and a draw 5000 for each side.
    assertArrayEquals(new int[] {10000, 0, 5000, 5000}, scores());
    assertEquals(Arrays.asList("Anton", "Cees", "Dirk", "Bert"), Arrays.asList(Ranking.getNames()));

    Rounds.gotoRound(1);
    assertArrayEquals(new int[] {16666, 0, 15000, 5000}, scores()); // a bye is 2/3 of the own value
    // Row 1 is Cees (15000 ranks him second). Among his columns, 1.50 is that score and 1600 his
    // rating in column 8.
    assertEquals(Arrays.asList("2", "Cees", "1.50", "1", "1", "0", "50", "0", "1600", "10", "1800", "1.00", "false"),
        Arrays.asList(column(1)));
    // Anton's 16666 shown to two decimals: 10000 for the win plus 6666, two thirds of it, for the
    // bye.
    assertEquals("1.67", Ranking.getColumnValue(0, 2));
    assertEquals(Boolean.TRUE, Ranking.getColumnValue(0, 12));
    assertEquals(1, Ranking.getColumnValue(2, 7)); // Dirk's absence
    assertTrue(Ranking.toString(1).startsWith("  2. Cees                                  1.50   1   1   0     50   0  1600   10  1800   1.00    \n"));

    TourOptions.setCompensationForBye("1"); // a whole number is that many points
    Ranking.calcRanking(-1);
    // 10000 for the win plus a whole point, 10000, for the bye.
    assertEquals(20000, Ranking.getScore(anton));
  }

  String[] column(int i) {
    String[] row = new String[13];
    for (int col = 0; col < 13; col++) row[col] = String.valueOf(Ranking.getColumnValue(i, col));
    return row;
  }

  @Test
  public void eloSystemValuesAreTheRatingsPlusTheEloGainOfThePassBefore() throws Exception {
    tournament('E');
    Rounds.gotoRound(1);
    // second pass values: Anton 2005, Bert 1780, Cees 1610, Dirk 1405; Dirk starts from his bonus 1.5
    assertArrayEquals(new int[] {178000 + 200500 * 2 / 3, 0, 140500 / 2 + 178000, 161000 / 2 + 15000}, scores());
    // Anton's value 2005 shown divided by 100.
    assertEquals("20.05", Ranking.getColumnValue(0, 11));
    assertEquals(-20, Ranking.getColumnValue(3, 9));
  }

  @Test
  public void keizerValuesFollowThePlaceInTheStandings() throws Exception {
    tournament('K');
    Rounds.gotoRound(1);
    // first pass: everybody 0 points and so the same value 40; second pass: 40, 39, 38, 37
    assertArrayEquals(new int[] {370000 + 266666, 0, 190000 + 370000, 195000}, scores());

    TourOptions.setScoreIterations(0);
    Ranking.calcRanking(-1);
    // With no extra pass every value stays 40, so the win over Bert counts 400000.
    assertEquals(400000 + 266666, Ranking.getScore(anton));
    TourOptions.setEqualKeizerValueAllowed(false);
    Ranking.calcRanking(-1);
    // With equal values no longer allowed, Bert's value in the only pass drops to 39 although
    // every player has 0 points.
    assertEquals(390000 + 266666, Ranking.getScore(anton));

    TourOptions.setScoreIterations(1);
    TourOptions.setEqualKeizerValueAllowed(true);
    TourOptions.setValueAsStartScore(true);
    Ranking.calcRanking(-1);
    // Each player now also starts with his own value: 40, 37, 39 and 38 for Anton, Bert, Cees and
    // Dirk, added to the earlier scores.
    assertArrayEquals(new int[] {400000 + 370000 + 266666, 370000, 390000 + 190000 + 370000, 380000 + 195000}, scores());
  }

  @Test
  public void abScoringShowsTheMedianAndSplitsTheGroups() throws Exception {
    tournament('A');
    Rounds.gotoRound(1);
    // The same scores as under normal scoring.
    assertArrayEquals(new int[] {16666, 0, 15000, 5000}, scores());
    assertEquals(1600, Ranking.getColumnValue(1, 10));
    assertTrue(Ranking.isA(2, 1));
    assertFalse(Ranking.isA(2, 2));
    assertTrue(Ranking.isA(0, 3));
  }

  @Test
  public void absencesAreCompensatedInTurnFromTheFirstGameOnWhenNotCity() throws Exception {
    tournament('N');
    SpeelDag round1 = Rounds.getSpeelDag(0), round2 = Rounds.getSpeelDag(1);
    // Leaves round 1 with only Anton - Bert, so Cees and Dirk are absent there. Round 2 becomes
    // Anton - Bert and a Cees loss to Dirk, round 3 repeats Anton - Bert, and round 4 stays empty.
    round1.removeGame(1);
    round2.removeAllGamesInRawMode();
    round2.addGame(anton, bert, 1, -1, null);
    round2.addGame(cees, dirk, -1, -1, null);
    Rounds.addRound(-1);
    Rounds.getSpeelDag(2).addGame(anton, bert, 1, -1, null);
    Rounds.addRound(-1); // a round with no games counts for nobody
    // 1/2 for the first absence, 1 for the second.
    TourOptions.setCompensationForAbsence(TourOptions.compensationForAbsence, "1/2 1");

    Ranking.calcRanking(3);
    // Cees gets 5000 for his round-1 absence, nothing for the loss, and 10000 for his second
    // absence in round 3.
    assertEquals(5000 + 10000, Ranking.getScore(cees));
    // Dirk gets 5000 for round 1, 10000 for the round-2 win and 10000 for round 3.
    assertEquals(5000 + 10000 + 10000, Ranking.getScore(dirk));
    // Two absences, because round 4 has no games.
    assertEquals(2, Ranking.getColumnValue(Arrays.asList(Ranking.getNames()).indexOf("Cees"), 7));

    TourOptions.setCity(false);
    Ranking.calcRanking(3);
    // Without city, the absence before Cees's first game isn't compensated, so his round-3 absence
    // counts as his first and gets 1/2.
    assertEquals(5000, Ranking.getScore(cees));
    assertEquals(10000 + 5000, Ranking.getScore(dirk));

    TourOptions.setCity(true);
    TourOptions.setCompensationForAbsence(TourOptions.compensationForAbsence, "1/2");
    Ranking.calcRanking(3);
    // With a one-entry list, the second absence in round 3 adds nothing to Cees's first 1/2.
    assertEquals(5000, Ranking.getScore(cees));
  }
}
