/*
 * Callbacks that a row of image slots raises so its host can remove, view or add the image at a
 * slot, addressed by row position and slot position.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.callback;

import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemHandleImageViewHolder;

public interface OnImageHandelImage {
    void onRemoveImage(int parentPosition, int positionImage);
    void onViewImage(int parentPosition, int positionImage);
    void onAddImage(int parentPosition, int positionImage, ItemHandleImageViewHolder itemHandleImageViewHolder);
}
