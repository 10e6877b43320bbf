package io.guard

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

/** Forwards to [delegate] until the first [IOException], reports it once and then drops further data. */
public open class SafeSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit,
) : ForwardingSink(delegate) {
    private var failed: Boolean = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            // An earlier failure was reported already; the delegate is closed all the same.
            if (failed) return
            // Set before the callback so no later call reaches the delegate.
            failed = true
            onException.invoke(e)
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Consumes the bytes so a caller writing until its source drains keeps progressing
            // after a failure.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }

    override fun flush() {
        if (failed) return
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }
}
