package alpha.notion.studio.vpn.pages.home

import android.os.Bundle
import com.vpn.logic.core.pages.base.BaseSwipeBackActivity

/**
 * The home screen, opened by the guide screen when the start-up flow is done.
 */
class HomeActivity : BaseSwipeBackActivity() {

    /**
     * No layout is given, so the base sets no content view here.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }
}
