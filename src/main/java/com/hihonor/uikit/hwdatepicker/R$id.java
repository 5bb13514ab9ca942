/*
 * Maps view names in the date picker and its dialog layouts to integer ids that callers use to
 * find those views. The static block sets each id once, when the class loads.
 */
package com.hihonor.uikit.hwdatepicker;

public abstract class R$id {
    /**
     * The ids are declared alphabetically but assigned below in another order. All fourteen values
     * differ, so no two names share an id.
     */
    public static int hwdatepicker_checkbox;
    public static int hwdatepicker_day;
    public static int hwdatepicker_dialog_button_layout;
    public static int hwdatepicker_dialog_date_picker;
    public static int hwdatepicker_dialog_negative_btn;
    public static int hwdatepicker_dialog_positive_btn;
    public static int hwdatepicker_dialog_title;
    public static int hwdatepicker_dialog_title_layout;
    public static int hwdatepicker_lunar_or_western;
    public static int hwdatepicker_month;
    public static int hwdatepicker_pickers;
    public static int hwdatepicker_pickers_Layout;
    public static int hwdatepicker_switch_button;
    public static int hwdatepicker_year;

    static {
        R$id.hwdatepicker_pickers_Layout = 2131296659;
        R$id.hwdatepicker_pickers = 2131296658;
        R$id.hwdatepicker_day = 2131296647;
        R$id.hwdatepicker_month = 2131296657;
        R$id.hwdatepicker_year = 2131296661;
        R$id.hwdatepicker_lunar_or_western = 2131296656;
        R$id.hwdatepicker_dialog_button_layout = 2131296648;
        R$id.hwdatepicker_dialog_positive_btn = 2131296652;
        R$id.hwdatepicker_dialog_negative_btn = 2131296651;
        R$id.hwdatepicker_dialog_title = 2131296653;
        R$id.hwdatepicker_dialog_title_layout = 2131296654;
        R$id.hwdatepicker_switch_button = 2131296660;
        R$id.hwdatepicker_dialog_date_picker = 2131296649;
        R$id.hwdatepicker_checkbox = 2131296646;
    }

    /**
     * The class is abstract, so this constructor is reached only through a subclass.
     */
    public R$id() {
        super();
    }
}

;
