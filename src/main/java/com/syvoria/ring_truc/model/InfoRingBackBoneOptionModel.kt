/*
 * Spinner option item that adds a mutable description; id, icon and name pass straight to
 * SpinnerSnackOptionItem.
 */
package com.syvoria.ring_truc.model

import android.graphics.drawable.Drawable
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackOptionItem

class InfoRingBackBoneOptionModel(var description: String = "", id:String = "", icon: Drawable?, name: String) : SpinnerSnackOptionItem(icon, id, name)
