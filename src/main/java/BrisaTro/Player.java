/*
 * Holds one tournament player: starting rating, K-factor, stamNo, nationality, club and optional
 * start score, plus running counters for score, colours, results, byes, bonuses and Elo gain kept
 * as package fields. The name is not stored; getName looks it up in Names by ID. The sign of the
 * stored rating records whether it is official, and getEloRating hides that sign. Score-like
 * values are kept scaled, with the factor chosen by the TourOptions scoring type.
 */
package BrisaTro;

import IxteVex.Kinterface;

import ValroVik.Names;

import LanlaTo.ParseNumber;

import PelriTo.TourOptions;

final class Player implements Kinterface {

  /*
  Class to store tournament specific players. Each player
  contains a reference number (ID) to retrieve the name, and an initial
  elorating.
  */

  private int eloRating;      // elorating at start of tournament (negative when not official)
  int k;                      // k-factor
  int numStam;                // personal number (stamNo)
  String nationality;         // nationality
  int numClub;                // club number (clubNo)

  private int ID;
  int startScore;             // the startScore, only used with scoring type 'E'

  /**
   * Read only at construction, so changing it later sizes oppEloList only for players created
   * afterwards.
   */
  static int MAX_ELO_FOR_MEDIAN=2; // size of the opponents Elo list

  int score;
  int waarde;
  int numWhite;
  int numBlack;
  int numVictories;
  int numDraws;
  int numDefeats;
  int numAbsences;
  int numBye;
  int numBonus;
  int eloGain;
  int eloFakeGain;
  int tpr;
  int sumOfOpponentsElo;
  int weerstand;
  int[] oppEloList;
  int lastRoundPlayed;

  /**
   * setEloRating(0) makes a new player non-official. With an NC rating of 1150 the field becomes
   * -1150, so getEloRating gives 1150 and isOfficialElo gives false.
   */
  public Player() {
    setID(0);
    setEloRating(0);
    setK(0);
    setNumStam(0);
    this.nationality="";
    setNumClub(0);
    startScore=0;
    oppEloList = new int[MAX_ELO_FOR_MEDIAN];
  }

  /**
   * A null argument leaves its field untouched. A value that ParseNumber returns as -1 falls back
   * to the NC rating, K 32, stamNo 0 or club 0. The start score is read only under scoring type
   * 'E' and is stored as rounded hundredths times 100, so "2.5" gives 250 and then 25000.
   */
  void assignPlayerAttributes(String aeloRating, String ak, String anumStam,String anationality, String anumClub, String astartScore) {

    if (aeloRating != null) {
      int eloRating = ParseNumber.stringToInt(aeloRating);
      if (eloRating != -1) setEloRating(eloRating);
      else setEloRating(TourOptions.getNCEloRating());
    }
    if (ak != null) {
      int k = ParseNumber.stringToInt(ak);
      if (k != -1) this.k = k;
      else this.k = 32;
    }
    if (anumStam != null) {
      int numStam = ParseNumber.stringToInt(anumStam);
      if (numStam != -1) this.numStam = numStam;
      else this.numStam = 0;
    }
    if (anationality != null)
      this.nationality = anationality;
    if (anumClub != null) {
      int numClub = ParseNumber.stringToInt(anumClub);
      if (numClub != -1) this.numClub = numClub;
      else this.numClub = 0;
    }
    if (astartScore != null) {
      switch (TourOptions.getScoringType()) {
        case 'E':
          double startScore = ParseNumber.stringToDouble(astartScore);
          if (startScore != -1) this.startScore = (int) Math.round(startScore*100)*100;
          else this.startScore=0;
          break;
        default:
          break;
      }
    }
  }

  void setID (int ID) { this.ID = ID;}

  /**
   * An empty result is how PlayerAttributes recognises a player still being added.
   */
  String getName() {
    return Names.getPlayerName(ID);
  }

  int getID() {
    if (ID < 0) System.out.println("ID negative!");
    return ID;
  }

  int getScore() {return score;}

  void setScore (int score) {this.score = score;}

  public void addToScore(int score) {
    this.score += score;
  }

  boolean isOfficialElo() {
    return eloRating > 0;
  }

  int getEloRating() {
    return Math.abs(eloRating);
  }

  /**
   * Zero means unrated: the NC rating is stored negated, and the sign is forced negative even if
   * that setting is itself negative, so isOfficialElo stays false.
   */
  void setEloRating(int eloRating) {
    if (eloRating == 0) {
      this.eloRating = -TourOptions.getNCEloRating();
      if (this.eloRating > 0) this.eloRating = -this.eloRating;
    }
    else this.eloRating = eloRating;
  }

  int getK() {return k;}

  void setK(int k) {this.k = k;}

  int getNumStam() {return numStam;}

  void setNumStam(int numStam) {this.numStam = numStam;}

  String getNationality() {return nationality;}

  int getNumClub(){return numClub;}

  void setNumClub(int numClub){this.numClub = numClub;}

  int getStartScore() {return startScore;}

  String printStartScore() {
    return ""+ (double) startScore/(double) TourOptions.constant;
  }

  public boolean hasBeenBye() {
    return numBye > 0;
  }

  public int getWaarde() {
    return waarde;
  }

  /**
   * Scales a plain value by 100 under scoring type 'E' and by TourOptions.constant otherwise, so
   * setWaarde(5) under 'E' stores 500. copyWaarde takes a value that is already scaled.
   */
  void setWaarde(int waarde) {
    if (TourOptions.getScoringType() == 'E') this.waarde = waarde*100;
    else this.waarde = waarde*TourOptions.constant;
  }

  void copyWaarde(int waarde) {
    this.waarde = waarde;
  }

  public int getNumWhite() {
    return numWhite;
  }

  public int getNumBlack() {
    return numBlack;
  }

  /**
   * Rounds outside 0..999 are recorded as -1.
   */
  void setLastRoundPlayed(int round) {
    if ((round < 0)||(round >= 1000)) {lastRoundPlayed = -1;}
    else lastRoundPlayed=round;
  }

  int getLastRoundPlayed() { return lastRoundPlayed;}

}
