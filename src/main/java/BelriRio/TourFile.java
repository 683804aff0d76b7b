package BelriRio;

import IxnoNor.Breuk;

import GamePackage.Game;

import IxteVex.Kinterface;

import BradeZo.Menus;

import ValroVik.Names;

import ParseDatePackage.ParseDate;

import BrisaTro.Ranking;

import MimeMex.RecentFiles;

import EvneRex.Rounds;

import SpeelDagPackage.SpeelDag;

import PelriTo.TourOptions;

import PriraTia.VSFElo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public final class TourFile implements Kinterface{
	
	static Pattern playerPattern = Pattern.compile("[ \t]+-?[0-9]");   // eis: spatie ([ \t]+), optioneel '-', en dan 1 cijfer
	static Pattern gamesPattern = Pattern.compile("[0-9][ \t]*-[ \t]*[0-9]"); 
	static Pattern twoThirdsPattern = Pattern.compile("[0-9][ \t]*/[ \t]*[0-9]");
	static Pattern datePattern = Pattern.compile("([0-9]+[/-][0-9]+[/-][0-9]+)");
	
    public static int tourRead(File inputFile)
        throws FileNotFoundException, IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(inputFile))) { // closed on every path
        
        if (in != null) {
        	String line, comment;
        	int commentPos, resultCode, currRoundNo = -1;
        	String[] keyWordValuePair;
        	SpeelDag currRound = null;
        	
        	String date;
        	StringTokenizer st; 
        	
        	int infoPart = 0; // eerste, tweede of derde deel: 0, 1 of 2
        	while ( (line=in.readLine()) != null)  {
        	
        		commentPos = line.indexOf('#');
        		
        		if (commentPos != -1) {
        			comment = line.substring(commentPos+1);
        			line = line.substring(0, commentPos);
        		}
        		else
        			comment = null;
        		
        		line = line.trim();
        		
        		if (line.equals("")) // op lege regel komen we niet verder
        			continue;
        		
        		if (infoPart == 0) { // deel 1: defaults
            		int cmdId;
        			// a line without '=' gives the keyword an empty value
        			keyWordValuePair = (line.indexOf('=') == -1 ? line + "=" : line).split("=", 2);
        			keyWordValuePair[0] = keyWordValuePair[0].trim().toUpperCase();
        			
               		for (cmdId = 0; cmdId< Kinterface.AANTAL_COMMANDS; cmdId++)
            			if (keyWordValuePair[0].equals(command[cmdId]))
            				break;
               		if (cmdId == Kinterface.AANTAL_COMMANDS) {
               			String warningMessage = "Unrecognized command ignored (\"" + keyWordValuePair[0] + "\")";
                        JOptionPane.showMessageDialog(null, warningMessage, "Error", JOptionPane.ERROR_MESSAGE);
               			continue;
               		}
            				
               		keyWordValuePair[1] = keyWordValuePair[1].trim();
	               	switch (cmdId) {
	               	  case versionCmd:
	               		break;
	               	  case tournamentCmd:
	               		TourOptions.setTournamentName(keyWordValuePair[1]);
	               		break;
	               	  case tempoCmd:
	               		TourOptions.setTournamentTempo(keyWordValuePair[1]);
	               		break;
	               	  case scoringTypeCmd: // an empty value keeps the type
	               		if (!keyWordValuePair[1].isEmpty())
	               			TourOptions.setScoringType(keyWordValuePair[1].charAt(0));
	               		break;
	               	  case pairingTypeCmd:
	               		if (!keyWordValuePair[1].isEmpty())
	               			TourOptions.setPairingType(keyWordValuePair[1].charAt(0));
	               		break;
	               	 case eloOfNCCmd:
	               		TourOptions.setNCEloRating(keyWordValuePair[1]);
	               		break;
	               	  case compensationForByeCmd:
	               		TourOptions.setCompensationForBye(keyWordValuePair[1]);
	               		break;
	               	  case compensationForAbsenceCmd:
	               		TourOptions.setCompensationForAbsence(TourOptions.compensationForAbsence, keyWordValuePair[1]);
	               	    break;
	               	  case kMagnificationCmd:
	               		TourOptions.setKMagnification(keyWordValuePair[1]);
	               		break;
	               	  case keizerStartValueCmd:
	               		TourOptions.setKeizerStartValue(keyWordValuePair[1]);
	               		break;
	               	  case scoreIterationsCmd:
	               		TourOptions.setScoreIterations(keyWordValuePair[1]);
	               		break;
	               	  case valueAsStartScoreCmd:
	               		TourOptions.setValueAsStartScore(keyWordValuePair[1]);
	               		break;
	               	  case maxGamesAgainstSameOponentCmd:
	               		TourOptions.setMaxGamesAgainstSameOpponent(keyWordValuePair[1]);
	               		break;
	               	  case cityCmd:
	               		TourOptions.setCity(keyWordValuePair[1]);
	               		break;
	               	  case equalKeizerValueAllowedCmd:
	               		TourOptions.setEqualKeizerValueAllowed(keyWordValuePair[1]);
	               		break;
	               	  case colorAlternationCmd:
	               		TourOptions.setColorAlternation(keyWordValuePair[1]);
	               		break;
	               	  case minRoundsInBetweenCmd:
	               		TourOptions.setMinRoundsInBetween(keyWordValuePair[1]);
	               		break;
	               	  case acceleratedPairingCmd:
	               		TourOptions.setAcceleratedPairing(keyWordValuePair[1]);
	               		break;
	               	  case intraClubCmd:
	               		TourOptions.setIntraClub(keyWordValuePair[1]);
	               		break;
	               	  case intraFamilyCmd:
	               		TourOptions.setIntraFamily(keyWordValuePair[1]);
	               		break;
	               	  case playersBeginCmd: // hier stoppen we met exotische commando's
	               		infoPart=1;
	               		break;
	                } // switch
	               	continue;
        			
        		} // end van eerste deel:  defaults
        		
        		st = new StringTokenizer(line);
        		
       			if (st.hasMoreTokens()) {
        			String firstToken = st.nextToken();
        			
        			if ( firstToken.equalsIgnoreCase("ROUND") || firstToken.equalsIgnoreCase("RONDE") ) {
        				infoPart=2;
        				Rounds.addRound(-1);
        				currRoundNo++;
        				currRound = Rounds.getSpeelDag(currRoundNo);
       					
       					{ // datum
       					Matcher dateMatcher = datePattern.matcher(line);
       					if (dateMatcher.find()) {
       						date = line.substring(dateMatcher.start(), dateMatcher.end());
       						currRound.setDate(ParseDate.convertString(date, "dd/mm/yyyy"));
       					}
       					} // datum
       					if (comment != null)
       						if (currRound != null)
       							currRound.setComment(comment);
       				} //"ROUND" case of wel "RONDE"
       				
       				else if (infoPart == 1) { // tweede deel: spelers
       					Matcher playerMatcher = playerPattern.matcher(line);
       					if (playerMatcher.find()) { // we hebben een speler gedetecteerd
       						String playerName;
       						StringTokenizer secondSt;
       						playerName = line.substring(0, playerMatcher.start());
       						secondSt = new StringTokenizer(line.substring(playerMatcher.start()));

       						Ranking.addPlayer(playerName,
       								secondSt.hasMoreTokens()?secondSt.nextToken():null,
       								secondSt.hasMoreTokens()?secondSt.nextToken():"32",
       								secondSt.hasMoreTokens()?secondSt.nextToken():null,
       								secondSt.hasMoreTokens()?secondSt.nextToken():"BEL",
       								secondSt.hasMoreTokens()?secondSt.nextToken():null,
       								secondSt.hasMoreTokens()?secondSt.nextToken():"0"
       						);
       					} // if (playerMatcher...)
       					else {
       						String errorMessage = "No suitable name found in \"" + line + "\"";
       						JOptionPane.showMessageDialog(null, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
       					}
       				}
       	
       				else if (infoPart == 2) { // derde deel: uitslagen
       					int indexOfResult;
	
       					{ // ingewikkelde uitslag coderen
       						indexOfResult = line.toUpperCase().indexOf("DRAW");
       						if (indexOfResult == -1)
       							indexOfResult = line.toUpperCase().indexOf("REMISE");
       						if (indexOfResult == -1)
       							indexOfResult = line.indexOf("½ - ½");
       						if (indexOfResult == -1 && line.indexOf(" -") != -1)
       							indexOfResult = line.indexOf("1/2");
       						if (indexOfResult != -1) {
       							resultCode = DRAW;
       							line = line.substring(0,indexOfResult);
       						}
       						else 
       							if ((indexOfResult = line.toUpperCase().indexOf("BYE")) != -1) {
       								resultCode = BYE_RESULT;
       								line = line.substring(0,indexOfResult);
       							}
       							else {
       								Matcher gamesMatcher = gamesPattern.matcher(line);
       								boolean gamesFound = gamesMatcher.find();
       						
       								if (!gamesFound) {
       									gamesMatcher = twoThirdsPattern.matcher(line);
       									gamesFound = gamesMatcher.find();
       								}
       								
       								if (gamesFound) {
       									resultCode = Ranking.codeResult(line.substring(gamesMatcher.start()));
       									line = line.substring(0, gamesMatcher.start());
       								}
       								else
       									resultCode = 0;
       							}
       					}
       					{ // speler en tegenstander
       						int firstPlayerID;
       						int secondPlayerID;
       						int dashPos;
       						
       						dashPos = line.indexOf(" -");
       						if (dashPos == -1) {
       							firstPlayerID = Names.getPlayerID(line.trim());
       							secondPlayerID = -1;
       						}
       						else {
       							firstPlayerID = Names.getPlayerID(line.substring(0,dashPos).trim());
       							secondPlayerID = Names.getPlayerID(line.substring(dashPos+2).trim());
       						}
       						currRound.addGame(firstPlayerID, secondPlayerID, resultCode, -1, comment);
       					}
       				}
       			}
       	} // while-line

        	RecentFiles.addFile(inputFile);
        	Rounds.gotoRound(0);

        	in.close();
        	
        	TourOptions.setDirtyBit(false);
        	
        	return(0);
        }
        System.out.println("Cannot read inputfile"+inputFile.getName());
        return(-1);
        }
    }

public static void suggestToSave() {
	if ( TourOptions.getFileName().equals("") )
		Menus.saveAs();
	else
		try {
			tourWrite();
		} catch (IOException exception) {
			JOptionPane.showMessageDialog(null, "Cannot write to\n"+TourOptions.getFileName()+":\n"+exception,"Error", JOptionPane.ERROR_MESSAGE);
		}
}
	
    public static int tourWrite()
    	throws FileNotFoundException, IOException {
    	
    	{ // kopieer originele file
		try (FileChannel srcChannel = new FileInputStream(TourOptions.getFileName()).getChannel();
	    	FileChannel dstChannel = new FileOutputStream(TourOptions.getFileName()+".BAK").getChannel()) {
	    	dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
	    	srcChannel.close();
	    	dstChannel.close();
		} catch (IOException exc) {
		}
    		}
    	
       File outputFile = new File(TourOptions.getFileName()); // maak er een bestand met de naam gevraagd van
       try (BufferedWriter out = new BufferedWriter(new FileWriter(outputFile))) { // closed on every path
        
        if (out != null) {
      	System.out.println("Outputfile "+outputFile.getAbsolutePath());
        out.write("###################### DEFAULTS ###################\n");
        out.write(command[Kinterface.versionCmd]+" = "+Kinterface.PROGRAM_VERSION+"\n");
        out.write(command[Kinterface.tournamentCmd]+" = "+TourOptions.getTournamentName()+" # Naam van het tornooi\n");
        out.write(command[Kinterface.tempoCmd]+" = "+TourOptions.getTournamentTempo()+" # Tempo gebruikt (een beschrijving, bv. 2u/40 zetten + 1u KO)\n");
		out.write(command[Kinterface.scoringTypeCmd]+" = "+TourOptions.getScoringType()+" # ScoringType: N=normaal, E=elo, K=Keizer, A=A/B systeem\n");
		out.write(command[Kinterface.pairingTypeCmd]+" = "+TourOptions.getPairingType()+" # PairingType: R=Round-Robin, H=Helvetica (combinatie van Zwitsers en Keizer), K=Keizer, A=A/B systeem\n");
        out.write(command[Kinterface.eloOfNCCmd]+" = "+TourOptions.getNCEloRating()+" # default-elorating van een NC\n");
        out.write(command[Kinterface.compensationForByeCmd]+" = "+TourOptions.getCompensationForBye()+" # [all] {number} compensatie voor bye (oneven speler)\n");
        out.write(command[Kinterface.compensationForAbsenceCmd]+" ="+Breuk.arrayToString(TourOptions.compensationForAbsence)+" # [all] {number [,number,...]: compensatie bij afwezigheid 1[,2,...]\n");
        if (TourOptions.getScoringType() == 'E'  || TourOptions.getScoringType() == 'K'){
        	if  (TourOptions.getScoringType() == 'E') {
 			   out.write("###################### ELO SCORESYSTEEM\n");
 		       out.write(command[Kinterface.kMagnificationCmd]+" = "+TourOptions.getKMagnification()+" # [Elosys] {1,...}: K-vermenigvuldiger\n");
 		   }
        	else {
        		out.write("###################### KEIZER SCORESYSTEEM\n");
        		out.write(command[Kinterface.equalKeizerValueAllowedCmd]+" = "+TourOptions.getEqualKeizerValueAllowed()+" # [Keizer] {true,false}: spelers met gelijke punten krijgen gelijke waarde (compatibiliteit)\n");
                out.write(command[Kinterface.keizerStartValueCmd]+" = "+TourOptions.getKeizerStartValueString()+" # [Keizer]: waarde van eerst gerangschikte speler\n");
        	}
        	out.write(command[Kinterface.scoreIterationsCmd]+" = "+TourOptions.getScoreIterations()+" # [Keizer/Elosys] {0,1,2+} aantal iteraties in scoreberekening (compatibiliteit)\n");
    		out.write(command[Kinterface.valueAsStartScoreCmd]+" = "+TourOptions.getValueAsStartScore()+" # [Keizer/Elosys] {true,false}: elke speler start met 0 punten of met de eigen waarde als startscore\n");
        }
        if (TourOptions.getPairingType() == 'H' ||  TourOptions.getPairingType() == 'K') {
        	if (TourOptions.getPairingType() == 'H') {
        		out.write("###################### 'HELVETICA' PARINGSSYSTEEM\n");
                out.write(command[Kinterface.acceleratedPairingCmd]+" = "+TourOptions.getAcceleratedPairing()+" # [Elosys] {true/false}: de eerste ronde loten we de eerste tegen 1+n/4 i.p.v. 1+n/2\n");
                out.write(command[Kinterface.intraClubCmd]+" = "+TourOptions.getIntraClub()+" # [Elosys] {0,1,2}: 0=default, 1=maak paringen tss. spelers van dezelfde club onwaarschijnlijk, 2=vermijd ze indien mogelijk\n");       
                out.write(command[Kinterface.intraFamilyCmd]+" = "+TourOptions.getIntraFamily()+" # [Elosys] {0,1,2}: 0=default, 1=maak paringen tss. familieleden onwaarschijnlijk, 2=vermijd ze indien mogelijk\n");
        	}
        	else
        		out.write("###################### KEIZER PARINGSSYSTEEM\n");
            out.write(command[Kinterface.maxGamesAgainstSameOponentCmd]+" = "+TourOptions.getMaxGamesAgainstSameOpponent()+" # [Keizer/Elosys] {1,2,...}: aantal keer dat je tegen dezelfde speler mag geloot worden (zie volgende)\n");
            if (TourOptions.getMaxGamesAgainstSameOpponent() > 1)
            	out.write(command[Kinterface.minRoundsInBetweenCmd]+" = "+TourOptions.getMinRoundsInBetween()+" # [Keizer/Elosys] {1,2,...}: min. aantal rondes dat daar tussen moeten zijn (zie vorige)\n");
     		out.write(command[Kinterface.cityCmd]+" = "+TourOptions.getCity()+" # [Keizer/Elosys] {true,false}: later ingevoegde spelers krijgen al afwezigheidspunten VOOR de loting of niet (compatibiliteit)\n");
       	}
        if (TourOptions.getPairingType() != 'A')
        	out.write(command[Kinterface.colorAlternationCmd]+" = "+TourOptions.getColorAlternation()+" # [Keizer/Elosys] {true,false}: pas kleurverwisseling toe bij loting\n");
       
        out.write("\n###################### SPELERS ####################\n");
        out.write(command[Kinterface.playersBeginCmd] + " = " + "\n");
        Ranking.sortOnID();
        {
        int k=0;
        String line;
        while ( !(line=Ranking.getPlayerPrintString(k++)).equals(""))
        	out.write(line+"\n");
        }
        
        Ranking.calcRanking(-1) ;
        
        out.write("\n#################### UITSLAGEN ####################\n");
       
        for (int i=0; i<Rounds.getNoOfRounds(); i++) {
        	int j;
        	SpeelDag spelDag;
        	Game game;
        	
        	spelDag = Rounds.getSpeelDag(i);
        	out.write("RONDE "+(i+1));
        	if (spelDag.getDate() != null)
        		out.write(" ("+spelDag.getDate()+")");
        	if (spelDag.getComment() != null)
       		out.write(" #"+spelDag.getComment());
        	out.write("\n");
        	for (j=0; j<spelDag.getNoOfGames(); j++) {
        		if ( (game=spelDag.getGame(j)) == null)
        			continue;
        		out.write(game.toPrintString()+"\n");
        	}
        	out.write("\n");
        }
        out.close();
        
    	TourOptions.setDirtyBit(false);
        return(0);
        }
        System.out.println("Cannot write outputfile"+outputFile.getName());
        return(-1);
       }
    }
    
        public static int eloWrite()
        	throws FileNotFoundException, IOException {
			String dateOfLastRoundString = Rounds.getSpeelDag(Rounds.getNoOfRounds()-1).getDate();
			String dateOfFirstRoundString = Rounds.getSpeelDag(0).getDate();
			File outputFile = new File(
					ParseDate.convertString(dateOfLastRoundString, "Xmm")+"OPE"+
					"1a."+TourOptions.getClubNo()
					); // maak er een bestand met de gevraagde naam
			try (BufferedWriter out = new BufferedWriter(new FileWriter(outputFile))) { // closed on every path
			if (out != null) {
				int noOfPlayers, noOfRounds;
				
				noOfPlayers = Ranking.getNoOfPlayers();
				noOfRounds = Rounds.getNoOfRounds();
				out.write("Tournoi : "+TourOptions.getTournamentName()+"\r\n");
				out.write("PairTwo version: Keizer.jar version "+Kinterface.PROGRAM_VERSION+"\r\n");
				out.write("Nombre de participants : "+noOfPlayers+" ; "+noOfRounds+" rondes\r\n");
				out.write("Envoyé par : "+VSFElo.getUserData()+"\r\n");
				out.write("Date fin de tournoi : "+ParseDate.convertString(dateOfLastRoundString, "dd-mm-yyyy")+"\r\n");
				out.write("Tempo : "+TourOptions.getTournamentTempo()+"\r\n");
				{
					String noOfPlayersAsString, noOfRoundsAsString;
					if (noOfPlayers < 10)
						noOfPlayersAsString = "  "+noOfPlayers;
					else if (noOfPlayers < 100)
						noOfPlayersAsString = " "+noOfPlayers;
					else
						noOfPlayersAsString = ""+noOfPlayers;
					if (noOfRounds < 10)
						noOfRoundsAsString = " "+noOfRounds;
					else 
						noOfRoundsAsString = ""+noOfRounds;
					out.write("\u000000"+noOfPlayersAsString +noOfRoundsAsString+ParseDate.convertString(dateOfFirstRoundString, "yyyymmdd")+
						ParseDate.convertString(dateOfLastRoundString, "yyyymmdd")+Ranking.getEloStats()+ "\r\n");
				}
				out.write(" N° Nom                       Matr. Clb Nat  ELO");
				for (int i=0; i<Rounds.getNoOfRounds(); i++)
				out.write("  "+ParseDate.convertString(Rounds.getSpeelDag(i).getDate(), "yymmdd"));
				out.write("\r\n");
				for(int i=0; i<noOfPlayers; i++) {
				      int playerId=Ranking.getPlayerID(i);

					out.write(String.format("%3d %-25s %5d %3d %-3s %4d", i+1, Ranking.getPlayerName(i), Ranking.getPlayerNumStam(i),
							Ranking.getPlayerNumClub(playerId), Ranking.getPlayerNationality(i), Ranking.getOfficialPlayerElo(i)));
					for (int j=0; j<noOfRounds; j++) 
						out.write(Ranking.toEloString(playerId, j));
					out.write("\r\n");
				}
				out.close();
			JOptionPane.showMessageDialog(null, "Elofile '"+outputFile.getName()+"' created successfully");	
				return(0);
			}
			System.out.println("Cannot write elo-outputfile");
			return(-1);
			}
    }
        
}
