/*
 * Binds a list of ImageBase entries into image slots, showing an add button for an empty slot or
 * the picture with a cancel button for a filled one. Every holder gets the same parent row
 * position and callback, so events from a slot can be tied to the outer row that owns this
 * adapter. The ImageBase objects are the caller's own, so clearImage resets them in place. The
 * hide-name flag and the disabled flag are read at bind time, so they affect only rows bound after
 * they are set.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.callback.OnImageHandelImage;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemHandleImageViewHolder;

public class HandelImageViewAdapter extends RecyclerView.Adapter<ItemHandleImageViewHolder> {
    private Context context;
    /**
     * Index of the outer row this image list belongs to, handed unchanged to every holder.
     */
    private int parentPosition = 0;
    private ArrayList<ImageBase> listImage;
    private OnImageHandelImage imageHandelImageCallback;
    private String token;
    /**
     * Only the second constructor sets this; the first leaves it false, so slots stay enabled.
     */
    private boolean disable;
    public HandelImageViewAdapter(Context context, String token, OnImageHandelImage imageHandelImageCallback, int position, ArrayList<ImageBase> listImage) {
        this.imageHandelImageCallback = imageHandelImageCallback;
        this.listImage = listImage;
        this.parentPosition = position;
        this.context = context;
        this.token = token;
    }
    public HandelImageViewAdapter(Context context, String token, OnImageHandelImage imageHandelImageCallback, int position, ArrayList<ImageBase> listImage, boolean disable) {
        this.imageHandelImageCallback = imageHandelImageCallback;
        this.listImage = listImage;
        this.parentPosition = position;
        this.context = context;
        this.token = token;
        this.disable = disable;
    }

    @Override
    public ItemHandleImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater is the class responsible for turning layout.xml definitions
        // into actual View objects at runtime
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_handle_image,
                        parent,
                        false);

        // Return a new holder instance
        return new ItemHandleImageViewHolder(view, parentPosition, imageHandelImageCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHandleImageViewHolder holder, int position) {
        // The ImageBase is taken by index from the shared list, so the list must not shrink
        // between getItemCount and binding.
        ImageBase imageBase = listImage.get(position);
        holder.txtLabel.setText(imageBase.getLabel());

        // The label is hidden when the owner asked for it or when there is a single image (size 0
        // or 1), since a lone slot needs no caption; nothing here makes it visible again.
        if (_isHidingName || listImage.size() < 2) {
            holder.txtLabel.setVisibility(View.GONE);
        }

        // True only when both link and path are empty. For example, link "" and path "" shows the
        // add button, while link "" and a non-empty path counts as filled.
        if (!(!TextUtils.isEmpty(imageBase.getLink()) || !TextUtils.isEmpty(imageBase.getPath()))) {
            visibleEmptyImage(holder, false);
        } else {
            visibleEmptyImage(holder, true);
            ImageView imgAddImage = holder.imgAddImage;
            ImageView imgViewImage = holder.imgViewImage;
            ImageView imgCancelImage = holder.imgCancelImage;
            String token = this.token;
            Context context = this.context;
            // A filled slot hands its three image views, the token, the context and the storage
            // version for this context to ImageUtils, which draws the picture.
            ImageUtils.setImageToView(imgAddImage, imgViewImage, imageBase, imgCancelImage, token, context, CoreUtilHelper.getIStorageVersionByContext(context));
        }
        // Applied on every bind so a recycled holder never keeps another row's enabled state.
        holder.setDisable(disable);
    }

    /**
     * Set before binding, as the switch rows in the maintenance adapter do, to drop captions.
     */
    private boolean _isHidingName;
    void setHideNameImage(boolean isHiding){
        this._isHidingName = isHiding;
    }

    @Override
    public int getItemCount() {
        if (listImage != null) {
            return listImage.size();
        } else {
            return 0;
        }
    }
    /**
     * isVisible means "an image exists": true hides add and shows preview plus cancel; false does
     * the reverse.
     */
    private void visibleEmptyImage(ItemHandleImageViewHolder itemHandleImageViewHolder, boolean isVisible) {
        if(isVisible) {
            itemHandleImageViewHolder.imgAddImage.setVisibility(View.GONE);
            itemHandleImageViewHolder.imgCancelImage.setVisibility(View.VISIBLE);
            itemHandleImageViewHolder.imgViewImage.setVisibility(View.VISIBLE);
        } else {
            itemHandleImageViewHolder.imgAddImage.setVisibility(View.VISIBLE);
            itemHandleImageViewHolder.imgCancelImage.setVisibility(View.GONE);
            itemHandleImageViewHolder.imgViewImage.setVisibility(View.GONE);
        }
    }

    /**
     * With a null holder, for example a slot that is not laid out, nothing happens, and the model
     * also keeps its image.
     */
    void clearImage(ImageBase imageBase, ItemHandleImageViewHolder holder) {
       if (holder != null) {
           imageBase.setPath("");
           imageBase.setLink("");
           imageBase.setKeyFile("");
           imageBase.setPathFormat(null);
           imageBase.setTitle(null);
           // Cancels any pending Glide load on the preview so a late result cannot repaint the
           // emptied slot.
           Glide.with(context).clear(holder.imgViewImage);
           // Only swaps to the empty look when the preview is showing, so a slot that is already
           // empty is left alone.
           if (holder.imgViewImage.getVisibility() != View.GONE) {
               visibleEmptyImage(holder, false);
           }
       }
    }
}
