/*
 * Builds an Intent from a queue of command-line style words. Each loop pass pops one option word,
 * then pops as many values as that option takes and applies them to the intent. In -d and in
 * string extras, {file.path} and {file.uri} are both replaced with the same file string. Words
 * found in flagNames add that flag, and any other unknown word is skipped. The data URI and MIME
 * type are collected during the loop and set together at the end.
 */
package app.intent.args;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

public abstract class IntentArgParser {
    /**
     * Maps each long flag option, such as --activity-clear-top, to its Intent flag bit; it is
     * filled once in the static block and is unmodifiable.
     */
    public static final Map flagNames;

    /**
     * Consumes argsQueue until it is empty, so the caller's list ends up empty. An option that is
     * missing its value makes pop throw NoSuchElementException, and a malformed number throws
     * NumberFormatException; no intent is returned in either case. Example: "-a",
     * "android.intent.action.VIEW", "-d", "{file.path}", "--activity-clear-top" with file "a.bin"
     * sets the action, sets the data to a.bin and adds FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static Intent parseArgs(LinkedList argsQueue, String file) {
        Intent intent = new Intent();
        // Held until the loop ends because Intent.setData clears the type and setType clears the
        // data; setDataAndType at the end keeps both.
        String mimeType = null;
        Uri uri = null;
        while (!argsQueue.isEmpty()) {
            // The loop ends when the queue is empty. boolValue defaults to true and is only read by --ez.
            String word = (String) argsQueue.pop();
            boolean boolValue = true;
            switch (word) {
                case "-a":
                    intent.setAction((String) argsQueue.pop());
                    break;
                case "-c":
                    intent.addCategory((String) argsQueue.pop());
                    break;
                case "-d":
                    // Both placeholders are replaced with the same file. If -d appears more than
                    // once, the last one wins.
                    uri = Uri.parse(((String) argsQueue.pop()).replace("{file.path}", file).replace("{file.uri}", file));
                    break;
                // Comma list of floats stored as a list extra; "1.5,2" gives [1.5, 2.0].
                case "--efal":
                    String floatKey = (String) argsQueue.pop();
                    String floatValues = (String) argsQueue.pop();
                    ArrayList floatList = new ArrayList();
                    for (String s : floatValues.split(",")) {
                        floatList.add(Float.valueOf(s));
                    }
                    intent.putExtra(floatKey, floatList);
                    break;
                // -e and --es are the same option: a string extra whose placeholders are replaced
                // in the same way as for -d.
                case "-e":
                case "--es":
                    intent.putExtra((String) argsQueue.pop(), ((String) argsQueue.pop()).replace("{file.path}", file).replace("{file.uri}", file));
                    break;
                // Integer list in which each item goes through Integer.decode, so "1,0x10" gives
                // [1, 16].
                case "--eial":
                    String intKey = (String) argsQueue.pop();
                    String intValues = (String) argsQueue.pop();
                    ArrayList intList = new ArrayList();
                    for (String s : intValues.split(",")) {
                        intList.add(Integer.decode(s));
                    }
                    intent.putExtra(intKey, intList);
                    break;
                // Takes the same input as --eial, but stores it as an int[] through IntDecoder.
                case "--eia":
                    intent.putExtra((String) argsQueue.pop(), Arrays.stream(((String) argsQueue.pop()).split(",")).mapToInt(new IntDecoder()).toArray());
                    break;
                // Long list; Long.valueOf accepts only decimal text, so "0x10" throws here, unlike
                // the integer options.
                case "--elal":
                    String longKey = (String) argsQueue.pop();
                    String longValues = (String) argsQueue.pop();
                    ArrayList longList = new ArrayList();
                    for (String s : longValues.split(",")) {
                        longList.add(Long.valueOf(s));
                    }
                    intent.putExtra(longKey, longList);
                    break;
                // The long[] form of --elal, parsed item by item by LongParser.
                case "--ela":
                    intent.putExtra((String) argsQueue.pop(), Arrays.stream(((String) argsQueue.pop()).split(",")).mapToLong(new LongParser()).toArray());
                    break;
                // The regex splits only on commas with no backslash before them, and the backslash
                // is kept, so the text a\,b,c gives the two items a\,b and c.
                case "--esal":
                    intent.putExtra((String) argsQueue.pop(), new ArrayList(Arrays.asList(((String) argsQueue.pop()).split("(?<!\\\\),"))));
                    break;
                case "--esa":
                    intent.putExtra((String) argsQueue.pop(), ((String) argsQueue.pop()).split("(?<!\\\\),"));
                    break;
                // The value is a flattened component such as package/class; unflattenFromString
                // returns null when there is no slash, and a null extra is then stored.
                case "--ecn":
                    intent.putExtra((String) argsQueue.pop(), ComponentName.unflattenFromString((String) argsQueue.pop()));
                    break;
                case "--eu":
                    intent.putExtra((String) argsQueue.pop(), Uri.parse((String) argsQueue.pop()));
                    break;
                // Takes only a key and stores a null string under it; nothing else is popped.
                case "--esn":
                    intent.putExtra((String) argsQueue.pop(), (String) null);
                    break;
                case "--ez":
                    String boolKey = (String) argsQueue.pop();
                    String boolWord = (String) argsQueue.pop();
                    // "true" or "t" in any case gives true, "false" or "f" false. Any other word
                    // goes through Integer.decode: "0" gives false, "5" gives true, and
                    // non-numeric words throw.
                    if ("false".equalsIgnoreCase(boolWord) || "f".equalsIgnoreCase(boolWord) || !"true".equalsIgnoreCase(boolWord) && !"t".equalsIgnoreCase(boolWord) && Integer.decode(boolWord) == 0) {
                        boolValue = false;
                    }
                    intent.putExtra(boolKey, boolValue);
                    break;
                // Float.valueOf accepts exponent forms, so "1e3" gives 1000.0.
                case "--ef":
                    intent.putExtra((String) argsQueue.pop(), Float.valueOf((String) argsQueue.pop()));
                    break;
                // Integer.decode, so "0x10" gives 16, while --el below accepts decimal text only.
                case "--ei":
                    intent.putExtra((String) argsQueue.pop(), Integer.decode((String) argsQueue.pop()));
                    break;
                case "--el":
                    intent.putExtra((String) argsQueue.pop(), Long.valueOf((String) argsQueue.pop()));
                    break;
                case "-n":
                    intent.setComponent(ComponentName.unflattenFromString((String) argsQueue.pop()));
                    break;
                case "-p":
                    intent.setPackage((String) argsQueue.pop());
                    break;
                // setFlags replaces every flag set so far, including named flags that came
                // earlier; named flags that come after -f are added on top. Example:
                // "--activity-clear-top -f 0x4" leaves only 0x4.
                case "-f":
                    intent.setFlags(Integer.decode((String) argsQueue.pop()));
                    break;
                case "-t":
                    mimeType = (String) argsQueue.pop();
                    break;
                // A word that is neither an option nor a key in flagNames is ignored, and no value
                // is popped for it.
                default:
                    if (flagNames.containsKey(word)) {
                        intent.addFlags((Integer) flagNames.get(word));
                    }
                    break;
            }
        }
        // Runs once after the loop; either value may be null if its option never appeared.
        intent.setDataAndType(uri, mimeType);
        return intent;
    }

    static {
        // Entries are gathered first and copied into the map below, so each key and value is
        // checked for null and each key for duplicates.
        ArrayList<Map.Entry> entries = new ArrayList<>();
        entries.add(new AbstractMap.SimpleImmutableEntry("--grant-read-uri-permission", Intent.FLAG_GRANT_READ_URI_PERMISSION));
        entries.add(new AbstractMap.SimpleImmutableEntry("--grant-write-uri-permission", Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        entries.add(new AbstractMap.SimpleImmutableEntry("--grant-persistable-uri-permission", Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        entries.add(new AbstractMap.SimpleImmutableEntry("--grant-prefix-uri-permission", Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        entries.add(new AbstractMap.SimpleImmutableEntry("--exclude-stopped-packages", Intent.FLAG_EXCLUDE_STOPPED_PACKAGES));
        entries.add(new AbstractMap.SimpleImmutableEntry("--include-stopped-packages", Intent.FLAG_INCLUDE_STOPPED_PACKAGES));
        entries.add(new AbstractMap.SimpleImmutableEntry("--debug-log-resolution", Intent.FLAG_DEBUG_LOG_RESOLUTION));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-brought-to-front", Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-clear-top", Intent.FLAG_ACTIVITY_CLEAR_TOP));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-clear-when-task-reset", Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-exclude-from-recents", Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-launched-from-history", Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-multiple-task", Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-no-animation", Intent.FLAG_ACTIVITY_NO_ANIMATION));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-no-history", Intent.FLAG_ACTIVITY_NO_HISTORY));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-no-user-action", Intent.FLAG_ACTIVITY_NO_USER_ACTION));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-previous-is-top", Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-reorder-to-front", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-reset-task-if-needed", Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-single-top", Intent.FLAG_ACTIVITY_SINGLE_TOP));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-clear-task", Intent.FLAG_ACTIVITY_CLEAR_TASK));
        entries.add(new AbstractMap.SimpleImmutableEntry("--activity-task-on-home", Intent.FLAG_ACTIVITY_TASK_ON_HOME));
        entries.add(new AbstractMap.SimpleImmutableEntry("--receiver-registered-only", Intent.FLAG_RECEIVER_REGISTERED_ONLY));
        entries.add(new AbstractMap.SimpleImmutableEntry("--receiver-replace-pending", Intent.FLAG_RECEIVER_REPLACE_PENDING));
        entries.add(new AbstractMap.SimpleImmutableEntry("--receiver-foreground", Intent.FLAG_RECEIVER_FOREGROUND));
        entries.add(new AbstractMap.SimpleImmutableEntry("--receiver-no-abort", Intent.FLAG_RECEIVER_NO_ABORT));
        // Sized for the 26 entries listed above.
        HashMap map = new HashMap<>(26);
        for (Map.Entry entry : entries) {
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            // A repeated key throws here, and the class then fails to initialise.
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        flagNames = Collections.unmodifiableMap(map);
    }
}
