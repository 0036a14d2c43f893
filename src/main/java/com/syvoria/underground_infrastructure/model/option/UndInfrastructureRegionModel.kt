/*
 * Region option that adds no members to the spinner option item it extends.
 */
package com.syvoria.underground_infrastructure.model.option

import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackOptionItem

class UndInfrastructureRegionModel : SpinnerSnackOptionItem() {
}
