/*
 * Holds the program-wide default settings as static fields, reads them from keizer.cfg in the
 * working directory and writes them back to the same path. cfgRead parses the file line by line
 * into these fields, then loads the recent-file list into the menus and pushes most values into
 * TourOptions through copyToTourOptions. cfgWrite rewrites every setting, plus up to ten recent
 * files, in the keyword = value form that cfgRead accepts. The constructor has to run before
 * cfgRead so that a file value replaces the built-in bye compensation and not the reverse.
 * saveDefaults records whether a write is still due.
 */
package TalsaLio;

import IxnoNor.Breuk;

import IxteVex.Kinterface;

import BradeZo.Menus;

import LanlaTo.ParseNumber;

import MimeMex.RecentFiles;

import StringManipulationsPackage.StringManipulations;

import PelriTo.TourOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * This class will write the configuration file with the defaults to disk,
 * so that these defaults will apply to the next instance of Keizer. A number
 * of defaults can be changed for the next tournament.
 */
public final class Defaults implements Kinterface
{
    /**
     * Sets the shared static compensationForBye to 2 over 3, which toString writes as "2/3";
     * because the field is static, each new instance resets that value.
     */
    public Defaults()
    {
        compensationForBye.teller = 2;
        compensationForBye.noemer = 3;
    }
    /**
     * Returns 0 once the file has been parsed. fullCFGName is set to the absolute path before the
     * file is opened, so when FileReader throws FileNotFoundException for a missing file, cfgWrite
     * still writes to that path later.
     */
    public static int cfgRead() throws FileNotFoundException, IOException
    {
        String line;
        StringTokenizer strtok;
        File ifs;

        ifs = new File( "keizer.cfg" );
        if( ifs != null )
        {
            fullCFGName = ifs.getAbsolutePath();
		System.out.println("fullCFGName = " + fullCFGName );
            BufferedReader inputStream = new BufferedReader(new FileReader( ifs ));

            if( inputStream != null )
            {
// parse inputStream:
            while( ( line = inputStream.readLine() ) != null )
            {
                int loc;
                // Everything from the first # onward is a comment, so "key = 5 # note" is cut down
                // to "key = 5" before tokenizing; a line that ends up empty yields no tokens and
                // is skipped.
                loc = line.indexOf('#');
                if( loc != -1 ) line = line.substring(0,loc);
                line = line.trim();
                strtok = new StringTokenizer( line );
                if( strtok.hasMoreTokens() )
                {
                    String string, keyword;
                    int value;
                    // Tokens are split on whitespace, so the keyword needs a space before the =:
                    // "key=5" becomes one token that matches no command and reaches the error
                    // dialog.
                    keyword = strtok.nextToken();
                    loc = line.indexOf('=');
                    // A line with no = at all is ignored without any message.
                    if( loc >= 0 )
                    {
                        // Consumes tokens up to and including the first standalone "=", leaving
                        // strtok at the value. With "key =5" every token is consumed, so the cases
                        // that test hasMoreTokens leave their setting unchanged.
                        while( strtok.hasMoreTokens() )
                        {
                            if( strtok.nextToken().equals("="))
                            {
                                break;
                            }
                        }
                        int loop;
                        // A keyword that is not found leaves loop at AANTAL_COMMANDS, which falls
                        // through to the error dialog in the default case.
                        for( loop = 0; loop <  AANTAL_COMMANDS; loop++ )
                        {
                            // The match ignores case, and the index found is the case label in the
                            // switch below; cfgWrite uses the same command[] indexes, so a file it
                            // writes is read back into the same fields.
                            if( keyword.equalsIgnoreCase(command[loop]))
                            {
                                break;
                            }
                        }
                        switch( loop )
                        {
                        // The version entry is accepted and its value ignored; cfgWrite writes its
                        // own fixed version string.
                        case versionCmd: // version

                            break;
                        case 1:
                            // Uses the raw text after the = instead of a token, so a value that
                            // contains spaces is kept whole; unlike the other cases, this one runs
                            // even when nothing follows the =.
                            string = line.substring( loc+1 );
                            string = StringManipulations.getNameFromString( string );
                            userName = string;
                            break;
                        case 2:                 // noOfSimulations
                            if( strtok.hasMoreTokens())
                            {
                                string = strtok.nextToken();
                                // A value that ParseNumber reports as -1 falls back to 1000; no
                                // minimum is applied here, whereas setNoOfSimulations raises low
                                // values to 100.
                                value = ParseNumber.stringToInt( string );
                                if( value != -1 ) noOfSimulations = value;
                                else noOfSimulations = 1000;
                            }
                            break;
                        case tournamentCmd:                 // tournamentName
							if( strtok.hasMoreTokens())
									{
								// Takes the trimmed rest of the line, so a name such as "Spring
								// Open 2nd Group" keeps its spaces; when nothing follows the =,
								// the earlier name stays.
								string = line.substring( loc+1 );
								string = string.trim();
								tournamentName = string;
									}
							break;
                        case tempoCmd:                 // tournamentTempo
							if( strtok.hasMoreTokens())
									{
								// Handled the same way as the tournament name: the whole trimmed
								// remainder is stored, for example "90 min + 30 s".
								string = line.substring( loc+1 );
								string = string.trim();
								tournamentTempo = string;
									}
							break;
                        case scoringTypeCmd:                 // ScoringType
                            // Only the first character of the token counts, so "Keizer" selects K,
                            // while "normal" gives 'n', which setScoringType turns into N.
                            if( strtok.hasMoreTokens() ) setScoringType( strtok.nextToken().charAt(0) );
                            break;
                        case pairingTypeCmd:                 // PairingType
                            // "round" gives 'r', which setPairingType turns into H; only an
                            // uppercase R, K or H is kept.
                            if( strtok.hasMoreTokens() ) setPairingType( strtok.nextToken().charAt(0));
                            break;
                        case 5:                 // ClubNo.
                            if( strtok.hasMoreTokens())
                            {
                                string = strtok.nextToken();
                                value = ParseNumber.stringToInt( string );
                                // An unparsable club number leaves the previous value in place,
                                // whereas the other numeric settings reset to a fixed fallback.
                                if( value != -1 ) clubNo = value;
                            }
                            break;
                        case scoreIterationsCmd:                 // scoreIterations
                            if( strtok.hasMoreTokens())
                            {
                                string = strtok.nextToken();
                                value = ParseNumber.stringToInt( string );
                                if( value != -1 ) scoreIterations = value;
                                else scoreIterations = 1;
                            }
                            break;
                        case keizerStartValueCmd:                 // keizerStartValue
                            // The token is parsed by setKeizerStartValue and stored without any
                            // range check.
                            if( strtok.hasMoreTokens() ) setKeizerStartValue( strtok.nextToken() );
                            break;
                        case equalKeizerValueAllowedCmd:                 // equalKeizerValueAllowed
                            if( strtok.hasMoreTokens() )
							{
                                string = strtok.nextToken();
								// Any token other than "true", in any letter case, gives false, so
								// "yes" or "1" turn the option off; the boolean settings below
								// follow the same rule.
								equalKeizerValueAllowed = string.equalsIgnoreCase("true");
							}
							break;
                        case kMagnificationCmd:                 // kMagnification
                            if( strtok.hasMoreTokens())
                            {
                                string = strtok.nextToken();
                                value = ParseNumber.stringToInt( string );
                                // setKMagnification also resets values outside
                                // MIN_KMAGNIFICATION..MAX_KMAGNIFICATION to 1, so an unparsable
                                // factor and an out-of-range factor both end up as 1.
                                if( value != -1 ) setKMagnification( value );
                                else setKMagnification( 1 );
                            }
                            break;
                       case acceleratedPairingCmd:                // acceleratedPairing
                            if( strtok.hasMoreTokens() )
							{
                                string = strtok.nextToken();
                                acceleratedPairing = string.equalsIgnoreCase("true");
							}
							break;
                       case intraClubCmd:                // intraClub
                            if( strtok.hasMoreTokens())
                            {
                                string = strtok.nextToken();
                                value = ParseNumber.stringToInt( string );
                                // Any parsed value is stored as is, for example 7; only an
                                // unparsable token resets it to 0.
                                if( value != -1 ) intraClub = value;
                                else intraClub = 0;
                            }
                            break;
                       case intraFamilyCmd:                // intraFamily
                            if( strtok.hasMoreTokens())
                            {
                               string = strtok.nextToken();
								value = ParseNumber.stringToInt(string);
								if (value != -1) {
									// Like intraClub: a parsed value is kept without a range
									// check, and -1 becomes 0.
									intraFamily = value;
								} else {
									intraFamily = 0;
                                }
                            }
                            break;
                        case valueAsStartScoreCmd:                // valueAsStartScore
                            if( strtok.hasMoreTokens() )
							{
                                string = strtok.nextToken();
                                valueAsStartScore = string.equalsIgnoreCase("true");
							}
							break;
                        case cityCmd:                // city
                            if( strtok.hasMoreTokens())
							{
							    string = strtok.nextToken();
    
    							// Treated like the other flags: only "true" in any letter case
    							// sets city, and any other token clears it.
    							city= string.equalsIgnoreCase( "true");
							}
							break;
                        case colorAlternationCmd:                // colorAlternation
                            if( strtok.hasMoreTokens())
							{
								string = strtok.nextToken();
								colorAlternation = string.equalsIgnoreCase( "true");
							}
							break;
                        case maxGamesAgainstSameOponentCmd:                // maxGamesAgainstSameOpponent
                            if( strtok.hasMoreTokens())
                            {
                                string = strtok.nextToken();
                                value = ParseNumber.stringToInt( string );
                                // The setter also resets values outside 1..50 to 1, so 0, 60 and
                                // an unparsable token all give 1.
                                if( value != -1 ) setMaxGamesAgainstSameOpponent( value );
                                else setMaxGamesAgainstSameOpponent( 1 );
                            }
							break;
                        case minRoundsInBetweenCmd:                // minRoundsInBetween
                            if( strtok.hasMoreTokens())
                            {
                                string = strtok.nextToken();
                                value = ParseNumber.stringToInt( string );
                                // Same fallback as the previous setting: anything outside 1..50 or
                                // unparsable becomes 1.
                                if( value != -1 ) setMinRoundsInBetween( value );
                                else setMinRoundsInBetween( 1 );
                            }
							break;
                        case compensationForByeCmd:                // compensationForBye
                            // Only the next token is read, so "2 / 3" yields just "2".
                            // Breuk.leesBreuk turns "2/3" into 2 over 3, "1" into numerator 1 with
                            // denominator 0, and raises a negative numerator to 0.
                            if( strtok.hasMoreTokens() ) setCompensationForBye( strtok.nextToken());
                            break;
                        case eloOfNCCmd:                // ncEloRating
                            // setNCEloRating stores 0 when the rating cannot be parsed.
                            if( strtok.hasMoreTokens() ) setNCEloRating( strtok.nextToken());
                            break;
                        case compensationForAbsenceCmd:                // compensationForAbsence:

						// Only the next token is handed over, together with the shared
						// compensationForAbsence array; the parsing happens in TourOptions.
						if( strtok.hasMoreTokens() ) TourOptions.setCompensationForAbsence( compensationForAbsence, strtok.nextToken());

                            break;
                        // Indexes 20 and 21 are accepted keywords that change nothing.
                        case 20:
                            break;
                        case 21:
                            break;
                        default:
							// Indexes 27..35 are recent-file slots 0..8; anything else, including
							// AANTAL_COMMANDS for "not found", is an error.
							if (loop < 27 || loop >= AANTAL_COMMANDS )
							{	
								JOptionPane.showMessageDialog(null, "Unrecognized command in\nconfiguration file:\n" + keyword, "Error", JOptionPane.ERROR_MESSAGE);
								break;
							}
                            if( strtok.hasMoreTokens())
							{
                                // The whole trimmed remainder is used, so a path containing spaces
                                // survives, and slot loop - 27 restores the order in which
                                // cfgWrite wrote the files.
                                string = line.substring( loc+1 );
                                string = string.trim();
								RecentFiles.addFile( string, loop - 27 );
							}
							break;
                        }
                    }
                }
            }
            // Only after the whole file has been read are the recent files put in the menu and the
            // values copied to TourOptions; an exception thrown while reading skips both steps.
            inputStream.close();
// set Recent Files in menu:
            Menus.addRecentFiles();
// set defaults:
            copyToTourOptions();
            return(0);
            }
        }
        else
        {
            System.out.println("Could not find keizer.cfg");
        }
        fullCFGName = "keizer.cfg";
		System.out.println("fullCFGName = " + fullCFGName );
        return( -1 );
    }
/**
 * Set whether the cfg file should be saved.
 */
    public static void setSaveDefaults( boolean saveDef )
    {
        saveDefaults = saveDef;
    }
/**
 * Return true if cfg file should be saved.
 */
    public static boolean getSaveDefaults()
    {
        return( saveDefaults );
    }
/** Set the scoring type to N, E or K. Any other value will invoke N */
    public static void setScoringType( char type )
    {
        // For example 'E' is kept, while 'e' or 'X' become 'N'.
        if( (type != 'N') && (type != 'E') && (type != 'K') ) scoringType = 'N';
        else scoringType = type;
    }
    public static char getScoringType(){return scoringType; }
/** Set the pairing type to R, K or H. Any other value will invoke H */
    public static void setPairingType( char type )
    {
        if( (type != 'H') && (type != 'K') && (type != 'R')) pairingType = 'H';
        else pairingType = type;
    }
    public static char getPairingType(){ return pairingType; }
/** Set the compensation for a bye to the value specified by str */
    public static void setCompensationForBye( String str )
    {
        // leesBreuk overwrites numerator and denominator in place; a null or empty string sets
        // both to 0, which toString writes as an empty value.
        compensationForBye.leesBreuk( str );
    }
/** Set the elo rating to be assigned to a new player to rtng */
    public static void setNCEloRating( String rtng )
    {
        // -1 is treated as a parse failure, so an unparsable rating, and a literal -1, both become
        // 0.
        ncEloRating = ParseNumber.stringToInt( rtng );
        if( ncEloRating == -1 ) ncEloRating = 0;
    }
    public static int getNCEloRating(){return ncEloRating; }
/** Set the start value for the Keizer system to the value specified by s */
    public static void setKeizerStartValue( String s )
    {
        keizerStartValue = ParseNumber.stringToInt( s );
    }
    public static void setNoOfSimulations( String str )
    {
       noOfSimulations = ParseNumber.stringToInt( str );
       // Values below 100, including the -1 from an unparsable string, are raised to 100; there is
       // no upper limit.
       if( noOfSimulations < 100 ) noOfSimulations = 100;
    }
    public static int getNoOfSimulations() { return( noOfSimulations ); }
/** 
 * Set the max no of games alowed against the same opponent in the tournament
 * If value not 1... 50, choose 1
 */
    public static void setMaxGamesAgainstSameOpponent( int agsO )
    {
        if( agsO < 1 || agsO > 50 ) maxGamesAgainstSameOpponent = 1;
        else maxGamesAgainstSameOpponent = agsO;
    }
    public static int getMaxGamesAgainstSameOpponent(){ return maxGamesAgainstSameOpponent; }
/** 
 * Set the min. no of other games played in between two games against the same opponent
 * If value not 1...50, default value is 1
 */
    public static void setMinRoundsInBetween( int nrInB )
    {
        if( nrInB < 1 || nrInB > 50 ) minRoundsInBetween = 1;
        else minRoundsInBetween = nrInB;
    }
    public static int getMinRoundsInBetween(){ return minRoundsInBetween; }
/**
 * Set value (0...50) with which the difference in Elo rating is enlarged or reduced; 1 otherwise
 */
    public static void setKMagnification( int factor )
    {
       if( factor < MIN_KMAGNIFICATION || factor > MAX_KMAGNIFICATION ) kMagnification = 1;
       else kMagnification = factor;
    }
    public static int getKMagnification(){ return kMagnification; }
/** Update the recentFiles file in memory with the fileName 
 * @param ifs
 */
    public static void setMostRecentFile( File ifs )
    {
        RecentFiles.addFile( ifs );
    }
/** save the keizer.cfg file */
    public static int cfgWrite() throws FileNotFoundException, IOException
    {
        File ofs;

        // Writes to the path that cfgRead recorded, so cfgRead must have run first; while
        // fullCFGName is still null, new File throws a NullPointerException.
        ofs = new File( fullCFGName );
        if( ofs != null )
        {
            // FileWriter truncates the existing file, so all of its lines are replaced, including
            // any comments a user added by hand.
            BufferedWriter outputStream = new BufferedWriter(new FileWriter( ofs ));

            if( outputStream != null )
            {
			    System.out.println("Outputfile " + ofs.getAbsolutePath() );
                outputStream.write("###################### DEFAULTS ###################\n");
                // Each line has the form keyword = value # note, with spaces around the =, which
                // is the form cfgRead's whitespace tokenizer requires.
                outputStream.write(command[versionCmd] + " = " + "1.17" + "\n");
                outputStream.write(command[1] + " = " + userName + " # Your name\n");
                outputStream.write(command[2] + " = " + noOfSimulations + " # No. of simulations\n");
                outputStream.write(command[tournamentCmd] + " = " + tournamentName + " # Naam van het tornooi\n");
                outputStream.write(command[tempoCmd] + " = " + tournamentTempo + " # Tempo gebruikt (een beschrijving, bv. 2u/40 zetten + 1u KO)\n");
                outputStream.write(command[scoringTypeCmd] + " = " + scoringType + " # ScoringType: N=normal, E=elo, K=Keizer\n");
                outputStream.write(command[pairingTypeCmd] + " = " + pairingType + " # PairingType: R=Round-Robin, H=Helvetica (a combination of Swiss and Keizer), K=Keizer\n");
                outputStream.write(command[5] + " = " + clubNo + " # Default clubno.\n");
                outputStream.write(command[scoreIterationsCmd] + " = " + scoreIterations + " # [Keizer/Elosys] {0,1,2+} aantal iteraties in scoreberekening (compatibiliteit)\n");
                outputStream.write(command[keizerStartValueCmd] + " = " + keizerStartValue + " # [Keizer]: waarde van eerst gerangschikte speler\n");
                outputStream.write(command[equalKeizerValueAllowedCmd] + " = " + equalKeizerValueAllowed + " # [Keizer] {true,false}: spelers met gelijke punten krijgen gelijke waarde (compatibiliteit)\n");
                outputStream.write(command[kMagnificationCmd] + " = " + kMagnification + " # [Elosys] {1,...}: K-vermenigvuldiger\n");
                outputStream.write(command[acceleratedPairingCmd] + " = " + acceleratedPairing + " # [Elosys] {true,false}: true = paring ronde 1 begint met nr. 1 tegen nr. n/4 ipv n/2\n");
                outputStream.write(command[intraClubCmd] + " = " + intraClub + " # [Elosys] {0,1,2}: 0=default, 1=maak paringen tss. spelers van dezelfde club onwaarschijnlijk, 2=vermijd ze indien mogelijk\n");
                outputStream.write(command[intraFamilyCmd] + " = " + intraFamily + " # [Elosys] {0,1,2}: 0=default, 1=maak paringen tss. familieleden onwaarschijnlijk, 2=vermijd ze indien mogelijk\n");
                outputStream.write(command[valueAsStartScoreCmd] + " = " + valueAsStartScore + " # [Keizer/Elosys] {true,false}: elke speler start met 0 punten of met de eigen waarde als startscore\n");
                outputStream.write(command[cityCmd] + " = " + city + " # [Keizer/Elosys] {true,false}: later ingevoegde spelers krijgen al afwezigheidspunten VOOR de loting of niet (compatibiliteit)\n");
                outputStream.write(command[colorAlternationCmd] + " = " + colorAlternation + " # [Keizer/Elosys] {true,false}: pas colorAlternation toe bij loting\n");
                outputStream.write(command[maxGamesAgainstSameOponentCmd] + " = " + maxGamesAgainstSameOpponent + " # [Keizer/Elosys] {1,2,...}: aantal keer dat je tegen dezelfde speler mag geloot worden (zie volgende)\n");
                outputStream.write(command[minRoundsInBetweenCmd] + " = " + minRoundsInBetween + " # [Keizer/Elosys] {1,2,...}: min. aantal rondes dat daar tussen moeten zijn (zie vorige)\n");
                // Breuk.toString writes 2 over 3 as "2/3", a whole number without the denominator,
                // and a zero numerator as an empty string.
                outputStream.write(command[compensationForByeCmd] + " = " + compensationForBye + " # [all] {number} compensatie voor oneven speler\n");
                outputStream.write(command[eloOfNCCmd] + " = " + ncEloRating + " # [Elosys] default-elorating van een NC\n");

                outputStream.write(command[compensationForAbsenceCmd] + " = " + Breuk.arrayToString( compensationForAbsence ) + " # [all] {number [,number,...]: compensatie bij afwezigheid 1[,2,...]\n");
               // Writes at most ten entries and stops at the first empty slot; each is written as
               // command[27 + pos], so cfgRead maps it back to slot pos.
               for( int pos = 0; pos < 10; pos++ )
                {
                    String fileName;
                    fileName = RecentFiles.getLongName(pos);
                    if( fileName == null ) break;
                    outputStream.write(command[27+pos] + " = " + fileName + " # [all] recent file\n");
                }
                outputStream.close();
                // Clearing the flag marks the current defaults as saved.
                saveDefaults = false;
                return(0);
            }
        }
        System.out.println("Cannot write outputfile" + ofs.getName() );
        return( -1 );
    }
/** Copy the defaults to TourOptions */
    static void copyToTourOptions()
    {
        // Called at the end of a successful cfgRead. The bye compensation, the user name and the
        // simulation count are not passed on here and stay in this class.
        TourOptions.setScoreIterations( scoreIterations );
        TourOptions.setKMagnification( kMagnification  );
        TourOptions.copyKeizerStartValue( keizerStartValue );
        TourOptions.setMaxGamesAgainstSameOpponent( maxGamesAgainstSameOpponent  );
        TourOptions.setMinRoundsInBetween( minRoundsInBetween  );

        TourOptions.setClubNo( clubNo  );
        TourOptions.setNCEloRating( ncEloRating  );

        TourOptions.setValueAsStartScore( valueAsStartScore );
        TourOptions.setEqualKeizerValueAllowed( equalKeizerValueAllowed );
        TourOptions.setColorAlternation( colorAlternation );
        TourOptions.setCity( city );
		TourOptions.setAcceleratedPairing( acceleratedPairing );
		TourOptions.setIntraClub(intraClub);
		TourOptions.setIntraFamily(intraFamily);
                                           
        TourOptions.setScoringType( scoringType );
        TourOptions.setPairingType( pairingType );
        TourOptions.setTournamentName( tournamentName );
        TourOptions.setTournamentTempo( tournamentTempo );
   }

    private static int               maxGamesAgainstSameOpponent = 1;
    private static int               minRoundsInBetween = 1;
    private static int               kMagnification = 1;
    /**
     * Rating given to a new player who has none; it stays 1200 unless the file or setNCEloRating
     * changes it.
     */
    private static int               ncEloRating = 1200;
    private static int noOfSimulations = 1000;
    public static int               scoreIterations = 1;
    public static int               keizerStartValue = 40;

    public static int                 intraClub = 0;
	public static int                 intraFamily = 0;

    public static int                               clubNo = 1;
    public static boolean   valueAsStartScore = false;

	public static boolean   acceleratedPairing = false;
    public static boolean   equalKeizerValueAllowed = true;
    public static boolean   colorAlternation = true;
    public static boolean   city = true;
    public static boolean               saveDefaults = false;

    static char                   scoringType = 'N';
    static char                   pairingType = 'H';
    /**
     * Sized by MAX_COMPENSATED_ABSENCES; its slots start as null, and Breuk.arrayToString stops at
     * the first null slot.
     */
    public static Breuk[]         compensationForAbsence = new Breuk[MAX_COMPENSATED_ABSENCES];
    /**
     * A single shared instance that the constructor and setCompensationForBye modify in place
     * instead of replacing it.
     */
    public static Breuk           compensationForBye = new Breuk();
    /**
     * Absolute path of keizer.cfg, set by cfgRead and used by cfgWrite as its output file.
     */
    static String                      fullCFGName;
    public static String               tournamentName = "";
    public static String               tournamentTempo = "";
    public static String               userName = "";
    public static String[]          mostRecentFiles = new String[10];
}
