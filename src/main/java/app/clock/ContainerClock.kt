/*
 * Shows the current hour and minute as digit images loaded from the widget's resource list, with
 * an optional eleventh image between hours and minutes. buildDigits loads the images, adds the
 * digits to group in display order through createContainer and applies the widget's alignment and
 * padding. The override of l re-reads the clock on each call and, when the second differs from
 * lastSecond, rebuilds the digits from their images. Minute positions in group shift when the
 * colon image is absent, so both methods branch on digitImages.size == 11.
 */
package app.clock

import a1.i_2
import com.dalbenex.wallpaper.widget.GdxWidget
import i1.l
import java.util.Calendar
import x1.a_2
import y1.d_2
import y1.e_2
import y1.f
import y1.r_2
import z1.h_2

class ContainerClock(

    private val widget: GdxWidget

) : r_2() {

    /**
     * Index i holds the image for digit i (0–9); index 10, when present, holds the colon image.
     */
    private val digitImages = ArrayList<l>()

    private val group = e_2()

    private val calendar = Calendar.getInstance()

    private var lastSecond = 0L

    init {

        buildDigits()

    }

    private fun createContainer(
        l: l,
        pad: Float,
        right: Float
    ): d_2 {

        val image = f(l)

        val container = d_2(image)

        container.Q0(pad)
        container.R0(right)

        return container

    }

    private fun buildDigits() {

        // Each path is rootPath plus a resList entry, and entries 0–9 are read unconditionally, so
        // resList needs at least 10 entries.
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
        // 第 11 张图片（冒号）是可选的
        if (widget.resList.size == 11) {
            digitImages.add(l(i_2.e.d(widget.rootPath + widget.resList[10])))
        }

        M0(true)
        Q0(widget.alignPadding.align)

        group.P0(1)

        // HOUR_OF_DAY is 0–23, so hour / 10 picks digit 0–2 and hour % 10 picks digit 0–9; at
        // 14:37 the images used are 1, 4, 3 and 7.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // The pad and right values split widget.padding in half between the two digits of a pair
        // and paddingCenter in half across the hour–minute gap, with 0 at the outer ends; padding
        // 8 gives each side of a pair 4.
        group.q0(
            createContainer(
                l = digitImages[hour / 10],
                pad = 0f,
                right = widget.padding / 2
            )
        )

        group.q0(
            createContainer(
                l = digitImages[hour % 10],
                pad = widget.padding / 2,
                right = widget.paddingCenter / 2
            )
        )

        // Added directly rather than through createContainer, so l casts position 2 to f without
        // unwrapping it through O0().
        if (digitImages.size == 11) {

            group.q0(f(digitImages[10]))

        }

        group.q0(
            createContainer(
                l = digitImages[minute / 10],
                pad = widget.paddingCenter / 2,
                right = widget.padding / 2
            )
        )

        group.q0(
            createContainer(
                l = digitImages[minute % 10],
                pad = widget.padding / 2,
                right = 0f
            )
        )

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

        if (second != lastSecond) {
            // 更新小时
            val cellHour1 = (group.A0()[0] as d_2).O0() as f
            cellHour1.s0(
                h_2(digitImages[hour / 10])
            )
            val cellHour2 = (group.A0()[1] as d_2).O0() as f

            // With the colon at position 2 the minutes sit at positions 3 and 4; in the else
            // branch they sit at 2 and 3.
            if (digitImages.size == 11) {

                cellHour2.s0(
                    h_2(digitImages[hour % 10])
                )
                // 更新分钟
                val cellMinute1 = (group.A0()[3] as d_2).O0() as f
                cellMinute1.s0(
                    h_2(digitImages[minute / 10])
                )
                val cellMinute2 = (group.A0()[4] as d_2).O0() as f
                cellMinute2.s0(
                    h_2(digitImages[minute % 10])
                )

                lastSecond = second

                // colonVisible flips after each update, so successive updates alternate between
                // the a_2.i() and a_2.c() calls on the colon entry.
                try {

                    if (colonVisible) {

                        (group.A0()[2] as f).m(a_2.i())

                    } else {

                        (group.A0()[2] as f).m(a_2.c())

                    }

                } catch (e: Exception) {



                }

            } else {

                cellHour2.s0(
                    h_2(digitImages[hour % 10])
                )
                // 更新分钟
                val cellMinute1 = (group.A0()[2] as d_2).O0() as f
                cellMinute1.s0(
                    h_2(digitImages[minute / 10])
                )
                val cellMinute2 = (group.A0()[3] as d_2).O0() as f
                cellMinute2.s0(
                    h_2(digitImages[minute % 10])
                )

            }

            colonVisible = !colonVisible

        }
    }

}
