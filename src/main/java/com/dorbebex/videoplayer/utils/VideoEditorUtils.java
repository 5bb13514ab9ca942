/*
 * Decides once per process whether the full video editor is supported, caching the answer in a
 * static flag. isFullVideoEditorVersion triggers initVideoEditorVersion, which reuses a version
 * string persisted by SettingsManager or, when none is stored, loads the editor APK found by
 * getVideoEditorPath and reads its BuildConfig FLAVOR field by reflection.
 * updateVideoEditorVersion maps that string to the flag and marks initialization done.
 */
package com.dorbebex.videoplayer.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorbebex.videoplayer.settings.SettingsManager;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频编辑器工具类
 */
public abstract class VideoEditorUtils {
    private static final String TAG = "VideoEditorUtils";

    /**
     * Probed in list order by getVideoEditorPath; the first existing directory wins.
     */
    public static final List VIDEO_EDITOR_PATH =
            new ArrayList(Arrays.asList("/system/priv-app/HnVideoEditor",
                    "/product_h/region_comm/china/app/HnVideoEditor",
                    "/product_h/region_comm/oversea/app/HnVideoEditor"));

    /**
     * 标记是否初始化视频编辑器版本
     */
    public static AtomicBoolean sHasInitializeVideoEditorVersion = new AtomicBoolean(false);

    /**
     * 是否支持完整版视频编辑器的功能
     */
    public static boolean sIsSupportFullVideoEditor = true;

    private VideoEditorUtils() {
    }

    public static boolean isFullVideoEditorVersion(Context context) {
        initVideoEditorVersion(context);
        return sIsSupportFullVideoEditor;
    }

    public static void initVideoEditorVersion(Context context) {
        // compareAndSet(true, true) succeeds only when the flag is already true, so it acts as a
        // read of the done flag.
        if (sHasInitializeVideoEditorVersion.compareAndSet(true, true)) {
            return;
        }
        String dataDir;

        SettingsManager settingsMgr = SettingsManager.Companion.getInstance(context);
        String videoEditorVersion = settingsMgr.getVideoEditorVersion();
        Log.e(TAG, "videoEditorVersion:" + videoEditorVersion);
        // An empty stored version means no earlier lookup succeeded, so the APK is inspected;
        // otherwise the stored value is applied directly without class loading.
        if (TextUtils.isEmpty(videoEditorVersion)) {
            String version = "";
            dataDir = Environment.getExternalStorageDirectory().getPath();
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
            Log.i(TAG, "systemClassLoader:" + systemClassLoader);
            // If there is no system class loader, updateVideoEditorVersion is not reached, the
            // done flag stays false and the next call tries again.
            if (null != systemClassLoader) {
                Log.i(TAG, "systemClassLoader.getParent():" + systemClassLoader.getParent());
                // The parent is the system loader's parent rather than this app's loader, so
                // BuildConfig is resolved from the editor APK instead of the app's own classes;
                // dataDir is passed as the optimized-output directory.
                DexClassLoader dexClassLoader =
                        new DexClassLoader(getVideoEditorPath() + "/HnVideoEditor.apk", dataDir, null,
                                systemClassLoader.getParent());
                try {
                    Class<?> buildConfigClass = dexClassLoader.loadClass("com.hihonor.videoeditor.BuildConfig");
                    Object buildConfigObject = buildConfigClass.newInstance();
                    Field field = buildConfigClass.getDeclaredField("FLAVOR");
                    Object flavorValue = field.get(buildConfigObject);
                    if (flavorValue instanceof String) {
                        version = (String) flavorValue;
                        // The version is persisted only on success, so after a failed lookup later
                        // process starts repeat the APK inspection.
                        settingsMgr.setVideoEditorVersion(version);
                        LogUtil.info(TAG, "version:" + version);
                    }
                } catch (ClassNotFoundException exp) {
                    LogUtil.info(TAG, "mInitVideoEditorVersion " + exp.getMessage());
                } catch (IllegalAccessException exp) {
                    LogUtil.info(TAG, "mInitVideoEditorVersion " + exp.getMessage());
                } catch (InstantiationException exp) {
                    LogUtil.info(TAG, "mInitVideoEditorVersion " + exp.getMessage());
                } catch (NoSuchFieldException exp) {
                    LogUtil.info(TAG, "mInitVideoEditorVersion " + exp.getMessage());
                }
                // Reached on failure too, with version still empty, which counts as the full
                // editor.
                updateVideoEditorVersion(version);
            }
        } else {
            updateVideoEditorVersion(videoEditorVersion);
        }
    }

    public static void updateVideoEditorVersion(String version) {
        // Only these two flavors disable full support; for example "videoeditorSuperLite" gives
        // false, while any other string, including empty or null, gives true.
        if ("videoeditorSuperLite".equals(version) || "videoeditorOvsSuperLite".equals(version)) {
            sIsSupportFullVideoEditor = false;
        } else {
            sIsSupportFullVideoEditor = true;
        }
        sHasInitializeVideoEditorVersion.compareAndSet(false, true);
    }

    public static String getVideoEditorPath() {
        for (Object obj : VIDEO_EDITOR_PATH) {
            String path = (String) obj;
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {

                return path;
            }
        }
        LogUtil.info(TAG, "video editor path is null.");
        // An empty result makes the APK path above resolve to "/HnVideoEditor.apk" at the
        // filesystem root.
        return "";
    }
}
