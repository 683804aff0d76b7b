package GamePackage;

import IxteVex.Kinterface;

import ValroVik.Names;

import MelroNo.Results;

import PelriTo.TourOptions;

import java.util.Arrays;

/**
* Class containing a pair of players and the result of their game.
*/
public final class Game implements Kinterface {
  
  /**
   * Shared padding used by toString; filled with blanks only when the four-argument constructor
   * runs.
   */
  final static char[] spaces = new char[70];
  
  private int wPlayerID;
  private int bPlayerID;
  private int result; 
  String comment;
  
  /**
   * Column where the white name ends, so names are right-aligned against the " - " separator.
   */
  final static int SCHARNIER=36; 

  /** Constructor, creates a game with null values */
  public Game() {
    wPlayerID=-1;
    bPlayerID=-1;
    result=0;
    comment=null; // no comment yet
  }

  /** Constructor, creates a game from the given fields */
  public Game(int wPlayerID, int bPlayerID, int result, String comment) {
    // Without this fill, padding from a Game built with the no-argument constructor alone would be
    // zero chars.
    Arrays.fill(Game.spaces,' ');
    this.wPlayerID=wPlayerID;
    this.bPlayerID=bPlayerID;
    this.result=result;
    this.comment=comment;  
  }

  /// ----- FIELD ACCESS METHODS ----------

  /** Get the white ID */
  public int getWhiteID() {
    return wPlayerID;
  }

  /** Set the white ID */
  public void setWhiteID(int id) {
    if (id!=wPlayerID) {
      wPlayerID=id;
      TourOptions.setDirtyBit(true);
    }
  }

  /** Get the black ID */
  public int getBlackID() {
   return bPlayerID;
  }
  
  /** Set the black ID */
  public void setBlackID(int id) {
    if (id!=bPlayerID) {
      bPlayerID=id;
      TourOptions.setDirtyBit(true);
    }
  }

  /** Get the result */
  public int getResult() {
    return result;
  }

  /** Set the result */
  public void setResult(int rr) {
    // only mark as dirty on a real change
    if (result!=rr) {
      result=rr;
      TourOptions.setDirtyBit(true);
    }
  }

  /** Get the comment */
  public String getComment() {
    return comment;
  }
  
  /** Set the comment */
  public void setComment(String s) {
    // only mark as dirty on a change
    if (comment!=s) {
      // Compares references, so an equal but new string still counts as a change.
      comment=s;
      TourOptions.setDirtyBit(true);
    }
  }

  /** Converts the results to a printable format */
  public String resultToString() {
    
    // A black ID of -1 marks a bye; result then holds a bye code instead of a score.
    if (bPlayerID!=-1) { // regular game
     
      // Positive 1..9 is a white win with that many points and negative is a black win; e.g. -2
      // gives "0 - 2". 10 is a draw, 0 not played.
      if (result>=1 && result<=9) {
        return (result+" - 0");
      } else if (result>=-9 && result<=-1) {
        return ("0 - "+(-result));
      } else if (result==DRAW) {
        return "\u00BD - \u00BD";
      } else if (result==0) {
        return "";
      } else {
        return "???";
      }
    } else {    // bye
    	  	if (result==BYE_RESULT)
        return "  bye";
	    	else
	    	  switch (result) {
	      case EEN_EERSTE: return "  1/1";
	      case EEN_TWEEDE: return "  1/2";
	      case EEN_DERDE: return "  1/3";
	      case EEN_VIERDE: return "  1/4";
	      case TWEE_DERDE: return "  2/3";
	      case DRIE_VIERDE: return "  3/4";
    	   default: return "  ???";
    	  
  	  }
    }
  }

  /** Swaps the place of the players. Game won't check if swap is right */
  public void swapColors() {
    if (bPlayerID!=-1) {
      int temp = wPlayerID;
      wPlayerID = bPlayerID;
      bPlayerID = temp;
      TourOptions.setDirtyBit(true);
    } else {
      System.out.println("[Game] ERROR in swap color");
    }
  }

  /** Converts the game to a string, to be displayed in the GUI */
  @Override
  public String toString() {
    StringBuilder st=new StringBuilder(80);
    String s=Names.getPlayerName(wPlayerID);

    if (Game.SCHARNIER>s.length()) {
      // A name of length L gets 35-L leading blanks, so it ends at column 35; longer names get
      // none.
      st.append(spaces,0,Math.max(0,Game.SCHARNIER-s.length()-1));
    }

    st.append(s);
    
    if (bPlayerID!=-1) {
    	st.append(" - "+Names.getPlayerName(bPlayerID));
      // Pads the whole line to 72 chars so results line up.
      st.append(spaces,0,Math.max(0,72-st.length()));
      st.append("  ");
    } else {
      st.append(spaces,0,Math.max(0,72-st.length()));
    }

  	st.append(Results.toString(result));
    return st.toString();    
  }

  /** Returns the data in a printable format */
  public String toPrintString() {
    StringBuilder st = new StringBuilder(Names.getPlayerName(wPlayerID));
       
    if (bPlayerID!=-1) {
      st.append(" - ");
      st.append(Names.getPlayerName(bPlayerID));
    }
    st.append("  ");
    st.append(Results.toString(result));
    if (comment != null && !comment.trim().equals(""))
    	st.append(" #" + comment);
    return st.toString();
  }
}
