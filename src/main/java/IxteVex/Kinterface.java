/*
 * Holds shared constants for a tournament pairing and scoring program: the keyword table for
 * tournament files and the configuration file, with named indexes into it, plus result codes,
 * scoring and pairing type letters, menu indexes and program-state codes. Fields of an interface
 * are implicitly public, static and final, so any class implementing Kinterface reads them without
 * qualification. The keyword index constants and the entry count must stay in step with the order
 * of the command array.
 */
package IxteVex;

public interface Kinterface{
    final String PROGRAM_VERSION= "1.20";
    final String PROGRAM_RELEASE= "16-dec-2016";

    /**
     * Order matters here: each index constant below is a position in this array, for example
     * PLAYERS sits at 22 and ACCELERATED_PAIRING at 24, so inserting an entry shifts every later
     * index; the nine FILE_ entries fill positions 27 to 35, giving the 36 entries.
     */
    String[] command ={//Settings
            "PROG_VERSION","USER_NAME","NO_OF_SIMULATIONS","SCORING",
            "PAIRING","CLUBNR","ITERATIONS",
            "KEIZERBEGINVALUE","EQ_VALUES","K_MAG","VALUE_IS_STARTSCORE",
            "SYS","ALTERNATE_COLOR","MAX_SAME","MIN_BETWEEN",
            "COMPENSATION_BYE","NC","ABSENCE",
        //Tournament,
            "TOURNAMENT_NAME","TOURNAMENT_TEMPO","STARTDATE","ENDDATE",
        //Players
            "PLAYERS",
        //most recent playedgame filename
            "MOST_RECENT_FILE",
            "ACCELERATED_PAIRING","INTRACLUB","INTRAFAMILY",
        //recently used files
            "FILE_1","FILE_2","FILE_3","FILE_4","FILE_5",
            "FILE_6","FILE_7","FILE_8","FILE_9"
    };
    //number of entries in command
    int AANTAL_COMMANDS= 36;
    //indexes into command[] of the keywords of a tournament file and of keizer.cfg
    int versionCmd = 0, scoringTypeCmd = 3, pairingTypeCmd = 4, scoreIterationsCmd = 6,
        keizerStartValueCmd = 7, equalKeizerValueAllowedCmd = 8, kMagnificationCmd = 9,
        valueAsStartScoreCmd = 10, cityCmd = 11, colorAlternationCmd = 12,
        maxGamesAgainstSameOponentCmd = 13, minRoundsInBetweenCmd = 14, compensationForByeCmd = 15,
        eloOfNCCmd = 16, compensationForAbsenceCmd = 17, tournamentCmd = 18, tempoCmd = 19,
        playersBeginCmd = 22, acceleratedPairingCmd = 24, intraClubCmd = 25, intraFamilyCmd = 26;


//*******************************************************************************************************
//**********************Important constants**************************************************************
//*******************************************************************************************************
    //<General
    int NOONE            = -1;
    int NO_RESULT        =  0;
    int EEN              =  1;
    int TWEE             =  2;
    int DRIE             =  3;
    int VIER             =  4;
    int VIJF             =  5;
    int ZES              =  6;
    int ZEVEN            =  7;
    int ACHT             =  8;
    int NEGEN            =  9;
    /**
     * DRAW and BASE share the value 10, so a comparison against one also matches the other; the
     * codes above use 1 to 9, and the EEN_, TWEE_ and DRIE_ codes below continue at 11 to 18, 30
     * and 31.
     */
    int DRAW             = 10;    
    int BASE             = 10;
    int EEN_EERSTE       = 11;
    int EEN_TWEEDE       = 12;
    int EEN_DERDE        = 13;
    int EEN_VIERDE       = 14;
    int EEN_VIJFDE       = 15;
    int EEN_ZESDE        = 16;
    int EEN_ZEVENDE      = 17;
    int EEN_ACHTSTE      = 18;
    int TWEE_DERDE       = 30;
    int DRIE_VIERDE      = 31;
    /**
     * The bye result sits at 40, apart from every other result code.
     */
    int BYE_RESULT       = 40;

    /**
     * Bounds of the K magnification setting; START_MAGNIFICATION of 5 lies inside this 0 to 50
     * range.
     */
    int MIN_KMAGNIFICATION      = 0;
    int MAX_KMAGNIFICATION      = 50;

    /**
     * The letters K and A appear in both the scoring set and the pairing set, so a stored letter
     * only has meaning once it is known which of the two settings it belongs to.
     */
    char KEIZER_SCORING         = 'K';
    char ELO_SCORING            = 'E';
    char AB_SCORING             = 'A';
    char NORMAL_SCORING         = 'N';
    char KEIZER_PAIRING         = 'K';
    char HELVETICA_PAIRING      = 'H';
    char AB_PAIRING             = 'A';
    char RR_PAIRING             = 'R';

    /**
     * All three constants equal ELO_SENTINEL, 10000.
     */
    int NORMAL_CONSTANT         = 10000;
    int KEIZER_CONSTANT         = 10000;
    int ELO_CONSTANT            = 10000;


    int  MAX_COMPENSATED_ABSENCES = 32;

//*******************************************************************************************************
//**********************Menus, components****************************************************************
//*******************************************************************************************************
    int FILE_MENU               = 0;
    int TOURNAMENT_MENU         = 1;
    int ROUND_MENU              = 2;
    int GAME_MENU               = 3;
    int PLAYER_MENU             = 4;
    int PREDICT_MENU            = 5;
    int HELP_MENU               = 6;
    /**
     * MENU and NIX lie outside the 0 to 6 range of the menu indexes, so they never collide with a
     * real menu.
     */
    int MENU                    = 10;
    int NIX                     = 100;

    int NAMEDISPLAY_WIDTH = 200;
//*******************************************************************************************************
//*****************States of program, KmenuManagement*********************************************************
//*******************************************************************************************************
    int FIRST_PLAYER_ADDED      = 0;
    /**
     * The state codes run from 0 to 7 with no duplicates.
     */
    int LAST_PLAYER_REMOVED     = 1;
    int FIRST_ROUND_ADDED       = 2;
    int LAST_ROUND_REMOVED      = 3;
    int NEW_TOUR                = 4;
    int FIRST_GAME_ADDED        = 5;
    int LAST_GAME_REMOVED       = 6;
    int OPEN_TOUR               = 7;

    int ELO_SENTINEL            = 10000;
    int START_MAGNIFICATION     = 5;
}
//end Kinterface
