/*
 * Handles clicks from two dialog flows, with the selector choosing how target and argument are
 * cast. Selector 0, on the scan-and-pay screen, debounces taps and checks connectivity. It then
 * locks the amount and transaction fields, swaps the button for progress views and starts
 * BUD_ScanAndPayAsync with the trimmed form values. Selector 1, on the task info screen, opens the
 * task's YouTube link when one is present.
 */
package app.earn.taskbuudy.BUD_Activity

import android.app.Dialog
import android.os.SystemClock
import android.view.View
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TaskInfoResponseModel
import app.earn.taskbuudy.BUD_Async.BUD_ScanAndPayAsync
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod

/**
 * target and argument are nullable, but no branch tolerates a null target.
 */
class SwitchingDialogClickListener(
   val selector: Int,
   val target: Any?,
   val argument: Any?,
) : View.OnClickListener {


   override fun onClick(v: View) {

      when (selector) {
         0 ->

            (target as BUD_ScanAndPayActivity).run {
               val dialog = argument as Dialog
               // Taps within 1000 ms of the last accepted one are dropped. For example, with 5000
               // stored and a tap at 5600, the gap of 600 ends the block early.
               if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                  return@run
               }
               // The time is stored before the network check, so a tap that only shows the offline
               // toast still starts a new 1000 ms window.
               mLastClickTime = SystemClock.elapsedRealtime()
               if (BUD_CommonMethod.isNetworkAvailable(this)) {
                  dialog.dismiss()
                  et_amount_to_used.isEnabled = false
                  et_amount_to_used.isFocusable = false
                  et_amount_to_used.invalidate()
                  et_trans_id.isEnabled = false
                  et_trans_id.isFocusable = false
                  et_trans_id.invalidate()
                  tv_scan_pay.visibility = View.GONE
                  btn_scan_pay.visibility = View.INVISIBLE
                  ll_progress.visibility = View.VISIBLE
                  ll_progress.invalidate()
                  rl_progress_cir.visibility = View.VISIBLE
                  isProgressViewShow = true
                  // Each text is trimmed of every leading and trailing character up to and
                  // including space, which also removes control characters.
                  BUD_ScanAndPayAsync(this,
                     etPhone.text.toString().trim { it <= ' ' },
                     et_amount_to_used.text.toString().trim { it <= ' ' },
                     payLoadId.toString(),
                     etRemark.text.toString().trim { it <= ' ' },
                     et_trans_id.text.toString().trim { it <= ' ' },
                     offerId.toString())
               } else {
                  BUD_CommonMethod.showToast(this,
                     "No internet connection")
               }
            }

         1 ->
            (target as BUD_TaskInfoActivity).run {
               val infoResponseModel = argument as BUD_TaskInfoResponseModel

               // The !! throws if the response has no task details. A missing link leaves the
               // click without effect.
               if (infoResponseModel.getTaskDetails()!!.getYoutubeLink() != null) {
                  BUD_CommonMethod.openUrl(this, infoResponseModel.getTaskDetails()!!.getYoutubeLink());
               }
            }


      }
   }
}
