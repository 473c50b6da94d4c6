/*
 * Reads optional developer logging overrides from a user.properties file in the given directory,
 * once, in the constructor. Each getter then returns one raw string, or null when the file is
 * absent, could not be read or lacks that key.
 */
package com.elrafen.ondeck.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/** Allow user (developer) to override default logging settings. */
class UserOverrider {
    Properties props = new Properties();
    boolean present = false;
    public UserOverrider(String dir) {
      File f = new File(dir, "user.properties");
      // Records only that the file exists, so it stays true even when loading then fails.
      present = f.exists();
      if (present) {
        try (FileInputStream in = new FileInputStream(f)) {
          // Load user properties.
          props.load(in);
        }
        catch (IOException ex) {
          // A read failure is logged and not rethrown, so construction still succeeds.
          LogUtils.e("Error loading user.properties: " + ex.toString());
        }
      }
    }
    public String getLogEnabled() {
      // Keys must match exactly, including case, because Properties lookups are case-sensitive.
      return props.getProperty("logEnabled");
    }

    public String getLogToFileEnabled() {
      return props.getProperty("logToFileEnabled");
    }

    public String getLogFilterVerboseEnabled() {
      return props.getProperty("logFilterVerboseEnabled");
    }

    public String getLogFilterDebugEnabled() {
      return props.getProperty("logFilterDebugEnabled");
    }

    public String getLogFilterInfoEnabled() {
      return props.getProperty("logFilterInfoEnabled");
    }

    public String getLogFilterWarningEnabled() {
      return props.getProperty("logFilterWarningEnabled");
    }

    public String getLogFilterErrorEnabled() {
      return props.getProperty("logFilterErrorEnabled");
    }
  }
