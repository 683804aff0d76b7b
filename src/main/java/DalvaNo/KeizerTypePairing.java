package DalvaNo;

import GamePackage.Game;

import IxteVex.Kinterface;

import ValroVik.Names;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import SpeelDagPackage.SpeelDag;

import PelriTo.TourOptions;

import java.util.Arrays;

import javax.swing.JOptionPane;

// Deze klasse maakt een paring voor een nieuwe ronde: Keizer, Helvetisch of AB
public final class KeizerTypePairing implements Kinterface {

	int 	   noOfPlayers;	// Het aantal spelers, meegegeven vanuit de aanroepende functie
	boolean[]  uitgeloot; 	// Welke spelers hebben al een game op deze speeldag
	int		   scharnier;	// Grens voor de paring
	SpeelDag   nieuweSpD;	// Voor opslag nieuw te maken speeldag
	static boolean[][] haveMet; // Gaan spelers in cross table tegen vorige keer reeeds een keer tegen elkaar uit
	static boolean[][] intra;   // Spelers van dezelfde club of familie
	static double   level = 0;  // Het beginpeil voor de intra benodigde iteratie
	int		   playerIDs[]; // De id's van de spelers zoals uit rating list
	int		   noOfRounds;  // Aantal rondes in tabel
	int		   noInA = 0;   // Aantal spelers in reeks A

	// Paring van de eerste nrOfPlayers spelers, met hun namen als names, voor een voorspelling:
	// een ronde die niet te paren is geeft geen foutmelding
	public KeizerTypePairing(int players[], int nrOfPlayers) {
		this(players, nrOfPlayers, Arrays.stream(players, 0, nrOfPlayers).mapToObj(Names::getPlayerName).toArray(), false);
	}

	public KeizerTypePairing(int players[], int nrOfPlayers, Object names[]) {
		this(players, nrOfPlayers, names, true);
	}

	// De constructor is tevens verantwoordelijk voor het vullen van de cross tabel
	private KeizerTypePairing(int players[], int nrOfPlayers, Object names[], boolean showError) {

	   	noOfPlayers = nrOfPlayers;
       	playerIDs = players;

		if (TourOptions.getPairingType() == 'A') {
			System.out.println(">>>> AB pairing");
			// Bepaal het aantal spelers in reeks A
			for (int i = 0; i < names.length; i++) {
				// With no rounds yet everyone is in group A. Otherwise a player is in A when
				// 2*score/constant >= rounds, e.g. 3 rounds and a score of 15000: 30000/10000 = 3, so
				// the player is in A.
				if (Rounds.getNoOfRounds() == 0
						|| 2 * Ranking.getScore(playerIDs[i]) / TourOptions.constant >= Rounds.getNoOfRounds())
					noInA++;
			}
		}

		noOfRounds = Rounds.getNoOfRounds();

			// Bepaal een speeldag die, voor zover er reeds een heeft bestaan,
			// vervangen zal moeten worden door een nieuwe voor paring.
	   nieuweSpD   = Rounds.getSpeelDag(noOfRounds - 1);

		if (nieuweSpD != null) {

			// Allocate a new boolean array of booleans flaging korresponding players
			// from scoresheet that are still elegeble for paring
			uitgeloot = new boolean[noOfPlayers];

			if (uitgeloot != null) {
				System.out.println(">>>> uitgeloot != null");
             	// Bepaal de tabel waarin bijgeschreven zal worden welke spelers al tegen elkaar uit zijn gegaan
		 	 	if (updateCrossTable(noOfPlayers, names) != -1) {
					System.out.println(">>>> updatecross != null");
					if (makePairing(noOfPlayers, noInA) == -1 && showError)
        		    	JOptionPane.showMessageDialog(null, "Cannot pair a new round with \nthese players", "Error", JOptionPane.ERROR_MESSAGE);
			 	 }
		   	}
		   	else
	           	JOptionPane.showMessageDialog(null, "Not enough memory (1)", "Error", JOptionPane.ERROR_MESSAGE);
		}
	   	else
       	JOptionPane.showMessageDialog(null, "Not enough memory (1)", "Error", JOptionPane.ERROR_MESSAGE);
	}

    /**
     * Everything before the last space, e.g. "Jan de Vries" gives "Jan de"; a name without a space
     * is returned whole.
     */
    String getSurname(String s) {

		int index = s.lastIndexOf(' ');
		if (index != -1)
			return s.substring(0,index);
		return s;
	}
	// Deze functie doet het scannen van alle gespeelde games in het scoresheet
	// en het daarvan vastleggen van wie er al tegen elkaar uitgegaan is
	int updateCrossTable(int noOfPlayers, Object names[]) {

        int x,y;

		// Prepare a byte array to count all games played between players
		byte betweenPlayers[][] = new byte[noOfPlayers][noOfPlayers];
		System.out.println("UPDATECROSSTABLE: noOfPlayers = " + noOfPlayers);
		if (betweenPlayers != null) {
			int maxGamesAgainstSameOpponent = TourOptions.getMaxGamesAgainstSameOpponent();
			SpeelDag sd;

			// Go through all speeldagen and count how many games someone has played against
			// whom
        	for (int r = 0; r < noOfRounds; r++) {
					sd  = Rounds.getSpeelDag(r);
					if (sd != null) {
						// Examine each game for statistics between players concerning game against
						// each other
						for (int g = 0; g < sd.getNoOfGames(); g++) {
							Game game = sd.getGame(g);
							if (game != null) {
						      	int black = game.getBlackID();

								if (black != -1) {
		            	      		int white = game.getWhiteID();

									// Bepaal de plaats van de partijen in de rating tabellen
									for (x = 0; x < noOfPlayers && playerIDs[x] != white; x++);
									for (y = 0; y < noOfPlayers && playerIDs[y] != black; y++);
									if (x < noOfPlayers && y < noOfPlayers) {

										// Fill only the half of the matrix above the diagonal
										if (x > y) {
											int h = x;
											x = y;
											y = h;
										}
										// Tel dit als meerdere gespeelde partij tussen deze
										// spelers. Vermijd dat er veel 'dubbele' rondes gaan
										// worden afgewerkt
										if (maxGamesAgainstSameOpponent == 1 || (noOfRounds - r) < TourOptions.getMinRoundsInBetween()) {
											betweenPlayers[x][y] = (byte)maxGamesAgainstSameOpponent;
										}
										else betweenPlayers[x][y]++;
									}
								}
							}
						}
					}
				}

				// Set up matrix to hold the matching information for the players
				haveMet = new boolean[noOfPlayers][noOfPlayers];
				if (haveMet != null) {
					// Fill both halves of the matrix symmetrically from the counted games
            		for (x = 0; x < noOfPlayers; x++) {
               			for (y = x+1; y < noOfPlayers; y++) {
                       		boolean tmp;
							// Met once the maximum number of games against the same opponent is reached
                  	 		tmp = betweenPlayers[x][y] >= TourOptions.getMaxGamesAgainstSameOpponent();
                           	haveMet[x][y] = tmp;
                           	haveMet[y][x] = tmp;
					   	}
				   	}
				}
				else	JOptionPane.showMessageDialog(null, "Not enough memory for selection (3)", "Error", JOptionPane.ERROR_MESSAGE);

				// Determine whether there is an intra club / intra family restriction
				intra = new boolean[noOfPlayers][noOfPlayers];
				if (intra != null) {
					// A pair is intra when both have the same club number or the same surname as
					// returned by getSurname.
					if (TourOptions.getIntraClub() > 0 || TourOptions.getIntraFamily() > 0) {
						for (x = 0; x < noOfPlayers; x++) {
							for (y = x+1; y < noOfPlayers; y++) {
								if ((TourOptions.getIntraClub() > 0 &&
									 Ranking.getPlayerNumClub(playerIDs[x]) == Ranking.getPlayerNumClub(playerIDs[y])) ||
									(TourOptions.getIntraFamily() > 0 &&
									 getSurname((String)names[x]).equals(getSurname((String)names[y])))) {
										System.out.println("Ja! Namen komen overeen" + ">>>> Keizer" + " pairing");
										intra[x][y] = true;
										intra[y][x] = true;
								}
							}
						}
						System.out.println("Intra >>> " + intra);
					}
					return 0;
				}
				else	JOptionPane.showMessageDialog(null, "Not enough memory for selection (4)", "Error", JOptionPane.ERROR_MESSAGE);
			}
    	   	else
           	JOptionPane.showMessageDialog(null, "Not enough memory (2)", "Error", JOptionPane.ERROR_MESSAGE);

		return -1;
	}

    int makePairing(int noOfPlayers, int noInA) {

        int factor, aantalB=0;

		System.out.println("MAKEPAIRING: noOfPlayers = " + noOfPlayers);

		// Keizer paring, of slechts twee spelers
		if (TourOptions.getPairingType() == 'K' || noOfPlayers == 2) {
     		System.out.println(">>>> Keizer pairing");
       		return KP(0);
		}
		// Helvetische paring; bij een intra restrictie wordt het level stapsgewijs verhoogd
		// tot er een oplossing gevonden is.
		else if (TourOptions.getPairingType() == 'H') {
   			System.out.println(">>>> Helvetica pairing");

			// Rounds already played before the round being paired; accelerated pairing counts one
			// more.
			int aantalKeerRond = noOfRounds-1;

			// Setup a value for the scharnier depending on the number of rounds played
			if (TourOptions.getAcceleratedPairing())
				aantalKeerRond++;
			if (aantalKeerRond == 0)
				scharnier = 2;
			else if (aantalKeerRond == 1)
				scharnier = 4;
			else if (aantalKeerRond == 2)
				scharnier = 6;
			else {
				// From the fourth round on: for an odd count, 4 * 2^((n+1)/2 - 1), e.g. n=3 gives
				// 4*2=8; for an even count, 6 * 2^(n/2 - 1), e.g. n=4 gives 6*2=12.
				int aantal = aantalKeerRond;
               	if ((aantal & 1) == 1) {
                  	factor = 4;
                  	aantal++;
               	} else
                	factor = 6;

               	// pow(aantalB)
               	aantalB = 1;
               	for (int i = 0; i < (aantal/2)-1; i++) aantalB *= 2;
               	scharnier = factor * aantalB;
			}
			// The table value becomes a window size in players, e.g. 24 players / 8 = 3.
			scharnier = noOfPlayers/scharnier;

			// Check if there is an intra family or intra club restriction
			if ((TourOptions.getIntraFamily() > 0) || (TourOptions.getIntraClub() > 0)) {
				// Bepaal de start level afhankelijk van de intra familie / intra club optie
        	  	if ((TourOptions.getIntraFamily() == 1) || (TourOptions.getIntraClub() == 1)) level = -0.1001;
				else level = 0.0;
				System.out.println(">>>> BeginLevel = " + level);

				// Each step makes an intra pair acceptable with probability level; the starting
				// value -0.1001 makes the first pass forbid intra pairs entirely.
				while (level < 1.0) {

					level += 0.1001;
					System.out.println(">>>> Level = " + level);
					int h = HE(0);
					// Reeds een oplossing gevonden, niet nog verder pairen en return
					if (h != -1)
						return h;
				}
				return -1;
			}
			// No restriction with respect to intra club / intra family plain pairing provides solution
			else
				return HE(0);
		}
    	// AB paring
		else if (TourOptions.getPairingType() == 'A') {

     		// Group A is rounded up to an even size; if A or B cannot be paired, A grows by two
     		// and both are tried again.
     		if ((noInA % 2) != 0) noInA++;	// Bepaling van aantal in reeks A(dus steeds maximaal even)
			aantalB = noInA / 2;
       		System.out.println("reeks A: scharnier = " + scharnier);
       		// Paren reeks A, spelers x op plaatsen 0 t/m noInA-1
			while (noInA <= noOfPlayers) {

        		Arrays.fill(uitgeloot,false);   // Alle spelers nog niet uitgeloot
		   		// Clears the games added by the failed attempt before retrying.
		   		nieuweSpD.removeAllGamesInRawMode();    // Alle games van deze speeldag verwijderen
		   		scharnier = aantalB;
		   		if (AB(0,noInA,0) != -1) {
              		System.out.println("Reeks A is succesvol gepaard met " + noInA + " spelers");
            		scharnier = (noOfPlayers - noInA)/2;
               		// zoeken naar de eerste B speler
               		System.out.println("reeks B: vanaf " + noInA + ", noOfPlayers = " + (noOfPlayers - noInA) +
						           ", scharnier = " + scharnier);

        			// Paren reeks B, spelers x op plaatsen noInA t/m noOfPlayers
              		if (AB(noInA,noOfPlayers,noInA/2) == 0) return 0;
        		}
           		// Reeks A met twee spelers uitbreiden en opnieuw proberen
       	  		noInA = noInA + 2;
			}
		} else JOptionPane.showMessageDialog(null, "{KeizerTypePairing} Invalid pairing type", "Error", JOptionPane.ERROR_MESSAGE);

		return -1;
	}

	// Keizer paring: elke speler tegen de eerstvolgende vrije speler waartegen
	// nog niet (te vaak) gespeeld is, met backtracking.
   	private int KP(int st) {

		// Recursief backtracken
   		if (st < noOfPlayers) {                     	// Er moeten nog spelers volgen

          	if (uitgeloot[st]) return KP(st+1);   		// speler reeds paarsgewijs vast

	   		for (int h = st+1; h < noOfPlayers; h++) {
             	if ((!uitgeloot[h])&& (!haveMet[st][h])) {
		      		uitgeloot[h] = true;
					if (KP(st+1) != -1) {
		          		nieuweSpD.addGameInRawMode(playerIDs[st],playerIDs[h],0);
						return 0;
					}
					uitgeloot[h] = false;
		        }
       		}
	   		return -1;                        		  	// Geen enkele game mogelijk voor deze speler
       	}
	   	// Every player is paired, so an odd player count can only succeed if a player was already
	   	// marked.
	   	return 0;                                	  	// Geen spelers meer, dus pairing ok
	}

	// Helvetische paring: eerst binnen het scharnier naar boven paren, daarna naar beneden.
	private int HE(int st) {

		// Recursief backtracken
   		if (st < noOfPlayers) {                     	// Er moeten nog spelers volgen

          	if (uitgeloot[st]) return HE(st+1);   		// speler reeds paarsgewijs vast

			// Eerder proberen te paren naar bovenen
	   		for (int h = Math.min(noOfPlayers-1,st+scharnier); h > st; h--) {
	    		if (!(uitgeloot[h])&&(!(haveMet[st][h]))&&(!(intra[st][h]) || (Math.random() < level))) {
					uitgeloot[h] = true;
					if (HE(st+1) != -1) {
		          		nieuweSpD.addGameInRawMode(playerIDs[st],playerIDs[h],0);
						return 0;
					}
					uitgeloot[h] = false;
		    	}
			}
			// Indien niet succesvol gepaard; dan naar beneden pairen
			for (int h = st + scharnier+1; h < noOfPlayers; h++) {
             	if ((!uitgeloot[h])&&(!(haveMet[st][h]))&&(!(intra[st][h]) || (Math.random() < level))) {
    		      	uitgeloot[h] = true;
					if (HE(st+1) != -1) {
		          		nieuweSpD.addGameInRawMode(playerIDs[st],playerIDs[h],0);
						return 0;
					}
					uitgeloot[h] = false;
		        }
       		 }
	         return -1;                                 // Geen enkele game mogelijk voor deze speler
       	}
	   	return 0;                                	  	// Geen spelers meer, dus pairing ok
	}
    /**
     * Same as HE but limited to positions st..eind-1, with no intra check and with the games
     * inserted from board pos on.
     */
    private int AB(int st, int eind, int pos) {

		// Recursief backtracken
   		if (st < eind) {                     		  	// Er moeten nog spelers volgen

          	if (uitgeloot[st]) return AB(st+1,eind,pos);

	   		for (int h = Math.min(eind-1,st+scharnier); h > st; h--) {
	    	  	if ((!uitgeloot[h])&& (!(haveMet[st][h]))) {
			      	uitgeloot[h] = true;
					if (AB(st+1,eind,pos) != -1) {
		     		 	System.out.println("GAME ADDED");
              			nieuweSpD.addGameInRawMode(playerIDs[st],playerIDs[h],pos);
			      		return 0;
					}
	      			uitgeloot[h] = false;
		    	}
	   		}
         	// Paren met de lagere partijen
			for (int h = st + scharnier+1; h < eind; h++) {
             	if ((!uitgeloot[h])&& (!(haveMet[st][h]))) {
		      		uitgeloot[h] = true;
					if (AB(st+1,eind,pos) != -1) {
					  	System.out.println("GAME ADDED");
              		  	nieuweSpD.addGameInRawMode(playerIDs[st],playerIDs[h],pos);
					  	return 0;
					}
					uitgeloot[h] = false;
		        }
       		}
	   		return -1;                        		  	// Geen enkele game mogelijk voor deze speler
       	}
	   	return 0;                                	  	// Geen spelers meer, dus pairing ok
	}
}
