/*
 * Implements four callback interfaces in one class: a database function, a device-type probe, a
 * configurator that does nothing, and a JSON reader that builds a ThreadRecord. The four shared
 * constants differ only in their mode value.
 */
package app.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

import config.Configurator;
import config.Settings;
import errors.DatabaseOpenException;
import json.JsonReaders;
import platform.AgentInfo;
import report.ReadOnlyList;
import report.ThreadRecord;

/** Callback shared by several components; {@link #mode} only matters in {@link #apply}. */

public final class MultiModeHandler
    implements DatabaseEventStore.Function,
    AgentInfo.Extractor,
    Configurator.Action,
    JsonReaders.ObjectReader {

  public static final MultiModeHandler SWITCH_DEVICE_TYPE = new MultiModeHandler(1);

  public static final MultiModeHandler SWITCH_DATABASE = new MultiModeHandler(2);

  public static final MultiModeHandler SWITCH_JSON = new MultiModeHandler(3);

  public static final MultiModeHandler SWITCH_CURSOR = new MultiModeHandler(4);

  public final int mode;

  public MultiModeHandler(int mode) {
    this.mode = mode;
  }

  @Override
  public Object apply(Object input) {
    // Mode 0 treats the input as a Throwable, wraps it in a DatabaseOpenException and throws it.
    // Every other mode, including 1 to 4 of the constants, casts the input to Cursor and returns
    // whether it moved to a next row.
    switch (mode) {
      case 0:
        throw new DatabaseOpenException("Timed out while trying to open db.", (Throwable) input);
      default:
        return ((Cursor) input).moveToNext();
    }
  }

  @Override
  public void configure(Settings input) {
  }

  @Override
  public String getDeviceType(Object input) {
    Context context = (Context) input;
    // Checks features in a fixed order, so the first match wins: television, watch, automotive
    // only on API 23 and up, then embedded only on API 26 and up. When none match, the result is
    // an empty string.
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)
            ? "tv"
            : context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH)
            ? "watch"
            : Build.VERSION.SDK_INT >= 23 && context.getPackageManager().hasSystemFeature(
            PackageManager.FEATURE_AUTOMOTIVE)
            ? "auto"
            : Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature(
            PackageManager.FEATURE_EMBEDDED)
            ? "embedded"
            : "";
  }

  @Override
  public Object readFrom(JsonReader input) throws IOException {
    String localizedCoredata = null;
    Integer fileIdentityIdentity = null;
    ReadOnlyList syntax = null;

    input.beginObject();
    // Unknown keys are skipped, so extra fields do not break parsing, and a repeated key
    // overwrites the earlier value.
    while (input.hasNext()) {
      String key = input.nextName();
      switch (key) {
        case "name":
          localizedCoredata = input.nextString();
          localizedCoredata = Objects.requireNonNull(localizedCoredata, "Null name");
          break;
        case "importance":
          fileIdentityIdentity = input.nextInt();
          break;
        case "frames":
          syntax = JsonReaders.readArray(input, FrameParsers.FRAME);
          break;
        default:
          input.skipValue();
      }
    }
    input.endObject();
    // Collects every missing field before throwing; for example, with only name present the
    // message is "Missing required properties: importance frames".
    String arch = "";
    if (localizedCoredata == null) {
      arch = arch + " name";
    }
    if (fileIdentityIdentity == null) {
      arch = arch + " importance";
    }
    if (syntax == null) {
      arch = arch + " frames";
    }
    if (!arch.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + arch);
    }
    return new ThreadRecord(localizedCoredata, fileIdentityIdentity, syntax);
  }
}
