/*
 * Success or error callback for loading a diagram; both arguments are nullable.
 */
package com.syvoria.ring_truc.listener

import com.syvoria.ring_truc.model.DiagramModel

interface OnGetDiagramListener {
    fun onGetDiagramSuccess(diagramModel: DiagramModel?)
    fun onGetDiagramError(error: String?)
}
