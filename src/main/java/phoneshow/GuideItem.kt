package phoneshow

import androidx.annotation.DrawableRes

/** A page of the phone-call guide: its picture. */
class GuideItem(@DrawableRes val image: Int)
