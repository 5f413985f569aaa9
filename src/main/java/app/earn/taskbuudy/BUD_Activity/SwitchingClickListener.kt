/*
 * Routes a view click to one of three actions picked by the selector given at construction, on a
 * target that must be the matching screen object. Selector 0 dismisses the home activity's exit
 * dialog. Selectors 1 and 2 navigate using the home dialog data held statically by HomeFragment or
 * RewardFragment.
 */
package app.earn.taskbuudy.BUD_Activity

import android.view.View
import app.earn.taskbuudy.BUD_Fragments.HomeFragment
import app.earn.taskbuudy.BUD_Fragments.RewardFragment
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod

class SwitchingClickListener(val target: Any, val selector: Int) :
   View.OnClickListener {


   override fun onClick(v: View) {
      // A selector other than 0, 1 or 2 matches no branch, so the click does nothing. A target of
      // the wrong type throws ClassCastException at the cast.
      when (selector) {
         0 ->
            (target as BUD_HomeActivity).run {
               exitDialog.dismiss()
            }

         1 ->
            (target as HomeFragment).run {
               BUD_CommonMethod.navigateByScreenType(activity,
                  HomeFragment.mainResponse.getHomeDialog().getScreenNo(),
                  HomeFragment.mainResponse.getHomeDialog().getTitle(),
                  HomeFragment.mainResponse.getHomeDialog().getUrl(),
                  HomeFragment.mainResponse.getHomeDialog().getId(),
                  null)
            }

         2 ->
            (target as RewardFragment).run {
               BUD_CommonMethod.navigateByScreenType(activity,
                  RewardFragment.rewardModel.getHomeDialog().getScreenNo(),
                  RewardFragment.rewardModel.getHomeDialog().getTitle(),
                  RewardFragment.rewardModel.getHomeDialog().getUrl(),
                  RewardFragment.rewardModel.getHomeDialog().getId(),
                  null)
            }

      }
   }
}
