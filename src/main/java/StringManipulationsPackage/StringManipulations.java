package StringManipulationsPackage;

public final class StringManipulations
{
   /**
    * The name held by the text after "USER_NAME =", without surrounding blanks.
    */
   public static String getNameFromString(String s)
   {
      // s is taken as only the text after "="; only blanks at both ends are removed.
      return s.trim();
   }
}
