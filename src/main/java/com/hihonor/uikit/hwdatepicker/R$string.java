/*
 * Holds the integer ids of seven text resources; callers pass these ids to resource lookups to get
 * the actual strings.
 */
package com.hihonor.uikit.hwdatepicker;

public abstract class R$string {
    public static int day_view;
    public static int dialog_button;
    public static int la_yue;
    public static int la_yue1;
    public static int run_yue;
    public static int run_yue1;
    public static int year_view;

    static {
        // Names that differ only by a trailing 1 get consecutive ids, such as 2131820936 and
        // 2131820937.
        R$string.la_yue = 2131820936;
        R$string.la_yue1 = 2131820937;
        R$string.run_yue = 2131821097;
        R$string.run_yue1 = 2131821098;
        R$string.day_view = 2131820662;
        R$string.year_view = 2131821142;
        R$string.dialog_button = 2131820665;
    }

    public R$string() {
        super();
    }
}

;
