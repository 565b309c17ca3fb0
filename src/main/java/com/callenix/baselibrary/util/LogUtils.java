/*
 * Every public call goes through log, which checks the switches and level filters, walks the stack
 * once, builds the tag, head and body, and writes that one text to the console, the file or both.
 * All settings live in the single shared Config, which every call reads afresh, so a change
 * applies from the next call on. File writes are serialized by a lock on the class; console writes
 * take no lock.
 */
package com.callenix.baselibrary.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log. Switches, tag, head (where the call came from), border and an optional log file
 * are set once through {@link #getConfig()}. A call without a tag uses the global tag, or the
 * calling class's name when there is none. Several contents are logged one to a line; a
 * Throwable is logged with its stack trace.
 */
public final class LogUtils {

    /**
     * The only Config instance, since its constructor is private; changes through its setters
     * affect every later call from any caller.
     */
    private static final Config CONFIG = new Config();

    private static final String TOP_BORDER = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE_BORDER = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM_BORDER = "└────────────────────────────────────────────────────────";
    private static final String LEFT_BORDER = "│ ";
    // Android's log cuts a single entry at about 4 KB, so longer text goes out in pieces.
    private static final int MAX_LEN = 3000;
    /**
     * Indexed by level minus Log.VERBOSE: VERBOSE (2) gives 'V', DEBUG (3) 'D', ERROR (6) 'E',
     * ASSERT (7) 'A'.
     */
    private static final char[] LEVELS = {'V', 'D', 'I', 'W', 'E', 'A'};

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void v(Object... contents) {
        log(Log.VERBOSE, null, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, null, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, null, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, null, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void iTag(String tag, Object... contents) {
        log(Log.INFO, tag, contents);
    }

    private static void log(int level, String tag, Object... contents) {
        Config c = CONFIG;
        if (!c.logSwitch) {
            return;
        }
        // Both gates are decided before the stack walk, so a filtered call costs little: with
        // consoleFilter WARN and no file, an INFO call returns here.
        boolean toConsole = c.consoleSwitch && level >= c.consoleFilter;
        boolean toFile = c.log2FileSwitch && level >= c.fileFilter;
        if (!toConsole && !toFile) {
            return;
        }
        // Walked once and shared by tagOf and head, so both see the same caller.
        StackTraceElement[] callers = callerStack();
        String finalTag = tagOf(tag, callers);
        String head = c.logHeadSwitch ? head(callers) : null;
        String body = body(contents);

        if (toConsole) {
            printToConsole(level, finalTag, head, body);
        }
        if (toFile) {
            printToFile(level, finalTag, head, body);
        }
    }

    /** The stack from the code that called LogUtils outward. */
    private static StackTraceElement[] callerStack() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        int i = 0;
        // Skips the leading frames of this class (log, v, e and the rest), so callers[0] is the
        // first frame outside it. If every frame were skipped the result is empty, which tagOf and
        // head both allow.
        while (i < stack.length && stack[i].getClassName().equals(LogUtils.class.getName())) {
            i++;
        }
        StackTraceElement[] out = new StackTraceElement[stack.length - i];
        System.arraycopy(stack, i, out, 0, out.length);
        return out;
    }

    private static String tagOf(String tag, StackTraceElement[] callers) {
        if (!isSpace(tag)) {
            return tag;
        }
        if (!isSpace(CONFIG.globalTag)) {
            return CONFIG.globalTag;
        }
        if (callers.length == 0) {
            return "LogUtils";
        }
        // Example: "com.app.ui.MainActivity$1" becomes "MainActivity$1" and then "MainActivity". A
        // name starting with '$' (inner is 0) is kept whole.
        String className = callers[0].getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        int inner = className.indexOf('$');
        return inner > 0 ? className.substring(0, inner) : className;
    }

    private static String head(StackTraceElement[] callers) {
        StringBuilder sb = new StringBuilder("Thread: ").append(Thread.currentThread().getName());
        // stackDeep is raised to at least 1 and cut to the frames there are: 0 gives 1, 5 with
        // only 3 frames gives 3, and no frames give just the thread line.
        int deep = Math.min(Math.max(CONFIG.stackDeep, 1), callers.length);
        for (int i = 0; i < deep; i++) {
            StackTraceElement e = callers[i];
            // The first frame is flush; deeper frames are indented four spaces under it.
            sb.append('\n').append(i == 0 ? "" : "    ")
                    .append(e.getClassName()).append('.').append(e.getMethodName())
                    .append('(').append(e.getFileName()).append(':').append(e.getLineNumber()).append(')');
        }
        return sb.toString();
    }

    private static String body(Object... contents) {
        // A null array, as from v((Object[]) null), logs the text null; a call with no contents
        // logs an empty body.
        if (contents == null) {
            return "null";
        }
        if (contents.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(toText(contents[i]));
        }
        return sb.toString();
    }

    private static String toText(Object o) {
        if (o instanceof Throwable) {
            Writer w = new StringWriter();
            ((Throwable) o).printStackTrace(new PrintWriter(w));
            // Trimming drops the line break printStackTrace leaves at the end.
            return w.toString().trim();
        }
        return String.valueOf(o);
    }

    private static void printToConsole(int level, String tag, String head, String body) {
        boolean border = CONFIG.borderSwitch;
        StringBuilder sb = new StringBuilder();
        if (border) {
            sb.append(TOP_BORDER).append('\n');
        }
        if (head != null) {
            sb.append(border ? withBorder(head) : head).append('\n');
            if (border) {
                sb.append(MIDDLE_BORDER).append('\n');
            }
        }
        sb.append(border ? withBorder(body) : body);
        if (border) {
            sb.append('\n').append(BOTTOM_BORDER);
        }
        String msg = sb.toString();
        // do-while, so even an empty message prints one line. A 7000-character message goes out as
        // pieces of 3000, 3000 and 1000 characters, which may split a border or a line.
        int start = 0;
        do {
            Log.println(level, tag, msg.substring(start, Math.min(msg.length(), start + MAX_LEN)));
            start += MAX_LEN;
        } while (start < msg.length());
    }

    private static String withBorder(String text) {
        StringBuilder sb = new StringBuilder();
        // Limit -1 keeps trailing empty pieces, so "a\n" becomes "│ a" and "│ " and a blank last
        // line still gets its border.
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(LEFT_BORDER).append(lines[i]);
        }
        return sb.toString();
    }

    private static synchronized void printToFile(int level, String tag, String head, String body) {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        // With no dir set this needs Utils.init to have run, or getApp throws
        // IllegalStateException.
        File dir = isSpace(CONFIG.dir) ? new File(Utils.getApp().getFilesDir(), "log") : new File(CONFIG.dir);
        // When the folder cannot be made, the entry is dropped and the reason goes to the console.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e("LogUtils", "cannot create log dir " + dir);
            return;
        }
        String prefix = isSpace(CONFIG.filePrefix) ? "util" : CONFIG.filePrefix;
        // One file per prefix and day, such as util-<day>.txt, so a new day starts a new file.
        File file = new File(dir, prefix + "-" + day + ".txt");
        StringBuilder sb = new StringBuilder(time).append(' ')
                .append(LEVELS[Math.max(0, Math.min(LEVELS.length - 1, level - Log.VERBOSE))])
                .append('/').append(tag).append(' ');
        if (head != null) {
            sb.append(head).append('\n');
        }
        sb.append(body).append('\n');
        // Opened in append mode and closed after each entry; a failed write is reported to the
        // console and not thrown to the caller.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(sb.toString());
        } catch (IOException e) {
            Log.e("LogUtils", "cannot write " + file, e);
        }
    }

    /**
     * A string of only whitespace counts as empty, like null.
     */
    private static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * The log settings; every setter returns the config so calls can be chained.
     */
    public static final class Config {
        /**
         * Defaults: logging, console, head and border on; file off; both filters at VERBOSE; a
         * head of one frame.
         */
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag = null;
        private boolean logHeadSwitch = true;
        private boolean log2FileSwitch = false;
        private String dir = null;
        private String filePrefix = null;
        private boolean borderSwitch = true;
        private int consoleFilter = Log.VERBOSE;
        private int fileFilter = Log.VERBOSE;
        private int stackDeep = 1;

        private Config() {
        }

        /** Off: nothing is logged anywhere. */
        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        /** Tag of calls that give none; empty means the calling class's name. */
        public Config setGlobalTag(String globalTag) {
            this.globalTag = globalTag;
            return this;
        }

        /** On: each entry starts with the thread and the place of the call. */
        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        /** Folder of the log files; empty means "log" in the app's files folder. */
        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        /** Start of the log file names, which end in the day; empty means "util". */
        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        /** Lowest level (android.util.Log.VERBOSE ... ASSERT) that reaches the console. */
        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }

        /** Lowest level that reaches the file. */
        public Config setFileFilter(int fileFilter) {
            this.fileFilter = fileFilter;
            return this;
        }

        /** How many frames of the call stack the head shows. */
        public Config setStackDeep(int stackDeep) {
            this.stackDeep = stackDeep;
            return this;
        }
    }
}
