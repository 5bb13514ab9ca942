package com.dorbebex.videoplayer.utils;

import java.util.List;

/**
 * Callback for dialog button actions.
 */
public interface DialogButtonCallback {
    /**
     * 设置
     */
    void goSetting();

    /**
     * 删除
     */
    void onDelete();

    /**
     * 重命名
     */
    void onRenameSuccess();

    List getPlayLists();

    void onDataInsertSuccess();

    /**
     * No-op bodies that an implementer can delegate to for methods it does not need.
     */
    abstract class DefaultImpls {

        public static void goSetting(DialogButtonCallback dialogButtonCallback) {
        }

        public static void onDelete(DialogButtonCallback dialogButtonCallback) {
        }

        public static void onRenameSuccess(DialogButtonCallback dialogButtonCallback) {
        }

        /**
         * The default returns null, so callers must handle a null playlist.
         */
        public static List getPlayLists(DialogButtonCallback dialogButtonCallback) {
            return null;
        }

        public static void onDataInsertSuccess(DialogButtonCallback dialogButtonCallback) {
        }
    }
}
