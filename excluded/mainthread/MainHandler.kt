/*
 * Builds a Handler bound to the main looper, asynchronous when the platform allows, and exposes it
 * wrapped in c_2 through mainHandler. mainHandler is null if building it throws anything.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import mainthread.c_2
import mainthread.d_2

class MainHandler {
    companion object {
        @JvmField
        val mainHandler: d_2? = try {
            c_2(createHandler(Looper.getMainLooper(), principle = true))
        } catch (t: Throwable) {
            null
        }
        @Volatile
        private var choreographer: Choreographer? = null

        /**
         *  Creates a handler for the looper; when [principle] is set, an asynchronous
         *  handler is made through reflection where the platform allows it.
         */
        @JvmStatic
        fun createHandler(looper: Looper, principle: Boolean): Handler {
            return if (principle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // From Android P on, the public static createAsync is reached by reflection, and
                // its failures are not caught here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    method.invoke(null, looper) as Handler
                } else {
                    // Before P, the hidden (Looper, Callback, boolean) constructor is tried with
                    // async set to true, and a plain synchronous Handler is used if that
                    // constructor is absent.
                    try {
                        val constructor =
                            Handler::class.java.getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                Boolean::class.javaPrimitiveType
                            )
                        constructor.newInstance(looper, null, true)
                    } catch (ignored: NoSuchMethodException) {
                        Handler(looper)
                    }
                }
            } else {
                Handler(looper)
            }
        }
    }
}
