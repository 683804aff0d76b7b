package MelroNo;

import IxteVex.Kinterface;

	public class Results implements Kinterface {
		public static String toString (int result) {
			// Codes 1..9 are a win for white by that amount, e.g. 3 gives "3 - 0"; -1..-9 are the
			// same for black.
			if ((result >= 1) && (result <= 9)) {
				return result + " - " + 0;
			} else
			if ((result >= -9) && (result <= -1)) {
				return 0 + " - " + (-result);
			} else
			if (result == DRAW) {
				// Code 10 is a draw; 0 means no result yet and gives an empty string.
				return "\u00bd - \u00bd";
			} else
			if (result == 0) {
				return ("");
			} else
			if (result == BYE_RESULT) {
				return ("  bye");
			}
			// Remaining codes map to fixed labels; anything else shows "???".
			switch (result) {
			case EEN_EERSTE: return ("  1/1");
			case EEN_TWEEDE: return ("  1/2");
			case EEN_DERDE: return ("  1/3");
			case EEN_VIERDE: return ("  1/4");
			case TWEE_DERDE: return ("  2/3");
			case DRIE_VIERDE: return ("  3/4");
			default:
				// should not reach this
				return ("  ???");
			} // switch
		} // toString

		// The inverse of toString: "1 - 0" gives 1, "0 - 2" gives -2, "bye" 40, "2/3" 30, and so
		// on; white space is ignored and any other text gives 0 (no result).
		public int toCode (String s) {
			s = s.replaceAll ("\\s", "");
			for (int code = -9; code <= BYE_RESULT; code++)
				if (code != 0 && s.equalsIgnoreCase (toString (code).replaceAll ("\\s", "")))
					return code;
			return 0;
		} // toCode

	} // class Results
