package app.gamedeck.async;

/* out of the build: first-commit code that no job reaches
import listener.StartStopListener;
*/

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
/* out of the build: first-commit code that no job reaches
import android.content.Intent;
*/
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
/* out of the build: first-commit code that no job reaches
import android.content.res.Resources;
*/
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
/* out of the build: first-commit code that no job reaches
import android.graphics.Typeface;
*/
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
/* out of the build: first-commit code that no job reaches
import android.os.Parcel;
import android.os.Parcelable;
*/
import android.util.TypedValue;
import android.view.Display;
import android.view.InputDevice;
import android.view.View;
import android.view.ViewGroup;
/* out of the build: first-commit code that no job reaches
import android.widget.EdgeEffect;
*/

import com.bumptech.glide.LauncherUtils;
/* out of the build: first-commit code that no job reaches
import com.bumptech.glide.load.ImageHeaderParser;
*/

/* out of the build: first-commit code that no job reaches
import activity.BaseActivity;
*/
import app.analyzer.UnitPrefixSetting;
/* out of the build: first-commit code that no job reaches
import app.collect.ParcelException;
*/
import app.compat.ActionCallback;
import app.compat.ShortcutCompat;
import app.data.AppDatabaseHelper;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.callbacks.KeyManagerBuilder;
*/
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.model.GameEntry;
import shape.DualPathShape;
import shape.LineBorderShape;
import shape.ShapeDrawable;
/* out of the build: first-commit code that no job reaches
import stream.ResettableStream;
*/
import style.StyleConfig;

import java.io.BufferedReader;
/* out of the build: first-commit code that no job reaches
import java.io.File;
import java.io.IOException;
*/
import java.io.InputStream;
import java.io.InputStreamReader;
/* out of the build: first-commit code that no job reaches
import java.nio.Buffer;
import java.nio.ByteBuffer;
*/
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
/* out of the build: first-commit code that no job reaches
import java.util.List;
*/
import java.util.concurrent.ConcurrentHashMap;
/* out of the build: first-commit code that no job reaches
import java.util.concurrent.atomic.AtomicReference;
*/

public abstract class PlatformHelper {

   public PlatformHelper() {
      new ConcurrentHashMap<>();
   }

   public PlatformHelper(int i) {
/* out of the build: first-commit code that no job reaches
   }

   public static float getPullDistance(EdgeEffect edgeEffect) {
      return Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0F;
   }

*/
   /**
    * Asks each parser in list order for the orientation and returns the first answer other than
    * -1. Returns -1 for a null stream or when no parser knows.
    */
/* out of the build: first-commit code that no job reaches
   public static int getOrientation(List parsers, InputStream stream, ArrayPool arrayPool) throws IOException {
      if (stream == null) {
         return -1;
      } else {
         int orientation = -1;
         InputStream markedStream = stream;
         // Every parser must start from the first byte, so a stream without mark support is
         // wrapped in one that can be reset.
         if (!stream.markSupported()) {
            markedStream = new ResettableStream(stream, arrayPool);
         }

         // Parsers may read up to 5 MiB (5242880 bytes) before the reset still works.
         markedStream.mark(5242880);
         int size = parsers.size();

         for(int index = 0; index < size; ++index) {
            ImageParser parser = (ImageParser)parsers.get(index);

            int result;
            try {
               result = parser.getOrientation(markedStream, arrayPool);
            } finally {
               // Resetting in finally means the next parser starts at the beginning even after one
               // throws.
               markedStream.reset();
            }

            if (result != -1) {
               orientation = result;
               break;
            }
         }

         return orientation;
      }
*/
   }

   /**
    * Returns null below API 25, without shortcut host permission, when nothing matches, or after
    * an exception, which is logged.
    */
   public static Drawable getShortcutIcon(Context context, String packageName, String shortcutId) {
      if (Build.VERSION.SDK_INT >= 25) {
         LauncherApps launcherApps = (LauncherApps)context.getSystemService(Context.LAUNCHER_APPS_SERVICE);

         try {
            if (ShortcutCompat.hasShortcutHostPermission(launcherApps)) {
               ShortcutCompat.noOp();
               LauncherApps.ShortcutQuery query = ShortcutCompat.newShortcutQuery();
               ShortcutCompat.setMatchPinnedFlag(query);
               ShortcutCompat.setQueryPackage(query, packageName);
               ShortcutCompat.setQueryShortcutIds(query, Collections.singletonList(shortcutId));

               for (Object item : ShortcutCompat.getShortcuts(launcherApps, query, android.os.Process.myUserHandle())) {
                  ShortcutInfo shortcutInfo = ShortcutCompat.asShortcutInfo(item);
                  // Each result is checked again against the package and id before its icon is
                  // used.
                  if (ShortcutCompat.getPackageName(shortcutInfo).equals(packageName)
                        && ShortcutCompat.getShortcutId(shortcutInfo).equals(shortcutId)) {
                     return ViewUtils.applyBackground(context, ShortcutCompat.getShortcutIcon(launcherApps, shortcutInfo), true);
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return null;
/* out of the build: first-commit code that no job reaches
   }

*/
   /**
    * Returns the first type other than UNKNOWN in parser order. A null stream gives UNKNOWN.
    */
/* out of the build: first-commit code that no job reaches
   public static ImageHeaderParser.ImageType getImageType(List parsers, InputStream stream, ArrayPool arrayPool) throws IOException {
      if (stream == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         InputStream markedStream = stream;
         if (!stream.markSupported()) {
            markedStream = new ResettableStream(stream, arrayPool);
         }

         markedStream.mark(5242880);
         int size = parsers.size();

         for(int index = 0; index < size; ++index) {
            ImageParser parser = (ImageParser)parsers.get(index);
            ImageHeaderParser.ImageType type;

            try {
               type = parser.getType(markedStream);
            } finally {
               markedStream.reset();
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }

*/
   /**
    * The buffer is shared by all parsers, so its position is put back to 0 after each one, even
    * after a parser throws.
    */
/* out of the build: first-commit code that no job reaches
   public static ImageHeaderParser.ImageType getImageTypeFromBuffer(List parsers, ByteBuffer buffer) throws IOException {
      if (buffer == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         int size = parsers.size();

         for(int index = 0; index < size; ++index) {
            ImageParser parser = (ImageParser)parsers.get(index);
            ImageHeaderParser.ImageType type;

            try {
               type = parser.getType(buffer);
            } finally {
               AtomicReference bufferReference = ByteBufferUtil.reference;
               ((Buffer)buffer).position(0);
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
*/
   }

   /**
    * Always false below API 25.
    */
   public static boolean isShortcutRequestSupported(Context context) {
      LauncherApps launcherApps = (LauncherApps)context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
      if (Build.VERSION.SDK_INT >= 25) {
         return ShortcutCompat.hasShortcutHostPermission(launcherApps);
      }
      return false;
   }

   /**
    * Returns the new row id. With conflict mode 4 (CONFLICT_IGNORE), a row that clashes with an
    * existing key is skipped and -1 comes back. Any exception also returns -1.
    */
   public static long insertLibraryEntry(Context context, String platformId, String id, String name, int type) {
      SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getWritableDatabase();
      database.beginTransaction();

      long rowId;
      try {
         ContentValues values = new ContentValues();
         values.put("id", id);
         values.put("name", name);
         values.put("type", type);
         values.put("created_at", LauncherUtils.currentDbDate());
         values.put("platform_id", platformId);
         rowId = database.insertWithOnConflict("library_entry", null, values, SQLiteDatabase.CONFLICT_IGNORE);
         database.setTransactionSuccessful();
      } catch (Exception e) {
         rowId = -1L;
         e.printStackTrace();
         return rowId;
      } finally {
         // Runs on every path, so the transaction is closed even when the insert throws.
         database.endTransaction();
      }

      return rowId;
   }

   /**
    * True only when at least one gamepad or joystick is attached.
    */
   public static boolean hasInputDevices() {
      return getInputDeviceNames().size() > 0;
   }

   /**
    * Starts the shortcut through LauncherApps. Does nothing below API 25 or without host
    * permission, and every exception is dropped without logging.
    */
   public static void pinShortcut(Context context, String packageName, String shortcutId) {
      try {
         if (Build.VERSION.SDK_INT >= 25) {
            LauncherApps launcherApps = (LauncherApps)context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (ShortcutCompat.hasShortcutHostPermission(launcherApps)) {
               ShortcutCompat.startShortcut(launcherApps, packageName, shortcutId, android.os.Process.myUserHandle());
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * The first string must be the same length as the second or one char longer. Example: "ace" and
    * "bd" give "abcde". Any other length pair throws IllegalArgumentException.
    */
   public static String interleave(String first, String second) {
      int difference = first.length() - second.length();
      if (difference >= 0 && difference <= 1) {
         StringBuilder builder = new StringBuilder(first.length() + second.length());

         for(int index = 0; index < first.length(); ++index) {
            builder.append(first.charAt(index));
            if (second.length() > index) {
               builder.append(second.charAt(index));
            }
         }

         return builder.toString();
      } else {
         throw new IllegalArgumentException("Invalid input received");
      }
   }

   // value is in millimetres: the analyzer's top-padding slider is shown in mm.
   public static float mmToPixels(Context context, float value) {
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, value, context.getResources().getDisplayMetrics());
   }

   /**
    * Returns null when the current theme does not set the attribute. References are resolved to
    * their final value.
    */
   public static TypedValue resolveThemeAttribute(Context context, int attr) {
      TypedValue value = new TypedValue();
      if (context.getTheme().resolveAttribute(attr, value, true)) {
         return value;
      }

      return null;
/* out of the build: first-commit code that no job reaches
   }

   public static boolean getBooleanFromTheme(Context context, int attr, boolean defaultValue) {
      TypedValue value = resolveThemeAttribute(context, attr);
      boolean result = true;
      // Type 18 is TypedValue.TYPE_INT_BOOLEAN. A value of any other type leaves defaultValue as
      // it is.
      if (value != null && value.type == 18) {
         if (value.data == 0) {
            result = false;
         }

         defaultValue = result;
      }

      return defaultValue;
*/
   }

   // Runs assets/migrations/<version>.sql for every version after fromVersion up to toVersion.
   public static void migrateDatabase(Context context, SQLiteDatabase database, int fromVersion, int toVersion) {
      // Example: fromVersion 3 and toVersion 5 run 4.sql and then 5.sql. Equal versions run
      // nothing.
      for(int version = fromVersion; version < toVersion; ++version) {
         String path = "migrations/" + (version + 1) + ".sql";

         try (InputStream input = context.getAssets().open(path);
              BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            StringBuilder statement = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
               String trimmed = line.trim();
               // Only whole lines starting with "--" count as comments. Trimmed lines are joined
               // with nothing between them, so a statement split over lines runs once its line
               // ends in ";". Text after the last ";" never runs.
               if (trimmed.length() != 0 && !trimmed.startsWith("--")) {
                  statement.append(trimmed);
                  if (trimmed.endsWith(";")) {
                     database.execSQL(statement.toString());
                     statement.setLength(0);
                  }
               }
            }
         } catch (Exception e) {
            // A missing script or a failed statement stops the migration; the open helper then
            // rolls the whole upgrade back and keeps the old version.
            throw new IllegalStateException("Migration " + path + " failed", e);
         }
      }

/* out of the build: first-commit code that no job reaches
   }

*/
   /**
    * Unlike resolveThemeAttribute, a missing attribute throws IllegalArgumentException naming the
    * component and the attribute's resource name.
    */
/* out of the build: first-commit code that no job reaches
   public static TypedValue getThemeAttribute(int attr, Context context, String componentName) {
      TypedValue value = resolveThemeAttribute(context, attr);
      if (value != null) {
         return value;
      } else {
         throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.getResources().getResourceName(attr)));
      }
*/
   }

   /**
    * From API 25, onComplete runs exactly once, even after an exception. Below API 25 the callback
    * is never called.
    */
   public static void getShortcuts(Context context, ActionCallback callback) {
      if (Build.VERSION.SDK_INT >= 25) {
         try {
            LauncherApps launcherApps = (LauncherApps)context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (ShortcutCompat.hasShortcutHostPermission(launcherApps)) {
               ShortcutCompat.noOp();
               LauncherApps.ShortcutQuery query = ShortcutCompat.newShortcutQuery();
               ShortcutCompat.setMatchPinnedFlag(query);
               Iterator iterator = ShortcutCompat.getShortcuts(launcherApps, query, android.os.Process.myUserHandle()).iterator();

               // Stops at the first shortcut the callback accepts.
               while (iterator.hasNext()) {
                  ShortcutInfo shortcutInfo = ShortcutCompat.asShortcutInfo(iterator.next());
                  String label = null;
                  // The label is the short label, else the long label, else null.
                  if (ShortcutCompat.getShortLabel(shortcutInfo) != null) {
                     label = ShortcutCompat.getShortLabel(shortcutInfo).toString();
                  } else if (ShortcutCompat.getLongLabel(shortcutInfo) != null) {
                     label = ShortcutCompat.getLongLabel(shortcutInfo).toString();
                  }

                  if (callback.matches(ShortcutCompat.getPackageName(shortcutInfo), ShortcutCompat.getShortcutId(shortcutInfo), label)) {
                     break;
                  }
               }
            }
         } catch (Exception e) {
         } finally {
            callback.onComplete();
         }
      }
   }

   /**
    * 0, 1 and 2 map to SCREEN_ORIENTATION_LANDSCAPE, REVERSE_LANDSCAPE and SENSOR_LANDSCAPE. Other
    * values leave the requested orientation unchanged.
    */
   public static void setOrientation(Activity activity, int orientation) {
      if (orientation == 0) {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else if (orientation == 1) {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
      } else if (orientation == 2) {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      }

   }

   public static ShapeDrawable createShape(Context context, StyleConfig styleConfig, int shapeType) {
      ShapeDrawable shape;
      try {
         switch(shapeType) {
            case 1:
               shape = new DualPathShape(context, styleConfig, 1);
               break;
            case 2:
               shape = new DualPathShape(context, styleConfig, 0);
               break;
            case 3:
               shape = new LineBorderShape(styleConfig, 1);
               break;
            case 4:
               shape = new DualPathShape(styleConfig);
               break;
            case 5:
               shape = new LineBorderShape(styleConfig, 0);
               break;
            case 6:
               shape = new DualPathShape(context, styleConfig, 2);
               break;
            // Unknown shape types fall back to DualPathShape with mode 3.
            default:
               shape = new DualPathShape(context, styleConfig, 3);
               break;
         }
      } catch (Exception e) {
         e.printStackTrace();
         shape = null;
      }

      return shape;
   }

   /**
    * Moves past the field's payload without reading it, including the extra size int when the
    * header holds one.
    */
/* out of the build: first-commit code that no job reaches
   public static void skipHeader(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      parcel.setDataPosition(parcel.dataPosition() + size);
   }

*/
   public static void updateLibraryEntryName(Context context, String id, String name) {
      SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getWritableDatabase();
      database.beginTransaction();

      try {
         ContentValues values = new ContentValues();
         values.put("name", name);
         // When no row matches the id, nothing changes and no error is raised.
         database.update("library_entry", values, "id = ?", new String[]{id});
         database.setTransactionSuccessful();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         database.endTransaction();
      }
   }

   /**
    * Accepts 0 <= index < size. A negative size throws IllegalArgumentException, and only when the
    * index is not negative.
    */
   public static void checkIndex(int index, int size) {
      if (index < 0 || index >= size) {
         String message;
         if (index < 0) {
            message = String.format("%s (%s) must not be negative", "index", index);
         } else {
            if (size < 0) {
               StringBuilder builder = new StringBuilder(15 + String.valueOf(size).length());
               builder.append("negative size: ").append(size);
               throw new IllegalArgumentException(builder.toString());
            }

            message = String.format("%s (%s) must be less than size (%s)", "index", index, size);
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * Accepts 0 <= start <= end <= size. The message names the start index first, then an end
    * before start, then the end index.
    */
   public static void checkBoundsStartEnd(int start, int end, int size) {
      if (start < 0 || end < start || end > size) {
         String message;
         if (start < 0 || start > size) {
            message = getBoundsErrorMessage(start, size, "start index");
         } else if (end >= 0 && end <= size) {
            message = String.format("end index (%s) must not be less than start index (%s)", end, start);
         } else {
            message = getBoundsErrorMessage(end, size, "end index");
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * Builds the message and does not throw it, except for a negative size, which throws
    * IllegalArgumentException at once.
    */
   public static String getBoundsErrorMessage(int index, int size, String description) {
      String message;
      if (index < 0) {
         message = String.format("%s (%s) must not be negative", description, index);
      } else {
         if (size < 0) {
            StringBuilder builder = new StringBuilder(15 + String.valueOf(size).length());
            builder.append("negative size: ").append(size);
            throw new IllegalArgumentException(builder.toString());
         }

         message = String.format("%s (%s) must not be greater than size (%s)", description, index, size);
      }

      return message;
/* out of the build: first-commit code that no job reaches
   }

*/
   /**
    * Size 0 means null. The position then jumps to the declared end, wherever readString stopped.
    */
/* out of the build: first-commit code that no job reaches
   public static String readString(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      int position = parcel.dataPosition();
      String value;
      if (size == 0) {
         value = null;
      } else {
         value = parcel.readString();
         parcel.setDataPosition(position + size);
      }

      return value;
   }

*/
   /**
    * Size 0 means null, not an empty array.
    */
/* out of the build: first-commit code that no job reaches
   public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readSize(parcel, header);
      int position = parcel.dataPosition();
      Object[] array;
      if (size == 0) {
         array = null;
      } else {
         array = parcel.createTypedArray(creator);
         parcel.setDataPosition(position + size);
      }

      return array;
*/
   }

   public static void deleteLibraryEntry(Context context, String id) {
      SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getWritableDatabase();
      database.beginTransaction();

      try {
         database.delete("library_entry", "id = ?", new String[]{id});
         database.setTransactionSuccessful();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         database.endTransaction();
      }
   }

   /**
    * The cast truncates. Example: 3 dp at density 1.5 is 4.5 px, which becomes 4.
    */
   public static int dpToPixels(Context context, float value) {
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
/* out of the build: first-commit code that no job reaches
   }

*/
   /**
    * The object must be read exactly to its end. Stopping early fails as well.
    */
/* out of the build: first-commit code that no job reaches
   public static void checkParcelEnd(Parcel parcel, int end) {
      if (parcel.dataPosition() != end) {
         StringBuilder builder = new StringBuilder(26 + String.valueOf(end).length());
         builder.append("Overread allowed size end=").append(end);
         throw new ParcelException(builder.toString(), parcel);
      }
*/
   }

   /**
    * Only the children are searched, not the view itself. The first child in index order whose
    * subtree holds the id wins. A view that is not a ViewGroup gives null.
    */
   public static View findViewByIdRecursive(View view, int id) {
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;
         int childCount = group.getChildCount();

         for(int index = 0; index < childCount; ++index) {
            View found = group.getChildAt(index).findViewById(id);
            if (found != null) {
               return found;
            }
         }
      }

      return null;
   }

   /**
    * Sorted by name, ignoring case. A query failure is logged, and whatever was gathered so far is
    * returned.
    */
   public static ArrayList getLibraryEntries(Context context) {
      ArrayList entries = new ArrayList();
      SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getReadableDatabase();

      try (Cursor cursor = database.rawQuery("SELECT * FROM library_entry ORDER BY name COLLATE NOCASE", null)) {
         if (cursor != null && cursor.moveToFirst()) {
            do {
               String id = cursor.getString(cursor.getColumnIndex("id"));
               String name = cursor.getString(cursor.getColumnIndex("name"));
               int type = cursor.getInt(cursor.getColumnIndex("type"));
               String platformId = cursor.getString(cursor.getColumnIndex("platform_id"));
               entries.add(new GameEntry(platformId, type, id, name, null, true));
            } while(cursor.moveToNext());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return entries;
   }

   /**
    * The LinkedHashMap keeps the name order. A repeated id keeps its first position but takes the
    * later row's value.
    */
   public static LinkedHashMap getLibraryEntriesMap(Context context) {
      LinkedHashMap entries = new LinkedHashMap();
      SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getReadableDatabase();

      try (Cursor cursor = database.rawQuery("SELECT * FROM library_entry ORDER BY name COLLATE NOCASE", null)) {
         if (cursor != null && cursor.moveToFirst()) {
            do {
               String id = cursor.getString(cursor.getColumnIndex("id"));
               String name = cursor.getString(cursor.getColumnIndex("name"));
               int type = cursor.getInt(cursor.getColumnIndex("type"));
               String platformId = cursor.getString(cursor.getColumnIndex("platform_id"));
               entries.put(id, new GameEntry(platformId, type, id, name, null, true));
            } while(cursor.moveToNext());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return entries;
   }

   // The battery's instantaneous current.
   public static int getBatteryCurrent(Context context) {
      try {
         BatteryManager batteryManager = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
         if (batteryManager != null) {
            // When the setting is on, the value is divided by 1000. Example: 450000 becomes 450.
            if (!UnitPrefixSetting.getInstance(context).unitPrefixEnabled) {
               return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            }

            // On Samsung devices the raw value is returned even when the setting is on.
            if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
               return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            }

            int current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            return current / 1000;
         }
      } catch (Exception e) {
      }

      // Returned when the service is missing or a call throws.
      return 0;
   }

   // Names of attached gamepads and joysticks.
   public static ArrayList getInputDeviceNames() {
      ArrayList names = new ArrayList();

      try {
         int[] deviceIds = InputDevice.getDeviceIds();
         int count = deviceIds.length;

         for(int index = 0; index < count; ++index) {
            InputDevice device = InputDevice.getDevice(deviceIds[index]);
            int sources = device.getSources();
            // Every bit of a mask must be set, including its class bit.
            if ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
               names.add(device.getName());
            }
         }
      } catch (Exception e) {
      }

      return names;
   }

   public static Point getRealScreenSize(Activity activity) {
      try {
         Display display = activity.getWindowManager().getDefaultDisplay();
         Point size = new Point();
         // getRealSize includes the area taken by system decorations. Any failure returns (0, 0).
         display.getRealSize(size);
         return new Point(size.x, size.y);
      } catch (Exception e) {
         return new Point(0, 0);
      }
   }
/* out of the build: first-commit code that no job reaches

   public RequestListenerList createDelegate(Context context, Object source) {
      return null;
   }

   public int getViewEdge(View view) {
      return 0;
   }

   public int getDefaultIndex() {
      return 0;
   }

   public void onScrolled(int dx, int dy) {
   }

   public void onReset() {
   }

   public abstract void onError(Throwable error);

   public abstract void onBuilderReady(KeyManagerBuilder builder);

   public void onViewCaptured(View view, int pointerId) {
   }

   public abstract void onStateChanged(int state);

   public abstract void onViewPositionChanged(View view, int left, int top);

   public abstract void onViewReleased(View view, float xVelocity, float yVelocity);

   public abstract Object onActivityResult(int requestCode, Intent data);

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
   }

   public abstract int clampViewPositionHorizontal(View view, int left);

   public abstract int clampViewPositionVertical(View view, int top);

   public abstract Typeface createFromFontFamily(Context context, Purchase entry, Resources resources, int style);

   public abstract boolean canDragView(View view, int pointerId);

   public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style);

*/
   /**
    * Calling this without an override always throws.
    */
/* out of the build: first-commit code that no job reaches
   public Typeface createFromFontInfoWithFallback(Context context, List fonts, int style) {
      throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
   }

*/
   /**
    * Returns null when no temp file is obtained, when copying the stream fails, or when the font
    * cannot be created. The temp file is deleted in every case.
    */
/* out of the build: first-commit code that no job reaches
   public Typeface createFromInputStream(Context context, InputStream stream) {
      File tempFile = LauncherUtils.x(context);
      Typeface typeface = null;
      if (tempFile == null) {
         return null;
      } else {
         try {
            if (LauncherUtils.i(tempFile, stream)) {
               typeface = Typeface.createFromFile(tempFile.getPath());
            }
         } catch (RuntimeException ignored) {
         } finally {
            tempFile.delete();
         }

         return typeface;
      }
   }

*/
   /**
    * Works like createFromInputStream but copies the resource id into the temp file. style and
    * path are not used.
    */
/* out of the build: first-commit code that no job reaches
   public Typeface createFromResources(Context context, Resources res, int id, String path, int style) {
      File tempFile = LauncherUtils.x(context);
      Typeface typeface = null;
      if (tempFile == null) {
         return null;
      } else {
         try {
            if (LauncherUtils.h(tempFile, res, id)) {
               typeface = Typeface.createFromFile(tempFile.getPath());
            }
         } catch (RuntimeException ignored) {
         } finally {
            tempFile.delete();
         }

         return typeface;
      }
   }

   public abstract Intent createIntent(Context context, Object input);

   // Scores each font by twice its weight distance plus one for an italic mismatch; the lowest score wins.
   public FontInfo findBestFont(FontInfo[] fonts, int style) {
      BitmapPoolHolder holder = new BitmapPoolHolder(2);
      // Bit 1 of style asks for weight 700 and bit 2 asks for italic. Example: style 3 targets 700
      // italic.
      int targetWeight = (style & 1) == 0 ? 400 : 700;
      boolean targetItalic = (style & 2) != 0;
      FontInfo best = null;
      int bestScore = Integer.MAX_VALUE;
      int count = fonts.length;

      for(int index = 0; index < count; ++index) {
         FontInfo font = fonts[index];
         // Weight counts twice, so any weight gap outweighs an italic mismatch. Example: against
         // 700 italic, 700 upright scores 1 and 600 italic scores 200.
         int weightScore = Math.abs(font.weight - targetWeight) * 2;
         byte italicScore;
         if (font.italic == targetItalic) {
            italicScore = 0;
         } else {
            italicScore = 1;
         }

         int score = italicScore + weightScore;
         // A strict comparison keeps the earlier font on a tie. An empty array returns null.
         if (best == null || bestScore > score) {
            best = font;
            bestScore = score;
         }
      }

      return best;
   }

*/
}
