/*
 * Handles a click on the YouTube player controls by running one of six actions on a
 * DefaultPlayerUiController, picked by the action code given at construction. Each action reads or
 * changes the shared controller's fields at click time, so the listener keeps no state and several
 * listeners can work on one controller. The resize action flips the flag in u and rewrites the
 * layout params of a. The menu action builds a new popup on every click, and the others hand the
 * click to the controller's player, its fade helper or its stored listeners.
 */
package app.youtube.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.menu.YouTubePlayerMenu
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.menu.defaultMenu.MenuAdapter

class PlayerControlClickListener(
  val uiController: DefaultPlayerUiController,
  val action: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (action) {
      TOGGLE_ROOT_SIZE -> {
        // The flag is inverted and written back before the params change, so the new value decides
        // the layout.
        val wasToggled = uiController.u
        val isToggled = !wasToggled
        uiController.u = isToggled
        val rootView = uiController.a
        if (isToggled) {
          rootView.layoutParams.apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
          }.let(rootView::setLayoutParams)
        } else {
          // Here isToggled is false, so wasToggled was true and this check always passes: the
          // height goes back to WRAP_CONTENT while the width stays MATCH_PARENT.
          if (wasToggled) {
            rootView.layoutParams.apply {
              this.width = ViewGroup.LayoutParams.MATCH_PARENT
              this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.let(rootView::setLayoutParams)
          }
        }
      }
      SHOW_MENU -> {
        val menu = uiController.d
        val anchorView = uiController.i
        val context = menu.a
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new view, adapter and PopupWindow are made on every click, so the menu always shows
        // the current items in b.
        val menuView = inflater.inflate(R.layout.ayp_player_menu, null)
        val recyclerView = menuView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(1)
        val menuItems = menu.b
        recyclerView.adapter = MenuAdapter(context, menuItems)
        recyclerView.setHasFixedSize(true)
        val popupWindow = PopupWindow(
          menuView,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        popupWindow.contentView = menuView
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Both offsets are minus twelve times the ayp_8dp dimension, so if it resolves to 16 px,
        // the popup moves 192 px left and up from the anchor.
        popupWindow.showAsDropDown(
          anchorView,
          -context.resources.getDimensionPixelSize(R.dimen.ayp_8dp) * 12,
          -context.resources.getDimensionPixelSize(R.dimen.ayp_8dp) * 12,
        )
        // The empty check runs only after the popup is shown, so an empty menu still opens and
        // only logs an error.
        if (menuItems.size == 0) {
          Log.e(YouTubePlayerMenu::class.java.name, "The menu is empty")
        }
      }
      TOGGLE_CONTROLS -> {
        val fadeHelper = uiController.p
        // Passes 0 when the helper's d flag is set and 1 otherwise, so each click requests the
        // opposite value.
        fadeHelper.k(if (fadeHelper.d) 0.0f else 1.0f)
      }
      PLAY_PAUSE -> {
        val player = uiController.b
        // The controller's s flag picks the call: pause() when it is set, c() when it is not.
        if (uiController.s) {
          player.pause()
        } else {
          player.c()
        }
      }
      FORWARD_CLICK -> {
        uiController.q.onClick(uiController.l)
      }
      // FORWARD_MENU_CLICK and any other value.
      else -> {
        // Hands the view held in i to the listener in r; the menu action uses the same view as its
        // popup anchor.
        uiController.r.onClick(uiController.i)
      }
    }
  }

  /**
   * onClick matches these values with a when, so each one must stay distinct.
   */
  companion object {
    /**
     * Switches the root view between full size and wrapped height.
     */
    const val TOGGLE_ROOT_SIZE = 0

    /**
     * Shows the player menu as a popup.
     */
    const val SHOW_MENU = 1

    /**
     * Fades the controls in or out.
     */
    const val TOGGLE_CONTROLS = 2

    /**
     * Play/pause button.
     */
    const val PLAY_PAUSE = 3

    /**
     * Passes the click on to the controller's listener.
     */
    const val FORWARD_CLICK = 4

    /**
     * Passes the click on to the menu button listener.
     */
    const val FORWARD_MENU_CLICK = 5
  }
}
