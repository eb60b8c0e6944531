/*
 * Appends time-stamped lines to the log file named by AppPreferences, keeping one RandomAccessFile
 * open in static state between calls. log writes only when logging is enabled and otherwise
 * reports success.
 */
package com.aws.WallpaperAutoSet.Objects;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;

public final class LogWriter {
   private static String lastLogPath = "";
   private static RandomAccessFile logFile = null;

   /** Appends a time-stamped line to the log file, reopening it when the path changes. */
   private static Boolean appendLine(String path, String message) {
      if(!path.equals(lastLogPath)) {
         if(logFile != null) {
            try {
               logFile.close();
            } catch (IOException closeError) {
            }
         }

         logFile = null;
         lastLogPath = "";

         try {
            // "rwd" writes content synchronously. On failure lastLogPath stays empty, so the next
            // call retries the open.
            logFile = new RandomAccessFile(path, "rwd");
            lastLogPath = path;
         } catch (FileNotFoundException openError) {
            return false;
         }
      }

      try {
         // Seeking to the end keeps the earlier lines, because the file opens at position 0.
         logFile.seek(logFile.length());
         String line = "[" + Calendar.getInstance().getTime().toLocaleString();
         line = line + "]: ";
         line = line + message;
         // writeBytes keeps only the low eight bits of each char.
         logFile.writeBytes(line + '\n');
      } catch (IOException writeError) {
         return false;
      }

      return true;
   }

   public static Boolean log(AppPreferences preferences, String message) {
      boolean result;
      if(!preferences.isLogEnabled()) {
         // When logging is disabled, the call still counts as a success.
         result = true;
      } else {
         String logPath = AppPreferences.getLogFilePath();
         result = appendLine(logPath, message);
      }

      return result;
   }
}
