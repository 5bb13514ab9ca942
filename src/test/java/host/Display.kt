package host

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView

/**
 * The display's surfaces under Robolectric. Robolectric's SurfaceView holder hands out no Surface;
 * on a device getSurface() always gives one (valid while the window shows it), and the player
 * reads it. With this shadow (`@Config(shadows = [Display.SurfaceViewWithSurface::class])`) the
 * holder carries a Surface; a test still reports created/changed through the holder's callbacks,
 * as the window system does.
 */
object Display {
    @Implements(SurfaceView::class)
    class SurfaceViewWithSurface : ShadowSurfaceView() {
        private val holder = object : FakeSurfaceHolder() {
            private val surface = Surface(SurfaceTexture(0))
            override fun getSurface(): Surface = surface
        }

        override fun getFakeSurfaceHolder(): FakeSurfaceHolder = holder

        @Implementation
        override fun getHolder(): SurfaceHolder = holder
    }
}
