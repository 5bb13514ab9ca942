/*
 * MainActivity hosts the navigation graph and, once video read access is available, either opens
 * the player for an ACTION_VIEW URI or starts a library scan by setting simpleScan. onResume
 * drives this. It reinstalls the insets listener, checks access (including a per-URI grant), then
 * routes the launch or requests the permission. onRequestPermissionsResult repeats that routing on
 * grant, or shows ObtainPermissionDialog on denial for view launches. Status bar, navigation bar
 * and cutout sizes go into the shared ShareViewModel for fragments to read, and an optional
 * listener is told when they change. For target SDK above 34, onStop removes the insets listener
 * and resets isPlayerShow from false to null.
 */
package com.dorbebex.videoplayer

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.dorbebex.videoplayer.databinding.ActivityMainBinding
import com.dorbebex.videoplayer.dialogs.ObtainPermissionDialog
import com.dorbebex.videoplayer.fragments.MainFragmentDirections
import com.dorbebex.videoplayer.fragments.PlayerFragment
import com.dorbebex.videoplayer.settings.BrightnessManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.DialogButtonCallback
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.viewmodels.ShareViewModel
import java.io.FileNotFoundException
import java.util.Locale
import kotlin.math.abs

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    private lateinit var mSettingsManager: SettingsManager
    /**
     * Set when the permission dialog sends the user to the system app details screen.
     */
    private var launchSystemSettings: Boolean = false
    /**
     * Becomes true after a read permission is refused; from then on onResume stops re-requesting
     * for normal launches, so the user is not prompted on every resume.
     */
    private var denyPermission: Boolean = false
    /**
     * Created on the first denial during a view launch and then reused; isAdded checks keep it
     * from being shown twice.
     */
    private var mObtainPermissionDialog: ObtainPermissionDialog? = null
    /**
     * Activity-scoped model shared with fragments; holds inset sizes, player visibility and the
     * simpleScan trigger.
     */
    lateinit var shareModels: ShareViewModel
    private var windowInsetsListener: OnWindowInsetsListener? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent matters because onResume and launchByActionView read
        // intent.action and intent.data, so a new VIEW request must win over the one that started
        // the activity.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears any window brightness override so the system brightness applies when the activity
        // starts.
        BrightnessManager.setWindowBrightness(this, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        // Locale.ROOT keeps the reported caller string independent of the device locale.
        BigDataReporter.report(
            990971025,
            String.format(Locale.ROOT, "{CALLERPACKAGENAME:%s}", getCallerPackageName()))
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mSettingsManager = SettingsManager(this).updateV1(this)

        shareModels = ViewModelProvider(this)[ShareViewModel::class.java]
        binding.vm = shareModels

        // Portrait is locked only when the device is not a pad, not in expand state and currently
        // portrait; otherwise orientation is left free.
        requestedOrientation = if (DevicesUtil.isPad() || DevicesUtil.isExpandState() || !DevicesUtil.isPort(this)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Content may draw into the cutout area, which is why cutout sizes are recorded in
        // updateMargin.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }

    /**
     * Replaces any earlier insets listener on the decor view; it runs on every resume because
     * onStop removes the listener for target SDK above 34.
     */
    fun updateMargin() {
        LogUtil.debug("updateMargin", "isPlayerShow ${shareModels.isPlayerShow.get()}")
        window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            if (this::shareModels.isInitialized) {
                val statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars())
                // Height is the gap between the bottom and top insets, made positive; for example
                // top 96 and bottom 0 gives 96.
                var statusbarHeight = statusBarInsets.bottom - statusBarInsets.top
                statusbarHeight = abs(statusbarHeight)
                val navigationInsets = insets.getInsets(WindowInsets.Type.navigationBars())
                var navigationbarHeight = navigationInsets.bottom - navigationInsets.top
                navigationbarHeight = abs(navigationbarHeight)
                LogUtil.debug("updateMargin", "applicationContext.applicationInfo.targetSdkVersion ${applicationContext.applicationInfo.targetSdkVersion}")
                // Bar sizes are stored only for target SDK above 34, and only when positive and
                // different, so a zero inset never overwrites a stored height.
                if (applicationContext.applicationInfo.targetSdkVersion > 34) {
                    if (statusbarHeight > 0 && statusbarHeight != shareModels.statusBarHeight) {
                        shareModels.statusBarHeight = statusbarHeight
                    }
                    if (navigationbarHeight > 0 && navigationbarHeight != shareModels.navigationBarHeight) {
                        shareModels.navigationBarHeight = navigationbarHeight
                    }
                    // Null is the reset state left by onStop; the first insets pass afterwards
                    // turns it back into false.
                    if (shareModels.isPlayerShow.get() == null) {
                        shareModels.isPlayerShow.set(false)
                    }
                }
                // Left, right and top are checked in that order, so the last non-zero one wins;
                // for example left 80 and top 0 stores 80.
                val displayCutoutLeft = insets.getInsets(WindowInsets.Type.displayCutout()).left
                val displayCutoutRight = insets.getInsets(WindowInsets.Type.displayCutout()).right
                val displayCutoutTop = insets.getInsets(WindowInsets.Type.displayCutout()).top
                if (displayCutoutLeft > 0) {
                    shareModels.displayCutoutHeight = displayCutoutLeft
                }
                if (displayCutoutRight > 0) {
                    shareModels.displayCutoutHeight = displayCutoutRight
                }
                if (displayCutoutTop > 0) {
                    shareModels.displayCutoutHeight = displayCutoutTop
                }
                // Fired after the model is updated, so the listener reads the new sizes.
                windowInsetsListener?.onWindowInsetsChanged()
                LogUtil.debug("updateMargin", "isPlayerShow is ${shareModels.isPlayerShow.get()}; " +
                        "statusBarHeight $statusbarHeight;\n" +
                        "navigationBarHeight $navigationbarHeight; " +
                        "displayCutoutLeft $displayCutoutLeft;\n" +
                        "displayCutoutRight $displayCutoutRight; " +
                        "displayCutoutTop $displayCutoutTop\n" +
                        "statusBarHeight ${shareModels.statusBarHeight}; " +
                        "navigationBarHeight ${shareModels.navigationBarHeight}")
            }
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
    }

    interface OnWindowInsetsListener {
        fun onWindowInsetsChanged()
    }

    fun setOnWindowInsetsListener(listener: OnWindowInsetsListener?) {
        windowInsetsListener = listener
    }

    override fun onResume() {
        super.onResume()
        updateMargin()
        if (checkReadMediaPermission()) {
            if (intent.action == Intent.ACTION_VIEW) {
                launchByActionView()
            } else {
                // Only a false value flips to true, so the scan is triggered once; a true or null
                // value is left alone.
                if (shareModels.simpleScan.value == false) {
                    shareModels.simpleScan.value = true
                }
            }
        } else {
            if (intent.action == Intent.ACTION_VIEW) {
                // Skips a new request while the explanation dialog is already on screen.
                if (mObtainPermissionDialog == null || !mObtainPermissionDialog!!.isAdded) {
                    checkPermissions()
                }
            } else {
                //scan by auto scan
                if (!denyPermission) {
                    //first time
                    checkPermissions()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + MainActivity::class.java.name + " -> onStop")
        // Uses the same target SDK condition as updateMargin, so the listener is removed only
        // where it stores state.
        if (applicationContext.applicationInfo.targetSdkVersion > 34) {
            if (this::shareModels.isInitialized && shareModels.isPlayerShow.get() == false) {
                shareModels.isPlayerShow.set(null)
            }
            window.decorView.setOnApplyWindowInsetsListener(null)
        }
    }

    /**
     * True when the read permission for this SDK level is held, or when the VIEW intent's URI
     * grants this process read access.
     */
    fun checkReadMediaPermission(): Boolean {
        var result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
        } else {
            this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        // Only check permission is not enough, because high version may not have permission, but also could receive uri by the following code.
        if (!result && intent != null && intent.action == Intent.ACTION_VIEW && intent.data != null) {
            // Checks the grant for this app's own pid and uid, which the caller may have given
            // through the intent flags.
            if (this.checkUriPermission(
                    intent.data!!,
                    Process.myPid(),
                    Process.myUid(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                ) == PackageManager.PERMISSION_GRANTED) {
                result = true
                LogUtil.debug("[ VP_DEBUG ]", "URI PERMISSION GRANTED")
            }
        }
        return result
    }

    fun getCallerPackageName(): String {
        //get callerPackageName
        var callerPackageName = "NO_PACKAGE_NAME"
        // For an android-app referrer the authority is the calling package; otherwise the sentinel
        // name is returned.
        val referrer = this.referrer
        if (referrer != null && referrer.authority != null) {
            callerPackageName = referrer.authority!!
        }
        return callerPackageName
    }

    /**
     * Requests only the missing permission for this SDK level with code 100, answered in
     * onRequestPermissionsResult. The request is asynchronous, so the check below proceeds only
     * when access was already held.
     */
    fun checkPermissions() {
        val readPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        var requestList: Array<String> = arrayOf()
        for (permission in readPermission) {
            if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestList += permission
            }
        }
        if (requestList.isNotEmpty()) {
            this.requestPermissions(requestList, 100)
        }

        // Either permission counts here, whatever the SDK level.
        if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
            this.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
            if (intent.action == Intent.ACTION_VIEW) {
                launchByActionView()
            } else {
                if (shareModels.simpleScan.value == false) {
                    shareModels.simpleScan.value = true
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            permissions.forEachIndexed { index, permission ->
                val grantResult = grantResults[index]
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    if ((permission == Manifest.permission.READ_MEDIA_VIDEO || permission == Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        denyPermission = true
                        // The dialog is shown only for view launches; a normal launch just records
                        // the denial.
                        if (intent.action == Intent.ACTION_VIEW) {
                            if (mObtainPermissionDialog == null) {
                                mObtainPermissionDialog = ObtainPermissionDialog(dialogBtnCallback)
                            }
                            val isAdd = mObtainPermissionDialog != null && !mObtainPermissionDialog!!.isAdded
                            if (isAdd) {
                                mObtainPermissionDialog?.show(supportFragmentManager, "")
                            }
                        }
                    }
                } else {
                    if (permission == Manifest.permission.READ_MEDIA_VIDEO || permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                        if (intent.action == Intent.ACTION_VIEW) {
                            launchByActionView()
                        } else {
                            if (shareModels.simpleScan.value == false) {
                                shareModels.simpleScan.value = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pops back to mainFragment and navigates to the player for the intent's URI, unless the
     * player on screen should keep its current content.
     */
    fun launchByActionView() {
        val navController = findNavController(R.id.nav_fragment)
        val bundle = bundleOf()
        bundle.putString("to_player_uri", intent.data?.toString())
        // On the player or settings screen the current player may be reused, so navigation is
        // decided case by case.
        if (navController.currentDestination?.id == R.id.playerFragment || navController.currentDestination?.id == R.id.settingsFragment) {
            val playerFragments = supportFragmentManager.findFragmentById(R.id.nav_fragment)
                ?.childFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()
            if (playerFragments!!.size > 0) {
                val playerFragment: PlayerFragment = playerFragments[0]
                // When the player reports no recreation is needed, it keeps running and nothing
                // navigates.
                if (playerFragment.needRecreatePlayerFragment(intent.data?.toString())) {
                    playerFragment.onExitPlayer(true)
                } else {
                    return
                }
            }
            // Settings opened over a view-launched player showing the same URI returns without
            // navigating, so the existing player is kept.
            if (navController.previousBackStackEntry?.arguments != null &&
                navController.previousBackStackEntry?.destination != null &&
                navController.previousBackStackEntry?.destination?.id == R.id.playerFragment) {
                // getBoolean yields false when the key is absent; the arguments were checked
                // non-null just above.
                val isViewLaunch: Boolean = navController.previousBackStackEntry?.arguments?.getBoolean("isViewLaunch")!!
                val playerData: Bundle? = navController.previousBackStackEntry?.arguments?.getBundle("to_player_data")
                val uri = playerData?.getString("to_player_uri")
                if (isViewLaunch && uri == intent.data?.toString()) {
                    LogUtil.info("[ VP_INFO ]", "current fragment is setting, return")
                    return
                }
            }
        }
        // Keeps mainFragment and clears everything above it, so the main-to-player action below
        // applies from a known start.
        navController.popBackStack(R.id.mainFragment, false)
        //get permission
        try {
            if (intent.data != null) {
                // Takes a read grant for this package and opens then closes a stream to prove the
                // URI is readable before navigating.
                grantUriPermission(packageName, intent.data!!, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                contentResolver.openInputStream(intent.data!!)?.close()
            }
        } catch (e: Exception) {
            if (e is FileNotFoundException) {
                Toast.makeText(
                    this, com.dorbebex.videoplayer.R.string.common_toast_string_video_not_exists,
                    Toast.LENGTH_SHORT).show()
            } else if (e is SecurityException) {
                LogUtil.error("[ VP_ERROR ]", "SecurityException:$e")
            } else if (e is IllegalAccessException) {
                LogUtil.error("[ VP_ERROR ]", "IllegalAccessException:$e")
            } else if (e is IllegalArgumentException) {
                LogUtil.error("[ VP_ERROR ]", "IllegalArgumentException:$e")
            }
            // Any failure ends the task: a missing file shows a toast, and the listed exception
            // types are logged first.
            finishAndRemoveTask()
            return
        }
        val action = MainFragmentDirections.actionMainFragmentToPlayerFragment(bundle, 0, true)
        navController.navigate(action)
    }

    /**
     * Opens this app's system details page so the user can grant access by hand; onResume rechecks
     * the permission on return.
     */
    private val dialogBtnCallback = object : DialogButtonCallback {
        override fun goSetting() {
            launchSystemSettings = true
            super.goSetting()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package-scheme URI is what selects this app's details page.
            intent.data = Uri.fromParts("package", this@MainActivity.packageName, null)
            startActivityForResult(intent, 100)
        }
    }
}
