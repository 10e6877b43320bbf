/*
 * Stores slot configurations from two sources, online and default, each as a list plus a map keyed
 * by slotId. When slots are stored, the units of each slot are reordered by impressLevel, and the
 * level helpers walk that order.
 */
package ad.slot

import ad.log.Logger
import com.synovik.mediation.model.Slot
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class SlotCache {

    private val onlineSlotMap by lazy { ConcurrentHashMap<String, Slot>() }

    private val defaultSlotMap by lazy { ConcurrentHashMap<String, Slot>() }

    private var onlineSlots: List<Slot>? =null

    private var defaultSlots: List<Slot>? =null

    /**
     * Distinct reqLevels are collected in unit order, and the position of the requested level, or
     * of the nearest higher level present, selects the entry in times. For example, units with
     * reqLevels 1, 1, 3 give [1, 3]; reqLevel 2 steps up to 3, index 1, so times[1] is used. A
     * missing slot, no higher level or any exception gives 2000 ms.
     */
    fun getLoadTimeout(targetSlot: Slot?, reqLevel: Int): Long {
        if (targetSlot == null || targetSlot.slotUnits == null || targetSlot.slotUnits!!.isEmpty()) return 2_000L
        val allLoadLevel = ArrayList<Int>()
        targetSlot.slotUnits?.forEach { slotUnit ->
            if (!allLoadLevel.contains(slotUnit.reqLevel)) {
                allLoadLevel.add(slotUnit.reqLevel)
            }
        }
        try {
            var index = allLoadLevel.indexOf(reqLevel)
            var level = reqLevel
            while (index == -1 && allLoadLevel.any { it > level }) {
                index = allLoadLevel.indexOf(++level)
            }
            if (index == -1) return 2_000L
            return targetSlot.times?.get(index)?.toLong() ?: 2_000L
        } catch (e: Exception) {
            return 2_000L
        }
    }

    fun getNextReqLevel(targetSlot: Slot?, reqLevel: Int): Int {
        if (targetSlot == null || targetSlot.slotUnits == null || targetSlot.slotUnits!!.isEmpty())
            return -1

        val units = targetSlot.slotUnits ?: return -1

        // Returns the first unit in stored impressLevel order whose reqLevel exceeds the given
        // one; -1 means there is none.
        for (unit in units) {
            // 使用 reqLevel 而非 impressLevel 进行判断
            if (unit.reqLevel > reqLevel) return unit.reqLevel
        }
        return -1
    }

    /**
     * Once online slots exist, an id missing from them gives null. Default slots are consulted
     * only while the online set is empty.
     */
    fun getSlot(slotId: String): Slot? = if (hasOnlineSlots()) onlineSlotMap[slotId]
    else if (hasDefaultSlots()) defaultSlotMap[slotId] else null

    fun initDefaultSlots(slots: List<Slot>) {
        defaultSlots = slots
        slots.forEach { slot ->
            val sortedUnits = slot.slotUnits?.sortedWith { o1, o2 ->
                compareValues(o1.impressLevel, o2.impressLevel)
            }?.toMutableList() ?: mutableListOf()
            // Replaces the slot's units in place, and a null unit list becomes empty. A repeated
            // slotId overwrites the earlier entry, and ids from earlier calls stay because the map
            // is never cleared.
            slot.slotUnits = sortedUnits
            defaultSlotMap[slot.slotId] = slot
        }
        Logger.log("slot default init success $defaultSlots")
    }

    fun initOnlineSlots(slots: List<Slot>) {
        onlineSlots = slots
        slots.forEach { slot ->
            val sortedUnits =  slot.slotUnits?.sortedWith { o1, o2 ->
                compareValues(o1.impressLevel, o2.impressLevel)
            }?.toMutableList() ?: mutableListOf()
            slot.slotUnits = sortedUnits
            onlineSlotMap[slot.slotId] = slot
        }
        Logger.log("slot online init success $onlineSlots")
    }

    private fun hasDefaultSlots(): Boolean = !defaultSlots.isNullOrEmpty() && defaultSlotMap.isNotEmpty()

    private fun hasOnlineSlots(): Boolean = !onlineSlots.isNullOrEmpty() && onlineSlotMap.isNotEmpty()

    fun hasSlots(): Boolean = hasDefaultSlots() || hasOnlineSlots()
}
