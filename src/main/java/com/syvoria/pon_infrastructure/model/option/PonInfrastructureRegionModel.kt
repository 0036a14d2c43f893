/*
 * Region option type that adds nothing to SpinnerSnackOptionItem.
 */
package com.syvoria.pon_infrastructure.model.option

import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackOptionItem

class PonInfrastructureRegionModel : SpinnerSnackOptionItem()
