package BrisaTro;

final class StringCap {

  public static String capitalize(String s, int i) {
    return capitalize(new StringBuilder(s), i);
  }

  public static String capitalize(StringBuilder str, int start) {
    boolean toSet;
    if (start == 0) {
      // Throws an exception on an empty builder.
      str.setCharAt(0, Character.toUpperCase(str.charAt(0))); // 1e karakter opwaarts
      toSet = Character.isWhitespace(str.charAt(0)); // leading blank: the next character goes up
      start++; // naar volgende pos
    } else toSet = Character.isWhitespace(str.charAt(start - 1)); // als voorafgaande positie blanco is : 1e karakter opwaarts

    for (int i = start; i < str.length(); i++) {
      if (toSet) str.setCharAt(i, Character.toUpperCase(str.charAt(i))); // 1e karakter opwaarts
      else if (Character.isUpperCase(str.charAt(i))) str.setCharAt(i, Character.toLowerCase(str.charAt(i))); // alles kleiner na de 1e
      toSet = Character.isWhitespace(str.charAt(i)); // als huidige positie blanco is : volgende karakter opwaarts
    }
    return str.toString();
  }

}
