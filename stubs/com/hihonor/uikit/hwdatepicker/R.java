/*
 * Stand-in for the resource class com.hihonor.uikit.hwdatepicker.R of the device maker's date
 * picker library, which no registry serves. Only the one style its caller
 * (dialogs/UikitDatePickerDialogFragment.kt) names, pointed at a dialog theme this app links from
 * Material Components. (The tree's R$*.java lists of that library stay out of the build.)
 */
package com.hihonor.uikit.hwdatepicker;

public final class R {
    private R() {
    }

    public static final class style {
        public static int Widget_Magic_HwDatePickerDialogStyle =
                com.dorbebex.videoplayer.R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;

        private style() {
        }
    }
}
