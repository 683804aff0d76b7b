package MimeMex;

import TalsaLio.Defaults;

import BradeZo.Menus;

import java.io.File;
import java.io.IOException;

	/**
	 * Holds up to NO_OF_FILES canonical paths, newest at index 0; only the first noOfFiles entries
	 * are valid.
	 */
	public final class RecentFiles {
		// contains the last 9 file names, backwards (i.e. newest first!)

		final static int NO_OF_FILES = 9;
		static String[] longNames = new String[NO_OF_FILES];
		static int noOfFiles;

		public static void addFile (File file) {
			// save new name at the front of the list
			String name = "";
			try {
				// If the canonical path cannot be read the absolute path is stored at the front.
				name = file.getCanonicalPath ();
			} catch (IOException ioe) {
				name = file.getAbsolutePath ();
			}

			int pos;
			int menuItems = noOfFiles; // the recent-file items the menu holds now
			if (noOfFiles > 0) {
				// check whether name already present somewhere in the list
				// if so, remove that file and shift other names
				for (pos = 0; ((pos < noOfFiles) &&
						(!name.equalsIgnoreCase (longNames[pos]))); ++pos) {
					;
				}
				// now pos == noOfNames or it refers to the position of the entry containing
				// newly opened file
				if (pos <= 0)
					return;
				// Shifts entries 0..pos-1 one place down, overwriting the old copy at pos; when
				// the list is full and the name is new, the oldest entry drops off, e.g. pos 9
				// copies only 8 entries.
				System.arraycopy (longNames, 0, longNames, 1, Math.min (pos, (NO_OF_FILES-1)));
				// The count grows only for a new name with room left; a moved duplicate keeps the
				// count unchanged.
				if ((pos == noOfFiles) && (pos < NO_OF_FILES))
					// name was not yet in the list and the list is not full
					noOfFiles++;
			} else {
				// the very first one
				noOfFiles = 1;
			}

			longNames[0] = name;
			// The menu's old items are removed, it is rebuilt from the new list and the change is
			// marked for saving with the defaults.
			Menus.clearRecentFileList (menuItems);
			Menus.addRecentFiles ();
			Defaults.setSaveDefaults (true);
		} // end of addFile

		/**
		 * Entries beyond NO_OF_FILES are dropped; the count rises per call, so callers must pass
		 * positions 0, 1, 2... in order.
		 */
		public static void addFile (String where, int pos) {
			// used ONLY during startup - file names are added one by one from
			// defaults-file
			if ((pos < NO_OF_FILES) && (noOfFiles < NO_OF_FILES)) {
				longNames[pos] = where;
				noOfFiles++;
			}
		} // end of addFile

		public static String getLongName (int m) {
			if (m < noOfFiles) {
				return longNames[m];
			} else {
				return null;
			}
		} // getLongName

		public static String getShortName (int m) {
			if (m < noOfFiles) {
				// Both separators are checked so that paths from either platform yield their file
				// name.
				int posSl = Math.max (longNames[m].lastIndexOf ("/"),
						longNames[m].lastIndexOf ("\\"));
				if (posSl != -1)
					return longNames[m].substring (posSl+1);
				else
					return longNames[m];
			} else {
				return null;
			}
		} // getShortName

		public static int getNoOfFiles () {
			return noOfFiles;
		} // getNoOfFiles

	} // end of class
