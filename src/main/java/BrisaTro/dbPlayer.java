/*
 * One record of the player file. The constructor derives K: 100 games or fewer give 32, up to 300
 * give 24, otherwise 16, 12 or 10 by Elo, so 400 games at 2100 gives 12.
 */
package BrisaTro;

final class dbPlayer {

  public int stamNo;
  public String name;
  public String nationality;
  int clubNo;
  int elo;
  int k;

  public dbPlayer(int stamNo, String name, String nationality, int clubNo, int elo, int nGames) {
    this.stamNo = stamNo;
    this.name = name;
    this.nationality = nationality;
    this.clubNo = clubNo;
    this.elo = elo;
    if (nGames <= 100) k = 32;
    else if (nGames <= 300) k = 24;
    else if (this.elo < 2000) k = 16;
    else if (this.elo <= 2200) k = 12;
    else k = 10;
  }
}
