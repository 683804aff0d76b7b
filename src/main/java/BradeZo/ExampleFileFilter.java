package BradeZo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for the file chooser: folders, and files whose name ends in "." + extension (any
 * case).
 */
final class ExampleFileFilter extends FileFilter
{
   String extension;
   String description;

   ExampleFileFilter(String extension, String description)
   {
      this.extension = extension;
      this.description = description;
   }

   public boolean accept(File f)
   {
      // Both sides are lowercased, so "CLUB.TOUR" passes for "tour"; only the end counts, so
      // "club.tour.BAK" fails.
      return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
   }

   public String getDescription()
   {
      return description + " (*." + extension + ")";
   }
}
