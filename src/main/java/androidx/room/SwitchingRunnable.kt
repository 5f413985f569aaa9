package androidx.room

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.onesignal.core.activities.PermissionsActivity
import com.onesignal.core.internal.application.impl.ApplicationService
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.databinding.BalloonLayoutBodyBinding

/**
 * One Runnable covering several unrelated tasks. The selector picks the branch, and each branch
 * casts target, argument and extra to its own types. A mismatched combination throws
 * ClassCastException only when run() executes, not at construction.
 */
class SwitchingRunnable(
        val selector: Int,
        val target: Any,
        val argument: Any,
        val extra: Any,
) : Runnable {
    /**
     * The casts to Array<Any?>, List<Any?> and BiConsumer<String, ConfigContainer> are unchecked,
     * so element and type-argument types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (selector) {
            0 ->
                (target as QueryInterceptorDatabase).run {
                    val sql = argument as String
                    val bindArguments = extra as Array<Any?>
                    QueryInterceptorDatabase.k(this, sql, bindArguments)
                }

            1 ->
                (target as QueryInterceptorDatabase).run {
                    val sqlQuery = argument as String
                    val inputArguments = extra as List<Any?>
                    QueryInterceptorDatabase.l(this, sqlQuery, inputArguments)
                }

            2 ->
                (target as SettableFuture<*>).run {
                    val workRequest = extra as WorkRequest
                    val wmImpl = argument as WorkManagerImpl
                    WorkerUpdater.c(this, wmImpl, workRequest)
                }

            3 ->
                (target as SessionManager).run {
                    val context = argument as Context
                    val perfSession = extra as PerfSession
                    SessionManager.a(this, context, perfSession)
                }

            4 ->
                (target as TransportManager).run {
                    val traceMetric: TraceMetric = argument as TraceMetric
                    val applicationProcessState: ApplicationProcessState = extra as ApplicationProcessState
                    TransportManager.f(this, traceMetric, applicationProcessState)
                }

            5 ->
                (target as TransportManager).run {
                    val networkRequestMetric: NetworkRequestMetric = argument as NetworkRequestMetric
                    val appProcessState: ApplicationProcessState =
                            extra as ApplicationProcessState
                    TransportManager.e(this, networkRequestMetric, appProcessState)
                }

            6 ->
                (target as TransportManager).run {
                    val applicationProcessState: ApplicationProcessState = extra as ApplicationProcessState
                    val gaugeMetric: GaugeMetric = argument as GaugeMetric
                    TransportManager.a(this, gaugeMetric, applicationProcessState)
                }

            7 ->
                (target as BiConsumer<String, ConfigContainer>).run {
                    val configContainer = extra as ConfigContainer
                    val str = argument as String
                    ConfigGetParameterHandler.a(this, str, configContainer)
                }

            8 ->
                (target as PermissionsActivity).run {
                    val results: IntArray = extra as IntArray
                    val permissions: Array<String> = argument as Array<String>
                    PermissionsActivity.a(this, permissions, results)
                }

            9 ->
                (target as ApplicationService).run {
                    val callback: Runnable = argument as Runnable
                    val waiter: ApplicationService = extra as ApplicationService
                    ApplicationService.b(this, callback, waiter)
                }

            else ->
                (target as Balloon).run {
                    val arrowView = extra as AppCompatImageView
                    val targetView = argument as View
                    val builder = b

                    // With ALIGN_FIXED, the orientation from builder.m is kept exactly as
                    // configured.
                    if (builder.l != ArrowOrientationRules.ALIGN_FIXED) {
                        // Flip a TOP/BOTTOM arrow when the popup sits on the other side of the anchor.
                        val rect = Rect().also { targetView.getGlobalVisibleRect(it) }
                        val location = intArrayOf(0, 0).also { d.contentView.getLocationOnScreen(it) }
                        // location[1] is the content view's top on screen. For example, if the
                        // anchor's visible bottom is 500 and the content top is 300, the popup is
                        // not below the anchor, so a TOP arrow becomes BOTTOM. The flip is written
                        // back to builder.m.
                        if (builder.m == ArrowOrientation.TOP && location[1] < rect.bottom) {
                            builder.m = ArrowOrientation.BOTTOM
                        } else if (builder.m == ArrowOrientation.BOTTOM && location[1] > rect.top) {
                            builder.m = ArrowOrientation.TOP
                        }
                        n()
                    }
                    var orientation = builder.m
                    // When builder.P is set, START and END swap and TOP/BOTTOM pass through. Only
                    // the local copy changes; builder.m keeps its value.
                    if (builder.P) {
                        orientation = when (orientation) {
                            ArrowOrientation.START -> ArrowOrientation.END
                            ArrowOrientation.END -> ArrowOrientation.START
                            else -> orientation
                        }
                    }
                    val binding: BalloonLayoutBodyBinding = c
                    // Place the arrow on the body edge that matches the orientation.
                    when (orientation.ordinal) {
                        0 -> {
                            arrowView.rotation = 180f
                            arrowView.x = i(targetView)
                            // The -1 makes the arrow overlap the body edge by one pixel. For
                            // example, body y 100 with height 200 gives arrow y 299.
                            arrowView.y = binding.d.y + binding.d.height - 1
                            ViewCompat.setElevation(arrowView, 0f)
                        }
                        1 -> {
                            arrowView.rotation = 0f
                            arrowView.x = i(targetView)
                            // The arrow sits builder.i above the body top, overlapping by one
                            // pixel. For example, body y 100 with i 12 gives 89.
                            arrowView.y = binding.d.y - builder.i + 1
                        }
                        2 -> {
                            arrowView.rotation = -90f
                            arrowView.x = binding.d.x - builder.i + 1
                            arrowView.y = j(targetView)
                        }
                        3 -> {
                            arrowView.rotation = 90f
                            arrowView.x = binding.d.x + binding.d.width - 1
                            arrowView.y = j(targetView)
                        }
                    }
                    // Visibility is applied after positioning. When builder.g is false the arrow
                    // is GONE, not INVISIBLE, so it takes no layout space.
                    val isVisible = if (builder.g) View.VISIBLE else View.GONE
                    arrowView.visibility = isVisible
                }
        }
    }
}
