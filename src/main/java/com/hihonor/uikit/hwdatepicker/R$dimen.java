/*
 * Maps dimension names for the date picker, its dialog and a card layout to integer resource ids,
 * which callers pass to resource lookups to get actual sizes. The static block fills every field
 * once, when the class is first used.
 */
package com.hihonor.uikit.hwdatepicker;

public abstract class R$dimen {
    /**
     * These fields are public static but not final, so they are not compile-time constants. They
     * cannot be switch case labels, they are read at run time, and any code can assign them.
     */
    public static int hwcardlinearlayout_dialog_padding_horizon;
    public static int hwdatepicker_alert_dialog_button_area_height;
    /**
     * Most sizes come as a pair, one name with the _land suffix and one without, and the caller
     * picks between them. Eight names are paired this way; four have no partner.
     */
    public static int hwdatepicker_alert_dialog_button_area_height_land;
    public static int hwdatepicker_alert_dialog_button_text_size;
    public static int hwdatepicker_alert_dialog_switch_height;
    public static int hwdatepicker_alert_dialog_switch_height_land;
    public static int hwdatepicker_alert_dialog_title_area_height;
    public static int hwdatepicker_alert_dialog_title_area_height_land;
    public static int hwdatepicker_alert_dialog_title_min_text_size;
    public static int hwdatepicker_alert_dialog_title_min_text_size_land;
    public static int hwdatepicker_alert_dialog_title_text_size;
    public static int hwdatepicker_alert_dialog_title_text_size_granularity;
    public static int hwdatepicker_alert_dialog_title_text_size_granularity_land;
    public static int hwdatepicker_alert_dialog_title_text_size_land;
    public static int hwdatepicker_dialog_margin_end;
    public static int hwdatepicker_dialog_margin_start;
    public static int hwdatepicker_lunar_height;
    public static int hwdatepicker_lunar_height_land;
    public static int hwdatepicker_spinner_height;
    public static int hwdatepicker_spinner_height_land;

    static {
        // The assignment order differs from the declaration order. That does no harm, because each
        // line sets one independent field; for example spinner_height gets 2131165605 and its
        // _land partner the next id, 2131165606.
        R$dimen.hwdatepicker_spinner_height = 2131165605;
        R$dimen.hwdatepicker_spinner_height_land = 2131165606;
        R$dimen.hwdatepicker_lunar_height = 2131165593;
        R$dimen.hwdatepicker_lunar_height_land = 2131165594;
        R$dimen.hwdatepicker_dialog_margin_start = 2131165591;
        R$dimen.hwdatepicker_dialog_margin_end = 2131165590;
        R$dimen.hwdatepicker_alert_dialog_button_area_height = 2131165565;
        R$dimen.hwdatepicker_alert_dialog_button_area_height_land = 2131165566;
        R$dimen.hwdatepicker_alert_dialog_title_area_height = 2131165580;
        R$dimen.hwdatepicker_alert_dialog_title_area_height_land = 2131165581;
        R$dimen.hwdatepicker_alert_dialog_title_text_size = 2131165585;
        R$dimen.hwdatepicker_alert_dialog_title_text_size_granularity = 2131165586;
        R$dimen.hwdatepicker_alert_dialog_title_text_size_granularity_land = 2131165587;
        R$dimen.hwdatepicker_alert_dialog_title_min_text_size = 2131165583;
        R$dimen.hwdatepicker_alert_dialog_title_min_text_size_land = 2131165584;
        R$dimen.hwdatepicker_alert_dialog_title_text_size_land = 2131165588;
        R$dimen.hwdatepicker_alert_dialog_button_text_size = 2131165573;
        R$dimen.hwdatepicker_alert_dialog_switch_height = 2131165577;
        R$dimen.hwdatepicker_alert_dialog_switch_height_land = 2131165578;
        R$dimen.hwcardlinearlayout_dialog_padding_horizon = 2131165528;
    }

    /**
     * The class is abstract, so this constructor runs only as part of a subclass constructor.
     */
    public R$dimen() {
        super();
    }
}

;
