/*
 * DirectionFinder calls start first, then exactly one of success or error.
 */
package fpt.inf.rad.core.map.finder

import fpt.inf.rad.core.map.finder.model.Route

interface OnDirectionFinderListener {
    fun onDirectionFinderStart()
    fun onDirectionFinderSuccess(routes: List<Route>)
    fun onDirectionFinderError()
}
