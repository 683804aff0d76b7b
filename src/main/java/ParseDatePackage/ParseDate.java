package ParseDatePackage;

import LanlaTo.ParseNumber;

/**
 * Rewrites a date given as day, month and year (separated by / or -) in another format.
 */
public final class ParseDate
{
   /**
    * In format, a run of d, m or y is the day, month or year with that many digits ("dd/mm/yyyy",
    * "yymmdd"); every other character stands as it is. A two-digit year is 20yy. A null or
    * unreadable date gives "".
    */
   public static String convertString(String date, String format)
   {
      if (date == null)
         return "";
      // The parts must come as day, month, year, matching the field order of "dmy".
      String[] parts = date.trim().split("[/-]");
      if (parts.length != 3)
         return "";
      int[] dmy = new int[3];
      for (int i = 0; i < 3; i++)
         if ((dmy[i] = ParseNumber.stringToInt(parts[i])) == -1)
            return "";
      // "5/3/16" becomes year 2016.
      if (dmy[2] < 100)
         dmy[2] += 2000;
      StringBuilder result = new StringBuilder();
      for (int i = 0; i < format.length(); )
      {
         char c = format.charAt(i);
         int field = "dmy".indexOf(c);
         if (field == -1)
         {
            result.append(c);
            i++;
            continue;
         }
         int run = 0;
         while (i < format.length() && format.charAt(i) == c)
         {
            run++;
            i++;
         }
         // Each field is zero-padded to the run length, so day 5 under "dd" gives "05". Year 2016
         // under "yy" is cut to "16".
         String digits = String.format("%0" + run + "d", dmy[field]);
         if (field == 2)
            digits = digits.substring(digits.length() - run); // "yy": the last digits of the year
         result.append(digits);
      }
      return result.toString();
   }
}
