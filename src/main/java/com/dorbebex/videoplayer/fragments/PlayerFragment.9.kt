package com.dorbebex.videoplayer.fragments

import android.content.res.Configuration
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.Animation
import android.widget.PopupWindow
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.AccessibilityUtil
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.PlayerAnimationUtils
import com.dorbebex.videoplayer.view.PopupMenu
import com.dorbebex.videoplayer.view.PopupMoreSwitch
import com.dorbebex.videoplayer.view.PopupPlayList
import com.dorbebex.videoplayer.view.PopupSpeed
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PlayerFragment : Fragment() {
  lateinit var viewModel: PlayerViewModel
  var maxSupportSpeed = 0f
  var currentBrightness = -1
  var onError = false
  var isMenuShowing = false

  // 播放列表Popup
  var popupPlayList: PopupPlayList? = null
  // 更多菜单弹出窗口
  var popupMore: PopupWindow? = null
  /**
   * Shared by showPlayList, showSpeedPopup and showMenuMore. Each call overwrites the reference
   * without dismissing the window it held before.
   */
  var popupWindow: CommonPopupWindow? = null
  lateinit var playerMenu: PopupMenu

  fun hideDownMenu(fullAnim: Boolean) {
    if (!isAdded) return // 防止Fragment detached导致的空指针奔溃问题
    viewModel.resetHandler(false)
    if (isMenuShowing) {
      context?.let { PlayerAnimationUtils.hideMenuAnim(binding.playerExtControl.root, it) }
      context?.let { PlayerAnimationUtils.hideTitleBarAnim(binding.playerTitleBar, it) }
      context?.let { PlayerAnimationUtils.hideLockAnim(binding.btnLockUiSwitch, it) }

      if (binding.btnScreenshotPlayer.visibility == View.VISIBLE) {
        context?.let { PlayerAnimationUtils.hideScreenShot(binding.btnScreenshotPlayer, it) }
      }
    }

    // close the play list popup if it exists
    popupPlayList?.dismiss()

    // dismiss the more popup once the title bar hide animation ends
    PlayerAnimationUtils.mAnimTitleBarHide?.setAnimationListener(
      object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}

        // The more popup is closed only when the title-bar hide animation finishes. If that
        // animation is null, this listener is never attached, and the popup stays open. Each call
        // replaces the previous listener.
        override fun onAnimationEnd(animation: Animation) {
          popupMore?.dismiss()
        }
      },
    )

    // 开启无障碍服务后，则不需要隐藏了
    val currentContext = context
    // When accessibility is on, the views stay visible unless fullAnim forces the hide. With a
    // null context and fullAnim false, nothing is hidden.
    if ((currentContext != null && !AccessibilityUtil.isAccessibilityEnabled(currentContext)) || fullAnim) {
      // Disabled while the bars are hidden; the view stays in the layout.
      binding.playerTitleBar.settingVideoButton.isEnabled = false
      hidePlayerView()
    }
  }

  fun hidePlayerView() {
    binding.apply {
      playerTitleBar.root.visibility = View.INVISIBLE
      playerExtControl.root.visibility = View.INVISIBLE
      btnScreenshotPlayer.visibility = View.INVISIBLE
      viewModel.isLockShow.set(false)
      // Cleared here so the next hideDownMenu skips the hide animations.
      isMenuShowing = false
      hideSystemUIMenu()
    }
  }

  fun showSystemUIMenu() {
    viewModel.resetHandler(true)
    // If context is null this returns, but resetHandler(true) has already run.
    if (AccessibilityUtil.isAccessibilityEnabled(context ?: return)) {
      val decor = requireActivity().window.decorView
      requireActivity().window.navigationBarColor = Color.TRANSPARENT
      val controller = decor.windowInsetsController
      controller?.show(WindowInsets.Type.navigationBars())
      Log.d("PlayerFragment", "ACCESSIBILITY_SERVICE is enabled, show navigationBars while show the menu.")
    }
  }

  fun hideSystemUIMenu() {
    if (activity == null) return
    val decor = requireActivity().window.decorView
    decor.windowInsetsController?.run {
      hide(WindowInsets.Type.systemBars())
      // Swiping brings the bars back briefly, and they hide again on their own.
      systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
  }

  fun setDarkSystemBarColors() {
    if (activity == null) return
    val decor = activity?.window?.decorView
    @Suppress("DEPRECATION")
    activity?.window?.let { win ->
      win.statusBarColor = Color.BLACK
      win.navigationBarColor = Color.BLACK
      win.setBackgroundDrawableResource(R.color.black)
    }
    val windowInsetsController = decor?.let {
      WindowCompat.getInsetsController(
        requireActivity().window,
        it,
      )
    }
    windowInsetsController?.apply {
      isAppearanceLightNavigationBars = false
      isAppearanceLightStatusBars = false
    }
  }

  fun setSystemUi() {
    if (targetSdkVersion > 34) {
      shareModels.isPlayerShow.set(true)
    }
    // Content is laid out behind the status and navigation bars, which the black bar colours below
    // then cover.
    WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
    // 沉浸式状态栏 and  沉浸式导航栏
    setDarkSystemBarColors()
  }

  // 显示播放列表 popup窗口
  fun showPlayList() {
    // Both checks are needed because requireContext and requireParentFragment below throw when
    // either is missing.
    if (context == null || parentFragment == null) return
    popupWindow = CommonPopupWindow.createPopupWindowResult(
      requireContext(),
      resources,
      R.layout.popup_list_player,
      0,
    )
    // The PopupPlayList is reused across calls, but the window it shows in is rebuilt each time.
    if (popupPlayList == null) popupPlayList = PopupPlayList()

    popupPlayList?.showPlayList(
      viewModel,
      this.popupWindow!!,
      requireContext(),
      requireParentFragment(),
      this.binding,
    )
  }

  // 显示更多菜单 popup窗口
  fun showPopupSwitch() {
    if (context == null || activity == null) return

    val rootView = requireActivity().window.decorView
    val pms = PopupMoreSwitch()
    // The returned window is kept so hideDownMenu can dismiss it later.
    popupMore = pms.showPopupSwitch(
      requireContext(),
      this.binding,
      viewModel,
      findNavController(),
      requireActivity(),
      rootView,
      this.onError,
      this.deleteListener,
    )
  }

  // 显示播放速度 popup窗口
  fun showSpeedPopup() {
    if (context == null) return

    this.popupWindow = CommonPopupWindow.createPopupWindowResult(
      requireContext(),
      resources,
      R.layout.popup_speed_player,
      0,
    )
    val speedPopup = PopupSpeed()
    speedPopup.initSpeedPopup(
      this.popupWindow!!,
      viewModel,
      binding,
      maxSupportSpeed,
      requireContext(),
    )
  }

  fun showMenuMore() {
    if (context == null) return

    this.popupWindow = CommonPopupWindow.createMenuMorePopupResult(
      requireContext(),
      resources,
      R.layout.player_menus,
      0,
    )
    val popupLayout = this.popupWindow!!.mContentView

    // Throws if player_menus has no popup_menu_view.
    this.playerMenu = popupLayout?.findViewById<PopupMenu>(R.id.popup_menu_view)!!
    this.playerMenu.setListClickListener(viewModel, popupWindow!!) // 打开播放列表
    this.playerMenu.setLoopSwitchClickListener(viewModel, resources) // 打开循环播放
    this.playerMenu.setAudioClickListener(viewModel, popupWindow!!)
    this.playerMenu.setAutoCloseClickListener(viewModel, popupWindow!!) // 打开关闭倒计时
    this.playerMenu.setScreenClickListener(viewModel, popupWindow!!)
    this.playerMenu.setTrackClickListener(viewModel, popupWindow!!) // 打开音频轨道
    this.playerMenu.setCaptionsClickListener(
      viewModel,
      popupWindow!!,
      binding,
      findNavController(),
      requireActivity(),
    ) // 打开字幕
    // 初始化亮度
    LogUtil.debug("[ VP_DEBUG ]", "BRT: currentBrightness: $currentBrightness")
    playerMenu.initBrightness(
      requireActivity(),
      currentBrightness,
      object : PopupMenu.BrightnessListener {
        override fun onBrightnessChanged(
          brightness: Int,
        ) {
          // Kept on the fragment so the next showMenuMore starts from the last chosen brightness
          // instead of the initial -1.
          currentBrightness = brightness
        }
      },
    )
    playerMenu.initAudioVolume(requireContext()) // 初始化音量

    val navigationBarHeight = DevicesUtil.getNavigationBarHeight(context)
    val parma = playerMenu.layoutParams
    val mlp = parma as ViewGroup.MarginLayoutParams
    // 获得当前屏幕状态
    val currentOrientation = DevicesUtil.getCurrentScreenOrientationState(requireContext())

    // 水滴屏适配
    if (viewModel.island(requireContext()) &&
      currentOrientation == Configuration.ORIENTATION_PORTRAIT
    ) {
      val islandMorePlayerView = popupLayout
      islandMorePlayerView?.apply {
        setBackgroundResource(R.drawable.video_player_menu_more_land)
      }
      // Island portrait: the menu takes half the screen width and sits clear of the navigation bar
      // on the right. A 1080 px wide screen gives a width of 540.
      mlp.setMargins(0, 0, navigationBarHeight, 0)
      context?.let {
        mlp.width = (CommonPopupWindow.getScreenWidth(it) * 0.5).toInt()
      }
    } else if (viewModel.island(requireContext()) &&
      currentOrientation == Configuration.ORIENTATION_LANDSCAPE
    ) {
      val islandMorePlayerView = popupLayout
      islandMorePlayerView?.apply {
        setBackgroundResource(R.drawable.video_player_menu_more_land)
      }
      // In landscape the cutout height is added to the right margin. This cast assumes the host
      // activity is MainActivity and throws otherwise.
      mlp.setMargins(
        0,
        0,
        navigationBarHeight + (context as MainActivity).shareModels.displayCutoutHeight,
        0,
      )
      context?.let {
        mlp.width = (CommonPopupWindow.getScreenWidth(it) * 0.5).toInt()
      }
    } else {
      // 非水滴屏适配
      val mMenuMorePlayerView = popupLayout
      mMenuMorePlayerView?.apply {
        setBackgroundResource(R.drawable.video_player_menu_more_background)
      }
      // Non-island screens keep the full width and lift the menu above the navigation bar at the
      // bottom.
      mlp.setMargins(0, 0, 0, navigationBarHeight)
    }
    // The y offset comes from getDirection, and x stays at 0.
    this.popupWindow!!.showAtLocation(
      binding.root,
      Gravity.NO_GRAVITY,
      0,
      CommonPopupWindow.getDirection(resources),
    )
  }

  var deleteListener: DeleteListener? = null

  companion object {
    fun setNewVolume(volume: Float) {
      newVolume = volume
    }

    fun getListSize(): List<*> {
      return listSize
    }

    fun getListColor(): List<*> {
      return listColor
    }

    fun getListLanguage(): List<*> {
      return listLanguage
    }
  }
}
