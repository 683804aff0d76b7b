package ValroVik;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * <p>Description: static repository for names</p>
 */

public final class Names{

  /**
   * Shared by all instances: a player's id is the name's index in this list, and slot 0 is
   * reserved for "no name".
   */
  static ArrayList namesList;
  static int maxLen = 0;

  /**
   * (Re)initialises the shared name list
   */
  public Names() {
     // Replaces the list for the whole class, dropping every earlier id; maxLen is left as it was.
     namesList = new ArrayList();
     namesList.add("");          //0 is absence of name
  }

  /**
   * add a player name
   * @param aPlayerName the name to be added
   * @return the index into the list
   */
   public static int addPlayerName(String aPlayerName) {
      if(!namesList.contains(aPlayerName)) { //new name
         namesList.add(aPlayerName);
          if (aPlayerName.length() > maxLen)
          {
              maxLen = aPlayerName.length();
          }
         // The new name was appended, so its id is the last index: the first player added to a
         // fresh list gets 1.
         return namesList.size() - 1;
      } else {
         // Duplicates are refused, so each name maps to exactly one id and indexOf lookups stay
         // unambiguous.
         JOptionPane.showMessageDialog(null, aPlayerName + " is already present");
         System.out.println( "Aantal spelers in lijst: " + namesList.size());
         // -1 means nothing was added.
         return -1;
      }
   }
/**
 * allows for a name to be removed from the list
 * @param aPlayerName String
 * @return int
 */
  public static int removePlayerName(String aPlayerName)
  {
      int index = namesList.indexOf(aPlayerName);
      if (index != -1) //found
      {
         System.out.println("[Names] Name removed: " + aPlayerName);
         // The slot is overwritten rather than removed so that the ids of all later names do not
         // shift; the marker keeps the slot non-empty and distinct from slot 0.
         namesList.set(index,"$$$removed"); // name not empty
      }
      else
      {
         System.out.println("[Names] Name not found: " + aPlayerName);
         return -1;
      }

      return 0;
  }

   /**
    * get the name at the index given
    * @param index the index to get the name for
    * @return the name
    */
   public static String getPlayerName(int index) {
      // -1, the "not found" id, is read as slot 0 and returns the empty name.
      if (index == -1)
      {
          index = 0;
      }
      return (String)namesList.get(index);
   }

   /**
    * get the id belonging to theName
    * @param theName the name to search
    * @return the id
    */
   public static int getPlayerID(String theName) {
      if(namesList.indexOf(theName) == -1) {
         System.out.println("[Names] Name not found: " + theName);
      }
      return namesList.indexOf(theName);
   }

    /**
     * change the player name at index to new name
     * @param index int
     * @param aNewPlayerName String
     * @return int
     */
  public static int changePlayerName(int index, String aNewPlayerName)
  {
      // Renaming keeps the id, and maxLen only ever grows, even when a longer name is replaced.
      if(!namesList.contains(aNewPlayerName)) { //new name
             namesList.set(index,aNewPlayerName);
          if (aNewPlayerName.length() > maxLen){
              maxLen = aNewPlayerName.length();
          }
      } else {
         JOptionPane.showMessageDialog(null, aNewPlayerName + " is already present");
         return -1;
      }
     return 0;
  }

     /**
     * resets namelist, size and maxnamelength
     */
  public static void clearAll(){
      namesList.clear();
      // Slot 0 is put back so that ids keep starting at 1 after a reset.
      namesList.add(""); //We can't make the namelist size zero
      maxLen = 0;
      System.out.println("{Names} clearAll: Aantal spelers in lijst: " + namesList.size());

  }
  /**
   * get the size of the namelist
   * @return the size
   */
  public static int getSize()
  {
      return namesList.size();
  }

  /**
   * return the current maxlen of the entered names
   * @return int
   */
  public static int getMaxNameLength(){
      return maxLen;
  }
}
