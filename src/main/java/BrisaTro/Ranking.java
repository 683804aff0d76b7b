/*
 * Keeps the tournament's players and turns the games of the rounds into scores, counts, rating
 * gains and a standings table. calcRanking starts from an order by rating. It then repeats three
 * steps: give each player a value (assignValues), score every game with the opponents' values
 * (calcScores), and re-sort by score. It stops when the order settles or the pass limit runs out,
 * and that order becomes the standings, which redraw pushes to the table. The lists, table and
 * model are static and shared by every method; getters by index read the standings, getters by id
 * search the start list.
 */
package BrisaTro;

import RenvoVia.AppFrame;

import IxnoNor.Breuk;

import GamePackage.Game;

import IxteVex.Kinterface;

import BradeZo.Menus;

import ValroVik.Names;

import MelroNo.Results;

import EvneRex.Rounds;

import SelreRel.ShowGames;

import SpeelDagPackage.SpeelDag;

import PelriTo.TourOptions;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The players of the tournament and their standings. Two orders: the start list (order of entry)
 * and the standings, rebuilt by every calcRanking. "Index" is a place in the standings, "id" a
 * player id from Names.
 */
public final class Ranking implements Kinterface {

  /**
   * Both lists get every new player, but calcRanking replaces standings with a freshly sorted
   * list, so the two hold the same Player objects in different orders.
   */
  static ArrayList startList = new ArrayList();   // Player, in order of entry
  static ArrayList standings = new ArrayList();   // Player, best first
  static JTable table;
  static AbstractTableModel model;

  /**
   * Header of column 10 is rewritten by redraw; column 12 is rendered by the model itself rather
   * than through getColumnValue.
   */
  static final String[] columnNames = {"", "", "SCORE", "+", "\u00bd", "-", "%WIT", "AFW", "ELO", "+/-", "TPR", "WAARDE", "BYE"};

  /**
   * Highest rating first, by subtracting the two ratings.
   */
  static Comparator eloComp = new Comparator() {
    public int compare(Object a, Object b) {
      return ((Player) b).getEloRating() - ((Player) a).getEloRating();
    }
  };
  /**
   * Highest score first; Collections.sort is stable, so players with equal scores keep the order
   * they had before the sort, such as rating order on the first pass.
   */
  static Comparator scoreComp = new Comparator() {
    public int compare(Object a, Object b) {
      return Integer.compare(((Player) b).getScore(), ((Player) a).getScore());
    }
  };

  public Ranking() {
    // The model reads standings on every call, so the table shows whatever calcRanking last stored
    // once fireTableDataChanged runs.
    model = new AbstractTableModel() {
      public int getRowCount() { return standings.size(); }
      public int getColumnCount() { return columnNames.length; }
      public String getColumnName(int col) { return columnNames[col]; }
      public Object getValueAt(int row, int col) {
        // Shows "x" or blank instead of the Boolean that getColumnValue returns for this column.
        if (col == 12) return player(row).hasBeenBye() ? "x" : "";
        return getColumnValue(row, col);
      }
    };
    table = new JTable(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setDefaultRenderer(Object.class, new CustomTableCellRenderer());
    table.getColumnModel().getColumn(1).setPreferredWidth(200);
    table.setPreferredScrollableViewportSize(new Dimension(800, 300));
    JScrollPane scroller = new JScrollPane(table);
    scroller.setBorder(BorderFactory.createTitledBorder("Ranking"));

    // Column 2, row 1 of the main panel: below the games list, which ShowGames puts at row 0 of
    // the same column.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 2;
    c.gridy = 1;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.00;
    c.weighty = 1.00;
    c.insets = new Insets(1, 5, 1, 5);
    AppFrame.getPanel().add(scroller, c);
  }

  /**
   * Index is a place in the standings; an index out of range throws as ArrayList.get does.
   */
  static Player player(int i) {
    return (Player) standings.get(i);
  }

  /**
   * Linear search of the start list; gives null when no player has the id, and the getters by id
   * call methods on the result directly.
   */
  static Player playerWithID(int id) {
    for (int i = 0; i < startList.size(); i++)
      if (((Player) startList.get(i)).getID() == id) return (Player) startList.get(i);
    return null;
  }

  /**
   * Column col of the standings table for the player at index i.
   */
  public static Object getColumnValue(int i, int col) {
    Player p = player(i);
    int games = p.numWhite + p.numBlack;
    switch (col) {
      case 0: return i + 1;
      case 1: return p.getName();
      // Scores are integers scaled by TourOptions.constant; with a constant of 100, a stored 350
      // prints as "3.50".
      case 2: return String.format("%.2f", (double) p.getScore() / TourOptions.constant);
      case 3: return p.numVictories;
      case 4: return p.numDraws;
      case 5: return p.numDefeats;
      // Share of games with white as a whole percentage, e.g. 3 of 4 gives 75; zero games gives 0
      // instead of dividing by zero.
      case 6: return (games == 0) ? 0 : p.numWhite * 100 / games;
      case 7: return p.numAbsences;
      case 8: return p.getEloRating();
      case 9: return p.eloGain;
      case 10: return p.tpr;
      case 11: return String.format("%.2f", (double) p.getWaarde() / TourOptions.constant);
      default: return Boolean.valueOf(p.hasBeenBye());
    }
  }

  /**
   * Computes the standings after the given round (-1: the current round); rounds 0..round count.
   */
  public static void calcRanking(int round) {
    if (round == -1) round = Rounds.getCurrentRoundNo();
    ArrayList order = new ArrayList(startList);
    // The order by rating, best first, is what the first pass of assignValues works from.
    Collections.sort(order, eloComp);
    // Zeroed so that, on the first pass, assignValues sees every score as equal.
    for (int i = 0; i < order.size(); i++) ((Player) order.get(i)).setScore(0);
    int iterations = TourOptions.getScoreIterations();
    // Setting 0 runs one pass, setting 1 runs exactly two, any higher setting runs up to 50
    // passes.
    int passes = (iterations == 0) ? 1 : (iterations == 1) ? 2 : 50;
    for (int pass = 0; pass < passes; pass++) {
      assignValues(order, pass);
      calcScores(round);
      ArrayList newOrder = new ArrayList(order);
      Collections.sort(newOrder, scoreComp);
      boolean unchanged = newOrder.equals(order);
      order = newOrder;
      // Only settings of 2 and up stop early, when a pass leaves the same players in the same
      // places.
      if (iterations >= 2 && unchanged) break;
    }
    // Standings now refers to the new list; the start list keeps its own order.
    standings = order;
    redraw();
  }

  /**
   * Sets each player's value from their place in order: Keizer ('K') gives start value minus place
   * (start 30, place 2 gives 28), Elo ('E') gives rating plus magnified gain, any other type gives
   * 1.
   */
  static void assignValues(ArrayList order, int pass) {
    char type = TourOptions.getScoringType();
    for (int i = 0; i < order.size(); i++) {
      Player p = (Player) order.get(i);
      if (type == 'K') {
        Player previous = (i > 0) ? (Player) order.get(i - 1) : null;
        // With equal values allowed, a player tied on score with the one above takes that value,
        // so a whole run of tied players carries the value of the first of the run.
        if (previous != null && TourOptions.getEqualKeizerValueAllowed() && previous.getScore() == p.getScore())
          p.copyWaarde(previous.getWaarde());
        else
          p.setWaarde(TourOptions.getKeizerStartValue() - i);
      }
      else if (type == 'E')
        p.setWaarde(p.getEloRating() + ((pass > 0) ? TourOptions.getKMagnification() * p.eloGain : 0));
      else
        p.setWaarde(1);
    }
  }

  /**
   * A whole-number compensation (noemer 0) is that many points.
   */
  static int points(int compensation, Breuk breuk) {
    // A fraction with noemer 0 is a whole number of points and is scaled by constant; otherwise
    // the compensation is taken as already in scaled units.
    return (breuk.noemer == 0) ? compensation * TourOptions.constant : compensation;
  }

  /**
   * Rebuilds every player's score, counters, rating gain and TPR from rounds 0 to round, using the
   * values that assignValues set.
   */
  static void calcScores(int round) {
    char type = TourOptions.getScoringType();
    int n = startList.size();
    double[] gain = new double[n];
    int[] firstRound = new int[n];
    for (int i = 0; i < n; i++) {
      Player p = (Player) startList.get(i);
      // Elo scoring starts from the player's own start score; 'K' and 'E' add the value when that
      // option is on, and any other type starts at 0.
      p.setScore(((type == 'E') ? p.getStartScore() : 0)
              + ((type == 'K' || type == 'E') && TourOptions.getValueAsStartScore() ? p.getWaarde() : 0));
      p.numWhite = p.numBlack = p.numVictories = p.numDraws = p.numDefeats = p.numAbsences = p.numBye = 0;
      p.sumOfOpponentsElo = 0;
      p.oppEloList[0] = Integer.MIN_VALUE;   // highest opponent rating
      p.oppEloList[1] = Integer.MAX_VALUE;   // lowest opponent rating
      // Earliest round of the whole tournament in which the player has a game, found by scanning
      // backwards; it stays MAX_VALUE when there is none.
      firstRound[i] = Integer.MAX_VALUE;
      for (int r = Rounds.getNoOfRounds() - 1; r >= 0; r--)
        if (inRound(Rounds.getSpeelDag(r), p.getID())) firstRound[i] = r;
    }
    for (int r = 0; r <= round; r++) {
      SpeelDag sd = Rounds.getSpeelDag(r);
      if (sd == null || sd.getNoOfGames() == 0) continue;
      for (int g = 0; g < sd.getNoOfGames(); g++) {
        Game game = sd.getGame(g);
        Player white = playerWithID(game.getWhiteID());
        // Games whose white id matches no player in the start list are skipped.
        if (white == null) continue;
        int result = game.getResult();
        // A game without opponent scores a share of the player's own value with integer division,
        // e.g. value 10 with TWEE_DERDE gives 6; a result not listed adds nothing.
        if (game.getBlackID() == -1) {
          int waarde = white.getWaarde();
          switch (result) {
            case BYE_RESULT:
              white.addToScore(points(TourOptions.compensateForBye(waarde), TourOptions.compensationForBye));
              white.numBye++;
              break;
            case EEN_EERSTE: white.addToScore(waarde); break;
            case EEN_TWEEDE: white.addToScore(waarde / 2); break;
            case EEN_DERDE: white.addToScore(waarde / 3); break;
            case EEN_VIERDE: white.addToScore(waarde / 4); break;
            case TWEE_DERDE: white.addToScore(waarde * 2 / 3); break;
            case DRIE_VIERDE: white.addToScore(waarde * 3 / 4); break;
          }
          continue;
        }
        Player black = playerWithID(game.getBlackID());
        if (black == null || result == NO_RESULT) continue;
        // Results 1 to 9 are white wins worth that many times black's value (result 2 gives
        // twice); -1 to -9 do the same for black.
        if (result >= 1 && result <= 9) white.addToScore(result * black.getWaarde());
        else if (result >= -9 && result <= -1) black.addToScore(-result * white.getWaarde());
        else if (result == DRAW) {
          white.addToScore(black.getWaarde() / 2);
          black.addToScore(white.getWaarde() / 2);
        }
        else continue;
        double w = (result == DRAW) ? 0.5 : (result > 0) ? 1 : 0;
        white.numWhite++;
        black.numBlack++;
        // gain is indexed by place in the start list, the array calcScores sized it from.
        countGame(white, black, w, gain, startList.indexOf(white));
        countGame(black, white, 1 - w, gain, startList.indexOf(black));
      }
      // absences
      for (int i = 0; i < n; i++) {
        Player p = (Player) startList.get(i);
        // Having any game in the round, even without a result or opponent, counts as present; with
        // the city option off, rounds before a player's first game are not absences.
        if (inRound(sd, p.getID()) || (!TourOptions.getCity() && r < firstRound[i])) continue;
        // absence is the count before this one, so 0 for a first absence.
        int absence = p.numAbsences++;
        // An absence is compensated only if the array reaches it and every entry up to it is set
        // and non-zero. Entries {1, 0/0} compensate the first absence but none of the later ones.
        boolean compensated = absence < TourOptions.compensationForAbsence.length;
        for (int k = 0; compensated && k <= absence; k++) {
          Breuk breuk = TourOptions.compensationForAbsence[k];
          compensated = breuk != null && (breuk.teller != 0 || breuk.noemer != 0);
        }
        if (compensated)
          p.addToScore(points(TourOptions.compensateForAbsence(p.getWaarde(), absence), TourOptions.compensationForAbsence[absence]));
      }
    }
    for (int i = 0; i < n; i++) {
      Player p = (Player) startList.get(i);
      int games = p.numVictories + p.numDraws + p.numDefeats;
      p.eloGain = (int) Math.round(gain[i]);
      if (games == 0) p.tpr = 0;
      else if (type == 'A') p.tpr = (games > 2)
              ? (p.sumOfOpponentsElo - p.oppEloList[0] - p.oppEloList[1]) / (games - 2)
              : p.sumOfOpponentsElo / games;
      else p.tpr = p.sumOfOpponentsElo / games + 400 * (p.numVictories - p.numDefeats) / games;
    }
  }

  /**
   * Counts a played game for p against opp, with w = 1, ½ or 0 the result of p.
   */
  static void countGame(Player p, Player opp, double w, double[] gain, int i) {
    // w is exactly 1, 0.5 or 0, so the comparisons with == are exact.
    if (w == 1) p.numVictories++;
    else if (w == 0) p.numDefeats++;
    else p.numDraws++;
    int oppElo = opp.getEloRating();
    p.sumOfOpponentsElo += oppElo;
    // Highest and lowest opponent ratings, which the A-scoring TPR leaves out.
    p.oppEloList[0] = Math.max(p.oppEloList[0], oppElo);
    p.oppEloList[1] = Math.min(p.oppEloList[1], oppElo);
    // Expected score from the rating difference: equal ratings give 0.5, so a win adds K times
    // 0.5.
    double we = 1 / (1 + Math.pow(10, (oppElo - p.getEloRating()) / 400.0));
    gain[i] += p.getK() * (w - we);
  }

  /**
   * True when the id plays either colour in any game of the round, including games without a
   * result or opponent.
   */
  static boolean inRound(SpeelDag sd, int id) {
    for (int g = 0; g < sd.getNoOfGames(); g++)
      if (sd.getGame(g).getWhiteID() == id || sd.getGame(g).getBlackID() == id) return true;
    return false;
  }

  static void redraw() {
    // Nothing to refresh before the constructor has built the table.
    if (table == null) return;
    // Under A scoring column 10 holds the trimmed mean, so its header says MED.
    table.getColumnModel().getColumn(10).setHeaderValue((TourOptions.getScoringType() == 'A') ? "MED" : "TPR");
    table.getTableHeader().repaint();
    model.fireTableDataChanged();
  }

  // ------------------------------------ players ------------------------------------

  public static void addPlayer(String name, String elo, String k, String stamNo, String nationality, String clubNo, String startScore) {
    Player p = new Player();
    p.assignPlayerAttributes(elo, k, stamNo, nationality, clubNo, startScore);
    addPlayer(p, name);
  }

  static void addPlayer(Player p, String name) {
    // Names hands out the id; -1 means the name was refused, and the player is then not added
    // anywhere.
    int id = Names.addPlayerName(name);
    if (id == -1) return;
    p.setID(id);
    startList.add(p);
    standings.add(p);
    // Menus are switched only on the first player.
    if (startList.size() == 1) Menus.numbersChangeMenus(FIRST_PLAYER_ADDED);
  }

  public static int getNoOfPlayers() {
    return startList.size();
  }

  public static void clearAll() {
    startList.clear();
    standings.clear();
    redraw();
  }

  public static void showClassification() {
    calcRanking(-1);
  }

  public static void highLevelAddPlayer() {
    new PlayerAttributes(new Player(), "New player(s)");
  }

  public static void editProperties() {
    // Table rows are places in the standings, so the selected row picks the player through
    // player(row).
    int row = table.getSelectedRow();
    if (row != -1) new PlayerAttributes(player(row), "Player properties");
  }

  /**
   * Removes the selected player and every game of that player.
   */
  public static void highLevelDelPlayer() {
    int row = table.getSelectedRow();
    if (row == -1) return;
    Player p = player(row);
    for (int r = 0; r < Rounds.getNoOfRounds(); r++) {
      SpeelDag sd = Rounds.getSpeelDag(r);
      // Walks the games backwards so that removing one does not shift the ones still to be
      // checked.
      for (int g = sd.getNoOfGames() - 1; g >= 0; g--)
        if (sd.getGame(g).getWhiteID() == p.getID() || sd.getGame(g).getBlackID() == p.getID()) sd.removeGame(g);
    }
    Names.removePlayerName(p.getName());
    startList.remove(p);
    standings.remove(p);
    TourOptions.setDirtyBit(true);
    if (startList.isEmpty()) Menus.numbersChangeMenus(LAST_PLAYER_REMOVED);
    // Refreshes the games list of the current round, from which the player's games are gone.
    ShowGames.showAll(Rounds.getSpeelDag(-1));
    calcRanking(-1);
  }

  public static void shufflePlayers() {
    // Only the start list moves; since sorting is stable, this changes the order of players with
    // equal ratings in the next ranking.
    Collections.shuffle(startList);
    calcRanking(-1);
  }

  public static void changePlayerName(int id, String name) {
    Names.changePlayerName(id, name);
    // The game lines show names, so the list is rebuilt after the rename.
    ShowGames.showAll(Rounds.getSpeelDag(-1));
    redraw();
  }

  // ------------------------------------ by index ------------------------------------

  public static int getPlayerID(int i) { return player(i).getID(); }

  public static String getPlayerName(int i) { return player(i).getName(); }

  public static int getPlayerNumStam(int i) { return player(i).getNumStam(); }

  public static String getPlayerNationality(int i) { return player(i).getNationality(); }

  public static int getOfficialPlayerElo(int i) {
    // An unofficial rating is reported as 0.
    return player(i).isOfficialElo() ? player(i).getEloRating() : 0;
  }

  /**
   * In group A: no rounds yet, or at least half of the points of the rounds played.
   */
  public static boolean isA(int rounds, int i) {
    // Scaled score times two against rounds, with integer division: score 150, constant 100 and 3
    // rounds give 300 / 100 = 3, so the player is in group A.
    return rounds == 0 || 2 * player(i).getScore() / TourOptions.constant >= rounds;
  }

  /**
   * One line of the standings, in the columns of the header Menus.editCopy writes.
   */
  public static String toString(int i) {
    // The last column prints "x" for a player who has had a bye, as the table does.
    return String.format("%3d. %-36.36s %5s%4d%4d%4d%7d%4d%6d%5d%6d%7s%4s\n", getColumnValue(i, 0),
            getColumnValue(i, 1), getColumnValue(i, 2), getColumnValue(i, 3), getColumnValue(i, 4), getColumnValue(i, 5),
            getColumnValue(i, 6), getColumnValue(i, 7), getColumnValue(i, 8), getColumnValue(i, 9), getColumnValue(i, 10),
            getColumnValue(i, 11), player(i).hasBeenBye() ? "x" : "");
  }

  // ------------------------------------ by id ------------------------------------

  public static int getScore(int id) { return playerWithID(id).getScore(); }

  public static int getNumWhite(int id) { return playerWithID(id).getNumWhite(); }

  public static int getNumBlack(int id) { return playerWithID(id).getNumBlack(); }

  public static boolean getBye(int id) { return playerWithID(id).hasBeenBye(); }

  public static int getPlayerNumClub(int id) { return playerWithID(id).getNumClub(); }

  // ------------------------------------ lists ------------------------------------

  public static String[] getNames() {
    // Names in standings order, the order getPlayerName(i) reads.
    String[] names = new String[standings.size()];
    for (int i = 0; i < names.length; i++) names[i] = getPlayerName(i);
    return names;
  }

  public static String[] getSortedNames() {
    String[] names = getNames();
    Arrays.sort(names);
    return names;
  }

  // ------------------------------------ tournament file ------------------------------------

  public static void sortOnID() {
    // Reorders the standings by id, so getters by index and the file lines follow id order until
    // the next calcRanking.
    Collections.sort(standings, new Comparator() {
      public int compare(Object a, Object b) {
        return ((Player) a).getID() - ((Player) b).getID();
      }
    });
  }

  /**
   * The line of the k-th player that TourFile.tourRead reads back; "" past the last player.
   */
  public static String getPlayerPrintString(int k) {
    // Callers loop over k until this returns "".
    if (k >= standings.size()) return "";
    // An unofficial rating is written negated, so the sign carries the official flag.
    Player p = player(k);
    // an empty nationality would shift the fields after it; the reader's default stands in
    return p.getName() + " " + (p.isOfficialElo() ? p.getEloRating() : -p.getEloRating()) + " " + p.getK() + " "
            + p.getNumStam() + " " + (p.getNationality().equals("") ? "BEL" : p.getNationality()) + " "
            + p.getNumClub() + " " + p.printStartScore();
  }

  public static int codeResult(String s) {
    return new Results().toCode(s);
  }

  // ------------------------------------ elo file ------------------------------------

  /**
   * Games with a result, white wins, draws and black wins.
   */
  public static String getEloStats() {
    // Slots: games with a result, white wins, draws, black wins.
    int[] count = new int[4];
    for (int r = 0; r < Rounds.getNoOfRounds(); r++) {
      SpeelDag sd = Rounds.getSpeelDag(r);
      for (int g = 0; g < sd.getNoOfGames(); g++) {
        Game game = sd.getGame(g);
        int result = game.getResult();
        // Games without opponent and games without result are not counted.
        if (game.getBlackID() == -1 || result == NO_RESULT) continue;
        count[0]++;
        // Any positive code counts as a white win, any other non-draw code as a black win.
        count[(result == DRAW) ? 2 : (result > 0) ? 1 : 3]++;
      }
    }
    return String.format("%4d%4d%4d%4d", count[0], count[1], count[2], count[3]);
  }

  /**
   * Column of a round in the Elo file: the opponent's place, colour and result; 8 blanks when the
   * player has no played game in that round.
   */
  public static String toEloString(int id, int round) {
    // The column is 8 characters wide either way: "%5d %c%c" gives 5 + 1 + 2.
    SpeelDag sd = Rounds.getSpeelDag(round);
    for (int g = 0; g < sd.getNoOfGames(); g++) {
      Game game = sd.getGame(g);
      int result = game.getResult();
      if (game.getBlackID() == -1 || result == NO_RESULT || (game.getWhiteID() != id && game.getBlackID() != id)) continue;
      boolean white = game.getWhiteID() == id;
      // The opponent's place is their index in the current standings, plus one.
      int opponent = standings.indexOf(playerWithID(white ? game.getBlackID() : game.getWhiteID()));
      // '1' when the sign of the result matches the player's colour, e.g. black with a negative
      // result.
      char score = (result == DRAW) ? '=' : ((result > 0) == white) ? '1' : '0';
      return String.format("%5d %c%c", opponent + 1, white ? 'w' : 'b', score);
    }
    return "        ";
  }
}
