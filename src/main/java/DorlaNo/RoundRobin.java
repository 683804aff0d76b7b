package DorlaNo;

import IxteVex.Kinterface;

import EvneRex.Rounds;

import SpeelDagPackage.SpeelDag;

import javax.swing.JOptionPane;

	public final class RoundRobin implements Kinterface {

		/**
		 * Builds noOfPlayers-1 rounds of noOfPlayers/2 games each; an odd count is paired as one
		 * more, so it gets noOfPlayers rounds in which one player a round has a bye.
		 */
		public RoundRobin (int[] players, int noOfPlayers) {
			int pos;
			SpeelDag callList;
			boolean bye = (noOfPlayers & 1) != 0;
			if (bye)
				noOfPlayers++;

			if (Rounds.getNoOfRounds () == 0) {
				// safety check: must start with 0 rounds

				for (int r = 0; r < noOfPlayers-1; ++r) {
					// create a new (empty) round at the end

					pos = Rounds.addRound (-1) - 1;

					System.out.println ("RR: xx = " + pos + ", r = " + r);

					callList = Rounds.getSpeelDag (r);
					if (callList != null) {
						int po = 0;
						int nw, nb;
						int min = 1;
						int max = 1;
						while (po < (noOfPlayers/2)) {
							// Odd and even rounds use different formulas so every pair meets once,
							// with index noOfPlayers-1 as the fixed player.
							if ((r & 1) != 0) {
								// uneven rounds
								if (po == 0)
									nw = noOfPlayers - 1;
								else
									nw = ((noOfPlayers+r)/2+po)%(noOfPlayers-1);
								nb = ((noOfPlayers+r)/2) - po;
							} else {
								// even rounds
								nw = po + (r/2);
								if (po == 0)
									nb = noOfPlayers - 1;
								else
									if (po < ((r/2)+1))
										// when po == 1, nb == (r/2)-1
										nb = (r/2) - (min++);
									else
										// when po == 1, nb == noOfPlayers-2
										nb = (noOfPlayers-1) - max++;
							} // even rounds

							// With an odd count, the added index noOfPlayers-1 stands for the bye;
							// its opponent becomes white against -1.
							if (bye)
								if (nw == noOfPlayers-1) {
									nw = nb;
									nb = -1;
								} else if (nb == noOfPlayers-1)
									nb = -1;

							System.out.println ("Ronde " + r + " , wit = " + nw + ", zwart = " + nb);

							callList.addGame (players[nw], (nb == -1) ? -1 : players[nb], NO_RESULT, -1, null);

							// next game of this round
							po++;
						} // while: one round

						// finally, make the first round visible
						Rounds.gotoRound (0);

					} else {
						JOptionPane.showMessageDialog (null, "Not enough memory (2)", "Error",
								JOptionPane.ERROR_MESSAGE);
						return;
					} // callList == not null
				} //for: rounds
			} else {
				JOptionPane.showMessageDialog (null, "You should start with 0 rounds", "Error",
						JOptionPane.ERROR_MESSAGE);
			} // number of rounds == 0
		} // constructor
	} // class RoundRobin
