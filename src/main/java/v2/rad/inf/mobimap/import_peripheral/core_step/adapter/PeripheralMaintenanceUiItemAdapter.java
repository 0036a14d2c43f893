/*
 * Builds a maintenance form from typed models, choosing a switch row, an image row, a text-box row
 * or an empty placeholder from each model's getType. Image and switch rows each create a nested
 * HandelImageViewAdapter over the model's own images on every bind. Edits go straight into the
 * models: notes on each keystroke, switch status on toggle, and images cleared when a switch turns
 * on. getData then returns the edited list. The token, photo flag and disable flag live on this
 * adapter and are passed down to the nested adapters and holders.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fpt.inf.rad.core.model.ImageBase;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.callback.OnImageHandelImage;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.BasePeripheralMaintenanceUiAdapterModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralMaintenanceUiItemModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemEmptyViewHolder;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemHandleImageViewHolder;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemWithImageViewHolder;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemWithSwitchViewHolder;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemWithTextBoxViewHolder;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * T must report a type code matching one of the constants here; text-box rows must hold a
 * PeripheralMaintenanceUiItemModel.
 */
public class PeripheralMaintenanceUiItemAdapter<T extends BasePeripheralMaintenanceUiAdapterModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_WITH_SWITCH = 1;
    public static final int TYPE_WITH_IMAGE = 2;
    private static final int TYPE_WITH_TEXTBOX = 3;
    public static int TYPE_ITEM;
    /**
     * Upper bound on the span count given to the nested image layouts.
     */
    private static final int MAX_COLUMN_ITEM = 3;
    private List<T> list;
    private Context context;
    private String token;
    private OnImageHandelImage onImageHandelImage;
    /**
     * When false, the image area of switch rows stays hidden whatever the switch state.
     */
    private boolean isEnableTakePhoto = true;
    /**
     * Read when switch and text-box holders are created and whenever image rows are bound, so it
     * should be set before the list is first laid out.
     */
    private boolean disable = false;

    public PeripheralMaintenanceUiItemAdapter(List<T> list, String token, Context context) {
        this.list = list;
        setToken(token);
        this.context = context;
    }

    public void setDisable(boolean v){
        this.disable = v;
    }

    public void setEnableTakePhoto(boolean enableTakePhoto) {
        isEnableTakePhoto = enableTakePhoto;
    }

    public void setOnChoiceImageListener(OnImageHandelImage onChoiceImageListener) {
        this.onImageHandelImage = onChoiceImageListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any type code other than 1, 2 or 3 falls back to the empty placeholder instead of
        // failing.
        switch (viewType) {
            case TYPE_WITH_SWITCH:
                @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.item_with_switch, parent, false);
                return new ItemWithSwitchViewHolder(view, disable);

            case TYPE_WITH_IMAGE:
                view = layoutInflater.inflate(R.layout.item_with_image, parent, false);
                return new ItemWithImageViewHolder(view);

            case TYPE_WITH_TEXTBOX:
                view = layoutInflater.inflate(R.layout.item_with_textbox, parent, false);
                return new ItemWithTextBoxViewHolder(view, disable);

            default:
                @SuppressLint("InflateParams") View emptyView = layoutInflater.inflate(R.layout.peripheral_maintenance_ui_item_empty, parent, false);
                return new ItemEmptyViewHolder(emptyView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type code drives view creation, so two rows with the same code share
        // recycled holders.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BasePeripheralMaintenanceUiAdapterModel item = list.get(position);
        if (holder instanceof ItemWithTextBoxViewHolder) {
            // The cast assumes every type-3 model is a PeripheralMaintenanceUiItemModel; any other
            // subclass throws here.
            PeripheralMaintenanceUiItemModel itemModel = (PeripheralMaintenanceUiItemModel) item;
            ItemWithTextBoxViewHolder itemWithTextBoxViewHolder = (ItemWithTextBoxViewHolder) holder;
            itemWithTextBoxViewHolder.title.setText(itemModel.title);
            itemWithTextBoxViewHolder.etContainer.setHint(UtilHelper.getStringRes(R.string.mgs_entry) + " " + itemModel.title);
            // The old watcher, kept in the view tag, is removed before setText. Otherwise setting
            // this row's note would fire the watcher of the row the holder showed before and
            // overwrite that model's note.
            if (itemWithTextBoxViewHolder.etContainer.getTag() instanceof TextWatcher) {
                itemWithTextBoxViewHolder.etContainer.removeTextChangedListener((TextWatcher) itemWithTextBoxViewHolder.etContainer.getTag());
            }
            itemWithTextBoxViewHolder.etContainer.setText(itemModel.getNote());
            // Text rows take their disabled state from the model, not from the adapter's flag.
            itemWithTextBoxViewHolder.setDisable(((PeripheralMaintenanceUiItemModel) item).isDisable());
            TextWatcher noteWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke writes the full text back to the model, so getData always
                    // holds current notes.
                    itemModel.setNote(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            itemWithTextBoxViewHolder.etContainer.addTextChangedListener(noteWatcher);
            // Kept in the tag so the next bind of this holder can find and remove it.
            itemWithTextBoxViewHolder.etContainer.setTag(noteWatcher);
        } else {
            if (holder instanceof ItemWithImageViewHolder) {
                if (item instanceof PeripheralMaintenanceUiItemModel) {
                    ItemWithImageViewHolder itemWithImageViewHolder = (ItemWithImageViewHolder) holder;
                    itemWithImageViewHolder.mTxtTitle.setText(item.title);
                    int imageSize = ((PeripheralMaintenanceUiItemModel) item).getImages().size();
                    // A fresh nested adapter is built on each bind, given this row's position so
                    // image callbacks can identify the row.
                    HandelImageViewAdapter imageViewAdapter =
                            new HandelImageViewAdapter(context, token, onImageHandelImage, position, ((PeripheralMaintenanceUiItemModel) item).getImages(), disable);
                    // The span is capped at three: for example 5 images give 3 and 2 images give
                    // 2. A horizontal LinearLayoutManager is then set directly on the recycler
                    // view.
                    itemWithImageViewHolder.setLayoutManager(context, Math.min(imageSize, MAX_COLUMN_ITEM));
                    itemWithImageViewHolder.recyclerView.setAdapter(imageViewAdapter);
                    itemWithImageViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    // The cache is sized to the image count so off-screen image slots are kept
                    // instead of recycled.
                    itemWithImageViewHolder.recyclerView.setItemViewCacheSize(imageViewAdapter.getItemCount());
                }
            }
        }
        if (holder instanceof ItemWithSwitchViewHolder) {
            if (item instanceof PeripheralMaintenanceUiItemModel) {
                ItemWithSwitchViewHolder itemWithSwitchViewHolder = (ItemWithSwitchViewHolder) holder;
                HandelImageViewAdapter imageViewAdapter =
                        new HandelImageViewAdapter(context, token, onImageHandelImage, position, ((PeripheralMaintenanceUiItemModel) item).getImages(), disable);
                // Switch rows hide image captions.
                imageViewAdapter.setHideNameImage(true);
                int imageSize = ((PeripheralMaintenanceUiItemModel) item).getImages().size();
                itemWithSwitchViewHolder.setLayoutManager(context, Math.min(imageSize, MAX_COLUMN_ITEM));
                itemWithSwitchViewHolder.recyclerView.setAdapter(imageViewAdapter);
                itemWithSwitchViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                itemWithSwitchViewHolder.recyclerView.setItemViewCacheSize(imageViewAdapter.getItemCount());
                itemWithSwitchViewHolder.mTxtTitle.setText(item.title);
                itemWithSwitchViewHolder.mTxtTitle.setText(item.title);
                // The old listener is removed before setChecked so restoring this row's state
                // cannot fire a listener bound to a different item.
                itemWithSwitchViewHolder.mSwStatus.setOnCheckedChangeListener(null);
                itemWithSwitchViewHolder.mSwStatus.setChecked(item.getStatus());
                itemWithSwitchViewHolder.mSwStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The status is written to the model first, so the visibility check below sees
                    // the new value.
                    item.setStatus(itemWithSwitchViewHolder.mSwStatus.isChecked());
                    if (isChecked) {
                        PeripheralMaintenanceUiItemModel model = (PeripheralMaintenanceUiItemModel) item;
                        // Turning the switch on clears every image of the model. Slots with no
                        // laid-out holder return null, and clearImage skips them entirely.
                        for (int i = 0, imagesSize = model.getImages().size(); i < imagesSize; i++) {
                            ItemHandleImageViewHolder itemHandleImageViewHolder = (ItemHandleImageViewHolder) itemWithSwitchViewHolder.recyclerView.findViewHolderForAdapterPosition(i);
                            imageViewAdapter.clearImage((ImageBase) model.getImages().get(i), itemHandleImageViewHolder);
                        }
                    }

                    // The image area shows only when photos are enabled and the switch is off. For
                    // example, enabled and status true gives GONE.
                    if (isEnableTakePhoto)
                        itemWithSwitchViewHolder.mLayoutImage.setVisibility(item.getStatus() ? View.GONE : View.VISIBLE);
                    else
                        itemWithSwitchViewHolder.mLayoutImage.setVisibility(View.GONE);
                });

                // Same value as set before the listener was attached, so CompoundButton sees no
                // change and the listener does not run.
                itemWithSwitchViewHolder.mSwStatus.setChecked(item.getStatus());
                // Sets the initial visibility with the same rule the listener uses, since the
                // listener did not fire on bind.
                itemWithSwitchViewHolder.mLayoutImage.setVisibility((!isEnableTakePhoto || item.getStatus()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Swaps in the caller's list and redraws all rows, which also rebuilds every nested image
     * adapter.
     */
    public void notifyDataChange(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, whose models carry the notes, switch states and image changes
        // made in the form.
        return list;
    }
}
