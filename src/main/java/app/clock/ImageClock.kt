/*
 * Shows the current hour and minute as five images in a row: two hour digits, the image from
 * resList[10], and two minute digits, each added as an f without createContainer. buildDigits
 * loads all eleven images and adds them to group in that order. The override of l re-reads the
 * clock and, once the second value changes, replaces the four digits and alternates between the
 * a_2.i() and a_2.c() calls on the middle image.
 */
package app.clock

import a1.i_2
import com.dalbenex.wallpaper.widget.GdxWidget
import i1.l
import java.util.Calendar
import x1.a_2
import y1.e_2
import y1.f
import y1.r_2
import z1.h_2

class ImageClock(

    private val widget: GdxWidget

) : r_2() {

    private val digitImages = ArrayList<l>()

    private val group = e_2()

    private val calendar = Calendar.getInstance()

    private var lastSecond = 0L

    init {

        buildDigits()

    }

    private fun buildDigits() {

        // resList[10] is read unconditionally, so resList must hold at least 11 entries or
        // indexing fails.
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[0])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[1])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[2])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[3])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[4])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[5])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[6])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[7])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[8])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[9])))
        digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[10])))

        M0(true)
        Q0(widget.alignPadding.align)

        group.P0(1)

        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // This order sets the positions l reads: 0 and 1 for hours, 2 for the index 10 image, 3
        // and 4 for minutes; at 09:05 they show 0, 9, 0 and 5.
        group.q0(f(digitImages[hour / 10]))
        group.q0(f(digitImages[hour % 10]))
        group.q0(f(digitImages[10]))
        group.q0(f(digitImages[minute / 10]))
        group.q0(f(digitImages[minute % 10]))

        N0(group)

            .i(widget.alignPadding.width)
            .b(widget.alignPadding.height)
            .e(
                widget.alignPadding.paddingTop,
                widget.alignPadding.paddingLeft,
                widget.alignPadding.paddingBottom,
                widget.alignPadding.paddingRight
            )

    }

    private var colonVisible = false

    override fun l(f: Float) {
        super.l(f)

        calendar.timeInMillis = System.currentTimeMillis()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND].toLong()

        // lastSecond starts at 0, so the first refresh waits until the second value differs from
        // 0.
        if (second != lastSecond) {
            // 更新小时
            (group.A0()[0] as f).s0(
                h_2(digitImages[hour / 10])
            )
            (group.A0()[1] as f).s0(
                h_2(digitImages[hour % 10])
            )

            // 更新分钟
            (group.A0()[3] as f).s0(
                h_2(digitImages[minute / 10])
            )
            (group.A0()[4] as f).s0(
                h_2(digitImages[minute % 10])
            )

            lastSecond = second

            try {

                if (colonVisible) {

                    (group.A0()[2] as f).m(a_2.i())

                } else {

                    (group.A0()[2] as f).m(a_2.c())

                }

            } catch (e: Exception) {



            }

            // Flipping after every update alternates the two calls on position 2 from one second
            // to the next.
            colonVisible = !colonVisible

        }
    }

}
