/*
 * Holds the settings of the one open tournament in static fields that the rest of the program
 * reads and writes through static getters and setters. Opening a file first closes any open
 * tournament, then lets TourFile read the data, after which menus, rounds and the recent-file list
 * are updated. Closing asks about unsaved changes, clears the players, rounds, games and ranking,
 * and resets the name, tempo and file name. Text setters parse strings and range-check them,
 * falling back to defaults, and the scoring type picks the scoring constant used elsewhere.
 * Tournament name and dirty flag together drive the window title.
 */
package PelriTo;

import RenvoVia.AppFrame;

import IxnoNor.Breuk;

import IxteVex.Kinterface;

import BradeZo.Menus;

import ValroVik.Names;

import LanlaTo.ParseNumber;

import BrisaTro.Ranking;

import MimeMex.RecentFiles;

import EvneRex.Rounds;

import SelreRel.ShowGames;

import BelriRio.TourFile;

import DraraRia.TourProperties;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public final  class TourOptions implements Kinterface
{
  /**
   * Chosen by setScoringType from the scoring letter; public so other code can read it directly
   * without a getter.
   */
  public static int constant;
  static int scoreIterations;
  static int kMagnification;
  static int keizerStartValue;
  static int maxGamesAgainstSameOpponent;
  static int minRoundsInBetween;
  static int clubNo;
  static int ncEloRating;
  static int intraClub;
  static int intraFamily;
  static  boolean valueAsStartScore;
  static boolean equalKeizerValueAllowed;
  static boolean acceleratedPairing;
  static boolean colorAlternation;
  static boolean city;
  static char scoringType,pairingType;
  public static Breuk compensationForBye;
  /**
   * Sized by MAX_COMPENSATED_ABSENCES and indexed by the absence reason in compensateForAbsence;
   * entries are replaced by setCompensationForAbsence, which ends the parsed list with a 0/0
   * entry.
   */
  public static Breuk[] compensationForAbsence = new Breuk[MAX_COMPENSATED_ABSENCES];
  /**
   * Marks unsaved changes: closeTournament offers to save while it is set, and setTournamentName
   * adds " *" to the window title.
   */
  static boolean dirtyBit;
  static String tournamentName,tournamentTempo;
  static String fileName;
  static boolean wantsNewTournament;
  /**
   * True while a tournament is open; it decides whether OpenTournament must close one first and
   * whether closeTournament has anything to clear.
   */
  static boolean created;
  //
  public TourOptions()
  {
    // All these fields are static, so each new instance resets the settings shared by the whole
    // program to their defaults.
    valueAsStartScore = false;
    equalKeizerValueAllowed = true;
    colorAlternation = true;
    acceleratedPairing = false;
    dirtyBit = false;
    scoreIterations = 1;
    kMagnification = 1;
    keizerStartValue = 40;
    ncEloRating = 1200;
    maxGamesAgainstSameOpponent = 1;
    minRoundsInBetween = 1;
    clubNo = 0;
    intraClub = 0;
    intraFamily = 0;
    city = true;
    tournamentName = "";
    tournamentTempo = "";
    constant = ELO_CONSTANT;
    // Also sets constant to ELO_CONSTANT, and recalculates the ranking if players are already
    // loaded.
    setScoringType('E');
    setPairingType('K');
    // The string "0" gives one entry that is parsed from "0", followed by the 0/0 end entry.
    setCompensationForAbsence(compensationForAbsence,"0");
    setCompensationForBye("2/3");
    setAcceleratedPairing(false);
  }
  //
  // see also the method Tourfile.tourRead()
  // open a tournament data file
  //
  public static void OpenTournament(File thisFile)
  { // close the currently open tournament first
    if (created)
    {
      // A -1 result means the user cancelled the save prompt, so the open is abandoned and the
      // current tournament stays loaded.
      if (TourOptions.closeTournament() == -1)
        return ;
    }
    try
    {
      // On a -1 result nothing below runs, so created, the file name, menus and recent files are
      // left as they are.
      if (TourFile.tourRead(thisFile) != -1)
      { // Then show the new screen with new tournament properties
        created = true;
        TourOptions.setFileName(thisFile.getAbsolutePath()); // complete pathname  
        Menus.numbersChangeMenus(OPEN_TOUR);
        Rounds.gotoLastRound();
        RecentFiles.addFile(thisFile);
      }
    }
    catch (IOException e)
    {
      JOptionPane.showMessageDialog(null,"Cannot open "+thisFile.getName(),"Message",JOptionPane.WARNING_MESSAGE);
    }
    // Runs whether or not the read succeeded, so the frame is laid out again either way.
    AppFrame.getFrame().pack();
  }
  static public void newTournament()
  {
    new TourProperties(true);
  }
  static public void setCreated(boolean value)
  {
    created = value;
  }
  /**
   * Closes the current tournament, offering to save unsaved changes.
   * @return -1 if the user cancelled, otherwise 0
   */
  static public int closeTournament()
  {
    if (created)
    {
      if (dirtyBit)
      {
        // Yes saves before closing. No skips the save but still closes. Cancel or closing the
        // dialog aborts with -1 before anything is cleared.
        int answer = JOptionPane.showConfirmDialog(null,"Do you want to save the settings of\nthe tournament you are closing?","",JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION)
          TourFile.suggestToSave();
        else if (answer == JOptionPane.CANCEL_OPTION||answer == JOptionPane.CLOSED_OPTION)
          return -1;
        // Set directly rather than through setDirtyBit, so the title keeps its asterisk until
        // setTournamentName("") below changes it to "(no title)".
        dirtyBit = false;
      }
      //
      ShowGames.clearAll();
      Rounds.clearAll();
      Names.clearAll();
      Ranking.clearAll();
      setFileName("");
      setTournamentName("");
      setTournamentTempo("");
      created = false;
    }
    // Also returned when no tournament was open, so callers can treat 0 as "nothing open now".
    return 0;
  }
  //
  //--------
  public static void setScoringType(char ch)
  {
    scoringType = ch;
    // Only 'E' and 'K' have their own constants; any other letter, including 'A' and 'N', selects
    // NORMAL_CONSTANT.
    if (ch == 'E')
      constant = ELO_CONSTANT;
    else if (ch == 'K')
      constant = KEIZER_CONSTANT;
    else
      constant = NORMAL_CONSTANT;
    // A change of scoring type changes the scores, so an existing ranking is recalculated right
    // away.
    if (Ranking.getNoOfPlayers() > 0)
      Ranking.calcRanking(-1);
  }
  public static char getScoringType()
  {
    return scoringType;
  }
  public static String getScoringLabel()
  {
    switch (scoringType)
    {
      case 'E':
        return "Elo";
      case 'K':
        return "Keizer";
      case 'A':
        return "A/B";
      case 'N':
        return "Normal";
      default:
        return "Unknown Scoring system";
    }
  }
  //
  //------
  public static void setPairingType(char ch)
  {
    pairingType = ch;
  }
  public static char getPairingType()
  {
    return pairingType;
  }
  public static String getPairingLabel()
  {
    switch (pairingType)
    {
      case 'K':
        return "Keizer";
      case 'H':
        return "Helvetica ;-)";
      case 'R':
        return "Round-robin";
      case 'A':
        return "A/B";
      default:
        return "Unknown Pairing system";
    }
  }
  //
  //-----
  public static void setScoreIterations(String value)
  {
    setScoreIterations(ParseNumber.stringToInt(value));
  }
  /**
   * any non-negative value is accepted, otherwise 1
   * @param n
   */
  public static void setScoreIterations(int n)
  {
    // Zero is accepted; only a negative count is replaced by 1.
    if (n >= 0)
      scoreIterations = n;
    else
      scoreIterations = 1;
  }
  public static int getScoreIterations()
  {
    return scoreIterations;
  }
  //

  public static void setKMagnification(String value)
  {
    setKMagnification(ParseNumber.stringToInt(value));
  }
  /**
   * expects a value between 0 and 50
   * @param n
   */
  public static void setKMagnification(int n)
  {
    // An out-of-range value is reset to 1, not moved to the nearest bound.
    if (n >= MIN_KMAGNIFICATION && n <= MAX_KMAGNIFICATION)
      kMagnification = n;
    else
      kMagnification = 1;
  }
  /**
   * returns value between 0 and 50
   * @return
   */
  public static int getKMagnification()
  {
    return kMagnification;
  }
  //
  //------
  public static void setValueAsStartScore(boolean value)
  {
    valueAsStartScore = value;
  }
  public static void setValueAsStartScore(String value)
  {
    valueAsStartScore = false;
    // Only the exact lowercase "true" turns the option on; "TRUE" or "yes" leave it false, and a
    // null string throws NullPointerException.
    if (value.equals("true"))
      valueAsStartScore = true;
  }
  public static boolean getValueAsStartScore()
  {
    return valueAsStartScore;
  }
  //
  //------
  public static void setAcceleratedPairing(boolean value)
  {
    acceleratedPairing = value;
  }
  public static void setAcceleratedPairing(String value)
  {
    acceleratedPairing = false;
    if (value.equals("true"))
      acceleratedPairing = true;
  }
  public static boolean getAcceleratedPairing()
  {
    return acceleratedPairing;
  }
  //

  public static void setKeizerStartValue(String inString)
  {
    keizerStartValue = ParseNumber.stringToInt(inString);
    // The start value may never be below the number of players. With 45 players, an input of 40 is
    // stored as 45.
    if (keizerStartValue < Ranking.getNoOfPlayers())
      keizerStartValue = Ranking.getNoOfPlayers();
  }
  public static void copyKeizerStartValue(int skeizerStartValue)
  {
    keizerStartValue = skeizerStartValue;
    if (keizerStartValue < Ranking.getNoOfPlayers())
      keizerStartValue = Ranking.getNoOfPlayers();
  }
  public static int getKeizerStartValue()
  {
    // The value is clamped again when read, because players may have been added after it was set.
    // A stored 40 with 50 players returns 50.
    return Math.max(Ranking.getNoOfPlayers(),keizerStartValue);
  }
  public static String getKeizerStartValueString()
  { // never less than the number of players
    return "" + Math.max(Ranking.getNoOfPlayers(),keizerStartValue);
  }
  //
  //------
  public static void setCity(boolean value)
  {
    city = value;
  }

  public static void setCity(String value)
  {
    city = false;
    if (value.equals("true"))
      city = true;
  }

  public static boolean getCity()
  {
    return city;
  }
  //
  //------
  public static void setNCEloRating(String ns)
  {
    ncEloRating = ParseNumber.stringToInt(ns);
  }

  public static void setNCEloRating(int rat)
  {
    ncEloRating = rat;
  }

  public static int getNCEloRating()
  {
    return ncEloRating;
  }
  //
  //------
  public static void setEqualKeizerValueAllowed(boolean value)
  {
    equalKeizerValueAllowed = value;
  }

  public static void setEqualKeizerValueAllowed(String value)
  {
    equalKeizerValueAllowed = false;
    if (value.equals("true"))
      equalKeizerValueAllowed = true;
  }

  public static boolean getEqualKeizerValueAllowed()
  {
    return equalKeizerValueAllowed;
  }
  //
  //------
  public static void setColorAlternation(String value)
  {
    colorAlternation = false;
    if (value.equals("true"))
      colorAlternation = true;
  }
  public static void setColorAlternation(boolean value)
  {
    colorAlternation = value;
  }

  public static boolean getColorAlternation()
  {
    return colorAlternation;
  }
  //
  //------
  public static void setIntraFamily(String value)
  {
    intraFamily = ParseNumber.stringToInt(value);
  }

  public static void setIntraFamily(int value)
  {
    intraFamily = value;
  }

  public static int getIntraFamily()
  {
    return intraFamily;
  }
  //
  //------
  public static void setIntraClub(String value)
  {
    intraClub = ParseNumber.stringToInt(value);
  }

  public static void setIntraClub(int value)
  {
    intraClub = value;
  }

  /**
   * can be 0
   * @return
   */
  public static int getIntraClub()
  {
    return intraClub;
  }
  //
  //------
  /**
   * expects a value between 1 and 50
   * @param value
   */
  public static void setMaxGamesAgainstSameOpponent(String value)
  {
    setMaxGamesAgainstSameOpponent(ParseNumber.stringToInt(value));
  }

  /**
   * expects a value between 1 and 50
   * @param n
   */
  public static void setMaxGamesAgainstSameOpponent(int n)
  {
    // Values outside 1 to 50, such as 0 or 51, become 1 rather than being clamped.
    if (n >= 1 && n <= 50)
      maxGamesAgainstSameOpponent = n;
    else
      maxGamesAgainstSameOpponent = 1;
  }

  /**
   * returns value between 1 and 50
   */
  public static int getMaxGamesAgainstSameOpponent()
  {
    return maxGamesAgainstSameOpponent;
  }
  //
  //------
  /**
   * expects a parsable string with value between 1 and 50
   * @param value
   */
  public static void setMinRoundsInBetween(String value)
  {
    setMinRoundsInBetween(ParseNumber.stringToInt(value));
  }

  /**
   * expects a value between 1 and 50
   * @param n
   */
  public static void setMinRoundsInBetween(int n)
  {
    // Same fallback as above: out-of-range input becomes 1.
    if (n >= 1 && n <= 50)
      minRoundsInBetween = n;
    else
      minRoundsInBetween = 1;
  }

  /**
   * returns value between 1 and 50
   */
  public static int getMinRoundsInBetween()
  {
    return minRoundsInBetween;
  }
  //--------
  /**
   * Parses up to 32 whitespace separated fractions; the entry after
   * the last parsed one is set to 0/0 as terminator.
   */
  public static void setCompensationForAbsence(Breuk[] compensationForAbsence,String value)
  {
    StringTokenizer stringTokenizer = new StringTokenizer(value);
    Breuk[] breuk = compensationForAbsence;
    int i;
    //
    for (i = 0; i < MAX_COMPENSATED_ABSENCES; i++)
    {
      // A new entry is created before the token check, so after the loop i equals the number of
      // tokens parsed and breuk[i] exists.
      breuk[i] = new Breuk();
      if (!stringTokenizer.hasMoreTokens())
        break;
      breuk[i].leesBreuk(stringTokenizer.nextToken());
    }
    // Marks the first unused entry as 0/0. With "1/2 1", entries 0 and 1 are parsed and entry 2
    // becomes 0/0.
    if (i < breuk.length)
    {
      breuk[i].teller = 0;
      breuk[i].noemer = 0;
    }
  }
  /**
   * value * teller / noemer for the given reason, or teller when noemer is 0
   */
  public static int compensateForAbsence(int value,int reason)
  {
    // reason is used directly as an array index, so it must be below MAX_COMPENSATED_ABSENCES.
    Breuk breuk = compensationForAbsence[reason];
    //
    if (breuk.noemer != 0)
      return value*breuk.teller/breuk.noemer;
    return breuk.teller;
  }
  public static void setCompensationForBye(String value)
  {
    // Each call replaces the object with a new one, so values from an earlier call are not carried
    // over.
    compensationForBye = new Breuk();
    compensationForBye.leesBreuk(value);
  }

  public static String getCompensationForBye()
  {
    // Mirrors how compensateForBye reads the fraction: with noemer 0 only teller is shown, as a
    // plain number.
    if (compensationForBye.noemer == 0)
      return "" + compensationForBye.teller;
    else
      return "" + compensationForBye.teller + "/" + compensationForBye.noemer;
  }

  /**
   * value * teller / noemer, or teller when noemer is 0
   * @param value
   */
  public static int compensateForBye(int value)
  {
    // With teller 2 and noemer 3, a value of 40 gives 26. With noemer 0, teller itself is returned
    // and value is ignored.
    if (compensationForBye.noemer != 0)
      return value*compensationForBye.teller/compensationForBye.noemer;
    return compensationForBye.teller;
  }

  //----------

  public static void setDirtyBit(boolean b)
  {
    // The title is rebuilt only when the flag actually changes, by passing the current name back
    // through setTournamentName.
    if (dirtyBit != b)
    {
      dirtyBit = b;
      setTournamentName(tournamentName); // add the asterix or not
    }
  }

  public static boolean getDirtyBit()
  {
    return dirtyBit;
  }

  public static void setTournamentName(String naam)
  { // also updates the frame title
    // The name is trimmed, so a name of spaces only counts as empty and gives the title "(no
    // title)".
    tournamentName = naam.trim();
    if (tournamentName.equals(""))
      AppFrame.getFrame().setTitle("(no title)");
    else if (getDirtyBit())
      AppFrame.getFrame().setTitle(tournamentName+" *");
    else
      AppFrame.getFrame().setTitle(tournamentName);
  }

  public static String getTournamentName()
  {
    return tournamentName;
  }

  public static String getTournamentStartDate()
  {
    return "VIA FIRST ROUND BUT NOT YET IMPLEMENTED";
  }

  public static String getTournamentEndDate()
  {
    return "VIA LAST ROUND BUT NOT YET IMPLEMENTED";
  }

  public static void setTournamentTempo(String naam)
  {
    tournamentTempo = naam.trim();
  }

  public static String getTournamentTempo()
  {
    return tournamentTempo;
  }

  /**
   * only positive values are accepted
   * @param value
   */
  public static void setClubNo(int value)
  {
    // Zero and negative values leave the previous club number in place; they do not reset it.
    if (value > 0)
      clubNo = value;
  }

  public static void setClubNo(String value)
  {
    setClubNo(ParseNumber.stringToInt(value));
  }

  public static int getClubNo()
  {
    return clubNo;
  }

  public static String getFileName()
  {
    // Code that reads the name before any file is opened gets an empty string instead of null.
    if (fileName == null)
      return "";
    else
      return fileName;
  }

  public static void setFileName(String value)
  {
    // Stored as given; OpenTournament passes the absolute path, and closeTournament passes "".
    fileName = value;
  }
}
