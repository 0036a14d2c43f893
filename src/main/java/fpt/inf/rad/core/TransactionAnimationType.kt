/*
 * Pairs four animation resource ids (enter, exit, popEnter, popExit) for screen transitions.
 */
package fpt.inf.rad.core

import androidx.annotation.AnimRes

/**
 * The fields are var on shared enum constants, so changing one alters it for every user.
 */
enum class TransactionAnimationType(
    @param:AnimRes @field:AnimRes var enter: Int, @param:AnimRes @field:AnimRes var exit: Int,
    @param:AnimRes @field:AnimRes var popEnter: Int, @param:AnimRes @field:AnimRes var popExit: Int
) {
    /**
     * The new screen enters from the left and the old one exits right. On pop the directions
     * reverse.
     */
    SILE_LEFT_TO_RIGHT(
        R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right,
        R.anim.exit_to_left
    ),
    SILE_RIGHT_TO_LEFT(
        R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
        R.anim.exit_to_right
    );

}
